/*
 * Shows an error dialog carrying the message of the throwable that occurred while adding a
 * payment, and passes completeScenario as the dialog's callback, so the scenario ends when the
 * dialog reports back.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import ru.vallera.viki.core.scenarios.purchase.payments.PaymentErrorScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.main.UI;

public class PaymentErrorScenarioImpl implements PaymentErrorScenario {
  @UI
  private DialogManager dialogManager;

  @Override
  public void executeSynced(Throwable params) {
    dialogManager.showDialog(DialogsPayment.alertErrorOnAddPayment(
        params.getMessage(),
        this::completeScenario
    ));
  }
}
