package ru.vallera.pos.bank;

/**
 * Внешний банковский терминал: оплату кассир проводит на терминале сам, касса только
 * регистрирует её.
 */
public class ExternalBankTerminal implements BankTerminal {

	public static final String PROVIDER = "external";

	@Override
	public String getProvider() {
		return PROVIDER;
	}

	@Override
	public String getReadableName() {
		return "Внешний терминал";
	}

	@Override
	public boolean isExternal() {
		return true;
	}
}
