package ru.vallera.viki.core.events;

/**
 * No shift data is passed; the call only says the banner should refresh.
 */
public interface BannerUpdateListener {

    /**
     * Обновить данные о смене на баннере
     */
    void updateShiftState();
}
