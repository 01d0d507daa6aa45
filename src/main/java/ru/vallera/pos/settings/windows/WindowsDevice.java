package ru.vallera.pos.settings.windows;

import java.util.Objects;

/**
 * Устройство, подключённое к Windows через последовательный (COM) порт.
 * Устройства сравниваются по идентификатору устройства, а не по порту: после переподключения
 * то же устройство может получить другой порт.
 */
public class WindowsDevice {

	private final String deviceId;
	private final String port;

	public WindowsDevice(String deviceId, String port) {
		this.deviceId = deviceId;
		this.port = port;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getPort() {
		return port;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof WindowsDevice)) return false;
		return Objects.equals(deviceId, ((WindowsDevice) o).deviceId);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(deviceId);
	}

	@Override
	public String toString() {
		return "WindowsDevice{deviceId='" + deviceId + "', port='" + port + "'}";
	}
}
