/*
 * Position editor for sales-room charge-on acts: it refuses new-format excise barcodes and keeps
 * the excise barcode list hidden. Because isExciseBarcodesVisible returns false, the product-code
 * listener hides the barcode list for every code, excise or not.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.charge_on;

import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.charge_on.RestsChargeOnShopActPositionEditScenario;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActPositionEditScenarioImpl;

public class RestsChargeOnShopActPositionEditScenarioImpl extends RestsActPositionEditScenarioImpl implements RestsChargeOnShopActPositionEditScenario {
  @Override
  protected void canAddExciseBarcode(String exciseBarcode) throws EgaisException {
    // Runs before the base checks, so a new-format mark fails with this message even if the base
    // would reject it for another reason.
    if (EgaisUtils.isNewExcise(exciseBarcode)) {
      throw new EgaisException(V.L("Egais.Rests.ChargeOnExciseForbidden"));
    }
    super.canAddExciseBarcode(exciseBarcode);
  }

  @Override
  protected void createCard(EgaisRestsActPosition position) {
    super.createCard(position);
    // Visibility requires both flags; with isExciseBarcodesVisible fixed at false the result is
    // always false.
    vCode.setOnChangeValue(vCode -> exciseBarcodes.setVisible(this.isExciseBarcodesVisible() && EgaisUtils.isExciseVCode(vCode)));
  }

  @Override
  protected boolean isExciseBarcodesVisible() {
    return false;
  }
}
