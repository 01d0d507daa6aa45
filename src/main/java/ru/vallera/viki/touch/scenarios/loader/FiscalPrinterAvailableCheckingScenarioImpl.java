/*
 * Runs startup checks for the fiscal printer. It first corrects tax data in the catalog unless the
 * settings mark it as done, then runs one of two update scenarios. Finally it publishes any
 * printer error as a status item and completes. The tax step blocks the calling thread on
 * catalog.fitTaxes while a background task shows a ten-minute countdown in the loader. The two
 * share an AtomicBoolean used as both a flag and a lock.
 */
package ru.vallera.viki.touch.scenarios.loader;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.loader.CynelinUpdaterScenario;
import ru.vallera.viki.core.scenarios.loader.FiscalPrinterAvailableCheckingScenario;
import ru.vallera.viki.core.scenarios.loader.UpdateFirmwareScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.LoaderInfo;
import ru.vallera.viki.gwt.entities.loader.LoaderEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.loader.LoaderPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Now;

/**
 * Сценарий проверки доступности фискального регистратора
 */
public class FiscalPrinterAvailableCheckingScenarioImpl implements FiscalPrinterAvailableCheckingScenario {
	
	/**
	 * Filled asynchronously by init, like catalog.
	 */
	private FiscalPrinter fp;
	private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
	private StartCatalogService catalog;

	@Use
	private UpdateFirmwareScenario upgradeFirmware;
	@Use
	private CynelinUpdaterScenario cynelinUpdaterScenario;
	@UI
	private StatusManager statusManager;
	@UI
	private LoaderPlaceManager loaderManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, bean -> fp = bean);
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, bean -> catalog = bean);
	}

	@Override
	public void executeSynced() {
		fixTaxes();

		FiscalPrinterInfo info = fp.getInfo();
		// The separate updater runs only on Windows with a fiscal storage, a firmware needing
		// upgrade and the COM proxy in use; any other combination goes to the firmware upgrade
		// scenario.
		if (DeviceInfo.getInfo().isWindows() && info.useFN()
				&& info.getFirmware().isNeedUpgrade() && info.isUseComProxy()) {
			cynelinUpdaterScenario.run();
		} else {
			upgradeFirmware.run();
		}

		// check and show error status
		String errorStatus = fp.getErrorState();
		if (errorStatus != null) {
			statusManager.addStatus(InfoStatusItem.PRINTER_ERROR, errorStatus);
		}

		completeScenario();
	}

	private void fixTaxes() {
		// Already corrected, so there is no loader and no catalog work.
		if (cashSettings.isTaxCorrected()) return;

		var completed = new AtomicBoolean();
		var loader = new LoaderEntity(new LoaderInfo())
				.setDescription(V.L("Common.Spinners.TaxFixing"))
				.setPercent(-1);
		loaderManager.showLoader(loader);
		CoreExecutor.runAsync(() -> {
			LocalDateTime start = Now.localDateTime();
			// Also caps the loop: at most 600 passes, about one per second.
			double TOTAL = 10.0 * 60; // expected duration, seconds
			for (int i = 0; i < TOTAL; i++) {
				if (completed.get()) return;

				long duration = Duration.between(start, Now.localDateTime()).getSeconds();
				// Remaining seconds are clamped so they never go below zero.
				long seconds = Math.max(0, (long)(TOTAL - duration));

				long h = seconds / 3600;
				long m = (seconds % 3600) / 60;
				long s = (seconds % 3600) % 60;

				// Example: 75 seconds elapsed gives 525 remaining, shown as 0 h 8 m 45 s, and
				// percent 100 - 75/600*100 = 87.5.
				var percent = 100 - ((double)duration / TOTAL) * 100;
				// Percent turns negative only once more than 600 seconds have elapsed.
				if (percent < 0) {
					// time unexpectedly exceeded
					break;
				} else {
					// Rechecking the flag under the lock the main thread also holds keeps a late
					// tick from overwriting the loader after fitTaxes returns.
					synchronized (completed) {
						if (completed.get()) return;
						loader.setDescription(V.L("Common.Spinners.TaxFixing.WithTime", h, m, s)).setPercent(percent);
					}
				}

				ThreadUtils.sleep(Duration.ofSeconds(1));
			}

			synchronized (completed) {
				// When the countdown runs out first, the loader returns to the plain message with
				// percent -1.
				if (!completed.get()) loader.setDescription(V.L("Common.Spinners.TaxFixing")).setPercent(-1);
			}
		}, getClass());

		// Blocks until tax correction finishes; the countdown is only time-based and does not
		// track real progress.
		catalog.fitTaxes();
		synchronized (completed) {
			// Setting the flag under the lock stops the background task at its next check.
			completed.set(true);

			loader.setDescription("")
					.setPercent(-1);
		}
	}
}
