/*
 * Handles Escape on a search screen. When searchString has text, it clears that text and sends an
 * empty result list. When it is blank, it runs onComplete. Any other key returns false, so the
 * caller can forward it.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.search;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;

public class EgaisRawKeyHandler {

	String searchString;

	public boolean rawKeyHandle(Key key, SearchPlaceManager placeManager, Runnable onComplete) {
		if (key.isEscape()) {
			if (StringUtils.isNotBlank(searchString)) {
				searchString = "";
				placeManager.setSearchSubstring(searchString);
				placeManager.updateSearchResult(new UpdateSearchResultTask(new TableItem[0]).setSubstring(searchString));
			} else {
				onComplete.run();
			}
			return true;
		}
		return false;
	}
}
