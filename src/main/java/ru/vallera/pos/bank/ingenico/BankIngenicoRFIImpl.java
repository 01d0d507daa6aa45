/*
 * Reuses the Ingenico Arcus command-line integration, including its start-up, retries and
 * parameter building, but with its own display name, provider key and banks/rfi processing folder.
 */
package ru.vallera.pos.bank.ingenico;

import java.nio.file.Path;
import java.nio.file.Paths;

import ru.vallera.viki.lang.V;

public class BankIngenicoRFIImpl extends BankIngenicoArcusImpl {

	private static final Path PROCESSING_PATH = Paths.get("banks", "rfi");

	@Override
	public String getReadableName() {
		return V.L("Settings.BankTerminal.RFI");
	}

	@Override
	public String getProvider() {
		// The inherited start and establish methods pass this key to LastSale and
		// SerialPortBridge.markPortAsUsed.
		return "rfi";
	}

	@Override
	public Path getProcessing() {
		return PROCESSING_PATH;
	}

}
