/*
 * Holds the tech process operation lock for the external purchase flow, taking or releasing it on
 * request. Once TechProcessInterface is available, init tries to lock at once if a check is
 * already open, with a no-op long-wait action. executeSynced with true returns early when the lock
 * is already recorded, or else tries to lock and shows a spinner on a long wait. With false it
 * clears the flag and unlocks. Every path ends in complete(), which reports to
 * ScenarioExecutionManager.
 */
package ru.vallera.viki.touch.scenarios.purchase;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class CheckOperationAvailableScenarioImpl implements CheckOperationAvailableScenario {
    private static final Logger log = LoggerFactory.getLogger(CheckOperationAvailableScenarioImpl.class);
    private TechProcessInterface techProcess;
    /**
     * Mirrors techProcess.isOperationLocked() after each lock attempt, so a repeated lock request
     * does not lock twice.
     */
    private final AtomicBoolean locked = new AtomicBoolean();

    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> {
            techProcess = it;

            if (techProcess.getCheckService().getCheck() != null) {
                tryToLock(() -> {
                });
            }
        });
    }

    @Override
    public void executeSynced(Boolean lock) {
        // The argument is a Boolean unboxed here, so null throws NullPointerException.
        if (lock && locked.get()) {
            complete();
            return;
        }

        if (!lock) {
            locked.set(false);
            techProcess.unlockOperation();
            complete();
            return;
        }

        tryToLock(() -> dialogManager.showSpinner(V.L("ExternalPurchase.Wait.Spinner")));
        complete();
    }

    private void tryToLock(@NotNull final Runnable onLongWait) {
        try {
            // The spinner is shown only through the long-wait callback and hidden by the second
            // callback. A failed attempt is only logged, and the flag keeps its old value.
            techProcess.lockOperation(onLongWait, dialogManager::hideSpinner);
            locked.set(techProcess.isOperationLocked());
        } catch (Exception e) {
            log.warn("Can't lockOperation. Error message is '{}'", e.getMessage());
        }
    }

    public void complete() {
        ScenarioExecutionManager.complete(this, null);
    }
}
