/*
 * Declares a UI scenario that takes a tile-group server action and returns no result, redeclaring
 * executeSynced for that parameter type.
 */
package ru.vallera.viki.core.scenarios.catalog;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.gwt.entities.header.TileGroupServerAction;

public interface EditTileGroupScenario extends UIVoidResultScenario<TileGroupServerAction> {

    @Override
    void executeSynced(TileGroupServerAction param);
}
