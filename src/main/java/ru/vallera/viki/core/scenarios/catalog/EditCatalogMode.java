/*
 * Declares a mode scenario annotated as requiring the tile-editing right, with no members of its
 * own.
 */
package ru.vallera.viki.core.scenarios.catalog;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.TILES_EDIT})
public interface EditCatalogMode extends ModeScenario {
}
