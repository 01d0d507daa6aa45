/*
 * Adds a payment processing to the PaymentSystem module, choosing it automatically when it can and
 * asking the user otherwise. The module arrives through a callback registered in init, and
 * executeSynced reads its available processings. A supported preselected plugin is added straight
 * away. With no supported plugin, an error dialog is shown and dismissing it ends the scenario
 * without a result. A single plugin that is supported is added directly, and any other case opens
 * a selection list. Every path that adds a plugin goes through selectProcessing, which registers
 * it with the module and completes with it.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.payment_systems;

import gwt.material.design.client.constants.IconPosition;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.AddPaymentSystemScenario;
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
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.PaymentSystemPlugin;

public class AddPaymentSystemScenarioImpl implements AddPaymentSystemScenario
{
	@UI
	private DialogManager dialogManager;
	/**
	 * Assigned by the availability callback from init; executeSynced dereferences it.
	 */
	private PaymentSystem module;

	@Override
	public void init()
	{
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> this.module = it);
	}

	@Override
	public void executeSynced(PaymentSystemPlugin preSelected)
	{
		Collection<PaymentSystemPlugin> plugins = module.getAvailableProcessings();
		// Each plugin becomes a radio row with its icon on the right, and unsupported plugins are
		// disabled and labelled as coming soon. A row is preselected only when the module offers
		// exactly one plugin.
		List<RadioSettingsItem<PaymentSystemPlugin>> items = plugins.stream().map(p -> new RadioSettingsItem<>(
			p.getReadableName(),
			p,
			plugins.size() == 1
			).setSkin(new IconSkin(p.getIcon(), null).setIconPosition(IconPosition.RIGHT).setDimension(46, 46))
			.setDescription(p.isSupported() ? "" : V.L("Settings.PaymentSystem.ComingSoon"))
			.setEnabled(p.isSupported())).collect(Collectors.toList());
		// The enabled rows are exactly the supported plugins, because enabled was set from
		// isSupported above.
		List<RadioSettingsItem<PaymentSystemPlugin>> supported = items.stream().filter(BaseSettingsItem::isEnabled).collect(Collectors.toList());

		// The preselection is honoured only if it is one of the supported plugins; an unsupported
		// or unknown plugin falls through to the later cases.
		if (preSelected != null && supported.stream().anyMatch(item -> item.getId().equals(preSelected)))
		{
			selectProcessing(preSelected);
		}
		else if (items.isEmpty() || supported.isEmpty())
		{
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Settings.PaymentSystem.ComingSoon"), this::completeScenarioVoidResult));
		}
		else if (items.size() == 1 && supported.size() == 1)
		{
			// Example: a lone supported plugin is added without a dialog, while a lone unsupported
			// plugin was already caught by the error case. Three plugins with one supported still
			// reach the list below, where the other two appear disabled.
			selectProcessing(supported.iterator().next().getId());
		}
		else
		{
			// Cancel ends the scenario with no result and adds nothing.
			dialogManager.showSelectBox(new SelectBoxEntity<>(items, V.L("Settings.PaymentSystem.Select"), V.L("Common.Buttons.Confirm"))
				.setCloseAction(new DialogServerAction(
					new DialogActionInfo().setText(VikiLang.getString("Common.Buttons.Cancel")),
					this::completeScenarioVoidResult
				))
				.setConfirmConsumer(item -> selectProcessing(item.getId()))
			);
		}
	}

	private void selectProcessing(PaymentSystemPlugin plugin)
	{
		module.addProcessing(plugin);
		completeScenario(plugin);
	}
}
