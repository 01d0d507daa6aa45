/*
 * Lets the user pick a report period from a list dialog and completes the scenario with the chosen
 * range, or with null or a void result when nothing is picked. executeSynced builds the dialog;
 * each list action finishes the scenario itself through completeScenario. Date ranges (today, or a
 * picked span) are always offered. Shift-based ranges are added only when cash settings report
 * local orders storage, and they need checkService, which init fills in through a callback once
 * that bean becomes available.
 */
package ru.vallera.viki.touch.scenarios.reports;

import java.util.Optional;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.input.InputNumberParameter;
import ru.vallera.viki.core.scenarios.common.input.InputRangeScenario;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.core.scenarios.reports.SelectReportRangeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.reports.ReportRangeLong;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class SelectReportRangeScenarioImpl implements SelectReportRangeScenario
{
	@Use
	private InputRangeScenario inputRangeScenario;
	@Use
	private SelectDateRangeScenario selectDateRangeScenario;
	private CheckService checkService;
	@UI
	private DialogManager dialogManager;
	private CashSettings cashSettings;

	@Override
	public void init()
	{
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, s -> checkService = s);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced()
	{
		// Closing the list without choosing an action ends the scenario with the void result
		// rather than with a range.
		ListBoxBuilder builder = ListBoxBuilder.of(V.L("Export.SelectReportPeriod")).close(this::completeScenarioVoidResult);

		addCommonReportRanges(builder);

		if (cashSettings.isLocalOrdersStorage())
		{
			addReportRangesForLocalOrdersStorage(builder);
		}

		dialogManager.showDialog(builder.build());
	}

	private void addCommonReportRanges(ListBoxBuilder builder)
	{
		builder.
				action(V.L("Export.ToDay", Now.localDate().format(Pattern.DDMMYYYY_dots.formatter())), this::toDay).
				action(V.L("Export.DateRange"), this::dateRange);
	}

	private void toDay()
	{
		// Both ends are the current date, so the range covers a single day.
		completeScenario(ReportRangeDate.of(Now.localDate(), Now.localDate()));
	}

	private void dateRange()
	{
		Optional<ReportRangeDate> reportRangeDate = selectDateRangeScenario.run();
		// If the date picker returns an empty Optional, for example because it was cancelled, the
		// scenario completes with null instead of a range.
		completeScenario(reportRangeDate.orElse(null));
	}

	private void addReportRangesForLocalOrdersStorage(ListBoxBuilder builder)
	{

		ShiftEntity lastClosedShift = checkService.getLastClosedShift();
		// Becomes the upper bound of the shift-range input; with no closed shift the bound falls
		// back to Integer.MAX_VALUE, so any number from 1 upward is accepted.
		long lastClosed = lastClosedShift != null ? lastClosedShift.getNumShift() : Integer.MAX_VALUE;

		if (lastClosedShift != null)
		{
			// The shift is read once while the dialog is built, so this action reports the shift
			// that was last closed at that moment, as a single-value range.
			builder.action(V.L("Export.LastClosedShift", lastClosedShift.getNumShift()), () -> completeScenario(new ReportRangeLong(lastClosedShift.getNumShift())));
		}

		// The number input is limited to 1..lastClosed, e.g. 1..42 when shift 42 was the last
		// closed; cancelling the input completes the scenario with null.
		builder.action(V.L("Export.ShiftRange"), () ->
				completeScenario(inputRangeScenario.
						runWith(new InputNumberParameter(V.L("Export.ShiftRange"), 1L, lastClosed))
						.orElse(null)));
	}
}
