package ru.vallera.pos.settings;

/**
 * Режим автотестов кассы (робот UI); тот же файл и ключ test_mode читает DebugUtils.isTestMode
 * Хранятся в test.properties в каталоге настроек.
 */
public class TestSettings extends PropertiesSettings<TestSettings> {

    public TestSettings() {
        super("test.properties");
    }

    public boolean isTestMode() {
        return settings.getBooleanSafe("test_mode", false);
    }

    public boolean isHeadlessMode() {
        return settings.getBooleanSafe("headless_mode", false);
    }

    public String getBrowserPath() {
        return settings.getString("browser_path", "");
    }
}
