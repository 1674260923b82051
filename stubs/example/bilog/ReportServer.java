/*
 * Stand-in of the report server that JoyTools.deviceReport posts to (https://bi-log-api.example/...),
 * which can't be had here. It serves HTTPS on this machine with the key made at build time,
 * checks each report's signature as the game signs it, and keeps the reports it accepts.
 */
package example.bilog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReportServer {
    private static final String SECRET = "YOUR_REPORT_SIGN_SECRET";
    private static final String PATH = "/data/report/";
    private final HttpsServer server;
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    /** Key store: the PKCS12 file named by the system property report.server.keystore. */
    public ReportServer(int port) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("report.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Reports accepted so far, oldest first. */
    public List<JSONObject> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        int status;
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject report = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String gameTag = exchange.getRequestURI().getPath().substring(PATH.length());
            String expected = md5(report.getString("event") + report.getString("game_tag")
                    + report.getLong("timestamp") + SECRET);
            if (!"POST".equals(exchange.getRequestMethod()) || !gameTag.equals(report.getString("game_tag"))) {
                status = 400;
                answer = "{\"code\":400,\"msg\":\"bad request\"}";
            } else if (!expected.equals(report.getString("signature"))) {
                status = 403;
                answer = "{\"code\":403,\"msg\":\"bad signature\"}";
            } else if (report.getJSONArray("data").length() == 0) {
                status = 400;
                answer = "{\"code\":400,\"msg\":\"no data\"}";
            } else {
                reports.add(report);
                status = 200;
                answer = "{\"code\":0,\"msg\":\"ok\"}";
            }
        } catch (Exception e) {
            status = 400;
            answer = "{\"code\":400,\"msg\":\"bad json\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
