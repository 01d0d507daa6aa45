package remotobot;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stand-in for RemotoBot, the outside program that starts and stops the browser of the cash register in test
 * mode (see RemotoBotConnector): it listens on localhost:9517, and each connection carries one command,
 * "START {"path": "...", "args": [...]}" to start that program with those arguments, or "STOP" to end it.
 */
public final class RemotoBot {

	private static final int PORT = 9517;
	private static Process browser;

	private RemotoBot() {
	}

	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(PORT, 5, InetAddress.getLoopbackAddress())) {
			while (true) {
				try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
					handle(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
				} catch (IOException e) {
					System.err.println("RemotoBot: " + e);
				}
			}
		}
	}

	static synchronized void handle(String command) throws IOException {
		stop();
		if (command.startsWith("START")) {
			JsonNode json = new ObjectMapper().readTree(command.substring("START".length()));
			List<String> line = new ArrayList<>();
			line.add(json.get("path").asText());
			json.get("args").forEach(arg -> line.add(arg.asText()));
			System.out.println("RemotoBot: " + String.join(" ", line));
			browser = new ProcessBuilder(line).inheritIO().start();
		}
	}

	private static void stop() {
		if (browser != null) {
			browser.destroy();
			browser = null;
		}
	}
}
