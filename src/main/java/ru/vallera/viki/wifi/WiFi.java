package ru.vallera.viki.wifi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.services.script.wifi.SSID;
import ru.cynelin.start.services.script.wifi.WiFiSecurity;

/**
 * Модуль Wi-Fi кассы (Linux): управление через NetworkManager (программа nmcli).
 * Ошибка выполнения nmcli - IllegalStateException.
 */
public final class WiFi {

	private static final Logger log = LoggerFactory.getLogger(WiFi.class);
	private static final WiFi instance = new WiFi();
	private static final long TIMEOUT_SECONDS = 60;

	private volatile String lastName;

	/**
	 * Состояние модуля
	 */
	public enum State {
		/** модуль выключен */
		OFF,
		/** модуль включен, сеть не подключена */
		ON,
		/** подключена сеть */
		CONNECTED
	}

	private WiFi() {
	}

	public static WiFi getInstance() {
		return instance;
	}

	/**
	 * @return false и там, где nmcli не отвечает (модуля Wi-Fi нет)
	 */
	public boolean isEnabled() {
		try {
			return StringUtils.equalsIgnoreCase(StringUtils.trim(String.join("", nmcli("radio", "wifi"))), "enabled");
		} catch (IllegalStateException e) {
			log.debug("Wi-Fi is not enabled: {}", e.getMessage());
			return false;
		}
	}

	public void setEnabled(boolean enabled) {
		nmcli("radio", "wifi", enabled ? "on" : "off");
	}

	public State check() {
		if (!isEnabled()) {
			return State.OFF;
		}
		return getStatus() ? State.CONNECTED : State.ON;
	}

	/**
	 * @return true - сеть подключена
	 */
	public boolean getStatus() {
		return getInfo() != null;
	}

	/**
	 * @return подключенная сеть или null (и там, где nmcli не отвечает: модуля Wi-Fi нет)
	 */
	public SSID getInfo() {
		try {
			return list(false).stream().filter(SSID::isConnected).findFirst().orElse(null);
		} catch (IllegalStateException e) {
			log.debug("No Wi-Fi network: {}", e.getMessage());
			return null;
		}
	}

	/**
	 * @return доступные сети после нового поиска
	 */
	public List<SSID> scan() {
		return list(true);
	}

	/**
	 * Подключает сеть с паролем из ssid (адрес по DHCP)
	 */
	public void connect(SSID ssid) {
		lastName = ssid.getName();
		List<String> args = new ArrayList<>(Arrays.asList("device", "wifi", "connect", ssid.getName()));
		if (ssid.getSecurity() != WiFiSecurity.OPEN && StringUtils.isNotEmpty(ssid.getPassword())) {
			args.add("password");
			args.add(ssid.getPassword());
		}
		nmcli(args.toArray(new String[0]));
	}

	/**
	 * Отключает подключенную сеть
	 */
	public void disconnect() {
		SSID current = getInfo();
		if (current != null) {
			nmcli("connection", "down", "id", current.getName());
		}
	}

	/**
	 * Удаляет сохраненные настройки подключенной сети, а если ее нет - последней подключаемой (например, после неверного пароля)
	 */
	public void deleteWificfgFile() {
		SSID current = getInfo();
		if (current != null) {
			nmcli("connection", "delete", "id", current.getName());
		} else if (lastName != null) {
			try {
				nmcli("connection", "delete", "id", lastName);
			} catch (IllegalStateException e) {
				log.debug("No saved Wi-Fi network: {}", e.getMessage());
			}
		}
	}

	private List<SSID> list(boolean rescan) {
		List<SSID> result = new ArrayList<>();
		for (String line : nmcli("-t", "-f", "IN-USE,SSID,SECURITY,SIGNAL", "device", "wifi", "list", "--rescan", rescan ? "yes" : "no")) {
			// поля разделены ":", двоеточие внутри значения экранировано "\:"
			String[] fields = line.split("(?<!\\\\):", -1);
			if (fields.length < 4 || StringUtils.isBlank(fields[1])) {
				continue;
			}
			result.add(new SSID()
					.setConnected("*".equals(fields[0].trim()))
					.setName(fields[1].replace("\\:", ":"))
					.setSecurity(security(fields[2]))
					.setLevel(level(fields[3])));
		}
		return result;
	}

	private static WiFiSecurity security(String security) {
		if (StringUtils.isBlank(security) || "--".equals(security.trim())) {
			return WiFiSecurity.OPEN;
		}
		return StringUtils.contains(security, "WEP") ? WiFiSecurity.WEP : WiFiSecurity.WPA;
	}

	private static SSID.Level level(String signal) {
		int value = StringUtils.isNumeric(signal) ? Integer.parseInt(signal) : 0;
		if (value >= 80) {
			return SSID.Level.EXCELLENT;
		} else if (value >= 60) {
			return SSID.Level.BETTER;
		} else if (value >= 40) {
			return SSID.Level.GOOD;
		} else if (value > 0) {
			return SSID.Level.POOR;
		}
		return SSID.Level.NONE;
	}

	private static List<String> nmcli(String... args) {
		List<String> command = new ArrayList<>();
		command.add("nmcli");
		command.addAll(Arrays.asList(args));
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			CompletableFuture<byte[]> reader = CompletableFuture.supplyAsync(() -> {
				try {
					return process.getInputStream().readAllBytes();
				} catch (IOException e) {
					log.debug("nmcli output is not available: {}", e.getMessage());
					return new byte[0];
				}
			});
			if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
				process.destroyForcibly();
				throw new IllegalStateException("nmcli timed out");
			}
			String output = new String(reader.join(), StandardCharsets.UTF_8);
			if (process.exitValue() != 0) {
				throw new IllegalStateException(StringUtils.defaultIfBlank(output.trim(), "nmcli exited with " + process.exitValue()));
			}
			return Arrays.asList(StringUtils.split(output, "\r\n"));
		} catch (IOException e) {
			log.debug("nmcli is not available: {}", e.getMessage());
			throw new IllegalStateException("Wi-Fi is not available", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("Interrupted", e);
		}
	}
}
