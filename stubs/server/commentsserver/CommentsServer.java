// Stand-in for the comments server behind http://api.example/api/apis.php, which can't be had
// here. It answers getComments=true&songId=N&start=S&end=E with the comments that comments.txt
// holds for song N, the S-th to the E-th (from 1), as {"comments":[{"name":…,"date":…,"comment":…}]}.
// The app reaches it unchanged through Java's http.proxyHost and http.proxyPort set to this machine.
package commentsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, args.length > 1 ? args[1] : "stubs/server/commentsserver/comments.txt");
		System.out.println("Comments server on 127.0.0.1:" + port);
	}

	/** Serves the comments of dataFile on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port, String dataFile) throws IOException {
		final List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				rows.add(line.split("\t", 4));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/apis.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			int status = 200;
			StringBuilder body = new StringBuilder("{\"comments\":[");
			try {
				if (!"true".equals(query.get("getComments")) || !query.containsKey("songId")) {
					throw new IllegalArgumentException("only getComments with a songId is served");
				}
				List<String[]> song = new ArrayList<>();
				for (String[] row : rows) {
					if (row[0].equals(query.get("songId"))) {
						song.add(row);
					}
				}
				int start = Math.max(1, Integer.parseInt(query.getOrDefault("start", "1")));
				int end = Math.min(song.size(), Integer.parseInt(query.getOrDefault("end", "" + song.size())));
				for (int i = start - 1; i < end; i++) {
					body.append(i > start - 1 ? "," : "").append("{\"name\":").append(quote(song.get(i)[1]))
							.append(",\"date\":").append(quote(song.get(i)[2]))
							.append(",\"comment\":").append(quote(song.get(i)[3])).append('}');
				}
				body.append("]}");
			} catch (IllegalArgumentException e) {
				status = 400;
				body = new StringBuilder("{\"error\":" + quote(e.getMessage()) + "}");
			}
			byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < 0x20) {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
