package ru.vallera.viki.gwt.launcher.browser.windows;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.settings.BrowserSettings;
import ru.vallera.pos.settings.SettingsManager;

public class BrowserWindowsProduction extends BrowserWindowsBase {

    /**
     * Initialized only after the BrowserWindowsBase constructor has run, so getDefaultBrowserPath
     * cannot use it.
     */
    private final BrowserSettings browserSettings = SettingsManager.getSettings(BrowserSettings.class);

    @Override
    protected List<String> createRunString() {
        // The list is built mutable because settings parameters or --kiosk are appended below.
        List<String> result = Stream.of(BROWSER_PATH.toString(), "--app=\"http://localhost:" + port + "\"", // Приложение
                "--force-device-scale-factor", "--device-scale-factor=90", //масштаб 90%
                "--overscroll-history-navigation=0", // Свайп влево назад в браузере - не работает
                "--incognito", // Инкогнито режим
                "--disable-translate", // Выключен перевод страниц
                "--disable-infobars", // Выключены информационные панели
                "--disable-suggestions-service", // Выключен сервис подсказок
                "--disable-save-password-bubble", // Выключено предложение сохранить пароль
                "--disable-device-discovery-notifications", // Выключены уведомления об обнаружении устройств
                "--disable-sync-preferences", // Выключена синхронизация настроек
                "--no-first-run" // Отключает представление браузера при первом запуске
        ).collect(Collectors.toList());
        List<String> params = browserSettings.getBrowserParams();
        // Non-null settings parameters replace --kiosk entirely. An empty list therefore means no
        // kiosk mode and no extra flags.
        if (params != null)
            result.addAll(params);
        else
            result.add("--kiosk"); // Полноэкранный режим
        return result;
    }

    @Override
    public Path getDefaultBrowserPath() {
        return Paths.get(System.getenv().get("APPDATA") + "/../local/Chromium/Application/chrome.exe").normalize().toAbsolutePath();
    }
}
