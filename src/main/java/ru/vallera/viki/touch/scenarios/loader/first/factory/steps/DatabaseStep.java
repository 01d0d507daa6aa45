/*
 * Checks that the cash register database is reachable. subAction marks the StepResult as connected
 * when DBService reports Postgres available and throws FactoryStepException otherwise. As a repeat
 * scenario, executeSynced shows an alert whose action runs system recovery through
 * CashScriptService.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryStepParams;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryStepRepeatScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFactoryTest;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.script.CashScriptService;

public class DatabaseStep extends AbstractStep implements FactoryStepRepeatScenario {
    @UI
    public DialogManager dialogManager;
    private CashScriptService cashScriptService;

    public DatabaseStep() {
        super("Проверка БД кассы");
    }

    @Override
    public void init() {
        // The field is filled by the callback once the bean exists, not necessarily during init
        // itself.
        VikiBundleManager.getBeanWhenAvailable(CashScriptService.class, bean -> cashScriptService = bean);
    }

    @Override
    public StepResult subAction(StepResult stepResult) {
        if (VikiBundleManager.getBean(DBService.class).isPostgresAvailable())
            return stepResult.setDatabaseConnected(true);

        throw new FactoryStepException("Невозможно подключиться к БД кассы");
    }

    @Override
    public StepResult mergeResult(StepResult previousStepResult, StepResult stepResult) {
        // Only the connected flag is copied onto the previous result.
        return previousStepResult.setDatabaseConnected(stepResult.isDatabaseConnected());
    }

    @Override
    public void executeSynced(FactoryStepParams params) {
        dialogManager.showDialog(DialogsFactoryTest.alertDatabaseNotExist(cashScriptService::recoverySystem));
    }
}
