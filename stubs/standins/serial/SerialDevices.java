package standins.serial;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-ins for the serial devices, each on the far end of a pseudo-terminal pair made by Debian's socat:
 * the barcode scanner (SerialBarcodeScannerImpl: a code is a line ending in CR) sends the codes
 * it is given on the port whose /dev link starts with "usbScanner", as BarcodeScannerModuleImpl looks for them;
 * the Kraftway CDK3100 customer display (CustomerDisplayKraftwayCDK3100: 0x0C clears the screen, then
 * the lines follow, cp866, 20 columns) shows what the plug-in writes.
 */
public final class SerialDevices {

	private static final char CLEAR = 0x0c;
	private static final int COLUMNS = 20;
	private static final Charset DISPLAY_CHARSET = Charset.forName("cp866");

	private Process scanner;
	private Process display;

	/** Starts socat for the scanner's port and the display's port (links in /dev). */
	public void start(String scannerLink, String displayLink) throws IOException {
		scanner = socat(scannerLink);
		display = socat(displayLink);
		Thread reader = new Thread(() -> readDisplay(display.getInputStream()), "cdk3100");
		reader.setDaemon(true);
		reader.start();
	}

	public void stop() {
		if (scanner != null) {
			scanner.destroy();
		}
		if (display != null) {
			display.destroy();
		}
	}

	private static Process socat(String link) throws IOException {
		return new ProcessBuilder("socat", "STDIO", "pty,raw,echo=0,link=" + link)
				.redirectError(ProcessBuilder.Redirect.INHERIT)
				.start();
	}

	/** The scanner reads a code: it goes down the line, ended by CR. */
	public void scan(String code) throws IOException {
		OutputStream out = scanner.getOutputStream();
		out.write((code + "\r").getBytes(StandardCharsets.UTF_8));
		out.flush();
		System.out.println("Scanner: sent " + code);
	}

	/** Shows each screen: the text between two clears, cut into rows of the display's width. */
	private static void readDisplay(InputStream in) {
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = in.read()) >= 0) {
				if (b == CLEAR) {
					screen.reset();
				} else {
					screen.write(b);
				}
				if (in.available() == 0) {
					Thread.sleep(50);
					if (in.available() == 0) {
						print(new String(screen.toByteArray(), DISPLAY_CHARSET));
					}
				}
			}
		} catch (IOException e) {
			System.out.println("CDK3100: " + e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void print(String text) {
		StringBuilder shown = new StringBuilder("CDK3100:\n  +" + "-".repeat(COLUMNS) + "+\n");
		for (int i = 0; i < text.length(); i += COLUMNS) {
			String row = text.substring(i, Math.min(text.length(), i + COLUMNS));
			shown.append("  |").append(row).append(" ".repeat(COLUMNS - row.length())).append("|\n");
		}
		shown.append("  +").append("-".repeat(COLUMNS)).append('+');
		System.out.println(shown);
	}
}
