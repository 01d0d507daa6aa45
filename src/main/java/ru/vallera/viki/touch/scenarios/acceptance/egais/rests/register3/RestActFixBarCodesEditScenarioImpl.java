/*
 * Edits and sends a fix-barcodes rests act. The parent editor drives the screen and uses the hooks
 * here: the rest column is hidden, rows are drawn only in the DEFAULT style, a producer is not
 * required, and the fix-barcode position editor is supplied. Sending asks for confirmation, saves
 * the act, passes it to the EGAIS bridge, and completes the scenario. Any failure is reported in
 * an alert dialog instead.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.register3;

import java.math.BigDecimal;
import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.register3.RestActFixBarCodePositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.register3.RestActFixBarCodesEditScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActEditScenarioImpl;

public class RestActFixBarCodesEditScenarioImpl extends RestsActEditScenarioImpl implements RestActFixBarCodesEditScenario {

    private static final Logger log = LoggerFactory.getLogger(RestActFixBarCodesEditScenarioImpl.class);

    @UI
    private AcceptancePlaceManager egaisManager;
    @UI
    private DialogManager dialogs;
    @Use
    private RestActFixBarCodePositionEditScenario positionEditScenario;

    @Override
    protected boolean isShowRest() {
        return false;
    }

    @Override
    protected EnumSet<WaybillState> getStyles() {
        return EnumSet.of(WaybillState.DEFAULT);
    }

    @Override
    protected void onSend() {
        // Cancelling only closes the confirmation dialog, and confirming runs send.
        dialogs.showDialog(DialogsEgais.acceptanceConfirmation(V.L("Egais.Rests.SendAct"), dialogs::closeDialog, this::send));
    }

    private void send() {
        try {
            dialogs.showSpinner(V.L("Egais.Rests.SendAct"));
            // Saves the act locally before sending, so the stored act is up to date even if the
            // send then fails.
            saveAct();
            egais.sendFixBarcodesAct(act);
            completeScenario(EgaisScenarioResult.COMPLETE);
        } catch (EgaisConnectionException e) {
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.ConnectionDescription"), dialogs::closeDialog));
        } catch (EgaisException e) {
            log.error("", e);
            // Other EGAIS errors are logged and their own message is shown to the user.
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(e.getMessage(), dialogs::closeDialog));
        } catch (Exception e) {
            log.error("", e);
            // Any other exception is logged and replaced by a generic localized send error.
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Egais.Rests.SendAct.Error"), dialogs::closeDialog));
        }
    }

    @Override
    protected boolean isProducerRequired() {
        return false;
    }

    @Override
    protected boolean isWrongPosition(EgaisRestsActPosition pos) {
        boolean result = super.isWrongPosition(pos);
        // Adds two rules to the parent's checks: a row with zero quantity counts as wrong, and so
        // does a row without a form-2 id. compareTo makes 0.000 count as zero, which equals()
        // would not.
        result = result || BigDecimal.ZERO.compareTo(pos.getQuantity()) == 0;
        result = result || pos.getInformF2RegId() == null;
        return result;
    }

    @Override
    protected DialogManager getDialogs() {
        return dialogs;
    }

    @Override
    protected AcceptancePlaceManager getEgaisManager() {
        return egaisManager;
    }

    @Override
    protected RestsActPositionEditScenario getPositionEdit() {
        return positionEditScenario;
    }

    @Override
    public RestsType getRestsType() {
        return null;
    }
}
