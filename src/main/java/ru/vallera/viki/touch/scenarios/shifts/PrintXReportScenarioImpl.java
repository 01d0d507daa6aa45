/*
 * Prints an X report through the tech process and reports progress through a spinner. execute
 * calls the check-operation scenario with true, then starts the report with the listener. The
 * listener's finish calls that scenario with false, hides the spinner and sends documents and
 * counters to the hub.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.shifts.PrintXReportScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.start.server.hub.HubServerBridge;

@ForbiddenStates({ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE, ForbiddenState.SHIFT_IS_CLOSED})
public class PrintXReportScenarioImpl implements PrintXReportScenario {

    private HubServerBridge hub;
    private TechProcessInterface tpi;

    @UI
    private DialogManager dialogManager;

    @Use
    private CheckOperationAvailableScenario checkOperationAvailableScenario;

    // One listener instance is shared by every execute call of this scenario object.
    private final DefaultScenarioListener listener = new DefaultScenarioListener() {
        @Override
        public void finish() {
            checkOperationAvailableScenario.runWith(false);
            dialogManager.hideSpinner();
            hub.sendDocumentsAndCounters();
        }

        @Override
        public boolean errorTryRepeat(Exception ex) {
            PrintErrorScenario.run(ex);
            return true;
        }

        @Override
        public void showStatus(String status) {
            // Each status update replaces the spinner text.
            dialogManager.showSpinner(status);
        }
    };

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> tpi = it);
    }

    @Override
    public void execute() {
        checkOperationAvailableScenario.runWith(true);
        tpi.XReport(listener);
    }

}
