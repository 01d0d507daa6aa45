/*
 * Exposes only the LoaderPlaceManager operations and adds no members.
 */
package ru.vallera.viki.gwt.places.loader;

public interface LoaderPlace extends LoaderPlaceManager {
}
