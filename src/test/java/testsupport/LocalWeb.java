/*
 * Keeps two JVM-wide servers and a page table for each class loader. start loads the key store and
 * installs it as the default TLS context for client connections. It creates the servers on first
 * use and points their root context at this class loader's handle. serve fills the pages map that
 * handle reads. handle rebuilds each request's URL from scheme, Host header, raw path and query,
 * logs it in requests, and answers from pages. waitFor lets a test pump the Robolectric main
 * looper until background work has called back.
 */
package testsupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Serves a test's own pages for the web hosts the app reads. The hosts file of pom.xml points those
 * names at 127.0.0.1; this serves them on ports 80 and 443 with a certificate the test trusts.
 * A page is registered by its full URL ("https://host/path?query"); a URL registered without a
 * query also answers that path with any query. Anything else answers 404.
 */
public final class LocalWeb {
    /**
     * Keys under which the servers are kept in System properties, which every class loader in the
     * JVM shares, unlike this class's static fields.
     */
    private static final String HTTP = "localweb.http";
    private static final String HTTPS = "localweb.https";
    /**
     * URL to {content type, body}. It is a ConcurrentHashMap because server threads read it while
     * the test thread writes it.
     */
    private static final Map<String, String[]> pages = new ConcurrentHashMap<>();
    /** Each request received: "URL\tUser-Agent". */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private LocalWeb() {
    }

    /** Starts the servers once per JVM (they outlive Robolectric's class loaders) and clears the pages. */
    public static synchronized void start() throws Exception {
        pages.clear();
        requests.clear();
        // The same PKCS12 store supplies the server's key and the trust anchors for clients, so
        // the app's HTTPS requests accept the served certificate.
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = LocalWeb.class.getResourceAsStream("/localweb.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // Both defaults are set so that connections built from SSLContext.getDefault and from
        // HttpsURLConnection use this context.
        SSLContext.setDefault(ssl);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        HttpHandler handler = LocalWeb::handle;
        HttpServer http = (HttpServer) System.getProperties().get(HTTP);
        HttpsServer https = (HttpsServer) System.getProperties().get(HTTPS);
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http.start();
            https.start();
            System.getProperties().put(HTTP, http);
            System.getProperties().put(HTTPS, https);
        } else {
            // Removes the handler bound by an earlier start, whose pages map this class loader's
            // tests no longer fill.
            http.removeContext("/");
            https.removeContext("/");
        }
        // The root context sends every path to handle of the current class loader.
        http.createContext("/", handler);
        https.createContext("/", handler);
    }

    public static void serve(String url, String body) {
        serve(url, "text/html; charset=utf-8", body);
    }

    public static void serve(String url, String contentType, String body) {
        // A later call for the same URL replaces the page.
        pages.put(url, new String[]{contentType, body});
    }

    /** Runs the main looper until the condition holds (AsyncTasks finish on their own threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s. Each pass idles the main looper, so callbacks posted from
        // background threads run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s; requests: " + requests);
            }
            Thread.sleep(20);
        }
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        String scheme = exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http";
        String host = exchange.getRequestHeaders().getFirst("Host");
        // Drops a port suffix that equals the local port, so a request for host:8080 on port 8080
        // looks up host alone. Pages are registered without ports.
        if (host != null && host.endsWith(":" + exchange.getLocalAddress().getPort())) {
            host = host.substring(0, host.lastIndexOf(':'));
        }
        // The raw path and query keep their percent-encoding, so they match URLs registered in
        // encoded form.
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String url = scheme + "://" + host + path;
        requests.add(url + (query == null ? "" : "?" + query) + "\t" + exchange.getRequestHeaders().getFirst("User-Agent"));
        // Tries the exact URL with its query first, then without it. For /p?q=1, a page registered
        // as /p answers when /p?q=1 itself is not registered.
        String[] page = pages.get(query == null ? url : url + "?" + query);
        if (page == null) {
            page = pages.get(url);
        }
        byte[] body = page == null ? new byte[0] : page[1].getBytes(StandardCharsets.UTF_8);
        if (page != null) {
            exchange.getResponseHeaders().set("Content-Type", page[0]);
        }
        // A length of -1 means no body is sent, both for the 404 and for an empty page.
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
