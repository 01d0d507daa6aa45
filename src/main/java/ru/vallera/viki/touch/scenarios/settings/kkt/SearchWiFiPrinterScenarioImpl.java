/*
 * Searches the network for Wi-Fi printers with VikiPrintWiFiFinder while a spinner is shown. If
 * none are found, an error dialog follows; otherwise a radio list appears with the configured
 * printer preselected by factory number. Confirming the configured printer while the fiscal
 * printer is connected just completes. Any other choice writes the WIFI port and the new factory
 * number into the module config and offers a soft restart instead of completing.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.SearchWiFiPrinterScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.utils.jmnds.viki_print.VikiPrintInfo;
import ru.cynelin.utils.jmnds.viki_print.VikiPrintWiFiFinder;

public class SearchWiFiPrinterScenarioImpl implements SearchWiFiPrinterScenario {

	/**
	 * Created once in init and reused by every search.
	 */
	private VikiPrintWiFiFinder resolver;
	private FiscalPrinter fp;
	/**
	 * Read again at the start of each executeSynced, and used only by map to preselect the
	 * configured printer.
	 */
	private String factoryNumber;
	@UI
	private DialogManager dialogManager;
	@Use
	private ShutdownScenario shutdownScenario;

	@Override
	public void init() {
		resolver = new VikiPrintWiFiFinder();
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> {
			fp = obj;
		});
	}

	@Override
	public void executeSynced() {
		dialogManager.showSpinner(V.L("Settings.Printer.Search"));
		factoryNumber = StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, "factoryNumber");
		Set<VikiPrintInfo> printers = resolver.resolve();
		// An empty search result leads to the not-found dialog, whose button completes the
		// scenario with a void result.
		if (printers.isEmpty()) {
			dialogManager.showDialog(DialogsCommons.getSimplePrinterErrorDialog(V.L("Dialogs.Error"), V.L("Settings.Printer.NotFound"), V.L("Common.Buttons.GotIt"), this::completeScenarioVoidResult));
		} else {
			dialogManager.showDialog(new SelectBoxEntity<RadioSettingsItem<VikiPrintInfo>>(printers.stream().map(this::map).collect(Collectors.toList()), V.L("Settings.Printer.SelectPrinter"), V.L("Common.Buttons.Confirm"))
					.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
					.setConfirmConsumer(item -> complete(item.getId())));
		}
	}

	/**
	 * The label shows the factory number and the hint shows the host and port. The info object
	 * itself is the radio id, so the confirm handler gets it back whole.
	 */
	private RadioSettingsItem<VikiPrintInfo> map(VikiPrintInfo vikiPrintInfo) {
		return new RadioSettingsItem<>(V.L("Settings.Printer.Description", vikiPrintInfo.getFactoryNumber()), V.L("Settings.Printer.Hint", vikiPrintInfo.getHost(), vikiPrintInfo.getPort()), vikiPrintInfo,
				StringUtils.equals(vikiPrintInfo.getFactoryNumber(), factoryNumber));
	}

	private void complete(VikiPrintInfo vikiPrintInfo) {
		// The config is read again here rather than taken from the factoryNumber field.
		String currentFactoryNumber = StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, "factoryNumber");
		// The fp bean is set asynchronously in init; a matching factory number alone is not
		// enough, because the printer must also be connected.
		if (StringUtils.equals(currentFactoryNumber, vikiPrintInfo.getFactoryNumber()) && fp.isConnected()) {
			completeScenarioVoidResult();
		} else {
			// This branch does not complete the scenario; the dialog's button runs a soft restart
			// with the CONNECT_VIKIPRINT reason.
			StartModuleConfig.setProviderPort(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, "WIFI");
			StartModuleConfig.setPluginKeyValue(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, "factoryNumber", vikiPrintInfo.getFactoryNumber());
			dialogManager.showDialog(DialogsCommons.getSimplePrinterDialog(V.L("Settings.Printer.SettingsComplete"), V.L("Settings.Printer.NeedRestart"), V.L("Common.Buttons.SoftRestart"),
					() -> shutdownScenario.softRestartNow(ExitReason.CONNECT_VIKIPRINT)));
		}
	}

}
