// Stand-in for the public cat fact API (GET /fact), which no machine here reaches.
// Run: java stubs/CatFactStub.java <port>
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

public class CatFactStub {
	static final String[] FACTS = {
		"Cats sleep for around 13 to 16 hours a day.",
		"A group of cats is called a clowder.",
		"Cats have five toes on their front paws and four on their back paws.",
		"A cat can jump up to six times its length.",
		"Cats use their whiskers to judge whether they fit through a gap."
	};

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			if (!"/fact".equals(exchange.getRequestURI().getPath())) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			// Picks one of five fixed facts, unlike the public cat fact API's large set, and
			// ignores query parameters such as max_length.
			String fact = FACTS[ThreadLocalRandom.current().nextInt(FACTS.length)];
			byte[] body = ("{\"fact\":\"" + fact + "\",\"length\":" + fact.length() + "}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("Cat fact stand-in on port " + args[0]);
	}
}
