/*
 * Declares loader operations: showing the loader by a process uid or by a ready entity, and
 * returning a LoaderEntity.
 */
package ru.vallera.viki.gwt.places.loader;

import ru.vallera.viki.gwt.entities.loader.LoaderEntity;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

/**
 * Интерфейс описывающий методы работы с лоадером
 *
 */
public interface LoaderPlaceManager extends DefaultPlaceManager {
  void showLoader (long processUid);

  void showLoader (LoaderEntity entity);

  LoaderEntity getEntity ();
}
