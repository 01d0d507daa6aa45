package ru.vallera.viki.gwt.places.sale;

import ru.vallera.viki.gwt.places.PlaceManager;

/**
 * Сущность, отвечающая за состояния продажи
 *
 */
public interface CommonPurchasePlaceManager extends PlaceManager {
  /**
   * Shows the sale state selected by the given place name.
   */
  void show (String placeName);
}
