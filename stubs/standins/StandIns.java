package standins;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import standins.display.AndroidDisplay;
import standins.payments.LotteryServer;
import standins.payments.WebMoneyServer;
import standins.payments.YandexPayServer;
import standins.serial.SerialDevices;

/**
 * Starts the stand-ins of the outside programs, servers and devices of the cash register, run from the
 * register's home folder: the bank's processing program of the Ingenico-family terminals (banks/ingenico,
 * banks/rfi, banks/Arcus_NewPos6210/linux_arm: the script stubs/standins/bank/cashreg with cashreg.ini and
 * ops.ini), the WebMoney, Yandex Pay SBP and lottery operator servers (loopback, port 20190), the Android customer
 * display (loopback, 8081 and events on 20191, announced over DNS-SD on loopback, its UUID kept in config/standins)
 * and the serial scanner and CDK3100 display (socat ptys /dev/usbScannerStandin and /dev/ttyCDK3100). Commands on
 * its console: scan, pay, decline, wmpay, wmdecline, choose, feedback, quit.
 */
public final class StandIns {

	static final int PAYMENTS_PORT = 20190;
	static final int DISPLAY_PORT = 8081;
	static final int DISPLAY_EVENTS_PORT = 20191;
	static final String SCANNER_PORT = "/dev/usbScannerStandin";
	static final String DISPLAY_SERIAL_PORT = "/dev/ttyCDK3100";

	private StandIns() {
	}

	public static void main(String[] args) throws IOException {
		Path home = Paths.get("").toAbsolutePath();
		setUpBank(home.resolve("banks/ingenico"), "PORT");
		setUpBank(home.resolve("banks/rfi"), "PORT");
		setUpBank(home.resolve("banks/Arcus_NewPos6210/linux_arm"), "COM_PORT");

		InetAddress loopback = InetAddress.getLoopbackAddress();
		String base = "http://127.0.0.1:" + PAYMENTS_PORT;
		WebMoneyServer webMoney = new WebMoneyServer(base + "/webmoney");
		YandexPayServer yandex = new YandexPayServer(base + "/yandex");
		HttpServer payments = HttpServer.create(new InetSocketAddress(loopback, PAYMENTS_PORT), 20);
		payments.createContext("/webmoney", safe(webMoney::handle));
		payments.createContext("/yandex", safe(yandex::handle));
		payments.createContext("/lottery", safe(new LotteryServer(base + "/lottery", "10")::handle));
		payments.createContext("/lottery-test", safe(new LotteryServer(base + "/lottery-test", "90")::handle));
		payments.start();

		AndroidDisplay display = new AndroidDisplay(DISPLAY_EVENTS_PORT, home.resolve("config/standins"));
		display.startEvents();
		HttpServer displayServer = HttpServer.create(new InetSocketAddress(loopback, DISPLAY_PORT), 10);
		displayServer.createContext("/", safe(display::handle));
		displayServer.start();
		display.announce(loopback, "Android display stand-in", DISPLAY_PORT);

		SerialDevices serial = new SerialDevices();
		serial.start(SCANNER_PORT, DISPLAY_SERIAL_PORT);
		Runtime.getRuntime().addShutdownHook(new Thread(serial::stop));

		System.out.println("Stand-ins started: payments " + base + " (/webmoney, /yandex, /lottery, /lottery-test), Android display 127.0.0.1:"
				+ DISPLAY_PORT + " (uuid " + display.getUuid() + "), scanner " + SCANNER_PORT + ", CDK3100 " + DISPLAY_SERIAL_PORT);
		System.out.println("Commands: scan <code> | pay <order> | decline <order> | wmpay <order> | wmdecline <order> | choose <payment type> | feedback <value> | quit");

		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = console.readLine()) != null) {
			String[] words = line.trim().split("\\s+", 2);
			String argument = words.length > 1 ? words[1].trim() : "";
			switch (words[0]) {
				case "scan":
					serial.scan(argument);
					break;
				case "pay":
				case "decline":
					System.out.println(yandex.pay(argument, words[0].equals("pay")));
					break;
				case "wmpay":
				case "wmdecline":
					System.out.println(webMoney.pay(argument, words[0].equals("wmpay")));
					break;
				case "choose":
					display.sendEvent("CHOOSE_PAYMENT_TYPE", argument);
					break;
				case "feedback":
					display.sendEvent("FEEDBACK", argument);
					break;
				case "quit":
					System.exit(0);
					break;
				case "":
					break;
				default:
					System.out.println("Unknown command " + words[0]);
			}
		}
		// without a console (started in the background) the servers keep running
	}

	/** The processing program's folder: the script linked as "cashreg", its settings written when absent. */
	private static void setUpBank(Path folder, String portKey) throws IOException {
		Files.createDirectories(folder);
		Path program = folder.resolve("cashreg");
		Path script = Paths.get("stubs/standins/bank/cashreg").toAbsolutePath();
		if (!Files.exists(program, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
			Files.createSymbolicLink(program, script);
		}
		Path ini = folder.resolve("cashreg.ini");
		if (Files.notExists(ini)) {
			List<String> lines = Arrays.asList(
					portKey + "=/dev/ttyS0",
					"TIMEOUT=30000",
					"OUTPUT_FILE=output.out",
					"RESULT_FILE=rc.out",
					"CHEQ_FILE=p",
					"OPCHARSET=utf-8",
					"PRINTERCHARSET=utf-8",
					"TERMINAL_ID=" + String.format("%08d", Math.floorMod(folder.toString().hashCode(), 100_000_000)),
					"MERCHANT=STAND-IN SHOP",
					"LIMIT=1000000",
					"CARD=4111111111111111",
					"EXPIRY=3012");
			Files.write(ini, lines, StandardCharsets.UTF_8);
		}
		Path ops = folder.resolve("ops.ini");
		if (Files.notExists(ops)) {
			Files.write(ops, Arrays.asList("1=SALE", "2=CANCEL_LAST", "3=REFUND", "4=CANCEL", "12=CLOSE_DAY", "98=CASHIER_MENU", "99=ADMIN_MENU"),
					StandardCharsets.US_ASCII);
		}
	}

	/** A handler whose failure answers 500 with its text instead of dropping the connection. */
	private static HttpHandler safe(HttpHandler handler) {
		return (HttpExchange exchange) -> {
			try {
				handler.handle(exchange);
			} catch (Exception e) {
				System.out.println(exchange.getRequestURI() + ": " + e);
				StandInHttp.sendError(exchange, 500, String.valueOf(e.getMessage()));
			} finally {
				exchange.close();
			}
		};
	}
}
