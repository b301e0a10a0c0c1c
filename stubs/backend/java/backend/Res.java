package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builders for the JSON answers the app parses (status "1" is success throughout). */
public final class Res {

    private Res() {
    }

    /** A JSON object of the given keys and values, in order: of("status", "1", "uid", id). */
    public static Map<String, Object> of(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return m;
    }

    /** {"status":"1","message":...} */
    public static Map<String, Object> ok(String message) {
        return of("status", "1", "message", message);
    }

    /** {"status":"0","message":...} */
    public static Map<String, Object> fail(String message) {
        return of("status", "0", "message", message);
    }

    /** {"status":"1", key:[rows]}, or with no rows {"status":"0","message":"No Record Found", key:[]}. */
    public static Map<String, Object> list(String key, List<? extends Map<String, String>> rows) {
        Map<String, Object> m = rows.isEmpty() ? fail("No Record Found") : ok("Success");
        m.put(key, rows);
        return m;
    }

    /** A copy of the row without the named columns. */
    public static Map<String, String> without(Map<String, String> row, String... columns) {
        Map<String, String> m = new LinkedHashMap<>(row);
        for (String c : columns) {
            m.remove(c);
        }
        return m;
    }
}
