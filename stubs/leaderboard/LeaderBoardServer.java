/*
 * Stand-in for the game's leaderboard server (the real one can't be had). It keeps the submitted
 * name and score pairs in memory while it runs.
 *   POST /score  body "score\nname"  ->  the rank of that score (1 is best)
 *   GET  /top                        ->  the five best, a line each: "score name"
 * Start it with: java stubs/leaderboard/LeaderBoardServer.java [port]   (default 18080)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LeaderBoardServer {

	private static final List<String[]> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/score", LeaderBoardServer::submit);
		server.createContext("/top", LeaderBoardServer::top);
		server.start();
		System.out.println("leaderboard listening on localhost:" + port);
	}

	private static void submit(HttpExchange exchange) throws IOException {
		String[] lines = new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8).split("\n", 2);
		int score;
		try {
			score = Integer.parseInt(lines[0].trim());
		} catch (NumberFormatException e) {
			answer(exchange, 400, "bad score");
			return;
		}
		String name = lines.length > 1 ? lines[1].trim() : "";
		int rank = 1;
		synchronized (scores) {
			for (String[] entry : scores)
				if (Integer.parseInt(entry[0]) > score)
					rank++;
			scores.add(new String[] { String.valueOf(score), name });
		}
		answer(exchange, 200, String.valueOf(rank));
	}

	private static void top(HttpExchange exchange) throws IOException {
		StringBuilder body = new StringBuilder();
		synchronized (scores) {
			scores.sort((a, b) -> Integer.parseInt(b[0]) - Integer.parseInt(a[0]));
			for (String[] entry : scores.subList(0, Math.min(5, scores.size())))
				body.append(entry[0]).append(' ').append(entry[1]).append('\n');
		}
		answer(exchange, 200, body.toString());
	}

	private static void answer(HttpExchange exchange, int status, String body)
			throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
