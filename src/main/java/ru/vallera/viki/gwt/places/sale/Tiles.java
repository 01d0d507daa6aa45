package ru.vallera.viki.gwt.places.sale;

import ru.vallera.viki.gwt.core.client.places.TilesClient;

/**
 * Компонент плиток
 *
 */
public interface Tiles extends TilesManager, TilesClient {
}
