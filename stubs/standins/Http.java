package standins;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

/**
 * Request and answer helpers shared by the stand-in servers of this package (not a stand-in itself).
 */
public final class Http {

	public static final ObjectMapper JSON = new ObjectMapper();

	private Http() {
	}

	public static String body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static JsonNode json(HttpExchange exchange) throws IOException {
		String body = body(exchange);
		return JSON.readTree(body.isEmpty() ? "{}" : body);
	}

	/** The request path after the context's path, without the leading slash. */
	public static String path(HttpExchange exchange) {
		String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
		return path.startsWith("/") ? path.substring(1) : path;
	}

	public static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> result = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return result;
	}

	public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void sendJson(HttpExchange exchange, int status, Object value) throws IOException {
		send(exchange, status, "application/json", JSON.writeValueAsString(value));
	}

	/** An error in the form the project's clients read: {"message": text}. */
	public static void sendError(HttpExchange exchange, int status, String message) throws IOException {
		Map<String, Object> error = new HashMap<>();
		error.put("message", message);
		sendJson(exchange, status, error);
	}

	public static String money(long kopecks) {
		return String.format("%d.%02d", kopecks / 100, kopecks % 100);
	}
}
