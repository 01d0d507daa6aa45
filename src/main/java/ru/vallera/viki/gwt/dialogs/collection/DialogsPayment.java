/*
 * Builds the dialog entities for paying a purchase: success screens after cash, card,
 * payment-system and barter payments, payment-system QR screens, bank and UTM error alerts,
 * confirmations for unfinished purchases, and the numeric payment-entry dialog. Every method is
 * static and returns a new entity assembled through chained setters, binding the caller's Runnable
 * or Consumer callbacks to its buttons. makeDialogWithChange and addButtons hold the button
 * layouts shared by several public builders. The only shared state is the NOTES array.
 * inputPayment adds a listener on its NumericAccumulator that re-checks the purchase on every
 * input change and enables or disables the payment buttons.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import java.awt.image.BufferedImage;
import java.util.Optional;
import java.util.function.Consumer;

import org.apache.commons.lang3.ObjectUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.PaymentDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.dialog.NumericAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.payment.PaymentDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;

public class DialogsPayment {

    /**
     * Values passed to PaymentDialogInfo.setNotes by inputPayment; the same array instance is
     * handed to every payment-entry dialog it builds.
     */
    private static final int[] NOTES = new int[]{50, 100, 500, 1000, 5000};

    /**
     * Delegates to DialogsCommons.getSimpleErrorDialog with a fixed UnableToPay caption and a
     * GotIt button text; message becomes the body and onClose is forwarded unchanged.
     */
    public static SimpleDialogEntity alertErrorOnAddPayment(String message, Runnable onClose) {
        return DialogsCommons.getSimpleErrorDialog(V.L("Purchase.Payments.UnableToPay"), message, V.L("Common.Buttons.GotIt"), onClose);
    }

    /**
     * The change is shown through setAmount, and needReceipt picks between the
     * GiveReceiptAndChange and GiveChange texts. Unlike the bank variant, this does not check
     * whether change is positive, and there is a single right-hand button.
     */
    public static SimpleDialogEntity successCashPaymentCompleteWithChange(long change, boolean needReceipt, Runnable onGiveChange) {
        SimpleDialogInfo info = new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL).setImage(DialogImage.CHANGE).setInformation(needReceipt
                ? V.L("Purchase.Payments.GiveReceiptAndChange")
                : V.L("Purchase.Payments.GiveChange")).setAmount(change);
        return new SimpleDialogEntity(info).setRightAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Purchase.Payments.ChangeIsGivenButton")).setSkin(UISkins.BUTTON_BLUE), onGiveChange));
    }

    /**
     * Success notice with only the caller's caption and no buttons or close action.
     */
    public static SimpleDialogEntity successTareOpeningComplete(String caption) {
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL).setImage(DialogImage.ALCO).setCaption(caption));
    }

    /**
     * The PRINTER image and caption with one blue Thanks button on the right that runs onThanks.
     */
    public static SimpleDialogEntity successCorrectionComplete(Runnable onThanks, String caption) {
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL).setImage(DialogImage.PRINTER).setCaption(caption))
                .setRightAction(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_BLUE).setText(V.L("Common.Buttons.Thanks")), onThanks));
    }

    /**
     * Without change the text goes into the caption, not the information field. needReceipt
     * selects both the caption (GiveReceipt or ProcessingReceipt) and the button text
     * (ReceiptIsGiven or ReceiptIsFormed), and the button runs onReceiptGiven.
     */
    public static SimpleDialogEntity successCashPaymentCompleteWithoutChange(boolean needReceipt, Runnable onReceiptGiven) {
        SimpleDialogInfo info = new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL).setImage(DialogImage.CHANGE).setCaption(needReceipt
                ? V.L("Purchase.Payments.GiveReceipt")
                : V.L("Purchase.Payments.ProcessingReceipt"));
        DialogActionInfo action = new DialogActionInfo().setSkin(UISkins.BUTTON_BLUE).setText(needReceipt ? V.L("Purchase.Payments.ReceiptIsGiven") : V.L("Purchase.Payments.ReceiptIsFormed"));
        return new SimpleDialogEntity(info).setRightAction(new DialogServerAction(action, onReceiptGiven));
    }

    /**
     * Chooses between three layouts by the change and the receipt flag. Only change > 0 counts as
     * change, so zero or a negative value takes the caption branch. Example: change 0 and
     * needReceipt true give the caption ReturnCardAndGiveReceipt and the button ReceiptIsGiven.
     * Change 250 gives the information text with amount 250 and the ChangeIsGivenButton text.
     */
    public static SimpleDialogEntity successBankPaymentComplete(long change, boolean needReceipt, Runnable onGiveChange) {
        SimpleDialogInfo info = new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL).setImage(DialogImage.CARD_AND_SLIPS);
        if (change > 0) {
            info.setInformation(needReceipt
                    ? V.L("Purchase.Payments.ReturnCardAndGiveReceiptAndChange")
                    : V.L("Purchase.Payments.ReturnCardAndGiveChange")).setAmount(change);
        } else {
            info.setCaption(needReceipt ? V.L("Purchase.Payments.ReturnCardAndGiveReceipt") : V.L("Purchase.Payments.ReturnCard"));
        }
        // Button text follows the same branching as the dialog text above, so the two stay in
        // step: change first, then the receipt flag.
        DialogActionInfo action = new DialogActionInfo().setSkin(UISkins.BUTTON_BLUE).setText(change > 0 ? V.L("Purchase.Payments.ChangeIsGivenButton")
                : needReceipt ? V.L("Purchase.Payments.ReceiptIsGiven") : V.L("Purchase.Payments.ReceiptIsFormed"));
        // This uses the three-argument DialogServerAction with false, unlike the cash success
        // dialogs, which use the two-argument form.
        return new SimpleDialogEntity(info).setRightAction(new DialogServerAction(action, onGiveChange, false));
    }

    /**
     * Same as successBarterPaymentComplete except for the CHANGE image; both delegate the texts
     * and button to makeDialogWithChange.
     */
    public static SimpleDialogEntity successPaymentSystemComplete(long change, boolean needReceipt, Runnable onGiveChange) {
        return makeDialogWithChange(
                new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL).setImage(DialogImage.CHANGE),
                change, needReceipt, onGiveChange);
    }

    public static SimpleDialogEntity successBarterPaymentComplete(long change, boolean needReceipt, Runnable onGiveChange) {
        return makeDialogWithChange(
                new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL).setImage(DialogImage.PRODUCTS),
                change, needReceipt, onGiveChange);
    }

    /**
     * Mutates the given info and wraps it. Example: change 1500 and needReceipt false set the
     * information GiveChange with amount 1500 and the button text ChangeIsGivenButton. Change 0
     * and needReceipt false set the caption ProcessingReceipt and the button ReceiptIsFormed.
     * Mirrors successBankPaymentComplete, but uses receipt texts with no card return.
     */
    private static SimpleDialogEntity makeDialogWithChange(SimpleDialogInfo info, long change, boolean needReceipt, Runnable onGiveChange) {
        if (change > 0) {
            info.setInformation(needReceipt
                    ? V.L("Purchase.Payments.GiveReceiptAndChange")
                    : V.L("Purchase.Payments.GiveChange")).setAmount(change);
        } else {
            info.setCaption(needReceipt ? V.L("Purchase.Payments.GiveReceipt") : V.L("Purchase.Payments.ProcessingReceipt"));
        }
        DialogActionInfo action = new DialogActionInfo().setSkin(UISkins.BUTTON_BLUE).setText(change > 0 ? V.L("Purchase.Payments.ChangeIsGivenButton")
                : needReceipt ? V.L("Purchase.Payments.ReceiptIsGiven") : V.L("Purchase.Payments.ReceiptIsFormed"));
        return new SimpleDialogEntity(info).setRightAction(new DialogServerAction(action, onGiveChange, false));
    }

    /**
     * Warning with no buttons and no close action.
     */
    public static SimpleDialogEntity paymentSystemTerminalInstructions() {
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.WARNING).setImage(DialogImage.INTERNET_BANKING).setInformation(V.L("Settings.PaymentSystem.Authorization")));
    }

    /**
     * Only a left Cancel button, built with the (Runnable, String) constructor.
     */
    public static SimpleDialogEntity paymentSystemRequestRefundData(Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.WARNING).setImage(DialogImage.SCAN_QR).setInformation(V.L("Settings.PaymentSystem.ScanForRefund")))
                .setLeftAction(new DialogServerAction(onCancel, V.L("Common.Buttons.Cancel")));
    }

    /**
     * The QR image is generated from refId by DialogsCommons. The buttons depend on which
     * callbacks are non-null, checked in order. If all three are set: close runs onCancel, left
     * prints, right checks. If only onCancel and onPrint are set: an explicit Cancel button on the
     * left and Print on the right, with no close action. Otherwise a close action is always made
     * from onCancel, even when it is null, and Print is added only if onPrint is set. Example:
     * onCancel given, onPrint null leads to the last branch with a close action only.
     */
    public static SimpleDialogEntity paymentSystemTerminalInstructions(String refId, String clientInstructions,
                                                                       Runnable onCancel, Runnable onPrint, Consumer<SimpleDialogEntity> onCheck) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImageContent(DialogsCommons.generateQRCodeImage(refId))
                .setDescription(clientInstructions));
        if (ObjectUtils.allNotNull(onCancel, onPrint, onCheck)) {
            dialog.setCloseAction(new DialogServerAction(onCancel));
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.PrintQrCode")), onPrint, false));
            // The lambda captures this dialog instance and passes it to onCheck when the button is
            // pressed.
            dialog.setRightAction(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_BLUE).setText(V.L("Common.Buttons.Check")), () -> onCheck.accept(dialog), false));
        } else if (ObjectUtils.allNotNull(onCancel, onPrint)) {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.Cancel")), onCancel));
            dialog.setRightAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.PrintQrCode")), onPrint, false));
        } else {
            dialog.setCloseAction(new DialogServerAction(onCancel));
            if (onPrint != null) {
                dialog.setLeftAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.PrintQrCode")), onPrint, false));
            }
        }
        return dialog;
    }

    public static SimpleDialogEntity checkPayment(BufferedImage qrCode, String clientInstructions, Runnable onCancel, Runnable onPaymentComplete, Runnable onCheck) {
        // The caller's BufferedImage is converted with DialogsCommons.getImageContent. The left
        // button reports the payment done, the blue right button runs onCheck with the false flag,
        // and closing runs onCancel.
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.WARNING).setImageContent(DialogsCommons.getImageContent(qrCode)).setDescription(clientInstructions))
                .setLeftAction(new DialogServerAction(onPaymentComplete, V.L("Common.Buttons.PaymentComplete")))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Check")).setSkin(UISkins.BUTTON_BLUE), onCheck, false))
                .setCloseAction(new DialogServerAction(onCancel));
    }

    public static SimpleDialogEntity warnFollowBankTerminalInstructions() {
        // A warning with the BANK image and no buttons or close action.
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.WARNING).setImage(DialogImage.BANK).setDescription("").setInformation(V.L("Purchase.Payments.FollowBankTerminalInstructions.Dialog")));
    }

    /**
     * Delete goes on the left and Repeat on the right. Closing goes through the (null, Runnable)
     * constructor with onCancel. No DialogStyle is set here, unlike the warning dialogs.
     */
    public static SimpleDialogEntity alertUTMError(String caption, String errorCause, String hint, Runnable onDelete, Runnable onRepeat, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo().setImage(DialogImage.ALCO).setCaption(caption).setInformation(errorCause).setDescription(hint))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Delete")), onDelete))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")), onRepeat))
                .setCloseAction(new DialogServerAction(null, onCancel));
    }

    public static SimpleDialogEntity alertUTMNotAvailable(Runnable onDelete, Runnable onRepeat, Runnable onCancel) {
        // Passes a null errorCause, so the information field is null and only the caption and hint
        // are set.
        return alertUTMError(V.L("Purchase.Payments.UTMNotAvailable"), null, V.L("Purchase.Payments.UTMNotAvailableRepeat"), onDelete, onRepeat, onCancel);
    }

    public static SimpleDialogEntity alertBankError(DialogImage image, String information, Runnable onCancel, Runnable onRepeat, Runnable onPrintSlip) {
        // The parameter order here (onCancel, onRepeat, onPrintSlip) differs from addButtons
        // (onRepeat, onPrintSlip, onCancel); the call reorders them, so keep the order when
        // editing either signature.
        return addButtons(new SimpleDialogEntity(new SimpleDialogInfo().setImage(image).setCaption(V.L("Purchase.Payments.BankError")).setDescription(information)), onRepeat, onPrintSlip, onCancel);
    }

    public static SimpleDialogEntity alertPaymentSystemGotIt(BufferedImage image, String information, Runnable onGotIt) {
        // A single GotIt button and no close action.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImageContent(DialogsCommons.getImageContent(image)).setCaption(V.L("Purchase.Payments.BankError")).setDescription(information))
                .setLeftAction(new DialogServerAction(onGotIt, V.L("Common.Buttons.GotIt")));
    }

    public static SimpleDialogEntity alertPaymentSystemError(BufferedImage image, String information, Runnable onCancel, Runnable onRepeat, Runnable onPrintSlip) {
        // Identical to alertBankError except that the image comes from a BufferedImage through
        // getImageContent instead of a DialogImage.
        return addButtons(new SimpleDialogEntity(new SimpleDialogInfo().setImageContent(DialogsCommons.getImageContent(image)).setCaption(V.L("Purchase.Payments.BankError")).setDescription(information)), onRepeat, onPrintSlip, onCancel);
    }

    public static SimpleDialogEntity invalidConfiguration(BufferedImage qr, String caption, String clientInstructions, Runnable onGotIt) {
        // caption is set as the information field, not as the dialog caption; one GotIt button on
        // the left.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImageContent(DialogsCommons.getImageContent(qr)).setInformation(caption).setDescription(clientInstructions))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    @NotNull
    private static SimpleDialogEntity addButtons(SimpleDialogEntity dialog, Runnable onRepeat, Runnable onPrintSlip, Runnable onCancel) {
        // The close action always runs onCancel, whichever branch follows.
        dialog.setCloseAction(new DialogServerAction(null, onCancel));
        // With a print-slip callback, PrintSlip takes the left slot and Repeat moves right.
        // Without it, Repeat sits alone on the left. The same dialog is mutated and returned.
        if (onPrintSlip != null) {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.PrintSlip")), onPrintSlip))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")), onRepeat));
        } else {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")), onRepeat));
        }
        return dialog;
    }

    public static SimpleDialogEntity alertBankVoidError(String info, Runnable onRepeat) {
        // Only a Repeat button, with no close action and no cancel path.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImage(DialogImage.BANK).setCaption(V.L("Purchase.Payments.BankError")).setDescription(info))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")), onRepeat));
    }

    public static SimpleDialogEntity warnConfirmBankPaymentOnExternalTerminal(String information, long sum, Runnable onDone, Runnable onCancel) {
        // The amount comes from sum. Cancel uses the (Runnable, String) form, while Done is blue
        // and uses the false flag.
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.WARNING).setImage(DialogImage.BANK).setInformation(information).setAmount(sum))
                .setLeftAction(new DialogServerAction(onCancel, V.L("Common.Buttons.Cancel")))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Done")).setSkin(UISkins.BUTTON_BLUE), onDone, false));
    }

    public static SimpleDialogEntity warnConfirmBarterPayment(String information, long sum, Runnable onDone, Runnable onCancel) {
        // Differs from the external-terminal confirmation by its PRODUCTS_WARN image and a Cancel
        // button built with DialogActionInfo and the false flag.
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.WARNING).setImage(DialogImage.PRODUCTS_WARN).setInformation(information).setAmount(sum))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel, false))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Done")).setSkin(UISkins.BUTTON_BLUE), onDone, false));
    }

    public static SimpleDialogEntity warnConfirmNotFinishedPurchase(Runnable onGoToShifts, Runnable onGoToPurchase, Runnable onBetweenTranClose) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.WARNING).setCaption(V.L("Purchase.UncompletedPurchase")).setImage(DialogImage.CHANGE))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Purchase.Buttons.Shifts")), onGoToShifts))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Purchase.Buttons.GoToPurchase")).setSkin(UISkins.BUTTON_BLUE), onGoToPurchase));
        // The close action is attached only when a callback is given; otherwise the dialog offers
        // only its two buttons.
        if (onBetweenTranClose != null) {
            dialog.setCloseAction(new DialogServerAction(onBetweenTranClose));
        }
        return dialog;
    }

    public static SimpleDialogEntity warnChooseActionOnNotFinishedPurchase(Runnable onRemove, Runnable onFinish) {
        SimpleDialogEntity entity = new SimpleDialogEntity(new SimpleDialogInfo()
                .setCaption(V.L("Purchase.CompletePurchase")).setImage(DialogImage.PRINTER).setStyle(DialogStyle.WARNING))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.CancelReceipt")), onRemove));
        // The blue PrintPurchase button appears only when onFinish is non-null; CancelReceipt is
        // always present.
        if (onFinish != null) {
            entity.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Purchase.Buttons.PrintPurchase")).setSkin(UISkins.BUTTON_BLUE), onFinish));
        }
        return entity;
    }

    public static SimpleDialogEntity warnVoidBankOnNotFinishedPurchase(Runnable onClose, Runnable onExecute) {
        // A close action plus a single blue Execute button, placed in the left slot.
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setInformation(V.L("Purchase.UncompletePurchase"))
                .setDescription(V.L("Purchase.UncompletePurchase.VoidBankPayments"))
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.BANK))
                .setCloseAction(new DialogServerAction(onClose))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute")).setSkin(UISkins.BUTTON_BLUE), onExecute));
    }

    public static SimpleDialogEntity alertWrongScenario(Runnable onGotIt) {
        // ExtendedIconType.QRCODE.getChar() is passed to V.L as an extra argument after the
        // WrongScenario key.
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setInformation(V.L("Dialogs.Attention"))
                .setDescription(V.L("Purchase.PaymentDialog.PaymentSystem.WrongScenario", ExtendedIconType.QRCODE.getChar()))
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.SCAN_QR))
                .setLeftAction(new DialogServerAction(onGotIt, V.L("Common.Buttons.GotIt")));
    }

    public static String getAlreadyPrefix(PurchaseEntity purchase) {
        // Nested conditional on sale and outflow. Sale with outflow gives Paid, sale without
        // outflow gives Got, non-sale with outflow gives Refunded, and non-sale without outflow
        // gives ToRefund. inputPayment prefixes the already-paid caption with it.
        return purchase.isSale()
                ? purchase.isOutflow()
                ? V.L("Purchase.PaymentDialog.Paid")
                : V.L("Purchase.PaymentDialog.Got")
                : purchase.isOutflow()
                ? V.L("Purchase.PaymentDialog.Refunded")
                : V.L("Purchase.PaymentDialog.ToRefund");
    }

    public static String getLeftSuffix(PurchaseEntity purchase) {
        // The result starts with a space and is lower-cased. It maps the same four cases as
        // getAlreadyPrefix but to different keys: ToPay for a sale without outflow, and
        // ToRefundPay for a non-sale with outflow.
        return " " + (purchase.isSale()
                ? purchase.isOutflow()
                ? V.L("Purchase.PaymentDialog.Paid")
                : V.L("Purchase.PaymentDialog.ToPay")
                : purchase.isOutflow()
                ? V.L("Purchase.PaymentDialog.ToRefundPay")
                : V.L("Purchase.PaymentDialog.ToRefund")).toLowerCase();
    }

    /**
     * Builds the numeric payment-entry dialog for the purchase. Each of the bank, external bank,
     * barter and QR callbacks adds a button only when it is non-null. The cash button is always
     * created but hidden when onCashPayment is null. Each button reads accumulator.getSum() at the
     * moment it is pressed, not when the dialog is built. The closing listener decides which
     * buttons are enabled for the entered sum.
     */
    public static PaymentDialogEntity inputPayment(PurchaseEntity purchase,
                                                   Consumer<Long> onCashPayment, Consumer<Long> onBankPayment,
                                                   Consumer<Long> onExternalBankPayment, Consumer<Long> onBarterPayment,
                                                   Consumer<Long> onPayByQR, ButtonSkin paySystemButtonSkin, Runnable closeAction) {
        // A strictly positive discount total selects the WithDiscount variants of both captions.
        final boolean purchaseHasDiscount = purchase.getDiscountValueTotal() > 0L;
        final boolean isSale = purchase.isSale();
        final String totalCaption = purchaseHasDiscount ? V.L("Purchase.Payment.TotalWithDiscount") : V.L("Purchase.Payment.Total");
        final String prefix = getAlreadyPrefix(purchase);
        // Picks one of eight captions from sale or refund, outflow or not, and discount or not.
        final String toPayCaption = isSale
                ? purchase.isOutflow()
                ? purchaseHasDiscount ? V.L("Purchase.SumToOutflowWithDiscount") : V.L("Purchase.SumToOutflow")
                : purchaseHasDiscount ? V.L("Purchase.SumToPayWithDiscount") : V.L("Purchase.SumToPay")
                : purchase.isOutflow()
                ? purchaseHasDiscount ? V.L("Purchase.SumToOutflowRefundWithDiscount") : V.L("Purchase.SumToOutflowRefund")
                : purchaseHasDiscount ? V.L("Purchase.SumToRefundWithDiscount") : V.L("Purchase.SumToRefund");
        final NumericAccumulator accumulator = new NumericAccumulator(2);
        // Purchase sums are divided by 100.0 before formatting; for example 12345 becomes 123.45.
        final String toPayValue = accumulator.format(purchase.calculateNotPaidPayableSum() / 100.0);

        final String totalValue = accumulator.format(purchase.getTotalSum() / 100.0);
        // The already-paid caption and sum start as null and are filled below only when a card or
        // barter payment exists.
        PaymentDialogEntity dialog = new PaymentDialogEntity(new PaymentDialogInfo()
                .setText(purchase.isInflowOrOutflowRefund() ? V.L("Purchase.PaymentDialog.Got") : V.L("Purchase.PaymentDialog.Paid"))
                .setPurchaseSum(totalValue)
                .setNotes(NOTES),
                accumulator)
                .setToPayCaption(toPayCaption)
                .setTotalCaption(totalCaption)
                .setToPaySum(toPayValue)
                .setAlreadyPayCaption(null)
                .setAlreadyPaySum(null);

        // Takes the first card payment in list order. Because of the else-if below, a card payment
        // wins over a barter payment when both exist.
        final BankCardPaymentEntity cardPayment = purchase
                .getPayments().stream().filter(p -> p instanceof BankCardPaymentEntity).map(p -> (BankCardPaymentEntity) p).findFirst().orElse(null);
        final PaymentEntity barterPayment = purchase.getPayments().stream()
                .filter(BarterPaymentEntity.class::isInstance).findFirst().orElse(null);
        if (cardPayment != null) {
            // Example: prefix Paid with a PAYMENT_SYSTEM card gives "Paid " followed by the
            // ByPaymentSystem text; any other bank type uses ByCard.
            dialog.setAlreadyPayCaption(prefix + " " + (cardPayment.getBankType() == BankTypeEnum.PAYMENT_SYSTEM
                            ? V.L("Purchase.PaymentDialog.ByPaymentSystem")
                            : V.L("Purchase.PaymentDialog.ByCard")))
                    .setAlreadyPaySum(accumulator.format(cardPayment.getSumPay().longValue() / 100.0));
        } else if (barterPayment != null) {
            dialog.setAlreadyPayCaption(prefix + " " + V.L("Purchase.PaymentDialog.ByBarter"))
                    .setAlreadyPaySum(accumulator.format(barterPayment.getSumPay().longValue() / 100.0));
        }
        // The optional buttons are added only when their callback is given; the listener relies on
        // the getters returning null for missing ones.
        if (onBankPayment != null) {
            dialog.setBankPayment(new DialogServerAction(new DialogActionInfo(), () -> onBankPayment.accept(accumulator.getSum()), false));
        }
        if (onExternalBankPayment != null) {
            dialog.setExternalBankPayment(new DialogServerAction(new DialogActionInfo(V.L("Settings.BankTerminal.EXTERNAL")), () -> onExternalBankPayment.accept(accumulator.getSum()), false));
        }
        if (onBarterPayment != null) {
            dialog.setBarterPayment(new DialogServerAction(new DialogActionInfo(), () -> onBarterPayment.accept(accumulator.getSum()), false));
        }
        if (onPayByQR != null) {
            dialog.setPaymentSystem(new DialogServerAction(new DialogActionInfo().setSkin(paySystemButtonSkin), () -> onPayByQR.accept(accumulator.getSum()), false));
        }
        // The cash button is always attached, so getCashPayment is never null here. Its visibility
        // follows onCashPayment, and it starts with setEnabledInner(false) until the listener
        // calls setEnabled.
        DialogServerAction cashAction = new DialogServerAction(new DialogActionInfo(V.L("Purchase.Payments.CashButton")).setSkin(UISkins.BUTTON_BLUE), () -> onCashPayment.accept(accumulator.getSum()), false);
        cashAction.setVisible(onCashPayment != null);
        cashAction.setEnabledInner(false);
        dialog.setCashPayment(cashAction);
        // Enables the payment buttons according to the entered sum
        accumulator.setListener((input, sum) -> {
            // Copies the accumulator's raw input into the dialog's input field on every change.
            dialog.getInput().set(input);
            final boolean hasCash = purchase.hasPayment(CashPaymentEntity.class);
            // Rule for the cashless buttons. If a cash payment exists, only a sum of 0 or exactly
            // the remaining payable amount enables them. Otherwise they need no prior cashless
            // payment and a sum not above the remaining amount. Example: remaining 1000 with no
            // payments, 400 enables and 1200 disables. With a cash payment, 400 disables while 0
            // or 1000 enables.
            final boolean cashlessSum = hasCash
                    ? sum == 0L || sum == purchase.calculateNotPaidPayableSum()
                    : purchase.noneCashlessPayment() && sum <= purchase.calculateNotPaidPayableSum();
            final boolean isOutflowRefund = purchase.isOutflowOrInflowRefund();
            final boolean cashlessPaymentCreated = purchase.hasCashlessPayment();
            // Rule for the cash button. After a cashless payment, outflow or inflow refunds need
            // exactly the remaining amount, and other purchases need at least it. Without one,
            // refunds need 0 < sum ≤ remaining, and others need any nonzero sum. Example: a sale
            // with remaining 1000 after a card payment enables cash at 1500 but not at 900.
            final boolean cashCheckSum = cashlessPaymentCreated
                    ? isOutflowRefund
                    ? sum == purchase.calculateNotPaidPayableSum()
                    : sum >= purchase.calculateNotPaidPayableSum()
                    : isOutflowRefund
                    ? sum > 0L && sum <= purchase.calculateNotPaidPayableSum()
                    : sum != 0L;
            // Optional.ofNullable skips buttons that were never created; all four cashless buttons
            // share the same cashlessSum result.
            Optional.ofNullable(dialog.getBankPayment()).ifPresent(a -> a.setEnabled(cashlessSum));
            Optional.ofNullable(dialog.getExternalBankPayment()).ifPresent(a -> a.setEnabled(cashlessSum));
            Optional.ofNullable(dialog.getBarterPayment()).ifPresent(a -> a.setEnabled(cashlessSum));
            Optional.ofNullable(dialog.getPaymentSystem()).ifPresent(a -> a.setEnabled(cashlessSum));
            Optional.ofNullable(dialog.getCashPayment()).ifPresent(a -> a.setEnabled(cashCheckSum));
        });
        // Closing goes through the (null, Runnable) constructor with the caller's closeAction.
        dialog.setCloseAction(new DialogServerAction(null, closeAction));
        return dialog;
    }
}
