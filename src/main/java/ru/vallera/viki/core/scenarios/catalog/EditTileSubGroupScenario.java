/*
 * Declares a UI scenario taking a catalog tile group and returning no result.
 */
package ru.vallera.viki.core.scenarios.catalog;

import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface EditTileSubGroupScenario extends UIVoidResultScenario<CatalogTileGroup> {
}
