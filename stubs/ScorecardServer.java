/*
 * Stand-in for the game's global scorecard server, which can't be had here. It listens on loopback
 * and keeps its entries in memory: a POST of name;score;email;phone adds an entry, a GET answers
 * the best 10 as name;score lines, best first. Start: java stubs/ScorecardServer.java 8090
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ScorecardServer {
    private final List<String[]> entries = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    static HttpServer start(int port) throws IOException {
        ScorecardServer scorecard = new ScorecardServer();
        HttpServer server
            = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", scorecard::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        StringBuilder answer = new StringBuilder();
        synchronized (entries) {
            if ("POST".equals(exchange.getRequestMethod())) {
                String[] entry = read(exchange.getRequestBody()).split(";");
                // A score that is no number is refused here, before it joins the table.
                Integer.parseInt(entry[1]);
                entries.add(entry);
                entries.sort((a, b) -> Integer.compare(Integer.parseInt(b[1]), Integer.parseInt(a[1])));
            } else {
                for (int i = 0; i < entries.size() && i < 10; i++) {
                    answer.append(entries.get(i)[0]).append(';').append(entries.get(i)[1]).append('\n');
                }
            }
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1; c = in.read()) {
            bytes.write(c);
        }
        return bytes.toString("UTF-8");
    }
}
