/*
 * Enumerates failure sources, each tying an AlertStatusItem to two texts, a header and a log text,
 * computed once when the enum class initializes.
 */
package ru.cynelin.exchange.rmi;

import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.AlertStatusItem;

public enum ExceptionSource {

	KABINET(AlertStatusItem.KABINET_MESSAGE, V.L("Settings.Egais.KabinetUTM.Status.Kabinet.Header"), V.L("Settings.Egais.KabinetUTM.Status.Kabinet.Log")),
	UTM(AlertStatusItem.UTM_MESSAGE, V.L("Settings.Egais.KabinetUTM.Status.UTM.Header"), V.L("Settings.Egais.KabinetUTM.Status.UTM.Log")),
	OTHER(AlertStatusItem.OTHER_MESSAGE, V.L("Settings.Egais.KabinetUTM.Status.Other.Header"), V.L("Settings.Egais.KabinetUTM.Status.Other.Log"));
	
	private final AlertStatusItem statusItem;
	/**
	 * Receives the value built from each constant's Header key, not a stack trace, so getLogStack
	 * returns that header text.
	 */
	private final String logStack;
	private final String logString;
	
	ExceptionSource(AlertStatusItem statusItem, String logStack, String logString) {
		this.statusItem = statusItem;
		this.logStack = logStack;
		this.logString = logString;
	}

	public AlertStatusItem getStatusItem() {
		return statusItem;
	}

	public String getLogString() {
		return logString;
	}

	public String getLogStack() {
		return logStack;
	}
}
