/*
 * Confirms and sends the acceptance of an EGAIS waybill. init must run first: it reads the EGAIS
 * settings and registers a callback that stores the bridge once it becomes available.
 * executeSynced checks how many barcodes and excise stamps are still missing and picks one of four
 * dialogs. Only an accept action triggered from a dialog calls accept, which builds and sends the
 * acceptance act, records it on the waybill and asks the waybill-check daemon to recheck. Every
 * cancel or error path ends the scenario through completeScenarioVoidResult.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.ALERT;
import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.WARNING;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsEgais.acceptanceConfirmation;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsEgais.egaisError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.Conclusion;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillAct;
import ru.vallera.pos.egais.ScanBarcodesOnAccept;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisAcceptScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.CheckEgaisDaemon;

public class EgaisAcceptScenarioImpl implements EgaisAcceptScenario {

    private static final Logger log = LoggerFactory.getLogger(EgaisAcceptScenarioImpl.class);

    /**
     * Set only when the bundle manager's callback from init runs, so it can be assigned after init
     * returns.
     */
    private EgaisBridge egais;

    private EgaisSettings egaisSettings;

    @UI
    DialogManager dialogs;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
    }

    @Override
    public void executeSynced(EgaisWayBill wayBill) {
        // Missing plain barcodes count only when the setting allows scanning at all; with NO_SCAN
        // this stays false even if barcodes are empty.
        boolean notAllBarcodes = egaisSettings.getScanBarcodesOnAccept() != ScanBarcodesOnAccept.NO_SCAN
                && wayBill.hasEmptyBarcodes();
        boolean requiredBarcodes = egaisSettings.getScanBarcodesOnAccept() == ScanBarcodesOnAccept.SCAN_REQUIRED;

        // True when any excise position has fewer scanned stamps than its real quantity truncated
        // to int; for example, quantity 3.0 with 2 stamps scanned gives 2 < 3.
        boolean notAllExcises = wayBill.getPositions().values().stream().anyMatch(pos -> pos.isExcise()
                && pos.getScannedExciseBarcodes().size() < pos.getRealQuantity().intValue());

        // A stricter form of notAllExcises, so it can be true only when notAllExcises is. The same
        // position must also have new excises and either show differences or already have at least
        // one stamp scanned.
        boolean requiredExcises = wayBill.getPositions().values().stream().anyMatch(pos -> pos.isExcise()
                        && pos.hasNewExcises()
                        && pos.getScannedExciseBarcodes().size() < pos.getRealQuantity().intValue()
                        && (pos.hasDifferences() || !pos.getScannedExciseBarcodes().isEmpty()));

        // Precedence: missing required excises block acceptance outright. Otherwise missing
        // excises, then missing barcodes, then the clean case each get a confirmation whose
        // caption depends on whether any position changed.
        if (notAllExcises) {
            if (requiredExcises) {
                dialogs.showDialog(egaisError(V.L("Acceptance.Error.Caption"),
                        V.L("Acceptance.EmptyExcisesWarning"),
                        this::completeScenarioVoidResult));
            } else {
                // When barcodes are both required and missing, the dialog is raised to ALERT and
                // no accept action is passed; the message mentions barcodes only if some are
                // missing.
                dialogs.showDialog(acceptanceConfirmation((notAllBarcodes && requiredBarcodes) ? DialogStyle.ALERT : DialogStyle.WARNING,
                        V.L(wayBill.hasChangedPositions() ? "Acceptance.DifferencesAction" : "Acceptance.AcceptAction"),
                        notAllBarcodes ? V.L("Acceptance.EmptyBarcodesAndExcisesWarning") : V.L("Acceptance.EmptyExcisesWarning"),
                        this::completeScenarioVoidResult,
                        (notAllBarcodes && requiredBarcodes) ? null : () -> accept(wayBill)));
            }
        } else if (notAllBarcodes) {
            // Only barcodes are missing here; the required setting decides both the ALERT style
            // and the absence of an accept action.
            dialogs.showDialog(acceptanceConfirmation(requiredBarcodes ? ALERT : WARNING,
                    V.L(wayBill.hasChangedPositions() ? "Acceptance.DifferencesAction" : "Acceptance.AcceptAction"),
                    V.L("Acceptance.EmptyBarcodesWarning"),
                    this::completeScenarioVoidResult,
                    requiredBarcodes ? null : () -> accept(wayBill)));
        } else {
            // Nothing is missing, so a warning with no message is shown and acceptance is always
            // offered.
            dialogs.showDialog(acceptanceConfirmation(WARNING,
                    V.L(wayBill.hasChangedPositions() ? "Acceptance.DifferencesAction" : "Acceptance.AcceptAction"),
                    null,
                    this::completeScenarioVoidResult,
                    () -> accept(wayBill)));
        }
    }

    /**
     * Runs under a spinner; the act is built with the ACCEPTED conclusion and sent before anything
     * else changes.
     */
    private void accept(EgaisWayBill wayBill) {
        dialogs.showSpinner(V.L("Acceptance.Accepting"));
        try {
            EgaisWayBillAct wayBillAct = egais.makeWayBillAct(wayBill, Conclusion.ACCEPTED);
            egais.sendWayBillAct(wayBillAct);
            // Reached only after a successful send, so a failed send leaves the waybill without
            // this act.
            wayBill.setWayBillAct(wayBillAct);
            // Forces a waybill recheck only if the daemon is registered; a missing daemon is
            // skipped silently.
            DaemonManager.getDaemon(CheckEgaisDaemon.class).ifPresent(CheckEgaisDaemon::forceCheckWaybills);
            completeScenario(true);
        } catch (EgaisConnectionException e) {
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.ConnectionDescription"),
                            this::completeScenarioVoidResult));
        } catch (EgaisException e) {
            log.error("", e);
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(e.getMessage(),
                            this::completeScenarioVoidResult));
        } catch (Exception e) {
            log.error("", e);
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.AcceptDocumentDescription"),
                            this::completeScenarioVoidResult));
        }
    }
}
