/*
 * Builds and sends a write-off act for a waybill. It shows the waybill's positions as a document
 * whose write-off amounts start at zero and lets the user enter an amount per position. On Send it
 * asks for confirmation and then sends a rests act through the EGAIS bridge. executeSynced stores
 * the waybill and a list of cloned positions in fields that egaisDocumentPositionSelected and
 * onWriteOff later read, so those callbacks need executeSynced to have run first. Entered amounts
 * go only into the clones and the displayed entity, while the waybill's own positions are only
 * read here.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.events.EgaisEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisMode;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisWriteOffScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.EgaisTicketInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisWaybillInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentUpdateEntity;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;

/**
 * Сценарий составления и отправки акта списания в ЕГАИС
 */
public class EgaisWriteOffScenarioImpl implements EgaisWriteOffScenario, EgaisEventListener {

    private static final Logger log = LoggerFactory.getLogger(EgaisWriteOffScenarioImpl.class);

    private EgaisBridge egais;
    /**
     * Working copies of the waybill's positions. Their quantity holds the accepted real quantity,
     * and their realQuantity holds the amount to write off, which starts at zero.
     */
    private Collection<EgaisWayBillPosition> positions;

    @UI
    private AcceptancePlaceManager egaisManager;
    @UI
    private DialogManager dialogs;

    private EgaisWayBill wayBill;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
    }

    @Override
    public void executeSynced(EgaisWayBill wayBill) {
        // Both fields are overwritten on every run, so each run starts from fresh copies with zero
        // write-off amounts.
        this.wayBill = wayBill;
        positions = preparePositions(wayBill);

        // The header reuses the waybill layout. The shipper line shows the write-off act title,
        // title and status are blank, and an empty ticket info is attached.
        EgaisWaybillInfo wbi = new EgaisWaybillInfo();
        wbi.setFailed(false);
        wbi.setShipper(V.L("Acceptance.WriteOffAct"));
        wbi.setTitle("");
        wbi.setStatus("");
        wbi.setTicket(new EgaisTicketInfo());

        EgaisDocumentEntity w = new EgaisDocumentEntity(wbi);
        // The same two actions go on the initial entity and on the update below. Back completes
        // with a newly constructed rests act, and Send starts onWriteOff.
        DialogServerAction[] footerActions = new DialogServerAction[] {
            new DialogServerAction(() -> completeScenario(new EgaisRestsAct()), V.L("Common.Buttons.Back")),
            new DialogServerAction(() -> onWriteOff(wayBill), V.L("Common.Buttons.Send"))};
        w.setFooterActions(footerActions);
        // The predicate tests for a write-off amount above zero. All copies start at zero, so at
        // first it is false for each of them.
        w.setPositions(UIMapper.createWaybillItems(positions, position -> position.getRealQuantity().compareTo(BigDecimal.ZERO) > 0, V.L("Acceptance.ScanBarcodeHint")));
        egaisManager.showWaybill(w);

        // Switches the shown document into the quantity-editing state while keeping the same
        // footer actions.
        EgaisDocumentUpdateEntity upd = new EgaisDocumentUpdateEntity(WaybillState.CHANGE_QUANTITY);
        upd.setFooterActions(footerActions);
        egaisManager.updateWaybill(upd);
    }

    /**
     * Подготовка данных для отображения
     */
    private List<EgaisWayBillPosition> preparePositions(EgaisWayBill wayBill) {
        // Maps every position to a clone whose quantity is the accepted real quantity and whose
        // realQuantity is reset. For example, a position with 12 accepted becomes quantity 12 and
        // realQuantity 0.
        return wayBill.getPositions().values().stream()
                .map(pos -> {
                    EgaisWayBillPosition rPos = ObjectUtils.clone(pos);
                    rPos.setQuantity(pos.getRealQuantity());
                    rPos.setRealQuantity(BigDecimal.ZERO);
                    return rPos;
                }).collect(Collectors.toList());
    }

    @Override
    public void egaisDocumentPositionSelected(String positionIdentity) {
        // The original position supplies the name, unit type and accepted amount shown in the
        // dialog.
        EgaisWayBillPosition waybillPosition = wayBill.getPositions().get(positionIdentity);
        // If no copy matches, the dialog starts from the original's real quantity, and the entered
        // result reaches only the displayed entity.
        Optional<EgaisWayBillPosition> preparedPosition = positions.stream().filter(p -> p.getIdentity().equals(positionIdentity)).findFirst();
        dialogs.showDialog(DialogsEgais
                .inputPositionCount(V.L("Acceptance.WriteOff.AcceptedAmount"), V.L("Acceptance.WriteOff.WriteOffAmount"),
                        result -> {
                            preparedPosition.ifPresent(p -> p.setRealQuantity(result));
                            // The displayed entity is updated as well, so the document shows the
                            // new amount without being rebuilt.
                            egaisManager.getCurrentEntity().getPosition(positionIdentity).setRealQuantity(result);
                            dialogs.closeDialog();
                        }, waybillPosition.getName(),
                        preparedPosition.map(EgaisWayBillPosition::getRealQuantity).orElse(waybillPosition.getRealQuantity()),
                        waybillPosition.getRealQuantity(),
                        waybillPosition.getUnitType()));
    }

    private void onWriteOff(EgaisWayBill wayBill) {
        // Sending needs at least one copy with a write-off amount above zero. Otherwise an alert
        // is shown that only closes itself, and the scenario goes on.
        if (positions.stream().noneMatch(pos -> pos.getRealQuantity().compareTo(BigDecimal.ZERO) > 0)) {
            dialogs.showDialog(
                    DialogsEgais.alertCantStartUTM(V.L("Acceptance.WriteOff.Wrong"), () -> dialogs.closeDialog()));
        } else {
            dialogs.showDialog(
                    DialogsEgais.acceptanceConfirmation(V.L("Acceptance.WriteOffAction"), dialogs::closeDialog, () -> sendWriteOff(wayBill))
            );
        }
    }

    private void sendWriteOff(EgaisWayBill wayBill) {
        dialogs.showSpinner(V.L("Acceptance.WritingOff"));
        try {
            // The act is built from the prepared copies, not the waybill's own positions, using
            // the TypeWriteOff.ПОТЕРИ value.
            EgaisRestsAct writeOffAct = egais.makeRestsAct(wayBill, positions, TypeWriteOff.ПОТЕРИ.value());
            egais.sendWriteOffAct(writeOffAct);
            // Completes with the act only after the send returned without an exception.
            completeScenario(writeOffAct);
        } catch (EgaisConnectionException e) {
            // Connection failures only close the alert, so the scenario is not completed.
            dialogs.showDialog(
                    DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.ConnectionDescription"), () -> dialogs.closeDialog()));
        } catch (EgaisException e) {
            log.error("", e);
            // An EgaisException shows its own message, and dismissing it ends the scenario with no
            // result.
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(e.getMessage(), this::completeScenarioVoidResult));
        } catch (Exception e) {
            log.error("", e);
            // Unexpected errors are logged, and their alert only closes without completing the
            // scenario.
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.WriteOff.Error"), () -> dialogs.closeDialog()));
        }
    }

    @Override
    public void onRefresh() {
        // A refresh ends the write-off with no result, and no act is sent.
        completeScenarioVoidResult();
    }

    @Override
    public Class<EgaisMode> getParentModeScenario() {
        return EgaisMode.class;
    }
}
