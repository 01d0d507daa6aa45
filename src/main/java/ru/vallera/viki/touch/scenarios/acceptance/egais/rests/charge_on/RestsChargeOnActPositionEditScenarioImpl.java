/*
 * Extends the base position editor card with the extra data a charge-on position carries: bottling
 * date, TTN quantity, number and date, and the EGAIS fix number and date. The base createCard
 * builds the card first, and this class appends two groups to entity; the fix group is shown only
 * for excise product codes. A product-code listener keeps the fix group, the barcode list and the
 * quantity field in step with the code. validateAndSave lets the base check and save first, then
 * copies the extra field results into the position.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.charge_on;

import java.math.BigDecimal;

import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.EgaisDateConverter;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.charge_on.RestsChargeOnActPositionEditScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActPositionEditScenarioImpl;

public class RestsChargeOnActPositionEditScenarioImpl extends RestsActPositionEditScenarioImpl implements RestsChargeOnActPositionEditScenario {
  /**
   * These inputs belong to the card built by the last createCard call; validateAndSave reads them,
   * so it must come after that call.
   */
  private CardInput bottlingDate;
  private CardInput ttnDate;
  private CardInput ttnNumber;
  private CardInput ttnQuantity;
  private CardInput egaisFixDate;
  private CardInput egaisFixNumber;

  @Override
  protected void createCard(EgaisRestsActPosition position) {
    // Must run first: the code below adds to entity and uses vCode, quantity and exciseBarcodes
    // from the base class.
    super.createCard(position);
    bottlingDate = new CardInput(V.L("Egais.Rests.ActPosition.BottlingDate"), KeyboardFactory.dateKeyboard()).required().init(EgaisDateConverter.toString(position.getBottlingDate()));
    // required only rejects empty input; this extra check makes any text that is not an
    // EGAIS-format date fail with the Date.Forbidden message.
    bottlingDate.getValidator().and(EgaisDateConverter::isEgaisDate, V.L("Egais.Rests.ActPosition.Date.Forbidden"));

    ttnQuantity = new CardInput(V.L("Egais.Rests.ActPosition.ttnQuantity"), KeyboardFactory.doubleKeyboard(Integer.MAX_VALUE)).required().init(BigDecimalConverter.toString(position.getTTNQuantity()));
    // The quantity must parse to more than zero: "0" and "0.000" fail, "1.5" passes.
    ttnQuantity.getValidator().and(c -> BigDecimalConverter.fromString(c).compareTo(BigDecimal.ZERO) > 0, V.L("Egais.Rests.ActPosition.ttnQuantity.Forbidden"));
    ttnDate = new CardInput(V.L("Egais.Rests.ActPosition.ttnDate"), KeyboardFactory.dateKeyboard()).required().init(EgaisDateConverter.toString(position.getTTNDate()));
    ttnDate.getValidator().and(EgaisDateConverter::isEgaisDate, V.L("Egais.Rests.ActPosition.Date.Forbidden"));
    ttnNumber = new CardInput(V.L("Egais.Rests.ActPosition.ttnNumber"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU)).required().init(position.getTTNNumber());

    entity.addItems(new CardGroup(V.L("Egais.Rests.ActPosition.FormA"), CardGroup.Type.FLOW).setItems(bottlingDate, ttnQuantity, ttnNumber, ttnDate));

    egaisFixDate = new CardInput(V.L("Egais.Rests.ActPosition.EgaisFixDate"), KeyboardFactory.dateKeyboard()).required().init(EgaisDateConverter.toString(position.getEGAISFixDate()));
    egaisFixDate.getValidator().and(EgaisDateConverter::isEgaisDate, V.L("Egais.Rests.ActPosition.Date.Forbidden"));
    egaisFixNumber = new CardInput(V.L("Egais.Rests.ActPosition.EgaisFixNumber"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU)).required().init(position.getEGAISFixNumber());
    CardGroup egaisGroup = new CardGroup().setItems(egaisFixNumber, egaisFixDate);
    // Initial visibility comes from the position's stored product code; the listener below updates
    // it whenever the code is edited.
    egaisGroup.setVisible(EgaisUtils.isExciseVCode(position.getProductVCode()));
    entity.addItems(egaisGroup);

    // For an excise code the fix group is shown only if excise barcodes are visible too. Quantity
    // becomes read-only and is set to the number of entered barcodes, e.g. three scanned barcodes
    // give "3". For a non-excise code quantity becomes editable again but keeps its current text.
    vCode.setOnChangeValue(vCode -> {
      boolean isExcise = EgaisUtils.isExciseVCode(vCode);
      egaisGroup.setVisible(this.isExciseBarcodesVisible() && isExcise);
      exciseBarcodes.setVisible(isExciseBarcodesVisible());
      quantity.setReadOnly(isExcise);
      if (isExcise) {
        quantity.setInputValue(String.valueOf(getEnteredExciseBarcodes().size()));
      }
    });
  }

  @Override
  protected boolean validateAndSave() {
    // If the base validation fails, the method returns before any extra field is written, so the
    // position is left as the base save left it.
    if (!super.validateAndSave()) {
      return false;
    }
    // Dates are parsed back with the same converter that formatted them into the inputs.
    position.setBottlingDate(EgaisDateConverter.fromString(bottlingDate.getResult()))
      .setTTNQuantity(BigDecimalConverter.fromString(ttnQuantity.getResult(), null))
      .setTTNNumber(ttnNumber.getResult())
      .setTTNDate(EgaisDateConverter.fromString(ttnDate.getResult()))
      .setEGAISFixDate(EgaisDateConverter.fromString(egaisFixDate.getResult()))
      .setEGAISFixNumber(egaisFixNumber.getResult());
    return true;
  }
}
