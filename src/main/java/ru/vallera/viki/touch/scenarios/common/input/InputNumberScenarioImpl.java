/*
 * Shows a numeric input dialog limited to the parameter's minimum and maximum and completes the
 * scenario with the entered value as a Long. The accumulator hands the final text to
 * onInputComplete, a blank-text check is supplied next to it, and the dialog's last callback
 * completes the scenario with no result.
 */
package ru.vallera.viki.touch.scenarios.common.input;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.core.scenarios.common.input.InputNumberParameter;
import ru.vallera.viki.core.scenarios.common.input.InputNumberScenario;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.BucketAccumulator;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketNumeric;
import ru.vallera.viki.gwt.main.UI;

public class InputNumberScenarioImpl implements InputNumberScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(final InputNumberParameter parameter) {

        dialogManager.showInputDialog(DialogsSettings.getBaseSettingsDialogWithCustomizeAction(
                parameter.getPlaceHolder(),
                parameter.getPrefix(),
                parameter.getInitValueText(),
                parameter.getMainActionText(),
                new BucketAccumulator(
                        numbers -> {
                        },
                        this::onInputComplete,
                        Collections.singletonList(
                                new BucketNumeric(
                                        parameter.getMinValue(),
                                        parameter.getMaxValue()
                                )
                        )
                )
                        .setKeyboardTask(ShowKeyboardTask.integerTask()),
                StringUtils::isNotBlank,
                this::completeScenarioVoidResult
        ));
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Any failure ends the scenario with no
     * result instead of propagating: empty text makes Long.valueOf throw NumberFormatException,
     * and so does "99999999999999999999", which overflows Long.
     */
    private void onInputComplete(final String stringValue) {
        try {
            completeScenario(Long.valueOf(StringUtils.trimToEmpty(stringValue)));
        } catch (final Exception ignored) {
            completeScenarioVoidResult();
        }
    }

}
