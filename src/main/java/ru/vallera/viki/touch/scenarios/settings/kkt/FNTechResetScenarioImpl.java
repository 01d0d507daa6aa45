/*
 * Performs a technological reset of the fiscal printer behind two confirmation dialogs. In the
 * first warning, declining completes the scenario and continuing opens a second confirmation whose
 * accept runs techReset. techReset resets the printer, deletes all shifts through the check
 * service, clears settings, and then offers a shutdown. Any exception along the way is logged and
 * shown as an alert that completes the scenario. `fp` and `cs` are filled by bean callbacks
 * registered in init.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.FNTechResetScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.SettingsResetScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscalization;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;

public class FNTechResetScenarioImpl implements FNTechResetScenario, CommonSettingsScenario {

    private static final Logger log = LoggerFactory.getLogger(FNTechResetScenarioImpl.class);

    private FiscalPrinter fp;
    private CheckService cs;

    @Use
    private ShutdownScenario shutdown;
    @Use
    private SettingsResetScenario clearSettings;

    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> this.fp = obj);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> this.cs = obj);
    }

    @Override
    public void executeSynced(Boolean value) {
        // The first callback is the decline path and the second opens the final confirmation,
        // which again completes the scenario if declined.
        Entity dialog = DialogsFiscalization.warnTechReset(
                this::completeScenario,
                () -> dialogManager.showDialog(DialogsFiscalization.warnTechResetConfirm(this::techReset, this::completeScenario))
        );
        dialogManager.showDialog(dialog);
    }

    private void techReset() {
        // Steps run in this order; if one throws, the later ones are skipped and the earlier ones
        // are not undone.
        try {
            dialogManager.showSpinner(V.L("Settings.Printer.TechReset.Spinner"));
            fp.technologicalReset();
            cs.deleteAllShifts();
            clearSettings.run();
            // On success the scenario is not completed here; control passes to the shutdown
            // dialog.
            switchOff();
        } catch (Exception e) {
            log.error("Error on technological reset", e);
            dialogManager.showDialog(DialogsFiscalization.alertTechReset(this::completeScenario));
        }
    }

    private void switchOff() {
        // An embedded product shuts down completely; otherwise the application switches to service
        // mode. Both carry TECH_RESET as the exit reason, and either runs only when the success
        // dialog invokes the listener.
        Runnable shutdownListener = StartProductInfo.getInstance().isEmbedded()
                                        ? () -> shutdown.shutdownNow(ExitReason.TECH_RESET)
                                        : () -> shutdown.serviceModeNow(ExitReason.TECH_RESET);
        dialogManager.showDialog(DialogsFiscalization.successTechResetWithSwitchOff(shutdownListener, false));
    }

}
