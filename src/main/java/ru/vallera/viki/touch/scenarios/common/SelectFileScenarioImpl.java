/*
 * Lets the user pick one of the given file paths, then completes the scenario with it. One path
 * completes at once with no dialog; several paths open a select box showing file names, where each
 * item completes with its own path and closing completes with no result; an empty list shows an
 * alert that also completes with no result.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.scenarios.common.SelectFileScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectFileScenarioImpl implements SelectFileScenario {

	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(List<Path> files) {
		if (files.size() == 1) {
			completeScenario(files.iterator().next());
			return;
		}
		if (files.size() > 1) {
			dialogManager.showSelectBox(new SelectBoxEntity(files.stream()
					.map(path -> new RunnableSettingsItem(path.getFileName().toString(), () -> completeScenario(path)))
					.collect(Collectors.toList()),
					"Выберите файл")
					.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel"))));
		} else {
			// Reached only for an empty list, since sizes 1 and above are handled earlier.
			dialogManager.showDialog(DialogsSettings.alertHaveNotSupportedImportFiles(this::completeScenarioVoidResult));
		}
	}
}
