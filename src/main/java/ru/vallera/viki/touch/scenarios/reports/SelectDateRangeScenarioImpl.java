/*
 * Asks the user for a date range in an input dialog and completes with a ReportRangeDate, or with
 * no result on cancel. An optional parameter supplies starting begin and end dates and decides
 * whether an empty input is allowed. The accumulator holds the typed text and, on confirm, turns
 * it into the range, while cancel decides between returning the parameter's range and returning
 * nothing.
 */
package ru.vallera.viki.touch.scenarios.reports;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.core.scenarios.reports.SelectDateRangeParam;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.DateRangeAccumulator;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.reports.ReportRangeDate;

public class SelectDateRangeScenarioImpl implements SelectDateRangeScenario {

    @UI
    private DialogManager dialogManager;
    private DateRangeAccumulator accumulator;
    private SelectDateRangeParam param;

    @Override
    public void executeSynced(SelectDateRangeParam param) {
        this.param = param;
        // Input that trims to empty completes with a null result; otherwise the from and to parts
        // of the accumulated text become the range bounds.
        this.accumulator = new DateRangeAccumulator(null, s -> completeScenario(
                Optional.ofNullable(StringUtils.trimToNull(s))
                        .map(r -> ReportRangeDate.of(DateRangeAccumulator.getFrom(r), DateRangeAccumulator.getTo(r)))
                        .orElse(null)));
        // Without a parameter the accumulator keeps its defaults and init is not called on it, and
        // cancel always gives a void result.
        if (param != null) {
            this.accumulator.setCanEmpty(param.isCanEmpty());
            this.accumulator.setInitValue(DateRangeAccumulator.toValue(param.getBegin(), param.getEnd()));
            this.accumulator.init();
        }
        dialogManager.showInputDialog(DialogsSettings.getSelectRangeDialog(V.L("Export.DateRange"), accumulator, this::cancel),
                ShowKeyboardTask.dateTask());
    }

    private void cancel() {
        // When a parameter exists and the input is not blank, cancel completes with the
        // parameter's begin and end, not with what was typed; a blank input gives a void result.
        if (param != null && !StringUtils.isBlank(accumulator.getInputString())) {
            completeScenario(ReportRangeDate.of(param.getBegin(), param.getEnd()));
        } else {
            completeScenarioVoidResult();
        }
    }
}
