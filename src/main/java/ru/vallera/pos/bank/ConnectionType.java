package ru.vallera.pos.bank;

/**
 * Способ подключения банковского терминала.
 */
public enum ConnectionType {
	COM("COM-порт"),
	USB("USB"),
	TCP("Сеть (TCP/IP)");

	private final String description;

	ConnectionType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
