// Stand-in for the stories service at stories.example, which cannot be had. It listens on port 80:
// POST /app/service/appszone_main.php with the form field offset answers a JSON array of at most ten stories
// from that offset on, read from stories.txt (one JSON story a line); GET /app/images/NAME answers
// images/NAME, or 404 where there is none. Run it alone from the project root: java stubs/stories/StoriesServer.java
package stories;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class StoriesServer {
	private static final int PAGE = 10;
	private static final Path DIR = Paths.get("stubs", "stories");
	private static final String IMAGES = "/app/images/";

	public static void main(String[] args) throws IOException {
		start();
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/app/service/appszone_main.php", StoriesServer::stories);
		server.createContext(IMAGES, StoriesServer::image);
		server.start();
		return server;
	}

	private static void stories(HttpExchange exchange) throws IOException {
		int offset = 0;
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : form.split("&")) {
			if (field.startsWith("offset=")) {
				offset = Integer.parseInt(URLDecoder.decode(field.substring(7), StandardCharsets.UTF_8));
			}
		}
		List<String> all = Files.readAllLines(DIR.resolve("stories.txt"), StandardCharsets.UTF_8);
		List<String> page = all.subList(Math.min(offset, all.size()), Math.min(offset + PAGE, all.size()));
		send(exchange, 200, ("[" + String.join(",", page) + "]").getBytes(StandardCharsets.UTF_8));
	}

	private static void image(HttpExchange exchange) throws IOException {
		Path file = DIR.resolve("images").resolve(exchange.getRequestURI().getPath().substring(IMAGES.length()));
		if (Files.isRegularFile(file)) {
			send(exchange, 200, Files.readAllBytes(file));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
