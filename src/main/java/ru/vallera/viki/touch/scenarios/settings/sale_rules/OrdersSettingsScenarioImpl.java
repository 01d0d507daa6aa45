/*
 * Builds the orders settings page as one group: a use-orders toggle, storage type, copy count and
 * cancel-print toggle. The toggle drives the visibility of the other three. Cancel-print also
 * needs a copy count above zero, tracked by the deferPrint property. Storage type opens a select
 * box, or is disabled with an explanation while the hub is not registered. Each control writes
 * straight into CashSettings.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.OrdersStorageType;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.scenarios.settings.sale_rules.OrdersSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.MinMaxNumberSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;

public class OrdersSettingsScenarioImpl implements OrdersSettingsScenario {

	private CashSettings cashSettings;
	private MinMaxNumberSettingsItem deferCount;
	/**
	 * Kept as a field because the count callback, created before this item exists, must be able to
	 * reset it.
	 */
	private ToggleSettingsItem cancelDeferPrint;
	private RunnableSettingsItem storageType;
	/**
	 * Assigned asynchronously by init; executeSynced calls isNotRegistered on it, so it must have
	 * arrived by then.
	 */
	private HubServerBridge hub;

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.SaleRules.Orders");
	}

	@Override
	public void executeSynced() {
		ToggleSettingsItem useDefer = new ToggleSettingsItem(V.L("Settings.SaleRules.UseOrders"), V.L("Settings.SaleRules.UseOrders.Description"),
				cashSettings::setUseDefer, cashSettings.isUseDefer());

		storageType = new RunnableSettingsItem(V.L("Settings.SaleRules.UseOrders.StorageType"), this::changeStorageType)
				.setDescription(cashSettings.getOrdersStorageType().getDescription());
		storageType.visibleProperty().bind((VikiProperty) useDefer.onChangeProperty());

		// An unregistered hub keeps the item visible with useDefer but not clickable, and its
		// description shows why.
		if (hub.isNotRegistered()) {
			storageType.setEnabled(false).setDescription(V.L("Settings.SaleRules.Orders.NeedKabinetConnection"));
		}

		// Starts true only for a stored count above zero, e.g. 2 gives true and 0 gives false, and
		// is updated on every count change.
		VikiBooleanProperty deferPrint = VikiBooleanProperty.of(cashSettings.getDeferCount() > 0);
		// Bounded from 0 to 5. The callback refers to deferCount itself, which is why deferCount
		// is a field rather than a local.
		deferCount = new MinMaxNumberSettingsItem(V.L("Settings.SaleRules.OrdersCount"), getSlipsDeclension(), 0, 5, s -> {
			int count = Integer.parseInt(s);
			cashSettings.setDeferCount(count);
			// The description is rebuilt after the setting is stored, because getSlipsDeclension
			// reads the count back from cashSettings.
			deferCount.setDescription(getSlipsDeclension());

			deferPrint.set(count > 0);
			// Dropping to 0 hides cancel-print through deferPrint and also forces it off, both in
			// settings and in the toggle, so a hidden option cannot stay on.
			if (count == 0) {
				cashSettings.setCancelDeferPrint(false);
				cancelDeferPrint.set(false);
			}
		});
		deferCount.visibleProperty().bind((VikiProperty) useDefer.onChangeProperty());

		cancelDeferPrint = new ToggleSettingsItem(V.L("Settings.SaleRules.CancelOrdersPrint"), cashSettings::setCancelDeferPrint, cashSettings.isCancelDeferPrint());
		// Visible only when orders are enabled and the count is above zero; for example, count 1
		// with useDefer on shows it.
		cancelDeferPrint.visibleProperty().bind((VikiProperty) useDefer.onChangeProperty().and(deferPrint));

		settingsManager.showSettingPage(new SettingsPageEntity(new BaseSettingsItem[]{new SettingsGroupItem(new BaseSettingsItem[]{useDefer, storageType, deferCount, cancelDeferPrint})}));
	}

	private void changeStorageType() {
		// Cancel only closes the dialog; unlike the tax scenarios, no scenario result is produced
		// here.
		dialogManager.showSelectBox(new SelectBoxEntity<>(getItems(), V.L("Settings.SaleRules.UseOrders.StorageType"), V.L("Common.Buttons.Save"))
				.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) () -> dialogManager.closeDialog()))
				.setConfirmConsumer(item -> {
					cashSettings.setOrdersStorageType(item.getId());
					// Refreshes the item's description so the page shows the new storage type
					// without being rebuilt.
					storageType.setDescription(item.getId().getDescription());
				}));
	}

	private List<RadioSettingsItem<OrdersStorageType>> getItems() {
		// No sort is applied, so the options follow the order of OrdersStorageType.values().
		return Stream.of(OrdersStorageType.values()).map(t -> new RadioSettingsItem<>(t.getDescription(), t, cashSettings.getOrdersStorageType() == t))
				.collect(Collectors.toList());
	}

	private String getSlipsDeclension() {
		// Fills the localized template with the stored copy count, passing three noun forms for
		// the count to choose from.
		return CSStringUtils.declension(V.L("Settings.SaleRules.OrdersCount.Description"),
				cashSettings.getDeferCount(), "копия", "копии", "копий");
	}
}
