package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

// Stand-in for the pack server (http://storage.example/coloringstore/store/packs/<name>, served
// from stubs/packs/) and the store's status service (http://store.example/inapp/status/?idCo=...),
// on 127.0.0.1:80; stubs/hosts points both names here. The status is unpaid unless a test
// calls setPaid(true).
public class StandInServer {

    // Robolectric loads this class once per sandbox, but the port is one per JVM: the server and
    // the paid setting are kept in the system properties, which all sandboxes share.
    private static final String SERVER = "standin.server";
    private static final String PAID = "standin.paid";

    public static synchronized void start() {
        if (System.getProperties().get(SERVER) != null) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/coloringstore/store/packs/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File("stubs/packs", exchange.getRequestURI().getPath().substring("/coloringstore/store/packs/".length()));
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
        server.createContext("/inapp/status/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // "OK|purchase id|next price in cents" or "KO|error code"
                send(exchange, 200, (Boolean.getBoolean(PAID) ? "OK|1|100" : "KO|401").getBytes("UTF-8"));
            }
        });
        server.start();
        System.getProperties().put(SERVER, server);
    }

    public static synchronized void stop() {
        HttpServer server = (HttpServer) System.getProperties().remove(SERVER);
        if (server != null) {
            server.stop(0);
        }
    }

    // Only tests call this.
    public static void setPaid(boolean value) {
        System.setProperty(PAID, String.valueOf(value));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
