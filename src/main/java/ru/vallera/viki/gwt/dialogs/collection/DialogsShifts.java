package ru.vallera.viki.gwt.dialogs.collection;

import java.time.LocalDate;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.NumericAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.money.MoneyDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.formatters.Pattern;

/**
 * Dialogs for shift state, cash-in and cash-out, and print confirmations.
 */
public class DialogsShifts {

	/**
	 * Диалог для исправления ситуации с незакрытой сменой
	 * @param closeShift  действие - закрыть смену
	 */
	public static SimpleDialogEntity alertShift(Runnable closeShift) {
		// No information line: null is passed between caption and description.
		return alertShift(V.L("Shifts.CloseShiftAlert.ShiftIsOver"), null,
				V.L("Shifts.CloseShiftAlert.NeedToCloseShift"), V.L("Common.Buttons.Fix"), closeShift);
	}

	/**
	 * Here gotIt is the button label, not an action. The style is always ALERT.
	 */
	public static SimpleDialogEntity alertShift(String caption, String information, String description,
			String gotIt, Runnable action) {
		return DialogsCommons.getSimplePrinterErrorDialog(DialogStyle.ALERT, caption, information, description, gotIt, action);
	}

	/**
	 * Диалог с просьбой исправить смену (закрыть смену)
	 * @param gotIt  действие при подтверждении
	 */
	public static SimpleDialogEntity alertShiftGotIt(Runnable gotIt) {		
		// Uses the DialogsCommons overload without an explicit style, unlike alertShift, which
		// passes ALERT and the Fix label.
		return DialogsCommons.getSimplePrinterErrorDialog(V.L("Shifts.CloseShiftAlert.ShiftIsOver"),
				V.L("Shifts.CloseShiftAlert.NeedToCloseShift"), V.L("Common.Buttons.GotIt"), gotIt);
	}

	/**
	 * Диалог для исправления ситуации с изменившимся временем, когда для установки времени нужно закрыть смену
	 * @param closeShift  действие - закрыть смену
	 */
	public static SimpleDialogEntity alertCloseShiftToSyncTime(Runnable closeShift) {
		return DialogsCommons.getSimplePrinterErrorDialog(V.L("Shifts.CloseShiftAlert.TimeIsChanged"),
				V.L("Shifts.CloseShiftAlert.NeedCloseShiftToSetTime"), V.L("Common.Buttons.Fix"), closeShift);
	}

	/**
	 * Диалог для исправления ситуации с закрытой сменой<br><br>
	 *
	 * @param openShift  действие - открыть смену
	 */
	public static SimpleDialogEntity alertShiftIsClosed(Runnable openShift) {
		return DialogsCommons.getSimplePrinterErrorDialog(V.L("Shifts.ShiftIsClosed"),
				V.L("Shifts.OpenShiftAlert.NeedToOpenShift"), V.L("Common.Buttons.Fix"), openShift);
	}

	/**
	 * Диалог с просьбой исправить смену (открыть смену)
	 * @param gotIt  действие при подтверждении
	 */
	public static SimpleDialogEntity alertShiftIsClosedGotIt(Runnable gotIt) {		
		return DialogsCommons.getSimplePrinterErrorDialog(V.L("Shifts.ShiftIsClosed"),
				V.L("Shifts.OpenShiftAlert.NeedToOpenShift"), V.L("Common.Buttons.GotIt"), gotIt);
	}

	/**
	 * Диалог для исправления ситуации с открытой сменой
	 * @param gotIt  надпись на левой кнопке
	 * @param onAction  действие при нажатии на левую кнопку
	 * @param closeShift  закрыть смену
	 */
	public static SimpleDialogEntity alertShiftIsOpened(String gotIt, Runnable onAction, Runnable closeShift) {
		// gotIt is the left button's label and onAction its handler. The right button always
		// closes the shift through closeShift.
		return new SimpleDialogEntity(
				new SimpleDialogInfo().setImage(DialogImage.PRINTER)
						.setStyle(DialogStyle.WARNING)
						.setCaption(V.L("Shifts.ShiftIsOpened"))
						.setDescription(V.L("Shifts.CloseShiftAlert.NeedToCloseShift"))
		)
				.setLeftAction(new DialogServerAction(new DialogActionInfo(gotIt), onAction))
				.setRightAction(new DialogServerAction(
						new DialogActionInfo("ЗАКРЫТЬ СМЕНУ").setSkin(UISkins.BUTTON_BLUE), closeShift));
	}

	/**
	 * Диалог об ошибке выдачи денег
	 * @param gotIt  действие при отмене
	 */
	public static SimpleDialogEntity alertCashoutError(Runnable gotIt) {
		// The only button is Cancel on the right, and it runs the action named gotIt.
		return new SimpleDialogEntity(
				new SimpleDialogInfo().setImage(DialogImage.PRINTER)
						.setCaption(V.L("Devices.Printer.ErrorCashout"))
						.setDescription(V.L("Devices.Printer.ErrorCashout.Description"))
		)
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), gotIt));
	}

	/**
	 * Диалог при возникновении ошибки при внесения или выдачи денег
	 * @param image  картинка диалога
	 * @param error  сообщение об ошибке
	 * @param repeat  действие при нажатии на кнопку "Повторить"
	 * @param cancel  действие при нажатии на красный крест
	 */
	public static SimpleDialogEntity alertBankOperationError(DialogImage image, String error, Runnable repeat, Runnable cancel) {
		// The cancel action is bound to the close cross, not to a button, and its DialogActionInfo
		// is null. Repeat is the only button.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setImage(image)
				.setInformation(V.L("Shifts.BankOperations.Error"))
				.setDescription(error))
				.setLeftAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.Repeat")), repeat))
				.setCloseAction(new DialogServerAction(null, cancel));
	}

	/**
	 * Специальный диалог ввода внесения
	 * @param moneyInBox  сумма наличных в кассе в копейках
	 * @param withoutMoneyInBox  изначально можно было бы показать сумму наличных в кассе. Если true, то мы её не показываем
	 * @param outerAction  действие при подтверждении операции
	 * @param cancelBtnMode  надпись на кнопке отмены
	 * @param onClose  дейтсвие при отмене операции
	 */
	public static MoneyDialogEntity inputCashIn(long moneyInBox,
											   boolean withoutMoneyInBox,
											   Consumer<Long> outerAction,
											   String cancelBtnMode,
											   Runnable onClose) {
		// Cash-in passes checkMaxAmount = false, so any positive sum is accepted.
		return getMoneyRequestDialog(moneyInBox, false, withoutMoneyInBox, outerAction,
				V.L("Shifts.Money.SumToMoneyIn"),
				V.L("Common.Buttons.MoneyIn"),
				cancelBtnMode,
				onClose);
	}

	/**
	 * Специальный диалог ввода выдачи
	 * @param moneyInBox  сумма наличных в кассе в копейках
	 * @param checkMaxAmount  если false, то нет ограничения на выдачу
	 * @param withoutMoneyInBox  изначально можно было бы показать сумму наличных в кассе. Если true, то мы её не показываем
	 * @param outerAction  действие при подтверждении операции
	 * @param cancelBtnMode  надпись на кнопке отмены
	 * @param onClose  дейтсвие при отмене операции
	 */
	public static MoneyDialogEntity inputCashOut(long moneyInBox,
												boolean checkMaxAmount,
												boolean withoutMoneyInBox,
												Consumer<Long> outerAction,
												String cancelBtnMode,
												Runnable onClose) {
		// Cash-out passes checkMaxAmount on, so when it is true the sum may not exceed moneyInBox.
		return getMoneyRequestDialog(moneyInBox, checkMaxAmount, withoutMoneyInBox, outerAction,
				V.L("Shifts.Money.SumToMoneyOut"),
				V.L("Common.Buttons.MoneyOut"),
				cancelBtnMode,
				onClose);
	}

	/**
	 * Получить диалог ввода внесения или выдачи
	 * @param moneyInBox  сумма наличных в кассе в копейках
	 * @param checkMaxAmount  если false, то нет ограничения на выдачу
	 * @param withoutMoneyInBox  изначально можно было бы показать сумму наличных в кассе. Если true, то мы её не показываем
	 * @param outerAction  действие при подтверждении операции
	 * @param caption  надпись над числом
	 * @param confirm  надпись на кнопке подтверждения
	 * @param cancelBtnMode  надпись на кнопке отмены
	 * @param onClose  дейтсвие при отмене операции
	 */
	private static MoneyDialogEntity getMoneyRequestDialog(Long moneyInBox,
														   boolean checkMaxAmount,
														   boolean withoutMoneyInBox,
														   Consumer<Long> outerAction,
														   String caption,
														   String confirm,
														   String cancelBtnMode,
														   Runnable onClose) {
		NumericAccumulator acc = new NumericAccumulator(2);
		// moneyInBox is in kopecks and is shown in rubles; for example, 12345 becomes 123.45. The
		// Long parameter is filled from a long by both callers, so unboxing never sees null.
		double moneyRub = moneyInBox / 100.0;
		BaseNumericInfo numericInfo = new BaseNumericInfo();
		// withoutMoneyInBox == true hides both the caption and the cash amount, not just one of
		// them.
		numericInfo.setTopCaption(withoutMoneyInBox ? null : V.L("Shifts.Money.MoneySumInCash"));
		numericInfo.setTopDescription(withoutMoneyInBox ? null : acc.format(moneyRub));
		numericInfo.setBottomCaption(caption);

		MoneyDialogEntity e = new MoneyDialogEntity(numericInfo, acc);
		// The sum is read from the accumulator when the button is pressed, not when the dialog is
		// built.
		DialogServerAction confirmButton = new DialogServerAction(
				new DialogActionInfo().setSkin(UISkins.BUTTON_BLUE).setText(confirm),
				() -> outerAction.accept(acc.getSum()), false);
		// Confirm starts disabled and is enabled only by the accumulator listener once a valid sum
		// is entered.
		confirmButton.setEnabledInner(false);
		VikiStringProperty hint = confirmButton.getHintProperty();
		VikiProperty<Boolean> enabled = confirmButton.enabledProperty();
		e.setConfirmAction(confirmButton);
		e.setCancelAction(new DialogServerAction(onClose, cancelBtnMode));
		// Each input change mirrors the text into the dialog's input and recomputes whether
		// confirm is allowed.
		acc.setListener((txt, sum) -> {
			e.getInput().set(txt);
			if(enabled != null) {
				// A sum is valid when it is positive and, if checkMaxAmount is set, no larger than
				// moneyInBox. With moneyInBox = 5000, 5000 passes and 5001 does not. This assumes
				// getSum() is in the same units as moneyInBox.
				enabled.set(sum > 0 && (!checkMaxAmount || sum <= moneyInBox));
				// The limit hint is also shown for a zero sum, including on cash-in.
				hint.set(enabled.get() ? "" : V.L("Shifts.Money.SumToMoneyOutLimit"));
			}
		});
		return e;
	}

	/**
	 * Диалог (внимание) с чекбоксом "больше не показывать это сообщение"
	 * @param caption  заголовок
	 * @param info  информация
	 * @param setSkip  действие при изменении состояния чекбокса
	 * @param skip  действие при нажатии на кнопку пропуска
	 * @param confirmText  текст кнопки подтверждения операции
	 * @param confirm  действие при нажатии на кнопку подтверждения операции
	 */
	public static SimpleDialogEntity warningWithSkip(String caption, String info, Consumer<Boolean> setSkip, Runnable skip, String confirmText, Runnable confirm) {

		// The checkbox state goes to setSkip only. The Skip button runs skip separately, so
		// pressing it does not by itself report the checkbox.
		SimpleDialogEntity result = new SimpleDialogEntity(new SimpleDialogInfo()
				.setImage(DialogImage.PRINTER)
				.setStyle(DialogStyle.WARNING)
				.setCaption(caption)
				.setInformation(info)
				.setCheckBoxText(V.L("Shifts.Reregistration.SkipWarning"))
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), skip))
				.setRightAction(new DialogServerAction(new DialogActionInfo(confirmText).setSkin(UISkins.BUTTON_BLUE), confirm));
		// The listener can be attached only after the entity exists, because the checkbox is taken
		// from it.
		result.getCheckBox().setServerListener(setSkip);

		return result;
	}

	/**
	 * Диалог (внимание) с чекбоксом "больше не показывать это сообщение", сообщающий о скорой дате отключения функции свёртывания
	 * @param disableSummarizeDate  новая дата отключения свёртывания
	 * @param setSkip  изменить бинарное состояние чекбокса
	 * @param skip  действие пропуска
	 * @param confirm  подтвердить отключение текущей функции свёртывания
	 */
	public static SimpleDialogEntity warningSummarize(LocalDate disableSummarizeDate, Consumer<Boolean> setSkip, Runnable skip, Runnable confirm) {
		// disableSummarizeDate must not be null, because it is formatted directly with the
		// D_MMMM_YYYY pattern.
		SimpleDialogEntity result = new SimpleDialogEntity(new SimpleDialogInfo()
				.setImage(DialogImage.OFFICERS)
				.setStyle(DialogStyle.WARNING)
				.setCaption(V.L("Shifts.Summarize.Attention"))
				.setInformation(V.L("Shifts.Summarize.Information", disableSummarizeDate.format(Pattern.D_MMMM_YYYY.formatter())))
				.setCheckBoxText(V.L("Shifts.Reregistration.SkipWarning"))
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), skip))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.SwitchOff")).setSkin(UISkins.BUTTON_BLUE), confirm));
		// As in warningWithSkip, setSkip hears only checkbox changes, and Got it runs skip.
		result.getCheckBox().setServerListener(setSkip);

		return result;
	}

	/**
	 * Диалог подтверждения печати документа
	 * @param caption  заголовок
	 * @param information  основное сообщение
	 * @param print  действие при нажатии на кнопку печати
	 * @param cancel  действие при нажатии на кнопку отмены
	 */
	public static SimpleDialogEntity printConfirmation(String caption, String information, Runnable print, Runnable cancel) {
		// Do not print runs cancel on the left, and Print is the blue right button.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImage(DialogImage.PRINTER)
				.setCaption(caption)
				.setInformation(information)
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.DoNotPrint")), cancel))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Print")).setSkin(UISkins.BUTTON_BLUE), print));
	}

}
