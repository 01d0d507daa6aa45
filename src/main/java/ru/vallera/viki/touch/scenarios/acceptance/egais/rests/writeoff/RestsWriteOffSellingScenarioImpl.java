/*
 * Builds sales-room write-off acts from sold goods for a shift or a date range. init registers
 * callbacks that fill the egais and checkService fields, and executeSynced uses both. Before
 * asking for a period, it offers a warning when rests are stale. doOperation then asks for the
 * period and builds acts from selling positions. It saves them and completes with the list, or
 * shows an error and completes with a void result.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffSellingScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.WriteOffSellingPeriodScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.reports.ReportRange;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.reports.ReportRangeLong;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class RestsWriteOffSellingScenarioImpl implements RestsWriteOffSellingScenario {
	private static final Pattern datePattern = Pattern.DDMMYYYY_dots;

	@UI
	private DialogManager dialogs;

	@Use
	private WriteOffSellingPeriodScenario selectPeriod;
	private EgaisBridge egais;
	private CheckService checkService;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, c -> checkService = c);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
	}

	@Override
	public void executeSynced() {
		LocalDateTime now = Now.localDateTime();
		LocalDateTime lastSyncTime = egais.getRestsLastSyncTime();
		LocalDateTime nowHour = now.truncatedTo(ChronoUnit.HOURS);
		// A missing last sync time becomes Integer.MAX_VALUE minutes, so it always passes the
		// 10-minute test.
		long minutes
				= lastSyncTime == null ? Integer.MAX_VALUE
				: Duration.between(lastSyncTime, Now.localDateTime()).toMinutes();
		// The warning appears only when the last sync is over 10 minutes old and also before the
		// current whole hour. At 14:20 with a sync at 13:58, 22 minutes and before 14:00, it
		// warns. At 14:40 with a sync at 14:10, it does not warn, because 14:10 is after 14:00.
		if (minutes > 10 && (lastSyncTime == null || lastSyncTime.isBefore(nowHour))) {
			String description =
					lastSyncTime == null ?
							"Остатки никогда не актуализировались." :
							CSStringUtils.declension("Остатки актуализированы %s назад.",
										minutes, "минута", "минуты", "минут");

			// Continuing runs the operation anyway; declining completes with an empty list rather
			// than a void result.
			dialogs.showDialog(DialogsEgais.getRestsExpiredDialog(
					description + "\nДля правильности заполнения актов списания рекомендуется " +
							"до выполнения операции актуализировать остатки",
					this::doOperation,
					() -> completeScenario(Collections.emptyList())));
		} else {
			doOperation();
		}
	}

	private void doOperation() {
		Optional<ReportRange<?>> result = selectPeriod.runWith(VikiLang.getString("Export.SelectReportPeriod"));

		// An empty result means the period choice was cancelled.
		if (result.isPresent()) {
			ReportRange<?> reportRange = result.get();

			// The casts rely on the period scenario returning a ReportRangeDate for date ranges
			// and a ReportRangeLong for shifts.
			if (reportRange.isDateRange())
				// по дате
				writeOffByDateRange((ReportRangeDate) reportRange, this::saveAct, this::showError);
			else
				// по смене
				writeOffByShift((ReportRangeLong) reportRange, this::saveAct, this::showError);
		} else {
			completeScenarioVoidResult();
		}
	}

	private void writeOffByShift(ReportRangeLong range, Consumer<List<EgaisRestsAct>> onOk, Consumer<String> fail) {
		// Only the range's begin is used, as the single shift number.
		long shiftNumber = range.getBegin();
		List<EgaisRestsAct> acts =
				egais.makeWriteOffShopAct(
						VikiLang.getString("Egais.Rests.WriteOffByShiftNote", shiftNumber),
						checkService.getSellingPositionsByShift(shiftNumber));

		if (actsIsEmpty(acts)) {
			fail.accept(VikiLang.getString("Egais.Rests.EmptyByShift", shiftNumber));
		} else {
			onOk.accept(acts);
		}
	}

	private void writeOffByDateRange(ReportRangeDate range, Consumer<List<EgaisRestsAct>> onOk, Consumer<String> fail) {
		// Time parts are dropped, and both ends are passed as calendar dates.
		LocalDate dateFrom = range.getBegin().toLocalDate();
		LocalDate dateTo = range.getEnd().toLocalDate();

		List<EgaisRestsAct> acts =
				egais.makeWriteOffShopAct(
						VikiLang.getString("Egais.Rests.WriteOffByDateRangeNote",
								dateFrom.format(datePattern.formatter()), dateTo.format(datePattern.formatter())),
						checkService.getSellingPositionsByDateRange(dateFrom, dateTo));

		if (actsIsEmpty(acts)) {
			fail.accept(VikiLang.getString("Egais.Rests.EmptyByDateRange"));
		} else {
			onOk.accept(acts);
		}
	}

	private boolean actsIsEmpty(Collection<EgaisRestsAct> acts) {
		// Treated as empty when no acts came back or every act has no content, so a list of empty
		// acts still fails.
		return acts.isEmpty() || acts.stream().allMatch(EgaisRestsAct::isEmpty);
	}

	private void saveAct(List<EgaisRestsAct> acts) {
		// Every act is inserted before the scenario completes with the same list.
		acts.forEach(act -> egais.insertRestAct(act));
		completeScenario(acts);
	}

	private void showError(String errorText) {
		// Acknowledging the error ends the scenario with a void result.
		dialogs.showDialog(DialogsCommons.getErrorGotItBad(VikiLang.getString("Acceptance.Error.Caption"), errorText,
				this::completeScenarioVoidResult));
	}
}
