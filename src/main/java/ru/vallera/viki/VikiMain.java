package ru.vallera.viki;

import ru.vallera.viki.core.ScenarioLoader;

/**
 * Точка входа кассы: запускается из домашнего каталога кассы (config/, www/, logs/ относительно него),
 * настройки читаются лениво через SettingsManager, журнал настраивает logback.xml.
 */
public final class VikiMain {

	private VikiMain() {
	}

	public static void main(String[] args) {
		ScenarioLoader.load();
	}
}
