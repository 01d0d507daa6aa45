/*
 * Shows a single-choice dialog of the printers held in PackagingSettings, marking the one whose
 * name matches the current printer name. init loads the settings and registers a callback that
 * fills in the fiscal printer once it becomes available. Receipt-printer entries can be chosen
 * only while that fiscal printer exists and reports a connection; otherwise they are disabled and
 * carry an unknown-model note. Save hands the chosen printer to the optional change callback and
 * completes with it, while Cancel completes with the printer passed in.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.packaging;

import java.util.stream.Collectors;

import lombok.val;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.packaging.DefaultPrintService;
import ru.vallera.pos.settings.packaging.PackagingSettings;
import ru.vallera.pos.settings.packaging.ReceiptPrinter;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.SelectPrinterScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.SelectPrinterScenarioParameter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectPrinterScenarioImpl implements SelectPrinterScenario
{
	@UI
	private DialogManager dialogManager;
	private PackagingSettings settings;
	/**
	 * Set by the callback registered in init, and null until the fiscal printer becomes available.
	 */
	private FiscalPrinter fp;

	@Override
	public void init()
	{
		settings = SettingsManager.getSettings(PackagingSettings.class);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
	}

	@Override
	public void executeSynced(SelectPrinterScenarioParameter params)
	{
		SelectBoxEntity<RadioSettingsItem<DefaultPrintService>> entity = new SelectBoxEntity<>(
			settings.getPrinters().stream()
				.map(value -> makeSelectElement(value, StringUtils.equals(value.getName(), params.getPrinterName())))
				.collect(Collectors.toList()),
			V.L("Settings.Packaging.SelectPrinter"), 
			V.L("Common.Buttons.Save")
			)
			.setCloseAction(new DialogServerAction(
				new DialogActionInfo(V.L("Common.Buttons.Cancel")), 
				() -> completeScenario(params.getPrinter())
			))
			.setConfirmConsumer(item -> onSelectPrinter(params, item.getId()));
			dialogManager.showSelectBox(entity);
	}

	private void onSelectPrinter(SelectPrinterScenarioParameter parameter, DefaultPrintService printer)
	{
		// The callback runs first and completion second, so the new printer is saved before the
		// caller reads the result.
		parameter.getOnChangePrinter().ifPresent(e -> e.accept(printer));
		completeScenario(printer);
	}

	private RadioSettingsItem<DefaultPrintService> makeSelectElement(DefaultPrintService printer, boolean selected)
	{
		val item = new RadioSettingsItem<>(printer.getName(), printer, selected); 
		// The field is read once into a local, so the null check and isConnected use the same
		// reference even if the callback replaces the field in between.
		val currentFp = fp;
		boolean connected = currentFp != null && currentFp.isConnected();
		// Only receipt printers depend on the fiscal printer; other printers stay enabled and get
		// no note. For example, before any fiscal printer is available, a receipt printer is
		// listed as disabled with the unknown-model description.
		if (printer instanceof ReceiptPrinter)
			item.setEnabled(connected)
			.setDescription(connected ? "" : V.L("Models.UnknownModel"));
		return item;
	}
}
