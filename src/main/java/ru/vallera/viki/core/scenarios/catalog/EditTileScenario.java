/*
 * Declares a UI scenario parameterized by any base tile and an edit result.
 */
package ru.vallera.viki.core.scenarios.catalog;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.gwt.core.client.dto.BaseTile;

public interface EditTileScenario extends UIScenario<BaseTile<?>, EditTileResult> {
}
