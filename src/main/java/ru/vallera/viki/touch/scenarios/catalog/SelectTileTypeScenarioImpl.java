/*
 * Asks whether a tile should hold a product or a group, using two radio buttons and a group-name
 * input that is visible only while the group option is selected. The change handlers make the two
 * options mutually exclusive, and Create is enabled only once one of them is chosen. On Create the
 * dialog items are validated, and the scenario completes with PRODUCT or GROUP plus the entered
 * group name. Cancel completes with a void result.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.catalog.tiles.TileType;
import ru.vallera.viki.core.scenarios.catalog.SelectTileTypeResult;
import ru.vallera.viki.core.scenarios.catalog.SelectTileTypeScenario;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRadioButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectTileTypeScenarioImpl implements SelectTileTypeScenario {

	@UI
	private DialogManager dialogManager;

	/**
	 * These are fields because onSaveOrDelete reads them after executeSynced has returned.
	 */
	private CardRadioButton<?> itemProduct;
	private CardInput groupName;
	private CardInputDialogEntity entity;

	@Override
	public void executeSynced() {
		CardInputDialogInfo dialogInfo = new CardInputDialogInfo().setHeader("Что добавляем на плитку?")
				.setAdditionalStyle("select-tile-type");
		DialogServerAction save = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Create")), this::onSaveOrDelete, false);
		entity = new CardInputDialogEntity(dialogInfo).setRightAction(save)
				.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")));
		itemProduct = new CardRadioButton<>("Товар");
		CardRadioButton<?> itemGroup = new CardRadioButton<>("Группу");
		// Each handler acts only on a change to true, so clearing the other option does not
		// trigger it back. Choosing product removes focus from the current input, and choosing
		// group focuses the name input.
		itemProduct.setOnChangeValue(value -> {
			if (value) {
				entity.blurCurrentItem();
				itemGroup.getValueProperty().set(false);
			}
		});
		itemGroup.setOnChangeValue(value -> {
			if (value) {
				// groupName is assigned after this lambda is created, but it is read when the
				// handler runs, so by then it is already set.
				entity.focusItem(groupName);
				itemProduct.getValueProperty().set(false);
			}
		});
		groupName = new CardInput("Введите название группы", KeyboardFactory.stringKeyboard(KeyboardLayout.RU)).required();
		// The group name is required and may be at most 30 characters.
		groupName.getValidator().and(name -> StringUtils.length(name) <= 30, "Должно быть не больше 30 символов");
		CardGroup types = new CardGroup().addItems(itemProduct, itemGroup);
		// Create stays disabled until either option is selected.
		save.enabledProperty().bind(itemGroup.getValueProperty().or(itemProduct.getValueProperty()));
		groupName.getVisibleProperty().bind(itemGroup.getValueProperty());
		entity.setItems(types, groupName);
		dialogManager.showDialog(entity);
	}

	private void onSaveOrDelete() {
		if (CardValidator.valid(entity.getItems())) {
			// The group name is passed along even when PRODUCT is chosen.
			completeScenario(new SelectTileTypeResult(itemProduct.getResult() ? TileType.PRODUCT : TileType.GROUP, groupName.getResult()));
		}
	}
}
