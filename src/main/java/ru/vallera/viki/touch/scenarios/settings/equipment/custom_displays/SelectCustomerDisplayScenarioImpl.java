/*
 * Shows a card dialog for picking one customer display from a set of network devices, and
 * completes the scenario with that device's info. executeSynced builds one radio card per device
 * plus a host input, and keeps the parts in fields for the change and confirm handlers. The host
 * input is visible only while a device without a host is selected. updateSelected keeps Confirm
 * enabled only for a valid selection, and onConfirm fills in the typed host before completing.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.custom_displays;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;

import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.SelectCustomerDisplayScenario;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRadioButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;
import ru.cynelin.utils.validators.IpValidator;

/**
 * @see SelectCustomerDisplayScenario
 */
public class SelectCustomerDisplayScenarioImpl implements SelectCustomerDisplayScenario {

	@UI
	private DialogManager dialogManager;
	
	private DialogServerAction confirm;
	private CardGroup itemsGroup;
	private CardInput manual;
	private CardInputDialogEntity dialog;
	
	@Override
	public void executeSynced(Set<NetworkDeviceInfo> displays) {
		CardInputDialogInfo dialogInfo = new CardInputDialogInfo()
				.setHeader(V.L("Settings.CustomerDisplay.Select"))
				.setAdditionalStyle("select-customer_display");
		// Confirm starts disabled; only the change handlers below turn it on.
		confirm = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")), this::onConfirm, false).setEnabled(false);
		dialog = new CardInputDialogEntity(dialogInfo)
				.setRightAction(confirm)
				.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")));
		manual = new CardInput(V.L("Settings.CustomerDisplay.Host"), KeyboardFactory.ipKeyboard());
		// Each keystroke re-runs the combined validator to set Confirm and clears any invalid mark
		// left by an earlier check.
		manual.setOnChangeValue(v -> {
			confirm.setEnabled(manual.getValidator().validate(v));
			manual.setInvalid(false);
		});
		// The added rule fails whenever the input is hidden, so it passes only while the input is
		// visible and holds a non-blank IP.
		manual.getValidator().and(v -> manual.isVisible() && IpValidator.validateNotBlank(v), "Неверный IP-адрес");
		List<CardItem<?>> items = displays.stream().map(deviceInfo -> {
			// Busy devices get a suffix on their name and are read-only; a device without a host
			// gets a blank description.
			CardRadioButton<NetworkDeviceInfo> item = new CardRadioButton<NetworkDeviceInfo>(deviceInfo.getDeviceName() + BooleanUtils.toString(deviceInfo.isBusy(), " (Занят)", ""))
					.setDescription(deviceInfo.getHost() == null ? "" : V.L("Settings.CustomerDisplay.Description", deviceInfo.getModel(), deviceInfo.getHost()))
					.setReadOnly(deviceInfo.isBusy());
			// A device without a host needs the host typed by hand, so the input's visibility
			// follows this card's selected state.
			if (deviceInfo.getHost() == null) {
				manual.getVisibleProperty().bind(item.getValueProperty());
			}
			item.setOnChangeValue(selected -> updateSelected(item, selected));
			item.setObject(deviceInfo);
			return item;
		}).collect(Collectors.toList());
		itemsGroup = new CardGroup().addItems(items);
		dialog.setItems(itemsGroup, manual);
		dialogManager.showDialog(dialog);
	}

	private void updateSelected(CardRadioButton<NetworkDeviceInfo> changedItem, boolean selected) {
		// Runs group validation before changedItem.isInvalid() is read in the loop; its return
		// value is not used here.
		CardValidator.valid(itemsGroup.getItems());
		AtomicBoolean enabled = new AtomicBoolean();
		itemsGroup.getItems().stream().map(i -> (CardRadioButton<NetworkDeviceInfo>) i).forEach(item -> {
			// Only a selection does work: the other cards are cleared so just one stays chosen,
			// while a deselection leaves enabled false and so disables Confirm.
			if (selected) {
				if (item != changedItem) item.init(false);
				enabled.set(!changedItem.isInvalid());
				if (changedItem.getObject().getHost() == null) {
					dialog.focusItem(manual);
				}
			}
		});

		// Example: selecting a device without a host shows the input, so Confirm stays off until a
		// valid IP is typed; a device with a host needs only a valid card.
		confirm.setEnabled(enabled.get() && (!manual.isVisible() || manual.validate()));
	}

	private void onConfirm() {
		if (!CardValidator.valid(itemsGroup.getItems()) || !CardValidator.valid(Collections.singletonList(manual))) return;
		CardRadioButton<NetworkDeviceInfo> item = itemsGroup.getItems().stream()
				.map(i -> (CardRadioButton<NetworkDeviceInfo>) i)
				.filter(i -> i.getValueProperty().get())
				.findFirst().orElse(null);
		if (item == null) return;
		NetworkDeviceInfo info = item.getObject();
		if (info == null) return;
		// The typed host is written into the device info object itself before it is passed on.
		if (info.getHost() == null) {
			info.setHost(manual.getResult());
		}
		completeScenario(info);
	}
	
}
