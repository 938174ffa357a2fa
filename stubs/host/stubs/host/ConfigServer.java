package stubs.host;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's remote config host (https://config.example/: online.json, the resource
 * packs, the About pages). Serves the files of the folder in system property stubs.www over HTTPS
 * on 127.0.0.1:443 (the JVM's hosts file maps config.example there), with the key pair in
 * stubs.keystore (PKCS12, password changeit). A missing file answers 404.
 */
public class ConfigServer {
    private final HttpsServer server;
    private static final Map<String, byte[]> overrides = new ConcurrentHashMap<>();

    private ConfigServer(HttpsServer server) {
        this.server = server;
    }

    public static ConfigServer start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
            keyStore.load(in, password);
        }
        // Robolectric puts Conscrypt first; the JDK's TLS server then drops every connection.
        // Set the context up without it, then put it back for the app's client side.
        Provider conscrypt = Security.getProvider("Conscrypt");
        SSLContext sslContext;
        try {
            if (conscrypt != null) Security.removeProvider("Conscrypt");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), null, null);
            sslContext.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }

        Path www = Paths.get(System.getProperty("stubs.www"));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = overrides.get(path);
            Path file = www.resolve(path.substring(1)).normalize();
            if (body == null && file.startsWith(www) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return new ConfigServer(server);
    }

    /** Answers path (e.g. "/online.json") with body instead of the file until the next stop; may
     * come before start, so no request sees the file first. */
    public static void serve(String path, byte[] body) {
        overrides.put(path, body);
    }

    public void stop() {
        server.stop(0);
        overrides.clear();
    }
}
