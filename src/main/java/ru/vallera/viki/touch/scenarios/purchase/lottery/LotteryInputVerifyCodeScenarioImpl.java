/*
 * Asks the cashier for the verification code needed to pay out a lottery win. The entered code
 * becomes the scenario result, or cancel gives a void result. init builds a single resend button
 * whose enabled state and hint are bound to two properties. Each executeSynced rebuilds the code
 * input and the dialog and points the button at the current ticket. Resending the SMS disables the
 * button and counts down a one-minute timer in the hint, polled every 100 ms. Confirm and cancel
 * expire that timer, which ends the countdown.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import java.time.Duration;
import java.util.Collections;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryInputVerifyCodeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.lottery.domain.VerifyTicketWinResponse;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class LotteryInputVerifyCodeScenarioImpl implements LotteryInputVerifyCodeScenario {
	private static final Duration RESEND_DURATION = Duration.ofMinutes(1);

	private LotteryService lotteryService;

	private final VikiProperty<Boolean> enableResendSms = VikiBooleanProperty.of(false);
	private final VikiProperty<String> hintResendSms = VikiStringProperty.empty();
	private final Timer resendSmsTimer = Timer.of(RESEND_DURATION);

	private CardInput verifyCode;
	private CardButton resendCode;
	private CardInputDialogEntity dialog;

	@UI private DialogManager dialogManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(LotteryService.class, bean -> this.lotteryService = bean);

		// The button action starts as a no-op; executeSynced replaces it with a resend for the
		// current ticket number.
		DialogServerAction resendSmsAction = new DialogServerAction(() -> {}, V.L("Purchase.Lottery.Payment.ResendSms"));
		resendSmsAction.getHintProperty().bind(hintResendSms);
		resendCode = new CardButton(resendSmsAction);
		resendCode.getEnabledProperty().bind(enableResendSms);
	}

	@Override
	public void executeSynced(VerifyTicketWinResponse verifyWinResponse) {
		enableResendSms.set(true);
		// The input is created anew on each run, so a code typed for a previous win is not kept.
		verifyCode = new CardInput(V.L("Purchase.Lottery.VerificationCode")).required(V.L("Purchase.Lottery.VerificationCode.Forbidden"));
		resendCode.setOnAction(() -> resendCode(verifyWinResponse.getTicketNumber()));

		// The field is assigned here so that the resend countdown and the retry path can show this
		// same dialog again. The prize is formatted with two decimal places into the hint text.
		dialogManager.showDialog(dialog = new CardInputDialogEntity(new CardInputDialogInfo().setHeader(verifyWinResponse.getProductDescription()).setAdditionalStyle("verify-code"))
				.addItems(
						new CardRichText(V.L("Purchase.Lottery.Payment.Win.Hint", BigDecimalConverter.toString(verifyWinResponse.getTicketPrize(), 2))),
						new CardGroup(CardGroup.Type.FLOW).setItems(verifyCode, resendCode))
				.setLeftAction(new DialogServerAction(this::cancel, V.L("Common.Buttons.Cancel")))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")),this::confirm, false)));

		dialog.focusFirst();
	}

	private void waitForResendSms() {
		// Whole seconds left: for the one-minute duration this starts at 60000 / 1000 = 60.
		long remain = RESEND_DURATION.toMillis() / 1000;
		hintResendSms.set(V.L("Purchase.Lottery.Payment.ResendSms.Hint", remain));
		enableResendSms.set(false);

		resendSmsTimer.restart(RESEND_DURATION);
		// The dialog is shown again because resendCode replaced it with a spinner.
		dialogManager.showDialog(dialog);

		while (resendSmsTimer.isNotExpired()) {
			long newRemain = resendSmsTimer.getRemain().toMillis() / 1000;
			// The hint is rewritten only when the whole-second count changes. For example, 59,950
			// ms remaining gives 59, which replaces the 60 shown before.
			if (newRemain != remain) hintResendSms.set(V.L("Purchase.Lottery.Payment.ResendSms.Hint", newRemain));

			// Stops at zero seconds or on expiry, including an expiry set by confirm or cancel;
			// otherwise waits 100 ms before polling again.
			if ((remain = newRemain) == 0 || resendSmsTimer.isExpired()) break; else ThreadUtils.sleep(Duration.ofMillis(100));
		}

		// Clearing the hint and re-enabling the button lets the cashier request another SMS.
		hintResendSms.set("");
		enableResendSms.set(true);
	}

	private void confirm() {
		// If validation fails, the dialog stays open and the scenario does not complete.
		if (CardValidator.valid(Collections.singletonList(verifyCode))) {
			completeScenario(verifyCode.getResult());
			resendSmsTimer.expire();
		}
	}

	private void cancel() {
		completeScenarioVoidResult();
		resendSmsTimer.expire();
	}

	private void resendCode(String ticketNumber) {
		try {
			dialogManager.showSpinner(V.L("Purchase.Lottery.Spinner.ResendSms"));
			lotteryService.resendSms(ticketNumber);
			waitForResendSms();
		} catch (Exception e) {
			// On failure the cashier can end the scenario with no result, or choose repeat. Repeat
			// restores the code dialog, focuses it, and retries the resend for the same ticket
			// number.
			dialogManager.showDialog(DialogsLottery.getErrorCancelOrRepeat(
					V.L("Purchase.Lottery.Payment.ResendSms.Error"),
					e.getMessage(),
					this::completeScenarioVoidResult,
					() -> {
						dialogManager.showDialog(dialog);
						dialog.focusFirst();
						resendCode(ticketNumber);
					}
			));
		}
	}
}
