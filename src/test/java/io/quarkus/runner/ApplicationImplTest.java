/*
 * Each test starts a fresh ApplicationImpl and checks one outcome. The cases are serving static
 * files through the router, failing with the bind error, answering CORS preflights, and the
 * build-time config check that warns or fails. Tests that start successfully stop the application
 * when done, so the port and threads are released.
 */
package io.quarkus.runner;

import static io.quarkus.runtime.util.ExceptionUtil.getRootCause;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * Starts the program through ApplicationImpl, as Quarkus.run does, with its settings given as
 * system properties.
 */
class ApplicationImplTest {

    private final HttpClient client = HttpClient.newHttpClient();

    @Test
    void serverAnswersThroughTheRouterUntilStopped() throws Exception {
        int port = freePort();
        ApplicationImpl application = start(Map.of("quarkus.http.port", String.valueOf(port)));
        try {
            HttpResponse<String> index = get(port, "/");
            assertEquals(200, index.statusCode());
            // The root path is answered by the static handler that ApplicationImpl puts in, so a
            // 200 with this text shows the request went through the router.
            assertTrue(index.body().contains("http-startup is running"));
            assertEquals(404, get(port, "/missing.html").statusCode());
        } finally {
            application.stop();
        }
        // After stop nothing listens on the port, so connecting is refused.
        assertThrows(ConnectException.class, () -> new Socket("localhost", port).close());
    }

    @Test
    void startFailsWithTheBindErrorWhenThePortIsTaken() throws Exception {
        // Port 0 lets the system pick a free port. The socket stays bound for the whole block, so
        // the application's bind on that port must fail.
        try (ServerSocket taken = new ServerSocket(0)) {
            RuntimeException failure = assertThrows(RuntimeException.class,
                    () -> start(Map.of("quarkus.http.port", String.valueOf(taken.getLocalPort()))));
            // doStart wraps the failure, so the root cause is checked rather than the thrown
            // exception.
            assertTrue(getRootCause(failure) instanceof BindException, failure.toString());
        }
    }

    @Test
    void corsFilterAnswersPreflightsFromTheConfiguredOriginOnly() throws Exception {
        int port = freePort();
        ApplicationImpl application = start(Map.of("quarkus.http.port", String.valueOf(port),
                "quarkus.http.cors", "true", "quarkus.http.cors.origins", "http://allowed.test"));
        try {
            HttpResponse<String> allowed = preflight(port, "http://allowed.test");
            assertEquals(200, allowed.statusCode());
            // The allowed origin is echoed back in Access-Control-Allow-Origin; any other origin
            // gets 403 and no such header.
            assertEquals(Optional.of("http://allowed.test"), allowed.headers().firstValue("Access-Control-Allow-Origin"));
            HttpResponse<String> refused = preflight(port, "http://other.test");
            assertEquals(403, refused.statusCode());
            assertFalse(refused.headers().firstValue("Access-Control-Allow-Origin").isPresent());
        } finally {
            application.stop();
        }
    }

    @Test
    void changedBuildTimeSettingOnlyWarnsByDefault() throws Exception {
        int port = freePort();
        // Passes as long as start does not throw, since by default the changed setting is only
        // warned about.
        start(Map.of("quarkus.http.port", String.valueOf(port), "quarkus.tls.trust-all", "true")).stop();
    }

    @Test
    void changedBuildTimeSettingStopsTheStartWhenMismatchFails() {
        // These entries cross the check's parts through its object array.
        Map<String, String> changed = Map.of(
                "quarkus.http.enable-decompression", "true",
                "quarkus.tls.trust-all", "true",
                "quarkus.http.auth.form.timeout", "PT10M",
                "quarkus.ide.target", "idea",
                "quarkus.jackson.write-dates-as-timestamps", "true",
                "quarkus.test.exclude-tags", "fast");
        // Each setting is tried in its own start, so one failure cannot hide another; the message
        // must name the setting and its value.
        changed.forEach((name, value) -> {
            RuntimeException failure = assertThrows(RuntimeException.class, () -> start(Map.of(
                    "quarkus.configuration.build-time-mismatch-at-runtime", "fail", name, value)), name);
            assertTrue(getRootCause(failure).getMessage().contains(name + " is set to '" + value + "'"), failure.toString());
        });
    }

    private static ApplicationImpl start(Map<String, String> properties) {
        // Settings must be system properties before start, because doStart reads the configuration
        // then. They are cleared even when start throws, so no test sees another's settings.
        properties.forEach(System::setProperty);
        try {
            ApplicationImpl application = new ApplicationImpl();
            application.start(new String[0]);
            return application;
        } finally {
            properties.keySet().forEach(System::clearProperty);
        }
    }

    private HttpResponse<String> get(int port, String path) throws IOException, InterruptedException {
        return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).GET().build(),
                HttpResponse.BodyHandlers.ofString());
    }

    private HttpResponse<String> preflight(int port, String origin) throws IOException, InterruptedException {
        // A CORS preflight: OPTIONS with an Origin and the method it asks to use.
        return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", origin)
                .header("Access-Control-Request-Method", "GET")
                .build(), HttpResponse.BodyHandlers.ofString());
    }

    private static int freePort() throws IOException {
        // The port is released when this socket closes, so the application can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
