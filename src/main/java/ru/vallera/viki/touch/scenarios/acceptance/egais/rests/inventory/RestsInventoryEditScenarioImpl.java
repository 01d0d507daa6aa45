/*
 * Runs the inventory editing screen for EGAIS rests and turns differences between counted and
 * recorded quantities into write-off and charge-on acts. onSend first looks for recorded rests
 * that are not yet in the act and offers to add them with zero quantity through addPositions.
 * Otherwise it goes to complete, which rejects an empty act and asks for confirmation before send.
 * send calls makeActs, which groups positions into shortages and surpluses, each split into excise
 * and non-excise, and makeAct stores each group in acts of at most 500 positions. The act type
 * decides salesroom (INVENTORY) or warehouse for the rests source, the preferred rests type and
 * the generated act types.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.inventory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.TypeChargeOn;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory.RestsInventoryEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory.RestsInventoryPositionEditScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.EgaisInventoryInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisRestsActInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActEditScenarioImpl;

/**
 * Класс инвентаризации. Является наследником общего класса для работы с актами, но с
 * уникальным механизмом сохранения. При совершении инвентаризации создает акты списания и прихода.
 *
 */
public class RestsInventoryEditScenarioImpl extends RestsActEditScenarioImpl implements RestsInventoryEditScenario {
    private static final Logger log = LoggerFactory.getLogger(RestsInventoryEditScenarioImpl.class);
    /**
     * In makeAct the counter starts at 1 and is raised before each check, so a split happens after
     * exactly 500 positions have been added to an act.
     */
    private static final int MAX_ACT_POS_COUNT = 500;

    @UI private AcceptancePlaceManager egaisManager;
    @UI private DialogManager dialogs;
    @Use private RestsInventoryPositionEditScenario editPositionScenario;

    @Override
    protected String getSendButtonCaption() {
        return V.L("Inventory.Make");
    }

    @Override
    protected EgaisRestsActInfo newInfo() {
        return new EgaisInventoryInfo();
    }

    @Override
    protected List<CardItem<?>> getHeaderEditors() {
        return Collections.singletonList(new CardRunnable("Где")
                .init(act.getSource())
                .setReadOnly(true));
    }

    @Override
    protected RestsActPositionEditScenario getPositionEdit() {
        return editPositionScenario;
    }

    @Override
    protected boolean isShowRest() {
        return true;
    }

    @Override
    protected EnumSet<WaybillState> getStyles() {
        return EnumSet.of(WaybillState.CHANGE_QUANTITY, WaybillState.INVENTORY);
    }

    @Override
    protected boolean isAlertPosition(EgaisRestsActPosition pos) {
        // compareTo is used instead of equals, so 0 and 0.000 both count as zero and flag the
        // position.
        return pos.getQuantity().compareTo(BigDecimal.ZERO) == 0;
    }

    @Override
    protected List<String> refreshSendEnabled() {
        // The base result is still returned. After it is computed, the finally block forces send
        // on for an empty act, so the user can reach onSend and its offer to add missing rests;
        // complete still refuses to make acts from an empty act.
        try {
            return super.refreshSendEnabled();
        } finally {
            if (act.getPositions().isEmpty()) {
                actSend.enabledProperty().set(true);
            }
        }
    }

    @Override
    protected void onSend() {
        dialogs.showSpinner(V.L("Common.WaitPlease"));

        // alcCodes and f2List are collected separately, so the filter below checks membership in
        // each list on its own, not as pairs.
        List<String> alcCodes = act.getPositions().values().stream()
                .map(EgaisRestsActPosition::getAlcCode)
                .collect(Collectors.toList());

        List<String> f2List = act.getPositions().values().stream()
                .map(EgaisRestsActPosition::getInformF2RegId)
                .collect(Collectors.toList());

        // For INVENTORY, a rest is kept when its alc code is absent from the act. Otherwise it is
        // kept when either its alc code or its F2 id is absent. Example: with positions (A,X) and
        // (B,Y), the rest (A,Z) is kept, but (A,Y) is dropped because A and Y each appear
        // somewhere.
        List<EgaisRestsActPosition> rests = egais.getRestsDAO().allRestsToAct(act.getActType() == EgaisActType.INVENTORY
                ? RestsType.SALESROOM : RestsType.WAREHOUSE, null)
                    .stream()
                    .filter(item -> {
                        if (act.getActType() == EgaisActType.INVENTORY) {
                            return !alcCodes.contains(item.getAlcCode());
                        } else {
                            return (!alcCodes.contains(item.getAlcCode()) || !f2List.contains(item.getInformF2RegId()));
                        }
                    })
                    .collect(Collectors.toList());

        // Skip goes on to complete. Add only appends the rests and refreshes the document, so the
        // user has to send again. The third action just closes the dialog.
        if (rests.size() > 0) {
            dialogs.showDialog(DialogsEgais.acceptanceConfirmation(DialogStyle.WARNING, V.L("Egais.Rests.Kebab.Inventory"), V.L("Egais.Rests.Inventory.HasUndefinedPosition"),
                    new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), this::complete),
                    new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Add")).setSkin(UISkins.BUTTON_BLUE), () -> {
                        addPositions(rests);
                    }),
                    new DialogServerAction(() -> dialogs.closeDialog())));
        } else {
            complete();
        }
    }

    /**
     * Производится проверка на наличие позиций в акте.
     * При отсутствии позиций совершение акта не производиться
     * и выводится соответствующее сообщение.
     */
    private void complete() {
        if (act.getPositions().isEmpty()) {
            dialogs.showDialog(DialogsEgais.egaisError(
                    V.L("Acceptance.Error.Caption"),
                    V.L("Egais.Rests.Inventory.EmptyAct"),
                    dialogs::closeDialog));
        } else {
            dialogs.showDialog(DialogsEgais.acceptanceConfirmation(
                    V.L("Egais.Rests.Inventory.MakeActs"),
                    dialogs::closeDialog,
                    this::send));
        }
    }

    /**
     * Отправка сформированных списаний и приходов при инвентаризации.
     * При отсутствии списаний или приходов, соответствующий акт не будет сформирован.
     * Если произошла ошибка при формировании актов, то выйдет соответствующее сообщение, исключение логируется.
     */
    private void send() {
        // Any exception from makeActs, including one thrown after some acts were already stored by
        // insertRestAct, leads to the error dialog; acts already stored are not undone here.
        try {
            dialogs.showSpinner(V.L("Egais.Rests.Inventory.MakeActs"));
            makeActs();
            dialogs.showDialog(DialogsCommons.getOkThanks(
                    V.L("Egais.Rests.Inventory.ActsReady.Title"),
                    V.L("Egais.Rests.Inventory.ActsReady.Description"),
                    () -> completeScenario(EgaisScenarioResult.COMPLETE)));
        } catch (Exception e) {
            log.error(getClass().getCanonicalName() + ".send Error", e);
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Egais.Rests.SendAct.Error"), () -> dialogs.closeDialog()));
        }
    }

    /**
     * Makes four groups: shortage (rest > counted) with excise, shortage without excise, surplus
     * (rest < counted) with excise, and surplus without excise. Positions whose rest equals the
     * counted quantity are in none of them. Example: rest 5 and counted 3 gives a write-off.
     */
    private void makeActs() {
        makeAct(act.getActType() == EgaisActType.INVENTORY ? EgaisActType.WRITE_OFF_SALEROOM : EgaisActType.WRITE_OFF_WAREHOUSE,
                act.getPositions().values().stream()
                        .filter(p -> p.getRestQuantity().compareTo(p.getQuantity()) > 0 && p.isExcise())
                        .collect(Collectors.toList()));

        makeAct(act.getActType() == EgaisActType.INVENTORY ? EgaisActType.WRITE_OFF_SALEROOM : EgaisActType.WRITE_OFF_WAREHOUSE,
                act.getPositions().values().stream()
                        .filter(p -> p.getRestQuantity().compareTo(p.getQuantity()) > 0 && !p.isExcise())
                        .collect(Collectors.toList()));

        makeAct(act.getActType() == EgaisActType.INVENTORY ? EgaisActType.CHARGE_ON_SALEROOM : EgaisActType.CHARGE_ON_WAREHOUSE,
                act.getPositions().values().stream()
                        .filter(p -> p.getRestQuantity().compareTo(p.getQuantity()) < 0 && p.isExcise())
                        .collect(Collectors.toList()));

        makeAct(act.getActType() == EgaisActType.INVENTORY ? EgaisActType.CHARGE_ON_SALEROOM : EgaisActType.CHARGE_ON_WAREHOUSE,
                act.getPositions().values().stream()
                        .filter(p -> p.getRestQuantity().compareTo(p.getQuantity()) < 0 && !p.isExcise())
                        .collect(Collectors.toList()));
    }

    /**
     * Формирование актов для списания и приходования.
     * Акт может содержать до 500 позиций. Если позиций больше 500, производится разбивка на отдельные акты.
     *
     * @param type тип формируемого списания или прихода
     * @param positions список позиции для формирования акта
     */
    private void makeAct(EgaisActType type, List<EgaisRestsActPosition> positions) {
        if (positions.isEmpty()) {
            return;
        }

        // The note and reason are set here and set again on every act opened after a split.
        EgaisRestsAct act = egais.makeRestsAct(type);
        String reason = act.isChargeOn() ? TypeChargeOn.ИЗЛИШКИ.value() : TypeWriteOff.НЕДОСТАЧА.value();
        act.setNote("Согласно " + this.act.getHeader());
        act.setReason(reason);

        // Identities continue from the new act's last identity and are kept as a double, so
        // String.valueOf yields text such as "1.0", "2.0".
        double id = act.getLastIdentity();
        boolean ready = false;
        int positionsCounter = 1;

        for (EgaisRestsActPosition position : positions) {
            ready = false;
            positionsCounter++;

            String identity = String.valueOf(id += 1);
            EgaisRestsActPosition actPos = new EgaisRestsActPosition(act)
                    .setIdentity(identity)
                    .setUnitType(position.getUnitType())
                    .setWriteOffMeasureType(position.getWriteOffMeasureType())
                    .setProductType(position.getProductType())
                    .setFullName(position.getFullName())
                    .setShortName(position.getShortName())
                    .setAlcVolume(position.getAlcVolume())
                    .setAlcCode(position.getAlcCode())
                    .setCapacity(position.getCapacity())
                    .setProductVCode(position.getProductVCode())
                    .setInformF1RegId(position.getInformF1RegId())
                    .setInformF2RegId(position.getInformF2RegId())
                    .setQuantity(position.getRestQuantity().subtract(position.getQuantity()).abs())
                    .setRestQuantity(position.getRestQuantity())
                    .setProducer(position.getProducer());

            // Для прихода берутся марки, отсканированные сверх остатков,
            // для списания - марки из остатков, не найденные при инвентаризации.
            List<String> excises;
            if (act.isChargeOn()) {
                excises = new ArrayList<>(position.getExciseBarcodes());
                excises.removeAll(position.getRestExciseBarcodes());
            } else {
                excises = new ArrayList<>(position.getRestExciseBarcodes());
                excises.removeAll(position.getExciseBarcodes());
            }
            // Marks are taken only when enough remain. Charge-on example: scanned [m1,m2,m3], rest
            // [m1], quantity 2 gives excises [m2,m3] and toIndex min(3,2)=2. Write-off example:
            // rest [r1,r2,r3], scanned [r1], quantity 2 gives toIndex min(1,2)=1, so only [r2] is
            // taken. subList is a view of the local copy.
            int toIndex = Math.min(position.getExciseBarcodes().size(), actPos.getQuantity().intValue());
            if (toIndex <= excises.size()) {
                actPos.setExciseBarcodes(excises.subList(0, toIndex));
            }
            // Positions are keyed by their new identity, so the numbering above keeps the keys
            // distinct within one act.
            act.getPositions().put(actPos.getIdentity(), actPos);

            // если позиций в акте было больше 500, то делим на несколько частей.
            if (positionsCounter > MAX_ACT_POS_COUNT) {
                // Stores the full act and starts a new one of the same type with identities
                // restarting from its own last identity. ready stays true only if no further
                // position follows.
                egais.insertRestAct(act);
                log.debug("Save {} number {} with {} positions", act.isChargeOn() ? "ActChargeOn" : "ActWriteOff", act.getNumber(), act.getPositions().size());
                act = egais.makeRestsAct(type);
                act.setNote("Согласно " + this.act.getHeader());
                act.setReason(reason);
                id = act.getLastIdentity();
                ready = true;
                positionsCounter = 1;
            }
        }

        // Stores the last, partly filled act unless the final position has just triggered a save,
        // so no empty act is inserted.
        if (!ready) {
            egais.insertRestAct(act);
            log.debug("Save {} number {} with {} positions", act.isChargeOn() ? "ActChargeOn" : "ActWriteOff", act.getNumber(), act.getPositions().size());
        }
    }

    /**
     * Gives each added rest a zero quantity, so it is flagged by isAlertPosition and, unless its
     * count is changed, makeActs writes off its whole rest. Identities follow the act's last one:
     * with last 3.0 they are "4.0", "5.0". Each position is also passed to the rests DAO through
     * peek before being put into the act map.
     */
    private void addPositions(List<EgaisRestsActPosition> rests) {
        dialogs.showSpinner(V.L("Common.WaitPlease"));
        double last = act.getLastIdentity();
        AtomicInteger identity = new AtomicInteger();
        act.getPositions().putAll(rests.stream()
                .peek(position -> {
                    position.setAct(act)
                            .setIdentity(String.valueOf(identity.incrementAndGet() + last))
                            .setQuantity(BigDecimal.ZERO);
                    egais.getRestsDAO().addPosition(position);
                })
                .collect(Collectors.toMap(EgaisRestsActPosition::getIdentity, p -> p)));
        refreshDocument();
        dialogs.hideSpinner();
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
    public RestsType getRestsType() {
        return null;
    }

    @Override
    public RestsType getPreferRestsType() {
        // Matches the rests source that onSend uses for the same act type.
        return act.getActType() == EgaisActType.INVENTORY ? RestsType.SALESROOM : RestsType.WAREHOUSE;
    }

    @Override
    protected void onFindProductByRests(SearchProductResultItem resultItem, String exciseBarcode) {
        // A search result without a barcode gets the first catalog barcode for its alc code before
        // the base handling runs. If the catalog has no product for that code, the barcode stays
        // null.
        if (resultItem.getBarcode() == null) {
            ProductSpiritsEntity goodsByAlcCode = startCatalogService.getSpiritsProductByAlcCode(resultItem.getAlcCode());
            if (goodsByAlcCode != null) {
                resultItem.setBarcode(goodsByAlcCode.getFirstBarcode());
            }
        }
        super.onFindProductByRests(resultItem, exciseBarcode);
    }

}
