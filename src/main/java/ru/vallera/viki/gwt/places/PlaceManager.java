/*
 * Common parent type for place managers; it adds nothing to Manager.
 */
package ru.vallera.viki.gwt.places;

import ru.vallera.viki.gwt.main.Manager;

public interface PlaceManager extends Manager {
}
