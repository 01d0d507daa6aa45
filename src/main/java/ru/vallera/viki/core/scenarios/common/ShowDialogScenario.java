/*
 * Declares a UI scenario taking a simple dialog entity and returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;

public interface ShowDialogScenario extends UIVoidResultScenario<SimpleDialogEntity> {
}
