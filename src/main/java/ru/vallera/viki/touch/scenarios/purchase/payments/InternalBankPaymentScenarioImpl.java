/*
 * Runs a bank card payment for a purchase: an optional confirmation step for an external terminal,
 * then a sale, refund or reversal sent to the bank, and the recording of the result. executeSynced
 * resets the cancel flag and then either shows the confirmation dialog or goes straight to
 * doPayment. doPayment shows a progress dialog and calls processPayment, and turns any exception
 * into an error dialog with abort, retry and, when a slip exists, print choices. The services
 * arrive asynchronously through init, and the scenario ends with true only after a successful
 * authorization.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.datastruct.ReversalData;
import ru.vallera.pos.bank.datastruct.SaleData;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TemporaryBankSlipDocument;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BankCardPaymentTransactionEntity;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.core.scenarios.purchase.payments.InternalBankPaymentScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class InternalBankPaymentScenarioImpl extends BankPaymentScenario implements InternalBankPaymentScenario {
  private static final Logger log = LoggerFactory.getLogger(InternalBankPaymentScenarioImpl.class);
  // Set when the cashier cancels the external terminal confirmation dialog
  private final AtomicBoolean cancelled = new AtomicBoolean();
  private CheckService checkInfoService;
  private TechProcessEvents techProcessEvents;
  private Bank bank;
  private CheckService checkService;
  private FiscalPrinter fiscalPrinter;
  private CustomerDisplay customerDisplay;
  private SimpleDialogEntity dialog;
  @UI
  private DialogManager dialogManager;

  @Override
  public void init() {
    // Each callback sets its field once that bean is available, so a field stays null until then;
    // CheckService is requested twice and fills two fields.
    VikiBundleManager.getBeanWhenAvailable(CheckService.class, instance -> this.checkInfoService = instance);
    VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, instance -> this.techProcessEvents = instance);
    VikiBundleManager.getBeanWhenAvailable(Bank.class, instance -> this.bank = instance);
    VikiBundleManager.getBeanWhenAvailable(CheckService.class, instance -> this.checkService = instance);
    VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, instance -> this.fiscalPrinter = instance);
    VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, instance -> this.customerDisplay = instance);
  }

  @Override
  public void executeSynced(BankCardPaymentEntity payment) {
    // Cleared on every run so that a cancel pressed during an earlier execution does not stop this
    // one.
    cancelled.set(false);
    if (payment.isExternalTerminal()) {
      customerDisplay.processPayment(
          payment,
          payment.getPurchase(),
          V.L("Purchase.Payments.FollowBankTerminalInstructions.CustomerDisplay"),
          null,
          null
      );
      // The dialog is kept in a field because processPayment passes dialog::setDescription to the
      // bank calls, so bank progress text appears in the dialog shown at that time.
      dialogManager.showDialog(dialog = DialogsPayment.warnConfirmBankPaymentOnExternalTerminal(
          payment.getPurchase().isOutflowOrInflowRefund()
              ? V.L("Purchase.Payments.ProcessBankOutflowRefundOnExternalTerminal")
              : V.L("Purchase.Payments.ProcessBankPaymentOnExternalTerminal"),
          payment.getSumPay(),
          () -> doPayment(payment),
          () -> {
            // The flag is set before completing, so a processPayment reached afterwards completes
            // with false without contacting the bank.
            cancelled.set(true);
            completeScenario(false);
          }
      ));
    } else {
      doPayment(payment);
    }
  }

  private void doPayment(BankCardPaymentEntity payment) {
    // The field is replaced on every attempt, retries included, so progress text from the bank
    // goes to this dialog.
    dialogManager.showDialog(dialog = DialogsPayment.warnFollowBankTerminalInstructions());
    try {
      processPayment(payment);
    } catch (Exception e) {
      // Only a BankException yields a slip: the first slip of its authorization data, wrapped as a
      // temporary bank slip document; any other exception, or an empty slip list, leaves it null
      // and the print action is not offered.
      SimpleServiceDocument slip = e instanceof BankException ? ((BankException) e).getAuthorizationData()
          .getSlips()
          .stream()
          .findFirst()
          .map(TemporaryBankSlipDocument::new)
          .orElse(null) : null;
      // Retry calls doPayment again from the dialog callback, which shows a fresh progress dialog
      // but leaves the cancel flag as it is.
      dialogManager.showDialog(DialogsPayment.alertBankError(
          DialogImage.BANK,
          e.getMessage(),
          () -> completeScenario(false),
          () -> doPayment(payment),
          slip != null ? () -> doPrintSlip(dialogManager, fiscalPrinter, slip) : null
      ));
    }
  }

  private void processPayment(BankCardPaymentEntity payment) {
    // Guard for the external terminal flow: once the cashier has cancelled, the bank is never
    // called.
    if (cancelled.get()) {
      log.warn("Already press «{}» - complete scenario {} with false", V.L("Common.Buttons.Cancel"), getClass().getSimpleName());
      completeScenario(false);
      return;
    }
    customerDisplay.processPayment(
        payment,
        payment.getPurchase(),
        V.L("Purchase.Payments.FollowBankTerminalInstructions.CustomerDisplay"),
        null,
        null
    );
    AuthorizationData authData;
    // A purchase reporting isInflowOrOutflowRefund is sent as a sale for the pay sum with the
    // check's current transaction number; every other purchase takes the refund path.
    if (payment.getPurchase().isInflowOrOutflowRefund()) {
      SaleData saleData = new SaleData();
      saleData.setAmount(payment.getSumPay());
      saleData.setCashTransId(checkInfoService.getCurrentCheckTransNumber());
      saleData.setBankId(payment.getBankid());
      authData = bank.sale(saleData, dialog::setDescription);
    } else {
      RefundData refundData = getReversalData(checkInfoService, payment.getPurchase(), payment.getSumPay());
      refundData.setBankId(payment.getBankid());
      // The object built by getReversalData chooses the bank call: a ReversalData instance goes to
      // reversal, any other RefundData goes to refund.
      if (refundData instanceof ReversalData) {
        authData = bank.reversal((ReversalData) refundData, dialog::setDescription);
      } else {
        authData = bank.refund(refundData, dialog::setDescription);
      }
    }
    payment.setAuthorizationData(authData);
    // A declined authorization is still stored and reported to events and the customer display
    // before the throw, so doPayment's catch can show its message and slip.
    if (!authData.isStatus()) {
      saveFailedTransaction(authData);
      techProcessEvents.eventBankCardPaymentFailed(authData);
      customerDisplay.completePayment(payment, payment.getPurchase(), false, authData.getMessage());
      throw new BankException(authData);
    }
    // The transaction is attached before the payment is saved, so the stored payment includes it.
    payment.addTransactionData(authData);
    checkService.updatePayment(payment);
    techProcessEvents.eventBankCardPaymentSuccess(authData);
    customerDisplay.completePayment(payment, payment.getPurchase(), true, payment.getMessage());
    completeScenario(true);
  }

  private void saveFailedTransaction(AuthorizationData authData) {
    try {
      BankCardPaymentTransactionEntity transaction = new BankCardPaymentTransactionEntity(authData);
      checkService.addPaymentTransaction(transaction);
    } catch (Exception e) {
      // A failure to store the declined transaction is only logged, so the BankException thrown
      // afterwards still reaches the cashier.
      log.error(e.getMessage(), e);
    }
  }
}
