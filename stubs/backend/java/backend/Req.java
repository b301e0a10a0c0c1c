package backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: its script name, and its parameters from the query string, a url-encoded form and
 * the text parts of a multipart body, merged (the body wins), as a PHP script sees them in
 * $_REQUEST. Files of a multipart body are in {@link #file}.
 */
public final class Req {

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    public final String method;
    public final String path;
    /** The Host header: the host the app named. */
    public final String host;
    /** "x.php", "index.php/controller" or the path itself. */
    public final String script;
    /** For /.../index.php/a/b/c: a, b, c (the controller first). */
    public final List<String> segments;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private final Store store;

    private Req(String method, String path, String host, Store store) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.store = store;
        int i = path.indexOf("/index.php/");
        if (i >= 0) {
            segments = Arrays.asList(path.substring(i + 11).split("/"));
            script = "index.php/" + segments.get(0);
        } else {
            segments = List.of();
            script = path.endsWith(".php") ? path.substring(path.lastIndexOf('/') + 1) : path;
        }
    }

    static Req parse(HttpExchange ex, Store store) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                host == null ? "127.0.0.1" : host, store);
        r.form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return r;
        }
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/form-data")) {
            r.multipart(body, param(type, "boundary"));
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            String cs = param(type, "charset");
            Charset charset = cs == null ? StandardCharsets.UTF_8 : Charset.forName(cs);
            r.form(new String(body, StandardCharsets.ISO_8859_1), charset);
        }
        return r;
    }

    /** The parameter, or "" when it was not sent. */
    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public Map<String, String> params() {
        return params;
    }

    public Upload file(String name) {
        return files.get(name);
    }

    /** The path segment after index.php (0 = the controller), or "". */
    public String segment(int i) {
        return i < segments.size() ? segments.get(i) : "";
    }

    /** A new row of the named parameters ("" for those not sent). */
    public Map<String, String> pick(String... names) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String n : names) {
            row.put(n, get(n));
        }
        return row;
    }

    public Store store() {
        return store;
    }

    /** The user whose id the app sends as device_id (its stored user id), or null. */
    public Map<String, String> user() {
        return user("device_id");
    }

    /** The user whose id is in the given parameter, or null. */
    public Map<String, String> user(String param) {
        String id = get(param);
        return id.isEmpty() ? null : store.table("users").get(id);
    }

    /** The parameter as a date, or null. */
    public LocalDate date(String name) {
        return parseDate(get(name));
    }

    private static final List<DateTimeFormatter> DATES = List.of(
            DateTimeFormatter.ofPattern("yyyy-MM-dd"), DateTimeFormatter.ofPattern("d/M/yyyy"),
            DateTimeFormatter.ofPattern("d-M-yyyy"),
            DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH),
            DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH));

    /** Reads the date forms the app sends (2016-03-20, 20/03/2016, 20-03-2016, March 20, 2016). */
    public static LocalDate parseDate(String s) {
        for (DateTimeFormatter f : DATES) {
            try {
                return LocalDate.parse(s.trim(), f);
            } catch (DateTimeParseException e) {
                // next form
            }
        }
        return null;
    }

    private void form(String raw, Charset charset) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                // Keys are kept exactly as decoded, so "a.b" stays "a.b" and "a[]" is a plain key
                // where the last value wins; PHP instead turns dots and spaces in names into
                // underscores and gathers bracketed names into arrays.
                params.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                next = body.length;
            }
            byte[] data = Arrays.copyOfRange(body, dataStart, next);
            Matcher n = NAME.matcher(headers);
            Matcher f = FILENAME.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    files.put(n.group(1), new Upload(f.group(1), data));
                } else {
                    params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next < body.length ? next + 2 : -1;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String param(String header, String name) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params.keySet() + (files.isEmpty() ? "" : " files " + files.keySet());
    }
}
