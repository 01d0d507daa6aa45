/*
 * Declares a UI scenario type specialised to the tile type selection result.
 */
package ru.vallera.viki.core.scenarios.catalog;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface SelectTileTypeScenario extends UIVoidParametersScenario<SelectTileTypeResult> {
}
