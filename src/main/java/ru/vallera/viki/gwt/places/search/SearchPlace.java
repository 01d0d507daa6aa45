package ru.vallera.viki.gwt.places.search;

import ru.vallera.viki.gwt.core.client.places.SearchPlaceClient;

/**
 * Компонент поиска позиций
 *
 */
public interface SearchPlace extends SearchPlaceClient, SearchPlaceManager {

}
