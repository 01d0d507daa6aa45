/*
 * Holds the fiscal module state shared between factory steps: the printer plugin, its port, the
 * diagnostic flag, and authorization data read from the plugin when setPlugin is called.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.start.VikiFiscalModel;

public class FM15 {
	private FiscalPrinterPlugin plugin;
	private String port;
	private boolean diagnostic;
	private boolean authorized;
	private String factoryNumber;
	private VikiFiscalModel fiscalModel;

	public FM15() {
		// default constructor
	}

	/**
	 * Stores the plugin without reading its info. authorized stays false, and factoryNumber and
	 * fiscalModel stay null.
	 */
	public FM15(FiscalPrinterPlugin plugin) {
		this.plugin = plugin;
	}

	public FiscalPrinterPlugin getPlugin() {
		return plugin;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setDiagnostic(boolean diagnostic) {
		this.diagnostic = diagnostic;
	}

	public boolean isDiagnostic() {
		return diagnostic;
	}

	public String getPort() {
		return port;
	}

	public void setPlugin(FiscalPrinterPlugin plugin) {
		this.plugin = plugin;
		// Each read has its own try, so a failure leaves that field at its previous value. Factory
		// number and model are read only when authorized is true.
		try {
			authorized = plugin.getInfo().isAuthorized();
		} catch (Exception ignored) {
		}
		if (authorized) {
			try {
				factoryNumber = plugin.getInfo().getFactoryNumber();
			} catch (Exception ignored) {
			}
			try {
				fiscalModel = plugin.getInfo().getFiscalModel();
			} catch (Exception ignored) {
			}
		}
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public String getFactoryNumber() {
		return factoryNumber;
	}

	public VikiFiscalModel getFiscalModel() {
		return fiscalModel;
	}

	@Override
	public String toString() {
		return "FM15{" +
				"port='" + port + '\'' +
				", diagnostic=" + diagnostic +
				", authorized=" + authorized +
				", factoryNumber='" + factoryNumber + '\'' +
				", fiscalModel='" + fiscalModel + '\'' +
				'}';
	}
}
