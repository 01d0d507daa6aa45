/*
 * Declares the search place operations and a default show that switches the UI mode to this
 * place's name before running post-show work.
 */
package ru.vallera.viki.gwt.places.search;

import java.util.function.Consumer;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface SearchPlaceManager extends DefaultPlaceManager {

  default void show (Runnable doAfterShow) {
    String placeName = getPlaceName ();
    log.info ("Show {}", placeName);
    // The mode change goes through the shared manager's to-UI event bus before any post-show work
    // runs.
    RegistratorImpl.getManagerInstance ().getToUIEventBus ().doModeChange (placeName);
    // The inherited no-argument doAfterShow runs first, then the caller's runnable; a null
    // runnable throws only after the mode change.
    doAfterShow ();
    doAfterShow.run ();
  }

  void setSearchEntity (SearchEntity searchEntity);

  SearchEntity getSearchEntity ();

  void setSearchSubstring (String searchSubstring);

  void updateSearchResult (UpdateSearchResultTask task);

  void setOnSelectedId (Consumer<String> onSelectedId);

  void applyRawKey (Key key);

}
