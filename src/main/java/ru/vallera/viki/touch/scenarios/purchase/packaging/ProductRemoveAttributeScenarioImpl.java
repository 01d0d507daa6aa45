/*
 * Lets the cashier pick values to delete from a set passed in by the operation. executeSynced
 * shows a select box with one unticked checkbox per value. Each toggle updates the selected set
 * and enables the confirm button only while something is ticked. Confirming removes the ticked
 * values from that same values set and completes the scenario, while cancelling completes it with
 * nothing removed.
 */
package ru.vallera.viki.touch.scenarios.purchase.packaging;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.scenarios.purchase.packaging.OperationParam;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductRemoveAttributeScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.CheckboxSettingsItem;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class ProductRemoveAttributeScenarioImpl implements ProductRemoveAttributeScenario {

	@UI
	private DialogManager dialogManager;

	/**
	 * Values ticked in the current dialog; a new empty set is made on each executeSynced, so ticks
	 * never carry over between runs.
	 */
	private Set<String> selected;

	private Set<String> values;

	private DialogServerAction confirmAction;

	@Override
	public void executeSynced(OperationParam param) {
		this.values = param.getValues();
		this.selected = new HashSet<>();
		// Starts disabled because nothing is ticked yet; only the checkbox callback in makeItem
		// turns it on.
		this.confirmAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.DeleteSelected")), this::complete).setEnabled(false);
		confirmAction.setEntityKiller(false);

		DialogServerAction closeAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult);
		closeAction.setEntityKiller(false);

		dialogManager.showSelectBox(new SelectBoxEntity(getItems(), param.getCaption())
				.setCloseAction(closeAction)
				.setConfirmAction(confirmAction));
	}

	private void complete() {
		// Changes the set obtained from param.getValues() in place, so whoever holds that set sees
		// the removal; values that were never ticked stay.
		this.values.removeAll(this.selected);
		completeScenarioVoidResult();
	}

	@Override
	public void completeScenario(Void result) {
		ScenarioExecutionManager.complete(this, result);
	}

	/**
	 * One checkbox per value, in the iteration order of the values set.
	 */
	private List<ToggleSettingsItem> getItems() {
		return values.stream()
				.map(this::makeItem)
				.collect(Collectors.toList());
	}

	private ToggleSettingsItem makeItem(String barcode) {
		return new CheckboxSettingsItem(barcode, newValue -> {
			if (newValue) {
				selected.add(barcode);
			} else {
				selected.remove(barcode);
			}

			// The button is on exactly while at least one box is ticked: tick A then B gives {A,
			// B} (on), untick A gives {B} (on), untick B gives {} (off); ticking an already ticked
			// value changes nothing, as it is a set.
			confirmAction.setEnabled(!selected.isEmpty());
		}, false);
	}
}
