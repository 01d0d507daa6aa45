/*
 * Holds an OfdProvider and an FFDVersion in final fields as the input of
 * OfdProviderSettingsScenario; the constructor stores both as given, with no null checks.
 */
package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.ofd.OfdProvider;

/**
 * Параметры выбора провайдера ОФД
 */
public class OfdProviderParam {

	private final OfdProvider provider;
	private final FFDVersion ffdVersion;

	public OfdProviderParam(OfdProvider provider, FFDVersion ffdVersion) {
		this.provider = provider;
		this.ffdVersion = ffdVersion;
	}

	public OfdProvider getProvider() {
		return provider;
	}

	public FFDVersion getFfdVersion() {
		return ffdVersion;
	}
}
