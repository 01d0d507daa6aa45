/*
 * Chooses the next step of paying a purchase. A tare-opening purchase goes to the tare document
 * scenario, a fully paid one goes straight to check printing and ends with true, and any other one
 * asks for a payment to be entered; in the delegated cases the sub-scenario's result decides, with
 * false as the fallback.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.InputPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTareOpenDocumentScenario;

public class PaymentScenarioImpl implements PaymentScenario {
  @Use
  private InputPaymentScenario inputPayment;
  @Use
  private PrintTareOpenDocumentScenario onTareOpen;
  @Use
  private PrintCheckScenario printCheckScenario;

  @Override
  public void executeSynced(PurchaseEntity purchase) {
    if (purchase.isTareOpening()) {
      completeScenarioOrElse(onTareOpen.runWith(purchase), false);
    } else if (purchase.calculateNotPaidTotalSum() == 0) {
      printCheckScenario.runWith(purchase.isInflowOrOutflowRefund() ? AddPaymentParams.payFullSum(purchase) : AddPaymentParams.refundFullSum(purchase));
      completeScenario(true);
    } else {
      completeScenarioOrElse(inputPayment.runWith(purchase), false);
    }
  }
}
