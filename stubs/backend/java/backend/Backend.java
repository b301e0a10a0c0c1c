package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's web backend (its PHP scripts, the demoservice controllers, the Retrofit
 * endpoints and the sunrise/sunset service). It listens on 127.0.0.1 port 80 and, with a
 * self-signed certificate, 443; the hosts file sends every host the app names here, so a request
 * is routed by its script name alone, whatever the host:
 * <ul>
 * <li>{@code /any/path/<name>.php} (query or form or multipart parameters) -> script "<name>.php"</li>
 * <li>{@code /demoservice/index.php/<controller>/...} -> script "index.php/<controller>"</li>
 * <li>any other path, e.g. {@code /json} -> script of that exact path</li>
 * <li>otherwise a GET serves a kept upload (/backend-files/...) or a file of stubs/backend/files.</li>
 * </ul>
 * Each area of the app has one class of scripts with {@code static void register(Backend b)},
 * named in {@link #AREAS}. Data lives in the {@link Store}, loaded from stubs/backend/seed.json.
 * Paths are relative to the project folder (the working folder of the tests and the start command).
 */
public final class Backend {

    /** Every area's scripts. An area adds its class here, one line each. */
    private static final List<Consumer<Backend>> AREAS = List.of(
            StartScripts::register,
            AccountScripts::register,
            SanmatiScripts::register,
            SwayambhuScripts::register,
            JobScripts::register,
            MatrimonyScripts::register,
            QuizScripts::register,
            DirectoryScripts::register,
            NewsScripts::register,
            MediaScripts::register,
            InfoScripts::register
    );

    /** A script: computes its answer from the request and the store. */
    public interface Script {
        /** A String goes out as text (HTML, or XML when it starts with "<?xml"), a byte[] as a
         *  file, anything else as JSON. */
        Object answer(Req r) throws Exception;
    }

    static final String KEY_STORE = "target/backend-keystore.p12";
    static final String KEY_PASS = "backend";
    static final Path FILES = Paths.get("target/backend-files");
    static final Path FIXED_FILES = Paths.get("stubs/backend/files");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static Backend running;

    private final Store store;
    private final Map<String, Script> scripts = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private int uploads;

    Backend(Store store) {
        this.store = store;
        on("ws_uploadfile.php", this::upload);
        for (Consumer<Backend> area : AREAS) {
            area.accept(this);
        }
    }

    public Store store() {
        return store;
    }

    /** Registers a script under its name: "x.php", "index.php/<controller>" or an exact path;
     *  "host/x.php" answers that host alone. */
    public void on(String name, Script script) {
        if (scripts.put(name, script) != null) {
            throw new IllegalStateException("script registered twice: " + name);
        }
    }

    /** The stand-in started in this class loader, or null (tests may read its store). */
    public static synchronized Backend running() {
        return running;
    }

    /**
     * Starts the stand-in once per JVM and makes the JVM trust its certificate; later calls (also
     * from another Robolectric sandbox's copy of this class) do nothing.
     */
    public static synchronized void startOnce() throws Exception {
        trustOwnCertificate();
        if (running != null || System.getProperties().containsKey("backend.started")) {
            return;
        }
        try {
            running = start(80, 443);
        } catch (IOException e) {
            System.out.println("backend: " + e.getMessage() + " Using that one.");
        }
    }

    public static void main(String[] args) throws Exception {
        start(80, 443);
        System.out.println("backend stand-in: listening on 127.0.0.1:80 and :443");
    }

    static Backend start(int port, int tlsPort) throws Exception {
        Backend b = new Backend(Store.load(Paths.get(System.getProperty("backend.seed",
                "stubs/backend/seed.json"))));
        InetAddress local = InetAddress.getByName("127.0.0.1");
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(local, port), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, tlsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
            for (HttpServer s : List.of(http, https)) {
                s.createContext("/", b::handle);
                s.setExecutor(pool);
                s.start();
                b.servers.add(s);
            }
        } catch (BindException e) {
            b.stop();
            throw new IOException("ports " + port + "/" + tlsPort + " are taken: is a stand-in already running?", e);
        }
        System.getProperties().put("backend.started", "true");
        return b;
    }

    public void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        System.getProperties().remove("backend.started");
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type;
        int code = 200;
        try {
            Req r = Req.parse(ex, store);
            // "host/name" is that host's own script (two servers with one script name), before "name"
            Script s = scripts.getOrDefault(r.host + "/" + r.script, scripts.get(r.script));
            Object answer;
            if (s != null) {
                answer = s.answer(r);
            } else {
                answer = file(r.path);
                if (answer == null) {
                    System.out.println("backend: no script for " + r.method + " " + r.path);
                    code = 404;
                    answer = "Not Found";
                }
            }
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = URLConnection.guessContentTypeFromName(r.path);
                if (type == null) {
                    type = "application/octet-stream";
                }
            } else if (answer instanceof String) {
                String text = (String) answer;
                body = text.getBytes(StandardCharsets.UTF_8);
                type = (text.startsWith("<?xml") ? "text/xml" : "text/html") + "; charset=UTF-8";
            } else {
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=UTF-8";
            }
        } catch (Exception e) {
            System.out.println("backend: " + ex.getRequestURI() + " failed: " + e);
            e.printStackTrace(System.out);
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * ws_uploadfile.php?targetPath=folder: keeps the multipart part "myFile" under
     * target/backend-files/folder/ and answers the URL it is served at, which the app stores as the
     * item's file (AllFileUpload returns this body verbatim).
     */
    private Object upload(Req r) throws IOException {
        Req.Upload f = r.file("myFile");
        String folder = r.get("targetPath").replaceAll("[^A-Za-z0-9_-]", "");
        if (f == null || folder.isEmpty()) {
            return "Could not upload";
        }
        String name;
        synchronized (this) {
            name = (++uploads) + "_" + Paths.get(f.filename.replace('\\', '/')).getFileName().toString()
                    .replaceAll("[^A-Za-z0-9._-]", "_");
        }
        Path dir = FILES.resolve(folder);
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), f.data);
        return "http://" + r.host + "/backend-files/" + folder + "/" + name;
    }

    /** A kept upload (/backend-files/...) or a fixed file of stubs/backend/files, or null. */
    private static byte[] file(String path) throws IOException {
        Path root = path.startsWith("/backend-files/") ? FILES : FIXED_FILES;
        String rest = path.startsWith("/backend-files/") ? path.substring(15) : path.substring(1);
        Path p = root.resolve(rest).normalize();
        return p.startsWith(root) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    /**
     * The key store with a self-signed certificate for every host of the hosts file (made once by
     * the JDK's keytool), holding the certificate also as a trusted entry so the same file is the
     * JVM's trust store.
     */
    private static File keyStore() throws Exception {
        File f = new File(KEY_STORE);
        if (f.exists()) {
            return f;
        }
        f.getParentFile().mkdirs();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : Files.readAllLines(Paths.get("hosts"))) {
            String[] w = line.trim().split("\\s+");
            if (w.length > 1 && !w[0].startsWith("#")) {
                san.append(",dns:").append(w[1]);
            }
        }
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", KEY_PASS,
                "-keypass", KEY_PASS, "-noprompt").inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore ks = load(f);
        ks.setCertificateEntry("trusted", ks.getCertificate("backend"));
        try (OutputStream out = new FileOutputStream(f)) {
            ks.store(out, KEY_PASS.toCharArray());
        }
        return f;
    }

    private static KeyStore load(File f) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, KEY_PASS.toCharArray());
        }
        return ks;
    }

    private static SSLContext serverContext() throws Exception {
        // the JDK's own TLS: under Robolectric the default provider is Conscrypt, whose engine
        // the JDK's HttpsServer cannot drive
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(load(keyStore()), KEY_PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its named curves once per JVM, with the first provider of EC
        // parameters. Robolectric puts Conscrypt first before each test, and Conscrypt has no
        // binary-field curves, so that set-up is done here, without Conscrypt.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        return ctx;
    }

    /** The setting that makes this JVM trust the stand-in's certificate (read at first TLS use). */
    static void trustOwnCertificate() throws Exception {
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", keyStore().getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", KEY_PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
    }
}
