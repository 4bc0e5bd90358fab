/*
 * Drives ConnectManager against a local HTTP server that records each request as method, URI and
 * body and always answers {"result":true}. A second URL points at a port that was free a moment
 * ago and has nothing listening, so requests to it fail to connect. The tests check four things: a
 * POST falls through to the first URL that answers; api/postGooglePlayVerify under a springgame
 * path is sent as JSON and timed in the QGVerifyLog log; the backup domain is asked for with a
 * Base64 host; and the same fixed error JSON comes back when nothing answers.
 */
package com.torrora.android.sdk.g;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import kr.co.lansavio.triplechain.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConnectManagerTest {
    private static final String ERROR = "{\"result\":false,\"error\":\"Connection failed, please check your network.\"}";

    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private String live;
    private String dead;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Recorded as, for example, "POST /api/login user=a+b", or with an empty body after
            // the final space for a GET.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] answer = "{\"result\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        live = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The socket is closed when the try ends, which frees a port that nothing then listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postSendsTheFormToTheFirstAnsweringUrlOrGivesTheError() {
        // The dead URL is tried first, so a single request reaching the server shows that the call
        // fell through to the second URL.
        ConnectManager.accessUrls = new String[] {dead, live};
        assertEquals("{\"result\":true}", ConnectManager.getInstance().post("api/login", Map.of("user", "a b")).toString());
        // The space in "a b" arrives form-encoded as a plus sign.
        assertEquals(List.of("POST /api/login user=a+b"), requests);

        ConnectManager.accessUrls = new String[] {dead, dead};
        assertEquals(ERROR, ConnectManager.getInstance().post("api/login", Map.of("user", "a")).toString());
    }

    @Test
    public void verifyPostOnSpringgameSendsJsonAndIsTimed() {
        Robolectric.setupActivity(MainActivity.class);
        ConnectManager.accessUrls = new String[] {live + "springgame/"};
        ConnectManager.getInstance().post("api/postGooglePlayVerify", Map.of("order", "1"));
        assertEquals(List.of("POST /springgame/api/postGooglePlayVerify {\"order\":\"1\"}"), requests);
        // Two entries: one for the start of the verify request and one for its end.
        assertEquals(2, ShadowLog.getLogsForTag("QGVerifyLog").size());
    }

    @Test
    public void backupDomainIsAskedWithTheEncodedApiHost() {
        ConnectManager.backupUrl = live;
        assertEquals("{\"result\":true}", ConnectManager.getInstance().fetchBackupDomain().toString());
        // The host is expected Base64-encoded with the standard alphabet, padding included.
        String host = Base64.getEncoder().encodeToString("https://api.gameserver.example".getBytes(StandardCharsets.UTF_8));
        assertEquals(List.of("GET /api/serverlist?host=" + host + " "), requests);

        ConnectManager.backupUrl = dead;
        assertEquals(ERROR, ConnectManager.getInstance().fetchBackupDomain().toString());
    }
}
