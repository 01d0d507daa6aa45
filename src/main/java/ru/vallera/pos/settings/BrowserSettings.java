package ru.vallera.pos.settings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Браузер интерфейса кассы и порт веб-сервера интерфейса
 * Хранятся в browser.properties в каталоге настроек.
 */
public class BrowserSettings extends PropertiesSettings<BrowserSettings> {

    public BrowserSettings() {
        super("browser.properties");
    }

    /**
     * @return путь к исполняемому файлу своего браузера; null, если не задан
     */
    public Path getBrowserPath() {
        String value = settings.getString("browserPath");
        return StringUtils.isBlank(value) ? null : Paths.get(value.trim());
    }

    public boolean isCustomBrowser() {
        return settings.getBooleanSafe("customBrowser", false);
    }

    public int getPort() {
        return settings.getIntSafe("port", 8888);
    }

    /**
     * @return дополнительные параметры запуска браузера (через пробел в browserParams)
     */
    public List<String> getBrowserParams() {
        String value = settings.getString("browserParams");
        return StringUtils.isBlank(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(StringUtils.split(value)));
    }
}
