/*
 * Exports marking data from the fiscal printer to a file and passes that file to the export
 * scenario. If the printer firmware supports the second export method and the printer info reports
 * `useFfd12`, the export runs straight away with no range. Otherwise a list dialog offers either
 * all documents since the last registration or a user-chosen range. `doExport` shows an
 * interruptible spinner and runs the matching helper. The helpers leave the outcome in
 * `resultPath` and `lastExported`. `doExport` then saves that last number in cash settings and
 * passes the file on.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.regex.Matcher;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.common.input.InputNumberParameter;
import ru.vallera.viki.core.scenarios.common.input.InputRangeScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.settings.edo.ExportCRPTScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.reports.ReportRangeLong;

public class ExportCRPTScenarioImpl implements ExportCRPTScenario {

	/**
	 * The spinner's Interrupt button sets this flag. The progress callbacks read it and throw
	 * `CancellationException` to stop a running export.
	 */
	private final AtomicBoolean interrupted = new AtomicBoolean();

	private FiscalPrinter fp;
	@UI
	private DialogManager dialogManager;
	private USBStorageDaemon usbStorageDaemon;
	@Use
	private InputRangeScenario inputRangeScenario;
	@Use
	private ExportScenario exportScenario;
	private CashSettings cashSettings;
	private SpinnerEntity spinner;
	/**
	 * File written by the latest export. `doExport` treats null as "nothing saved" and shows a
	 * save error instead of handing over a report.
	 */
	private Path resultPath;
	/**
	 * Number of the last document included in the export. It reaches cash settings only after a
	 * file has been saved.
	 */
	private long lastExported;

	@Override
	public void init() {
		// `fp` is filled in by this callback once the printer bean is available, and is read only
		// later, when the scenario executes.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced() {
		// The daemon is looked up once and cached. If none is registered, a new one is created and
		// started here.
		if (usbStorageDaemon == null) {
			usbStorageDaemon = DaemonManager.getDaemon(USBStorageDaemon.class)
					.orElseGet(() -> {
						USBStorageDaemon result = new USBStorageDaemon();
						result.start();
						return result;
					});
		}
		selectRangeAndExport();
	}

	private void selectRangeAndExport() {
		try {
			// A `FiscalPrinterException` from any of the printer reads below ends the scenario
			// through the error dialog in the catch.
			FiscalPrinterInfo fpInfo = fp.getInfo();
			if (fpInfo.getFirmware().isExportCrpt2Supported() && fpInfo.useFfd12()) {
				doExport(null);
			} else {
				// Exportable documents start right after the last registration document. Example:
				// last registration FD 100 and last FD 250 give min 101 and last 250.
				long min = fp.getLastRegistrationFD() + 1;
				long last = fp.getLastFiscalDocumentNumber();
				// `x` is one past the stored last exported number, with `min - 1` passed into the
				// lookup. A stored 240 gives `x` = 241.
				long x = cashSettings.getLastCRPTExported(min - 1) + 1;
				// If the stored number already reached the end, the range start falls back to
				// `min`. Example: stored 250 gives `x` = 251 > 250, so start = 101. Stored 240
				// gives start = 241.
				long start = x > last ? min : x;
				// "All" exports min..last directly. "Range" asks for numbers bounded by min..last,
				// prefilled with start..last. A cancelled input gives null, and `exportCrpt`
				// treats null as "finish without exporting". Closing the list completes with no
				// result.
				ListBoxBuilder builder = ListBoxBuilder.of(V.L("Export.SelectReportPeriod"))
						.close(this::completeScenarioVoidResult)
						.action(V.L("Settings.MarkedGoods.Export.All"),
								() -> doExport(new ReportRangeLong(min, last)))
						.action(V.L("Settings.MarkedGoods.Export.Range"),
								() -> doExport(
										inputRangeScenario
												.runWith(new InputNumberParameter(V.L("Settings.MarkedGoods.Export.Range.Input"), min, last)
												.setStartValue(start)
												.setFinishValue(last))
									.orElse(null)));
				dialogManager.showDialog(builder.build());
			}
		} catch (FiscalPrinterException e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Devices.Printer.ErrorWithPrinter"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	/**
	 * Single path for both export kinds: `range` is null for the second method and for a cancelled
	 * range input. Each call makes a new spinner whose break action is `interrupt`.
	 */
	private void doExport(@Nullable ReportRangeLong range) {
		spinner = new SpinnerEntity(new TextInfo(V.L("Settings.MarkedGoods.Export.Spinner", "")));
		spinner.setBreakAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Interrupt")), this::interrupt, false));
		dialogManager.showSpinner(spinner);
		FiscalPrinterInfo fpInfo = fp.getInfo();
		// Repeats the check made in `selectRangeAndExport`, so a range is used only by the first
		// method.
		if (fpInfo.getFirmware().isExportCrpt2Supported() && fpInfo.useFfd12()) {
			// On failure the helpers have already shown a dialog or completed the scenario, so
			// nothing else runs here.
			if (!exportCrpt2()) {
				return;
			}
		} else {
			if (!exportCrpt(range)) {
				return;
			}
		}
		if (resultPath != null) {
			// The end number is stored before the report is handed over, so the next run's range
			// starts after it.
			cashSettings.setLastCRPTExported(lastExported);
			exportScenario.runWith(new Report(ReportType.CRPT, resultPath));
			completeScenario();
		} else {
			dialogManager.showDialog(DialogsExport.alertFileNotSaved(V.L("Settings.MarkedGoods.Export.SaveError"), null, this::completeScenario));
		}
	}

	private boolean exportCrpt(@Nullable ReportRangeLong range) {
		// A null range means the user gave no range, so the scenario completes without any dialog.
		if (range == null) {
			completeScenario();
			return false;
		}
		// An empty range reports "documents absent". Example: last registration FD 100 and last FD
		// 100 give begin 101 and end 100.
		if (range.getEnd() - range.getBegin() < 0) {
			dialogManager.showDialog(DialogsExport.alertFileNotSaved(V.L("Settings.MarkedGoods.Export.DocumentsAbsent"), null, this::completeScenario));
			return false;
		}
		try {
			// Reset before each export so a press of Interrupt during an earlier run cannot cancel
			// this one.
			interrupted.set(false);
			resultPath = fp.exportCRPT(range.getBegin(), range.getEnd(),
					s -> spinner.setText(V.L("Settings.MarkedGoods.Export.Spinner", s)),
					done -> {
						spinner.setPercent(done);
						if (interrupted.get()) {
							// Throwing from the progress callback is how an interrupt stops the
							// export. The catch below shows it as a save error.
							throw new CancellationException("Операция прервана");
						}
					});
		} catch (FiscalPrinterException | CancellationException e) {
			dialogManager.showDialog(DialogsExport.alertFileNotSaved(V.L("Settings.MarkedGoods.Export.SaveError"), e.getMessage(), this::completeScenario));
			return false;
		}
		// Recorded only on success; failures return before this point.
		lastExported = range.getEnd();
		return true;
	}

	/**
	 * Reads all data as a map from long keys to byte arrays, then writes it to a file with the
	 * same text listener. The file name supplies the last exported number.
	 */
	private boolean exportCrpt2() {
		try {
			interrupted.set(false);
			Consumer<String> spinnerListener = s -> spinner.setText(V.L("Settings.MarkedGoods.Export.Spinner", s));
			Map<Long, byte[]> exportCrpt2Data = fp.exportCRPT2(spinnerListener,
					done -> {
						spinner.setPercent(done);
						if (interrupted.get()) {
							throw new CancellationException("Операция прервана");
						}
					});
			resultPath = fp.saveCrpt2ToFile(exportCrpt2Data, spinnerListener);
			if (resultPath != null) {
				// the number of the last exported document is taken from the file name
				Matcher matcher = FiscalPrinter.CRPT_FILES_PATTERN.matcher(resultPath.getFileName().toString());
				// If the name does not match the pattern, `lastExported` keeps its earlier value.
				if (matcher.matches()) {
					lastExported = Long.parseLong(matcher.group("last"));
				}
			}
		} catch (FiscalPrinterException | CancellationException e) {
			// A file already written before the failure is deleted and `resultPath` cleared, so it
			// is never handed over as a report.
			if (resultPath != null) {
				FileUtils.deleteQuietly(resultPath.toFile());
				resultPath = null;
			}
			dialogManager.showDialog(DialogsExport.alertFileNotSaved(V.L("Settings.MarkedGoods.Export.SaveError"), e.getMessage(), this::completeScenario));
			return false;
		}
		return true;
	}

	/**
	 * Disables the Interrupt button so it works once, shows the interrupt text and sets the
	 * percent to -1. The flag only takes effect at the next progress callback.
	 */
	private void interrupt() {
		spinner.getBreakAction().setEnabled(false);
		spinner.setText(V.L("Settings.MarkedGoods.Export.Spinner.Interrupt"));
		spinner.setPercent(-1);
		interrupted.set(true);
	}
}
