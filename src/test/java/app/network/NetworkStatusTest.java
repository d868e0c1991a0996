/*
 * Checks NetworkStatus.isConnected against a local HTTP server: true while it answers, false once
 * it stops.
 */
package app.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.jupiter.api.Test;

class NetworkStatusTest {

    @Test
    void connectedOnlyWhileTheBackendAnswers() throws Exception {
        // Port 0 lets the system pick a free loopback port, which getAddress reads back for the
        // app.backend property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        System.setProperty("app.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            assertTrue(NetworkStatus.isConnected());
        } finally {
            // Stopping in finally frees the port even if the first assertion fails, and the later
            // check then finds nothing listening.
            server.stop(0);
        }
        assertFalse(NetworkStatus.isConnected());
    }
}
