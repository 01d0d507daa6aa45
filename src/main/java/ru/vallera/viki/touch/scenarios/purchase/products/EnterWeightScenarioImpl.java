/*
 * Asks for a weight entered by hand and completes with it, or with no result on cancel. Before the
 * dialog appears, the scales, if present, are put into idle mode. When a scales weight scenario
 * exists and the scales are enabled, the dialog gets a button that completes with -1 instead of a
 * weight. The dialog is kept so onResume can show it again.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.WeightMode;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.scenarios.purchase.products.EnterWeightScenario;
import ru.vallera.viki.core.scenarios.purchase.products.InputWeightParams;
import ru.vallera.viki.core.scenarios.purchase.products.ScalesWeightScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ManualWeightDialogEntity;
import ru.vallera.viki.gwt.main.UI;

public class EnterWeightScenarioImpl implements EnterWeightScenario, IdleEventListener {

    @UI
    private DialogManager dialogManager;

    private Scales scales;
    private ManualWeightDialogEntity dialog;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(Scales.class, it -> this.scales = it);
    }

    @Override
    public void executeSynced(InputWeightParams params) {
        if (scales != null) {
            scales.setWeightMode(WeightMode.IDLE);
        }

        // Checked on each run; the scales button is passed as null, and so not offered, unless all
        // three conditions hold.
        boolean fromScalesWeightScenario = ScenarioExecutionManager.isScenarioExists(ScalesWeightScenario.class);
        dialog = DialogsPurchase.inputWeightManual(
                params.getProductName(),
                params.getPrice(),
                params.getPrecision(),
                params.getMeasureName(),
                params.getExecButtonCaption(),
                this::completeScenario,
                (fromScalesWeightScenario && scales != null && scales.isEnabled()) ? this::toScales : null,
                this::completeScenarioVoidResult
        );

        dialogManager.showDialog(dialog);
    }

    @Override
    public void onResume() {
        EnterWeightScenario.super.onResume();
        // Shows the dialog built in executeSynced again, so it relies on executeSynced having run
        // first.
        dialogManager.showDialog(dialog);
    }

    private void toScales() {
        // Completes through the execution manager with the fixed value -1 in place of an entered
        // weight.
        ScenarioExecutionManager.complete(this, -1L);
    }
}
