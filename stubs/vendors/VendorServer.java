// Stand-in for the MAC vendor web API (a server that can't be had here). Run as a single source
// file: java VendorServer.java OUI_TABLE PORT. It serves GET /<MAC> on 127.0.0.1, reached as the
// app's HTTP proxy, and answers the vendor of the MAC's first three octets from the table, or
// 404 "Vendor not found".
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class VendorServer {
    public static void main(String[] args) throws Exception {
        Map<String, String> vendors = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && !line.startsWith("#"))
                vendors.put(parts[0].toUpperCase(), parts[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String hex = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
            String vendor = hex.length() >= 6 ? vendors.get(hex.substring(0, 6)) : null;
            byte[] body = (vendor != null ? vendor : "Vendor not found").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(vendor != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
