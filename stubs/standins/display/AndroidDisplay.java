package standins.display;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;

/**
 * Stand-in for the app of the Android customer display that CustomerDisplayAndroidPlugin / CustomerDisplayHelper
 * call: HTTP on port 8081 (fixed by the helper) with connect, disconnect, purchase, payment,
 * operationCompleted, printPurchase, weighing, feedback, advertising and cashboxBlocked, each printed as the screen
 * would show it; and the event socket, on which the buyer's choices typed at the stand-ins' console go to the
 * register (CHOOSE_PAYMENT_TYPE, FEEDBACK). It serves the register that connected to it (its ownUUID) only.
 * It announces itself over DNS-SD on loopback (JmDNS), as CustomerDisplayFinder searches: a service of type
 * _customer-display._tcp named as the display, on its HTTP port, with uuid, model and busy (a register is
 * connected) in its TXT record; its connect answer gives that name as the device name.
 */
public final class AndroidDisplay {

	private static final String MODEL = "Android display stand-in";

	private final String uuid;
	private final int eventPort;
	private volatile String cashUuid;
	private volatile Socket eventSocket;
	private volatile ServiceInfo service;

	/** The display's UUID is made once and kept in the data folder, so that it is the same at every start, as a device's. */
	public AndroidDisplay(int eventPort, Path folder) throws IOException {
		this.eventPort = eventPort;
		Path file = Files.createDirectories(folder).resolve("android_display_uuid");
		if (Files.notExists(file)) {
			Files.write(file, UUID.randomUUID().toString().getBytes(StandardCharsets.US_ASCII));
		}
		uuid = new String(Files.readAllBytes(file), StandardCharsets.US_ASCII).trim();
	}

	public String getUuid() {
		return uuid;
	}

	/** Announces the display, named so, on its HTTP port over DNS-SD on the given address, until the answer is closed. */
	public JmDNS announce(InetAddress address, String name, int port) throws IOException {
		service = ServiceInfo.create("_customer-display._tcp.local.", name, port, 0, 0, text());
		JmDNS jmdns = JmDNS.create(address, "android-display");
		jmdns.registerService(service);
		return jmdns;
	}

	private Map<String, String> text() {
		Map<String, String> text = new LinkedHashMap<>();
		text.put("uuid", uuid);
		text.put("model", MODEL);
		text.put("busy", String.valueOf(cashUuid != null));
		return text;
	}

	/** Accepts the register's event connections, one at a time. */
	public void startEvents() throws IOException {
		ServerSocket server = new ServerSocket(eventPort, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					Socket old = eventSocket;
					eventSocket = socket;
					if (old != null) {
						old.close();
					}
					System.out.println("Display: register connected to the event socket");
				} catch (IOException e) {
					System.out.println("Display: event socket: " + e.getMessage());
				}
			}
		}, "display-events");
		thread.setDaemon(true);
		thread.start();
	}

	/** The buyer's touch: sends an event of that type and value to the register. */
	public void sendEvent(String type, String value) throws IOException {
		Socket socket = eventSocket;
		if (socket == null || socket.isClosed()) {
			System.out.println("Display: no register on the event socket");
			return;
		}
		Map<String, Object> event = new LinkedHashMap<>();
		event.put("type", type);
		event.put("value", value);
		OutputStream out = socket.getOutputStream();
		out.write(StandInHttp.JSON.writeValueAsString(event).getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	public void handle(HttpExchange exchange) throws IOException {
		String method = StandInHttp.path(exchange);
		JsonNode body = StandInHttp.bodyJson(exchange);
		String from = body.path("ownUUID").asText("");
		Map<String, Object> answer = new LinkedHashMap<>();
		if (method.equals("connect")) {
			cashUuid = from;
			Map<String, Object> events = new LinkedHashMap<>();
			events.put("ip", InetAddress.getLoopbackAddress().getHostAddress());
			events.put("port", eventPort);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("uuid", uuid);
			data.put("deviceName", service == null ? null : service.getName());
			data.put("model", MODEL);
			data.put("events", events);
			answer.put("error", 0);
			answer.put("data", data);
			System.out.println("Display: connected to register " + from);
			updateBusy();
		} else if (cashUuid == null || !cashUuid.equals(from)) {
			answer.put("error", 1);
			answer.put("message", cashUuid == null ? "Дисплей не подключен к кассе" : "Дисплей подключен к другой кассе");
		} else {
			if (method.equals("disconnect")) {
				cashUuid = null;
				updateBusy();
			}
			show(method, body);
			answer.put("error", 0);
		}
		StandInHttp.sendJson(exchange, 200, answer);
	}

	private void updateBusy() {
		if (service != null) {
			service.setText(text());
		}
	}

	/** Prints the screen the app would show for the request. */
	private static void show(String method, JsonNode body) {
		StringBuilder screen = new StringBuilder("Display [" + method + "]");
		switch (method) {
			case "purchase":
				for (JsonNode position : body.path("positions")) {
					screen.append("\n  ").append(position.path("name").asText()).append("  ").append(position.path("quantity").asText())
							.append(" ").append(position.path("measure").asText("")).append(" x ").append(position.path("unitPrice").asText())
							.append(" = ").append(position.path("total").asText());
				}
				screen.append("\n  Скидка ").append(body.path("discount").asText("0")).append("   ИТОГО ").append(body.path("total").asText());
				break;
			case "payment":
				screen.append("\n  ").append(body.path("type").asText()).append(" ").append(body.path("totalPayment").asText())
						.append(" из ").append(body.path("totalPurchase").asText());
				if (body.path("inProgress").asBoolean()) {
					screen.append("\n  ").append(body.path("inProgressMessage").asText(""));
				}
				if (body.hasNonNull("qrCode")) {
					screen.append("\n  (QR-код)");
				}
				break;
			case "weighing":
				screen.append("\n  ").append(body.path("positionName").asText()).append(" ").append(body.path("weight").asText())
						.append(" ").append(body.path("measure").asText("")).append(" = ").append(body.path("totalPrice").asText());
				break;
			case "operationCompleted":
				screen.append("\n  ").append(body.path("success").asBoolean() ? "Успешно: " : "Ошибка: ")
						.append(body.path("title").asText("")).append(" ").append(body.path("message").asText(""));
				break;
			case "printPurchase":
				screen.append("\n  ИТОГО ").append(body.path("total").asText()).append("  ").append(body.path("inProgressMessage").asText(""));
				break;
			case "cashboxBlocked":
				screen.append("\n  ").append(body.path("title").asText()).append(": ").append(body.path("description").asText());
				break;
			default:
				break;
		}
		System.out.println(screen);
	}
}
