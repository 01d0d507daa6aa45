/*
 * Renames a tile group through an on-screen keyboard. `executeSynced` marks the action as editing
 * and echoes each keystroke into its caption. When input completes, it saves the name to the
 * model, hides the keyboard, clears the editing flag and completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.scenarios.catalog.EditTileGroupScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.header.TileGroupServerAction;
import ru.vallera.viki.gwt.main.UI;

public class EditTileGroupScenarioImpl implements EditTileGroupScenario, IdleEventListener {
	private CatalogTileModel tileModel;
	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		// `tileModel` stays null until the catalog bean becomes available.
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, vikiCatalog -> tileModel = vikiCatalog.getCatalogTileModel());
	}

	@Override
	public void executeSynced(final TileGroupServerAction action) {
		final CatalogTileGroup group = action.getGroup();
		action.getEditing().set(true);

		final KeyboardListener accumulator = new KeyboardAccumulator(action.getCaption()::set, name -> {
			// Empty input keeps the old name; the caption is then reset to the group's display
			// name either way.
			group.setName(StringUtils.isNotEmpty(name) ? name : group.getName());
			action.getCaption().set(group.getDisplayName());
			tileModel.updateTileGroup(group);

			dialogManager.hideKeyboard();
			action.getEditing().set(false);
			completeScenario();
		});
		// Preloads the current display name so the user edits it rather than typing a new name
		// from scratch.
		accumulator.applyString(group.getDisplayName());

		dialogManager.showKeyboard(new InputDialogEntity(new InputDialogInfo(), accumulator), new ShowKeyboardTask(new KeyboardInfo().setHidable(false).setLocker(true)));
	}
}
