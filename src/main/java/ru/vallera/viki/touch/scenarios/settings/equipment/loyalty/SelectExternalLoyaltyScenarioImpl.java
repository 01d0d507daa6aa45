/*
 * Lets the user pick one of the module's available loyalty plugins from radio items with icons.
 * The current plugin is pre-ticked, and plugins whose dependent services are inactive are
 * disabled. If no enabled plugin remains, an error dialog completes the scenario with no result.
 * Otherwise a select box completes with no result on cancel or when the current plugin is
 * confirmed again. For any other choice it stores the plugin in the module and completes with that
 * plugin.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.loyalty;

import gwt.material.design.client.constants.IconPosition;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.scenarios.settings.equipment.loyalty.SelectExternalLoyaltyScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.loyalty.ExternalLoyaltyPlugin;

public class SelectExternalLoyaltyScenarioImpl implements SelectExternalLoyaltyScenario {

	@UI
	private DialogManager dialogManager;

	private ExternalLoyaltyModule loyaltyModule;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyaltyModule = it);
	}

	@Override
	public void executeSynced(ExternalLoyaltyPlugin preSelected) {
		Collection<ExternalLoyaltyPlugin> plugins = loyaltyModule.getAvailablePlugins();

		List<RadioSettingsItem<ExternalLoyaltyPlugin>> items = plugins.stream().map(p -> {
			// Plugins are compared by reference, so a null preSelected ticks nothing.
			RadioSettingsItem<ExternalLoyaltyPlugin> item = new RadioSettingsItem<>(p.getReadableName(), p, p == preSelected)
					.setSkin(new IconSkin(p.getIcon(), null).setIconPosition(IconPosition.RIGHT).setDimension(46, 46));
			if (p.isDependentServicesInactive()) {
				return item.setEnabled(false).setDescription(V.L("Settings.ExternalLoyalty.DependentServicesInactive"));
			}
			return item;

		}).collect(Collectors.toList());

		// Only enabled items count; if every plugin is disabled, the error dialog is shown just as
		// for an empty list.
		List<RadioSettingsItem<ExternalLoyaltyPlugin>> supported = items.stream().filter(BaseSettingsItem::isEnabled).collect(Collectors.toList());

		if (items.isEmpty() || supported.isEmpty()) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Settings.PaymentSystem.ComingSoon"), this::completeScenarioVoidResult));
		} else {
			dialogManager.showSelectBox(
					new SelectBoxEntity<>(items, V.L("Settings.ExternalLoyalty.Select"), V.L("Common.Buttons.Confirm"))
							.setCloseAction(new DialogServerAction(new DialogActionInfo().setText(VikiLang.getString("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
							.setConfirmConsumer(item -> {
								// Confirming the same plugin again returns no result, so the
								// caller skips its refresh and credential request.
								if (preSelected == item.getId()) {
									completeScenarioVoidResult();
								} else {
									selectProcessing(item.getId());
								}
							})
			);
		}
	}

	private void selectProcessing(ExternalLoyaltyPlugin plugin) {
		// The plugin is stored in the module before completion, so callers read the new plugin
		// from the module right away.
		loyaltyModule.setPlugin(plugin);
		completeScenario(plugin);
	}
}
