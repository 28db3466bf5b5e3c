// STAND-IN FOR THE NEWS FEED SERVER (newsfeed.example), WHICH CAN'T BE HAD HERE: SERVES THE FILES
// OF stubs/newsfeed FROM 127.0.0.1 AND POINTS THE JVM'S HTTP PROXY AT THEM
package newsfeed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File("stubs/newsfeed",
					new File(exchange.getRequestURI().getPath()).getName());
			if (file.getName().endsWith(".xml") && file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
