// Stand-in for the Bible download server, not reachable here: serves the files of a directory by name over HTTP on 127.0.0.1.
package bibleserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class BibleServer {
    private final HttpServer server;

    private BibleServer(HttpServer server) {
        this.server = server;
    }

    public static BibleServer start(final File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File file = new File(dir, name);
            if (name.contains("/") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
        return new BibleServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url(String fileName) {
        return "http://127.0.0.1:" + getPort() + "/" + fileName;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BibleServer server = start(new File("stubs/bibles"), args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println(server.url("WEB.json"));
    }
}
