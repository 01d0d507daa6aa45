/*
 * Shows an error dialog for a failed factory step, offering skip, repeat and service mode.
 * executeSynced stores the params, and every later handler reads them, so it must run first.
 * Repeat reruns the step's action on the stored result. Success completes the scenario with the
 * new result. Failure logs the error and reopens the dialog with the new exception, so repeats can
 * continue until one succeeds or the error becomes non-repeatable. Skip completes the scenario
 * with null.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryStepParams;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryStepRepeatScenario;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFactoryTest;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.StepResult;

public class FactoryStepRepeatScenarioImpl implements FactoryStepRepeatScenario, CommonFactory {

    @Use
    ShutdownScenario shutDown;

    private FactoryStepParams params;
    private static final Logger log = LoggerFactory.getLogger(FactoryStepRepeatScenarioImpl.class);
    @UI private DialogManager dialogManager;

    @Override
    public void executeSynced(FactoryStepParams params) {
        this.params = params;
        showRepeatDialog(params.getError());
    }

    protected void showRepeatDialog(Throwable error) {
        // Skip and repeat may be null when the step or error disallows them; the third action
        // switches to service mode at once with reason ERROR_DIALOG.
        dialogManager.showDialog(DialogsFactoryTest.alertFactoryTestError(params.getStep().getName(), error.getMessage(),
                makeSkipAction(), makeRepeatAction(error), () -> shutDown.serviceModeNow(ExitReason.ERROR_DIALOG)));
    }

    private Runnable makeRepeatAction(Throwable error) {
        // Only a FactoryStepException can suppress repeat; any other Throwable, including
        // FactoryStepException built without the boolean, gets a repeat action.
        if (error instanceof FactoryStepException && !((FactoryStepException) error).isRepeatable())
            return null;
        return this::repeatAction;
    }

    private void repeatAction() {
        try {
            // Sets the step's progress row back to IN_PROGRESS before rerunning, so the page shows
            // the retry.
            params.getStep().getProgress().setSkin(UISkins.IN_PROGRESS);
            StepResult result = params.getStep().action(params.getResult());
            completeScenario(result);
        } catch (Throwable e) {
            log.error("", e);
            // The dialog shows the exception just caught, which also decides whether repeat is
            // offered.
            showRepeatDialog(e);
        }
    }

    protected Runnable makeSkipAction() {
        // Only skippable steps get a skip action; it completes the scenario with a null result.
        return params.getStep().isSkippable() ? () -> completeScenario(null) : null;
    }
}
