/*
 * Shows a range dialog prefilled with the parameter's start and finish values and completes with a
 * ReportRangeLong. An unbounded accumulator parses the initial text and later splits the final
 * string. A second accumulator, limited to the minimum and maximum, takes over that text and is
 * the one the dialog edits.
 */
package ru.vallera.viki.touch.scenarios.common.input;

import ru.vallera.viki.core.scenarios.common.input.InputNumberParameter;
import ru.vallera.viki.core.scenarios.common.input.InputRangeScenario;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.BucketAccumulator;
import ru.vallera.viki.gwt.entities.dialog.LongRangeAccumulator;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.reports.ReportRangeLong;

public class InputRangeScenarioImpl implements InputRangeScenario {

	@UI
	DialogManager dialogManager;
	private LongRangeAccumulator formatter;

	@Override
	public void executeSynced(final InputNumberParameter parameter) {
		// The field is read by onInputComplete, so it must be assigned before the dialog can
		// complete.
		formatter = new LongRangeAccumulator(this::onInputComplete);
		// A start of 5 and a finish of 10 give "5 — 10", the text this accumulator parses.
		formatter.applyString(parameter.getStartValue() + " — " + parameter.getFinishValue());

		final LongRangeAccumulator boundedFormatter = new LongRangeAccumulator(this::onInputComplete,
		                                                                       parameter.getMinValue(),
		                                                                       parameter.getMaxValue());

		boundedFormatter.applyString(formatter.getInputString());
		range(parameter.getPlaceHolder(), boundedFormatter, ShowKeyboardTask.integerRange());
	}

	private void onInputComplete(final String s) {
		// A null string completes with null; otherwise the unbounded accumulator extracts both
		// ends from the final text.
		completeScenario(s == null ? null : new ReportRangeLong(formatter.getFrom(s), formatter.getTo(s)));
	}

	private void range(final String title, final BucketAccumulator accumulator, final ShowKeyboardTask keyboardTask) {
		dialogManager.showInputDialog(DialogsSettings.getSelectRangeDialog(title, accumulator, this::completeScenarioVoidResult),
		                              keyboardTask);
	}

}
