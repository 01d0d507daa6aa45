package ru.vallera.viki.gwt.main;

import java.time.Duration;

import ru.vallera.viki.gwt.main.keyboard.LongPressExecutor;
import ru.vallera.viki.gwt.main.keyboard.keys.KeyEventHandler;
import ru.cynelin.start.ProductInfo;

/**
 * Manager-side operations of the core: handlers, shutdown and product data.
 */
public interface CoreManager extends Manager {

    /**
     * Both screensaver callbacks are set together with the delay they belong to.
     */
    void setScreensaverHandlers(Duration delay, Runnable onScreensaverShow, Runnable onScreensaverHide);

    /**
     * Устанавливает обработчик нажатия на кнопку на корпусе ПОС'а
     */
    void setHardwareButtonExecutor(LongPressExecutor longPressExecutor);

    /**
     * Выключаем
     */
    void exit(int exitCode);

    /**
     * Устанавливает обработчик Shutdown
     */
    void setShutdownHandler(Runnable shutdownHandler);

    /**
     * Устанавливает обработчик нажатий с клавиатуры
     */
    void setKeyEventHandler(KeyEventHandler keyEventHandler);

    /**
     * Takes no exit code, unlike exit.
     */
    void doShutdown();

    /**
     * Возвращает обработчик нажатий с клавиатуры
     */
    KeyEventHandler getKeyEventHandler();

    void setProductInfo(ProductInfo productInfo);

    void setLogo(String logo);

    void setGoogleAnalyticsScript(String script);
}
