/*
 * Contexts match any method and any path with this prefix; a missing Authorization header becomes
 * "null" and gets 401.
 */
package gateway;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Stand-in for the app's API gateway: answers GET /api/user/info for known tokens, 401 for others, on 127.0.0.1.
 * Start: java stubs/gateway/Gateway.java PORT TOKEN... */
public class Gateway {

    public static HttpServer start(int port, Collection<String> tokens) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/user/info", exchange -> {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            boolean known = auth.startsWith("Bearer ") && tokens.contains(auth.substring(7));
            byte[] body = (known ? "{\"code\":200,\"msg\":\"ok\",\"data\":{}}" : "未登录或登录已过期").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        System.out.println("gateway on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
