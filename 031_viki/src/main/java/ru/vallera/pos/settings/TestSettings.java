package ru.vallera.pos.settings;

/**
 * Режим автотестов кассы (робот UI)
 * Хранятся в test.properties в каталоге настроек.
 */
public class TestSettings extends PropertiesSettings<TestSettings> {

    public TestSettings() {
        super("test.properties");
    }

    public boolean isTestMode() {
        return settings.getBooleanSafe("testMode", false);
    }

    public boolean isHeadlessMode() {
        return settings.getBooleanSafe("headlessMode", false);
    }

    public String getBrowserPath() {
        return settings.getString("browserPath", "");
    }
}
