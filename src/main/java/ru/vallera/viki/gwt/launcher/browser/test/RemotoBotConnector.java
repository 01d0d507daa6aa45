/*
 * Sends plain-text commands to a RemotoBot agent on localhost port 9517. It opens one socket per
 * command, writes the command, and closes the socket without reading a reply.
 */
package ru.vallera.viki.gwt.launcher.browser.test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.TestSettings;

class RemotoBotConnector {

	private static final String REMOTO_BOT_HOST = "localhost";
	private static final int REMOTO_BOT_PORT = 9517;
	private static final Logger log = LoggerFactory.getLogger(RemotoBotConnector.class);

	private TestSettings settings;

	RemotoBotConnector() {
		settings = SettingsManager.getSettings(TestSettings.class);
	}

	void startBrowser(List<String> args) throws IOException {
		// Builds START {"path": ..., "args":[...]}, with backslashes in the path turned into
		// slashes and each argument wrapped in quotes as is; args [u, --x] give
		// "args":["u","--x"], and an empty list gives [""].
		String command = "START {" +
				"\"path\": \"" + settings.getBrowserPath().replace("\\", "/") + "\"," +
				"\"args\":" +
				args.stream()
						.collect(Collectors.joining("\",\"", "[\"", "\"]")) +
				'}';
		log.debug("Command to start browser:\n{}", command);
		sendCommand(command);
	}

	void stopBrowser() throws IOException {
		sendCommand("STOP");
	}

	private void sendCommand(String command) throws IOException {
		try (Socket remote = new Socket(REMOTO_BOT_HOST, REMOTO_BOT_PORT)) {
			OutputStream out = remote.getOutputStream();
			// getBytes uses the platform default charset.
			out.write(command.getBytes());
			out.flush();
		}
	}
}
