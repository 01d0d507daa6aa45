/*
 * Switches the fiscal printer's transport between two driver services. A select box lists both,
 * with the running ones checked. Picking the service that is already selected just completes the
 * scenario. Otherwise the handler stops and disables the other service, starts the chosen one,
 * waits, clears the configured port and restarts the printer connection. A connection failure
 * offers a soft restart or a retry, and success ends with an acknowledgement dialog. The printer
 * and both services are filled in asynchronously at init.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import static java.time.Duration.of;
import static java.time.temporal.ChronoUnit.SECONDS;
import static ru.vallera.pos.serial.StartModuleConfig.setProviderPort;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getSimplePrinterDialog;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal.alertRestartOrRepeat;
import static ru.vallera.viki.lang.V.L;
import static ru.cynelin.start.configuration.Constants.FISCAL_PRINTER;
import static ru.cynelin.start.configuration.Constants.VIKI_PRINT;
import static ru.cynelin.start.services.comproxy.ServiceState.RUNNING;
import static ru.cynelin.utils.concurrent.ThreadUtils.sleep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.ChangeKKTConnectionTypeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.touch.daemons.network.CheckUpdateDaemon;
import ru.cynelin.start.services.DriverService;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.start.services.driver.VikiDriverService;

public class ChangeKKTConnectionTypeScenarioImpl implements ChangeKKTConnectionTypeScenario {

	private FiscalPrinter fp;

	@UI
	private DialogManager dialogManager;

	@Use
	private ShutdownScenario shutdown;

	private DriverService vikiDriver;
	private DriverService comProxy;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, printer -> fp = printer);
		VikiBundleManager.getBeanWhenAvailable(VikiDriverService.class, service -> vikiDriver = service);
		VikiBundleManager.getBeanWhenAvailable(ComProxyService.class, service -> comProxy = service);
	}

	@Override
	public void executeSynced() {
		dialogManager.showSpinner(L("Common.WaitPlease"));

		// The VikiDriver service counts as current whenever it is running; in every other case
		// comProxy is treated as current, whatever its own state.
		DriverService selected = vikiDriver.getState() == RUNNING ?  vikiDriver : comProxy;
		List<DriverService> driverServices = new ArrayList<>(Arrays.asList(vikiDriver, comProxy));
		dialogManager.showSelectBox(
				new SelectBoxEntity<>(
						driverServices.stream()
								.map(driver -> new RadioSettingsItem(
										driver.getName(),
										driver,
										driver.getState() == RUNNING))
								.collect(Collectors.toList()),
						L("Settings.ConnectTypeDriver"),
						L("Common.Buttons.Reconnect")
				)
						.setCloseAction(new DialogServerAction(new DialogActionInfo(L("Common.Buttons.Cancel")), this::completeScenario))
						.setConfirmConsumer(driver -> {

							// Each radio item's id is the service object itself, so an identity
							// comparison is enough to tell that nothing changed.
							if (selected == driver.getId()){
								completeScenario();
								return;
							}

							SpinnerEntity spinner = new SpinnerEntity(new TextInfo());
							// Chosen by the name string: picking the service named VikiDriver
							// stops comProxy, and any other choice stops vikiDriver.
							if (((DriverService) driver.getId()).getName().equals("VikiDriver")) {
								dialogManager.showSpinner(spinner.setText(L("UpdateFirmware.ComProxyStopping")));
								comProxy.stopAndDisable();
							} else {
								dialogManager.showSpinner(spinner.setText(L("UpdateFirmware.VikiDriverStopping")));
								vikiDriver.stopAndDisable();

							}
							// Only the text changes, on the spinner entity that is already on
							// screen.
							spinner.setText(L("Settings.Printer.Spinner.Connecting"));
							((DriverService) driver.getId()).start();
							// Blocks this confirm handler for ten seconds between starting the
							// service and reconfiguring the port.
							sleep(of(10, SECONDS));
							// Together with setPort(null) in restartConnection, this clears the
							// stored port, so the provider starts without a fixed port.
							setProviderPort(FISCAL_PRINTER, VIKI_PRINT, null);
							restartConnection();
						})
		);
	}

	/**
	 * The retry callback is this same method, so the user can retry until the connection succeeds
	 * or choose a soft restart with the CONNECT_VIKIPRINT reason. The update check runs only if
	 * that daemon is registered.
	 */
	private void restartConnection() {
		try {
			FiscalPrinterPlugin provider = fp.getProvider();
			provider.setPort(null);
			provider.startIfConfigured(10000);
			DaemonManager.getDaemon(CheckUpdateDaemon.class)
					.ifPresent(CheckUpdateDaemon::checkNow);
			showSuccessDialog();
		} catch (Exception e) {
			dialogManager.showDialog(alertRestartOrRepeat(
					e.getMessage(),
					() -> shutdown.softRestartNow(ExitReason.CONNECT_VIKIPRINT),
					this::restartConnection
			));
		}
	}

	/**
	 * The scenario completes only after the user acknowledges the success dialog.
	 */
	private void showSuccessDialog() {
		dialogManager.showDialog(getSimplePrinterDialog(
				L("Settings.Printer.SettingsComplete"),
				L("Settings.Printer.Success.Connection"),
				L("Common.Buttons.GotIt"),
				this::completeScenario
		));
	}
}
