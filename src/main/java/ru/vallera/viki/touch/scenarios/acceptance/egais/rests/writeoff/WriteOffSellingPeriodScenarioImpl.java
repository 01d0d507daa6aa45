/*
 * Asks the user whether a write-off period is a shift or a date range. It completes with a
 * ReportRangeLong holding the entered shift number, or with the range from the date-range
 * scenario. Closing the list or cancelling the number input completes with a void result.
 * Cancelling the date range completes with null.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import java.util.Optional;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.WriteOffSellingPeriodScenario;
import ru.vallera.viki.core.scenarios.common.input.InputNumberParameter;
import ru.vallera.viki.core.scenarios.common.input.InputNumberScenario;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.reports.ReportRangeLong;

public class WriteOffSellingPeriodScenarioImpl implements WriteOffSellingPeriodScenario {

	@UI
	private DialogManager dialogManager;

	@Use
	private SelectDateRangeScenario selectDateRangeScenario;

	@Use
	private InputNumberScenario inputNumberScenario;

	@Override
	public void executeSynced(String header) {
		// Closing the list gives a void result. The date-range option completes with the chosen
		// range, or with null when that choice is cancelled.
		dialogManager.showDialog(
				ListBoxBuilder.of(header)
						.close(this::completeScenarioVoidResult)
						.action(V.L("Egais.Rests.Shift"), this::shift)
						.action(V.L("Egais.Rests.DateRange"), () ->
								completeScenario(selectDateRangeScenario.run().orElse(null)))
						.build()
		);
	}

	private void shift() {
		Optional<Long> shiftNumber = inputNumberScenario.runWith(new InputNumberParameter(V.L("Egais.Rests.InputShift"), 999999L));

		// A cancelled number input ends the scenario with a void result; otherwise the range holds
		// just that one shift number.
		if (shiftNumber.isPresent()) {
			completeScenario(new ReportRangeLong(shiftNumber.get()));
		} else {
			completeScenarioVoidResult();
		}
	}
}
