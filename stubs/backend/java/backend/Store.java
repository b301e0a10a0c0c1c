package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's data: named tables of rows (column -> text), in memory. The seed file declares
 * the tables that an administrator fills ({"table": {"id": "idColumn", "rows": [...]}}); an area
 * declares its own with {@link #table(String, String)} in its register method.
 */
public final class Store {

    /** One table: rows in insertion order, each with a numeric id in the id column. */
    public static final class Table {
        public final String name;
        public final String id;
        private final List<Map<String, String>> rows = new ArrayList<>();
        private long last;

        Table(String name, String id) {
            this.name = name;
            this.id = id;
        }

        /** Adds a copy of the row, giving it the next id unless it has one; returns the stored copy. */
        public synchronized Map<String, String> insert(Map<String, String> row) {
            Map<String, String> r = new LinkedHashMap<>();
            String given = row.get(id);
            r.put(id, given == null || given.isEmpty() ? String.valueOf(last + 1) : given);
            row.forEach((k, v) -> {
                if (!k.equals(id)) {
                    r.put(k, v == null ? "" : v);
                }
            });
            try {
                last = Math.max(last, Long.parseLong(r.get(id)));
            } catch (NumberFormatException e) {
                // a text id
            }
            rows.add(r);
            return new LinkedHashMap<>(r);
        }

        /** The row with this id, or null. */
        public Map<String, String> get(String idValue) {
            return find(id, idValue);
        }

        /** The first row whose column equals the value, or null. */
        public synchronized Map<String, String> find(String column, String value) {
            for (Map<String, String> r : rows) {
                if (value != null && value.equals(r.get(column))) {
                    return new LinkedHashMap<>(r);
                }
            }
            return null;
        }

        /** The rows whose column equals the value. */
        public List<Map<String, String>> where(String column, String value) {
            return filter(r -> value != null && value.equals(r.get(column)));
        }

        /** The rows that pass the test, in insertion order. */
        public synchronized List<Map<String, String>> filter(Predicate<Map<String, String>> test) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : rows) {
                if (test.test(r)) {
                    out.add(new LinkedHashMap<>(r));
                }
            }
            return out;
        }

        public List<Map<String, String>> all() {
            return filter(r -> true);
        }

        public synchronized int count(Predicate<Map<String, String>> test) {
            int n = 0;
            for (Map<String, String> r : rows) {
                if (test.test(r)) {
                    n++;
                }
            }
            return n;
        }

        /** Sets the given columns of the row with this id; returns the updated copy, or null. */
        public synchronized Map<String, String> update(String idValue, Map<String, String> values) {
            for (Map<String, String> r : rows) {
                if (r.get(id).equals(idValue)) {
                    r.putAll(values);
                    r.put(id, idValue);
                    return new LinkedHashMap<>(r);
                }
            }
            return null;
        }

        /** As update, but a file column sent empty (no new file picked) keeps the stored file. */
        public Map<String, String> update(String idValue, Map<String, String> values, String... files) {
            for (String f : files) {
                values.remove(f, "");
            }
            return update(idValue, values);
        }

        /** Removes the row with this id; false when there is none. */
        public synchronized boolean delete(String idValue) {
            return rows.removeIf(r -> r.get(id).equals(idValue));
        }
    }

    private final Map<String, Table> tables = new LinkedHashMap<>();

    /** The declared table; an undeclared name is a mistake in a script. */
    public synchronized Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            throw new IllegalArgumentException("no table " + name);
        }
        return t;
    }

    /** Declares the table (if new) with its id column, and returns it. */
    public synchronized Table table(String name, String id) {
        Table t = tables.computeIfAbsent(name, n -> new Table(n, id));
        if (!t.id.equals(id)) {
            throw new IllegalArgumentException("table " + name + " has id " + t.id + ", not " + id);
        }
        return t;
    }

    /** A store holding the seed file's tables. */
    static Store load(Path seed) throws IOException {
        Store s = new Store();
        JsonObject root = JsonParser.parseString(
                new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : root.entrySet()) {
            if (t.getKey().startsWith("_")) {
                continue;
            }
            JsonObject def = t.getValue().getAsJsonObject();
            Table table = s.table(t.getKey(), def.get("id").getAsString());
            for (JsonElement row : def.getAsJsonArray("rows")) {
                Map<String, String> r = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> c : row.getAsJsonObject().entrySet()) {
                    r.put(c.getKey(), c.getValue().isJsonNull() ? "" : expand(c.getValue().getAsString()));
                }
                table.insert(r);
            }
        }
        return s;
    }

    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?(?::([^}]*))?}");

    /**
     * Seed dates that must stay current (a running contest) are written relative to the day the
     * stand-in starts: "{today}", "{today+30:dd-MM-yyyy}" (default form yyyy-MM-dd).
     */
    static String expand(String value) {
        Matcher m = TODAY.matcher(value);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            LocalDate d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
            m.appendReplacement(out, m.group(2) == null ? d.toString()
                    : d.format(DateTimeFormatter.ofPattern(m.group(2), Locale.ENGLISH)));
        }
        m.appendTail(out);
        return out.toString();
    }
}
