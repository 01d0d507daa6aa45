/*
 * Edits a charge-on rests act, for either the sales room or the warehouse, on top of the base act
 * editor. It chooses the position editor by act type and blocks new-format excise barcodes for
 * sales-room acts. It adds a header group holding the reason chooser and the write-off reg id
 * field, and it tightens both the send-button rule and the wrong-position check. Sending asks for
 * confirmation, saves the act and calls the bridge method for the act type; errors appear in
 * alerts that only close the dialog, leaving the editor open.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.charge_on;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.TypeChargeOn;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.charge_on.RestsChargeOnActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.charge_on.RestsChargeOnEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.charge_on.RestsChargeOnShopActPositionEditScenario;
import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActEditScenarioImpl;

public class RestsChargeOnEditScenarioImpl extends RestsActEditScenarioImpl implements RestsChargeOnEditScenario {
  
  private static final Logger log = LoggerFactory.getLogger(RestsChargeOnEditScenarioImpl.class);
  
  /**
   * Built in getHeaderEditors and null before that, which refreshSendEnabled checks for.
   */
  private CardInput writeOffLink;

  @UI
  private AcceptancePlaceManager egaisManager;
  @UI
  private DialogManager dialogs;
  
  @Use
  private RestsChargeOnShopActPositionEditScenario chargeOnShopEditPositionScenario;
  @Use
  private RestsChargeOnActPositionEditScenario chargeOnEditPositionScenario;
  
  @Use
  private SelectValueScenario selectValueScenario;

  @Override
  protected RestsActPositionEditScenario getPositionEdit() {
    // Sales-room acts use the shop editor, which rejects new-format excise marks; every other
    // type, warehouse included, uses the editor with TTN and fix fields.
    return act.getActType() == EgaisActType.CHARGE_ON_SALEROOM ? chargeOnShopEditPositionScenario : chargeOnEditPositionScenario;
  }

  @Override
  public void onExciseBarcode(String exciseBarcode) {
    // Applies the shop editor's rule to barcodes scanned on the act screen: a new-format mark on a
    // sales-room act only shows an error and is never passed to the base handler.
    if (act.getActType() == EgaisActType.CHARGE_ON_SALEROOM && EgaisUtils.isNewExcise(exciseBarcode)) {
      getDialogs().showDialog(
          DialogsEgais.egaisError(V.L("Acceptance.Error.Caption"),
              V.L("Egais.Rests.ChargeOnExciseForbidden"), () -> getDialogs().closeDialog()));
      return;
    }
    super.onExciseBarcode(exciseBarcode);
  }
  
  @Override
  protected List<CardItem<?>> getHeaderEditors() {
    List<CardItem<?>> result = super.getHeaderEditors();
    CardGroup group = new CardGroup(CardGroup.Type.FLOW);
    
    // Validated right away so a missing reason is flagged as soon as the header is shown.
    reason = new CardRunnable(V.L("Egais.Rests.Act.Reason")).required(V.L("Egais.Rests.Act.Error.Reason")).init(act.getReason())
      .setOnAction(this::changeReason);
    reason.validate();
    
    // Shown only when the stored reason maps to ПЕРЕСОРТИЦА; a null reason hides it without
    // calling fromValue. Each edit is trimmed and blank text becomes null, e.g. "  " stores null,
    // so the send rule treats it as no reg id.
    writeOffLink = new CardInput(V.L("Egais.Rests.Act.WriteOffRegId"), KeyboardFactory.stringKeyboard(KeyboardLayout.ENG)).init(act.getWriteOffRegId()).required()
        .setVisible(act.getReason() != null && TypeChargeOn.fromValue(act.getReason()) == TypeChargeOn.ПЕРЕСОРТИЦА)
        .setOnChangeValue(regId -> {
          this.act.setWriteOffRegId(StringUtils.trimToNull(regId));
          refreshSendEnabled();
        });
    writeOffLink.validate();
    
    group.addItems(reason, writeOffLink);
    
    // Index 1 puts the group right after the first base editor; the base list must be mutable and
    // hold at least one item.
    result.add(1, group);
    
    return result;
  }
  
  private void changeReason() {
    // Offers every TypeChargeOn constant, labelled by its value(); if nothing is chosen the
    // Optional is empty and the act and fields stay as they were.
    selectValueScenario.runWith(new SelectValueParams(V.L("Egais.Rests.Act.Reason"), 
        Arrays.stream(TypeChargeOn.values()).collect(Collectors.toList()), 
        r -> ((TypeChargeOn)r).value()))
      .ifPresent(r -> {
        TypeChargeOn typeChargeOn = (TypeChargeOn)r;
        String value = typeChargeOn.value();
        reason.init(value);
        act.setReason(value);
        // The reg id field only applies to ПЕРЕСОРТИЦА and is hidden for every other reason.
        writeOffLink.setVisible(typeChargeOn == TypeChargeOn.ПЕРЕСОРТИЦА);
        // Choosing a reason clears any earlier reg id, in the act and in the field, so it must be
        // entered again.
        act.setWriteOffRegId(null);
        writeOffLink.init(null);
        refreshSendEnabled();
      });
  }
  
  @Override
  protected List<String> refreshSendEnabled() {
    // The base result is returned unchanged; this override only adjusts the send button and the
    // reg id field.
    List<String> result = super.refreshSendEnabled();
    // the header editors may not have been built yet
    if (writeOffLink != null) {
      // For ПЕРЕСОРТИЦА the send button also needs a reg id, on top of what the base method
      // decided.
      if (act.getReason() != null && TypeChargeOn.fromValue(act.getReason()) == TypeChargeOn.ПЕРЕСОРТИЦА) {
        // This can only turn the button off: base enabled with a null reg id gives disabled, while
        // base disabled stays disabled whatever the reg id.
        actSend.enabledProperty().set(actSend.enabledProperty().get() && act.getWriteOffRegId() != null);
      } 
      // Revalidated here so the required mark follows the current reg id after each change.
      writeOffLink.validate();
    }
    return result;
  }

  @Override
  protected boolean isShowRest() {
    return false;
  }

  @Override
  protected EnumSet<WaybillState> getStyles() {
    return EnumSet.of(WaybillState.DEFAULT);
  }

  @Override
  protected boolean isWrongPosition(EgaisRestsActPosition pos) {
    // For every act type a position is wrong if the base rules say so or its quantity is zero;
    // compareTo makes 0.00 count as zero as well.
    boolean result = super.isWrongPosition(pos) ||  BigDecimal.ZERO.compareTo(pos.getQuantity()) == 0;
    // Warehouse positions also need bottling and TTN dates, a non-zero TTN quantity and a
    // non-empty TTN number.
    if (act.getActType() == EgaisActType.CHARGE_ON_WAREHOUSE) {
      result = result || (pos.getBottlingDate() == null || 
          pos.getTTNDate() == null || 
          pos.getTTNQuantity() == null || BigDecimal.ZERO.compareTo(pos.getTTNQuantity()) == 0 ||
          StringUtils.isEmpty(pos.getTTNNumber()));
      // Excise products on a warehouse act also need at least one excise barcode plus the fix date
      // and number.
      if (EgaisUtils.isExciseVCode(pos.getProductVCode())) {
        result = result || (pos.getExciseBarcodes().size() == 0 || 
            pos.getEGAISFixDate() == null || 
            StringUtils.isEmpty(pos.getEGAISFixNumber()));
      }
    }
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
  protected void onSend() {
    // Cancelling only closes the dialog; confirming runs send.
    dialogs.showDialog(DialogsEgais.acceptanceConfirmation(
        V.L("Egais.Rests.SendAct"),
        dialogs::closeDialog,
        this::send));
  }

  private void send() {
    try {
      dialogs.showSpinner(V.L("Egais.Rests.SendAct"));
      // The act is saved before sending, so local edits are kept even if the send below fails.
      saveAct();
      // Act types other than the two charge-on ones send nothing, yet the scenario still completes
      // with COMPLETE.
      switch (act.getActType()) {
      case CHARGE_ON_SALEROOM: egais.sendChargeOnShopAct(act); break;
      case CHARGE_ON_WAREHOUSE: egais.sendChargeOnAct(act); break;
      default: break;
      }
      completeScenario(EgaisScenarioResult.COMPLETE);
    } catch (EgaisConnectionException e) {
      dialogs.showDialog(DialogsEgais.alertCantStartUTM(
          V.L("Acceptance.Error.ConnectionDescription"), 
          () -> dialogs.closeDialog()));
    } catch (EgaisException e) {
      log.error("", e);
      dialogs.showDialog(DialogsEgais.alertCantStartUTM(
          e.getMessage(),
          () -> dialogs.closeDialog()));
    } catch (Exception e) {
      log.error("", e);
      dialogs.showDialog(DialogsEgais.alertCantStartUTM(
          V.L("Egais.Rests.SendAct.Error"), 
          () -> dialogs.closeDialog()));
      
    }
  }

  @Override
  public RestsType getRestsType() {
    // Charge-on acts report no rests type, so callers receive null.
    return null;
  }
}
