package ru.vallera.viki.core.events;

/**
 * There is no matching callback for leaving edit mode.
 */
public interface TileCatalogEditModeEventListener {

    /**
     * Включен режим редактирования в Tile-каталоге
     */
    void onCatalogEditModeActivated();
}
