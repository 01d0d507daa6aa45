package ru.vallera.pos.fiscalprinter;

/**
 * ККТ, найденная на порту при поиске устройства, и режим, в котором её запускать.
 */
public class StartPrinterDevice {

	private final String port;

	/** запуск для проверки при производстве */
	private boolean factoryStart;

	public StartPrinterDevice(String port) {
		this.port = port;
	}

	public String getPort() {
		return port;
	}

	public boolean isFactoryStart() {
		return factoryStart;
	}

	/**
	 * @return это же устройство, запускаемое в режиме проверки при производстве
	 */
	public StartPrinterDevice onFactoryStart() {
		this.factoryStart = true;
		return this;
	}
}
