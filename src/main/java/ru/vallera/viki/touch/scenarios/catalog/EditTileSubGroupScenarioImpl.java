/*
 * Renames a catalog sub-group in place, typing into the header's description with an on-screen
 * keyboard. The header is put into editing mode and the keyboard accumulator is prefilled with the
 * current name. When the name is submitted, the group is updated and passed to the tile model, the
 * keyboard is hidden and editing mode is switched off before the scenario completes. tileModel
 * comes from the catalog service once it is available, and the completion callback depends on it.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.core.scenarios.catalog.EditTileSubGroupScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.header.HeaderEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.HeaderManager;

public class EditTileSubGroupScenarioImpl implements EditTileSubGroupScenario {

	private CatalogTileModel tileModel;

	@UI
	private DialogManager dialogManager;

	@UI
	private HeaderManager headerManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, vikiCatalog -> tileModel = vikiCatalog.getCatalogTileModel());
	}

	@Override
	public void executeSynced(CatalogTileGroup group) {
		HeaderEntity headerEntity = headerManager.getHeaderEntity();
		headerEntity.getDescriptionEditing().set(true);
		// The first callback writes the accumulated text into the header description; the second
		// handles the submitted name.
		KeyboardAccumulator accumulator = new KeyboardAccumulator(headerEntity.getDescription()::set, name -> {
			// An empty name keeps the old one. Setting the description again restores the kept
			// name in the header if the user had cleared it.
			group.setName(StringUtils.isNotEmpty(name) ? name : group.getName());
			headerEntity.getDescription().set(group.getName());
			tileModel.updateTileSubGroup(group);
			dialogManager.hideKeyboard();
			headerEntity.getDescriptionEditing().set(false);
			completeScenario();
		});
		// The entered text may be at most 30 characters; StringUtils.length treats null as 0.
		accumulator.getInputValidator().and(value -> StringUtils.length(value) <= 30);
		// The accumulator starts with the current name, so the user edits it rather than retyping
		// it.
		accumulator.applyString(group.getName());
		dialogManager.showKeyboard(new InputDialogEntity(new InputDialogInfo(), accumulator),
				new ShowKeyboardTask(new KeyboardInfo().setHidable(false).setLocker(true))
		);
	}
}
