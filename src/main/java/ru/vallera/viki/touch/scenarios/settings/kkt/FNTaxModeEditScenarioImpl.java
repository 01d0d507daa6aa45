/*
 * Lets the user edit the set of tax modes in a select-box dialog and finishes the scenario with
 * either the edited set or the unchanged input. executeSynced copies the incoming set into
 * `selected` and builds one toggle item per mode. Each item's callback changes `selected`
 * directly, Save runs confirm, and Cancel hands back the original set. The printer's FFD version
 * decides the item kind: checkboxes let several modes be picked, while a radio click leaves only
 * the clicked mode. makeItem reads `fp`, so the FiscalPrinter bean requested in init must have
 * arrived before executeSynced runs.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.settings.kkt.FNTaxModeEditScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscalization;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.CheckboxSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.formatters.Pattern;

public class FNTaxModeEditScenarioImpl implements FNTaxModeEditScenario {

    @UI
    private DialogManager dialogManager;

    private CashSettings cashSettings;
    private FiscalPrinter fp;
    private Set<TaxMode> selected;
    private Set<TaxMode> oldValue;
    private DialogServerAction confirmAction;
    private SelectBoxEntity<ToggleSettingsItem> dialog;

    @Override
    public void init() {
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        // `fp` is assigned by this callback once the bean is available, not by the call itself.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fp = fp);
    }

    @Override
    public void executeSynced(Set<TaxMode> value) {
        oldValue = value;
        // Working copy: toggles change `selected` while `oldValue` stays as passed in, so Cancel
        // can return it unchanged.
        selected = new HashSet<>(oldValue);
        // getItems runs before `confirmAction` is assigned further down this chain; the radio
        // callbacks only read it when clicked, which is after the dialog is shown.
        dialog = new SelectBoxEntity<>(getItems(), V.L("Settings.KKT.TaxModes"), V.L("Common.Buttons.Save"))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), () -> completeScenario(oldValue)))
                .setConfirmAction(confirmAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")), this::confirm));
        dialogManager.showSelectBox(dialog);
    }

    private void confirm() {
        // `EnumSet.copyOf` throws `IllegalArgumentException` for an empty collection that is not
        // an EnumSet, so emptiness is tested first. With forbidden modes the alert either
        // completes with the selection or reopens the same dialog, whose items still reflect
        // `selected`.
        if (!selected.isEmpty() && TaxMode.hasForbidden(EnumSet.copyOf(selected))) {
            Entity alert = DialogsFiscalization.alertApplyTaxModes(
                    () -> completeScenario(selected),
                    () -> dialogManager.showSelectBox(dialog)
            );
            dialogManager.showDialog(alert);
        } else {
            completeScenario(selected);
        }
    }

    private void checkTaxMode(boolean checked, TaxMode taxMode) {
        if (checked) {
            selected.add(taxMode);
        } else {
            selected.remove(taxMode);
        }
    }

    private List<ToggleSettingsItem> getItems() {
        return TaxMode.getAllModes().map(this::makeItem).collect(Collectors.toList());
    }

    private ToggleSettingsItem makeItem(TaxMode taxMode) {
        // Printers supporting FFD 1.0 get checkboxes (multi-select); others get radio buttons,
        // where each pick replaces the whole selection.
        if (fp.getInfo().getFfdVersion().isSupported(FFDVersion.FFD_v1_0)) {
            CheckboxSettingsItem checkbox = new CheckboxSettingsItem(
                taxMode.getLabel(), checked -> checkTaxMode(checked, taxMode), selected.contains(taxMode)
            );
            // The ENVD checkbox gets its expiry-date note only while the setting's check is not
            // skipped. It is visible only if ENVD was already in the starting selection, so here
            // it can be kept or dropped but not newly added.
            if (taxMode == TaxMode.ENVD && cashSettings.notSkipENVDCheck()) {
                checkbox.setDescription(V.L(
                    "Shifts.Reregistration.ENVDInformation",
                    cashSettings.getEnvdExpiredDate().format(Pattern.D_MMMM_YYYY.formatter())
                ));
                // The item's enabled state is bound to its own change property.
                checkbox.getEnabled().bind((VikiProperty) checkbox.onChangeProperty());
                checkbox.setVisible(selected.contains(TaxMode.ENVD));
            }

            return checkbox;
        } else {
            RadioSettingsItem<?> radiobutton = new RadioSettingsItem<>(taxMode.getLabel(), "", taxMode, sel -> {
                selected.clear();
                selected.add(sel);
                // After a radio click `selected` holds exactly one mode, so this always enables
                // Save.
                confirmAction.enabledProperty().set(!selected.isEmpty());
            }, selected.contains(taxMode));
            // In the radio branch the ENVD note and visibility rule apply without the
            // `notSkipENVDCheck` condition.
            if (taxMode == TaxMode.ENVD) {
                radiobutton.setDescription(V.L(
                    "Shifts.Reregistration.ENVDInformation",
                    cashSettings.getEnvdExpiredDate().format(Pattern.D_MMMM_YYYY.formatter())
                ));
                radiobutton.getEnabled().bind((VikiProperty) radiobutton.onChangeProperty());
                radiobutton.setVisible(selected.contains(TaxMode.ENVD));
            }
            return radiobutton;
        }
    }

}
