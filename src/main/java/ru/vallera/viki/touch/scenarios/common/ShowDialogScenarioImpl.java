/*
 * Passes the given simple dialog straight to the dialog manager and adds nothing; closing and
 * actions come from the entity itself.
 */
package ru.vallera.viki.touch.scenarios.common;

import ru.vallera.viki.core.scenarios.common.ShowDialogScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;

public class ShowDialogScenarioImpl implements ShowDialogScenario {

	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(SimpleDialogEntity params) {
		dialogManager.showDialog(params);
	}
}
