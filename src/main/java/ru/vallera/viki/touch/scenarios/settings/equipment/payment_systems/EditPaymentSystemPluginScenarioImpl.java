/*
 * Abstract base for the settings screen of one payment-system plugin; subclasses build on getPage.
 * execute stores the plugin before running the scenario, and the header title, delete tool, delete
 * action, resume and finish all read that stored plugin. init registers callbacks that fill in the
 * payment module, check service and USB storage daemon as each becomes available. Deleting removes
 * the processing from the module after confirmation. Finishing first validates the connection and
 * completes only if validation does not throw.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.payment_systems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import lombok.val;
import ru.vallera.pos.check.CheckService;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.EditPaymentSystemPluginScenario;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderParams;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.AbstractServerAction;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.PaymentSystemPlugin;

public abstract class EditPaymentSystemPluginScenarioImpl<P extends PaymentSystemPlugin> implements EditPaymentSystemPluginScenario<P>
{
	@UI
	protected DialogManager dialogManager;

	@UI
	protected SettingsPlaceManager settingsManager;

	@Use
	protected MakeOrderScenario makeOrderScenario;

	@Use
	protected ExportScenario exportScenario;

	/**
	 * Set by execute and null until then; while it is null, the delete tool stays hidden.
	 */
	protected P plugin;
	protected PaymentSystem module;

	protected CheckService checkService;
	protected USBStorageDaemon usbStorageDaemon;

	@Override
	public void init()
	{
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> this.module = it);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, cs -> this.checkService = cs);
		DaemonManager.getWhenAvailable(USBStorageDaemon.class, cs -> usbStorageDaemon = cs);
	}

	@Override
	public List<HeaderTools> getHeaderTools()
	{
		// The delete tool appears only once a plugin is bound.
		return plugin != null ? Collections.singletonList(HeaderTools.DELETE) : Collections.emptyList();
	}

	@Override
	public Void execute(P plugin)
	{
		// The plugin is stored before delegating, so getHeaderTitle and getHeaderTools see it
		// during the run.
		this.plugin = plugin;
		return EditPaymentSystemPluginScenario.super.execute(plugin);
	}

	@Override
	public String getHeaderTitle() {
		return plugin.getReadableName();
	}

	protected SettingsPageEntity getPage(P plugin)
	{
		// The help text is read once. The help button is shown only when the text is non-null, and
		// pressing it runs the order scenario with that text and the plugin tag.
		val helpText = plugin.getHelpText();
		// The group holds a single read-only row for the plugin type. The row list is an
		// ArrayList, which, unlike singletonList, accepts further rows.
		return new SettingsPageEntity(new SettingsGroupItem(new ArrayList<>(Collections.singletonList(new BaseSettingsItem<>(V.L("Settings.PaymentSystem.Type"), plugin.getReadableName())))))
		.setFabAction(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.HELP_BUTTON),
			() -> makeOrderScenario.runWith(new MakeOrderParams(helpText, plugin.getTag()))
		).setVisible(helpText != null));
	}

	// Feeds a scanned barcode into the open input dialog and confirms it
	@Override
	public void onUnhandledBarcode(String barcode)
	{
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
		if (dialog instanceof InputDialogEntity)
		{
			InputDialogEntity input = (InputDialogEntity)dialog;
			// Nothing happens if there is no keyboard listener. The confirm action runs only when
			// it exists and is enabled, so a disabled confirm is not triggered by a scan.
			Optional.ofNullable(input.getKeyboardListener())
				.ifPresent(keyboard -> {
					keyboard.applyString(barcode);
					Optional.ofNullable(input.getConfirmAction())
					.filter(AbstractServerAction::isEnabled)
					.map(AbstractServerAction::getOnAction)
					.ifPresent(Runnable::run);
				});
		}
	}

	@Override
	public void eventDeletePressed()
	{
		dialogManager.showDialog(DialogsCommons.paymentSystemConfirmation(
			plugin.getImage(),
			V.L("Common.Buttons.Delete"),
			plugin.getReadableName(),
			V.L("Settings.PaymentSystem.Delete"),
			() -> {
				// On confirmation the processing is removed and the scenario ends with no result;
				// the other button only closes the dialog.
				module.removeProcessing(plugin);
				completeScenarioVoidResult();
			},
			dialogManager::closeDialog
		));
	}

	@Override
	public void onResume()
	{
		// Rebuilds the page for the stored plugin, then refreshes the header so its title and
		// tools match.
		executeSynced(plugin);
		updateHead();
	}

	@Override
	public void onFinishEvent()
	{
		try
		{
			// With no plugin bound, the screen completes without any validation.
			if (plugin != null)
			{
				dialogManager.showSpinner(V.L("Settings.PaymentSystem.Validation"));
				// Validation runs under a spinner. If it throws, completeScenario is skipped and
				// the error dialog below shows the exception message, so the scenario stays open.
				plugin.validateConnection();
			}
			completeScenario();
		}
		catch (Exception e)
		{
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), dialogManager::closeDialog));
		}
	}
}
