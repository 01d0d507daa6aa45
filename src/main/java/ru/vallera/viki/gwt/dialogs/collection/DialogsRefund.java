/*
 * Builds the refund dialogs that show a money amount: a warning that there is not enough money for
 * a refund and a success message with the refunded sum.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;

/**
 * Диалоги возврата
 */
public class DialogsRefund {

	/**
	 * No style is set, so the dialog keeps SimpleDialogInfo's default. notEnoughMoney goes into
	 * the amount field, and the single left GotIt button runs gotIt.
	 */
	public static SimpleDialogEntity alertNotEnoughMoneyForRefund(String title, long notEnoughMoney, Runnable gotIt) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setImage(DialogImage.PRODUCTS_WARN)
				.setInformation(title)
				.setAmount(notEnoughMoney))
				.setLeftAction(new DialogServerAction(
						new DialogActionInfo(V.L("Common.Buttons.GotIt")), gotIt));
	}

	/**
	 * Диалог, сообщающий о вернувшихся в кассу деньгах
	 * @param information  основное сообщение
	 * @param refundedMoney  сумма возврата
	 * @param giveMoney  действие по возврату кассиру
	 */
	public static SimpleDialogEntity successRefund(String information, long refundedMoney, Runnable giveMoney) {
		// Only a right, blue button is set, and it runs giveMoney. There is no left action.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.SUCCESSFUL)
				.setImage(DialogImage.CHANGE)
				.setInformation(information)
				.setAmount(refundedMoney))
				.setRightAction(new DialogServerAction(
						new DialogActionInfo(V.L("Purchase.Refund.RefundSumIsGivenButton")).setSkin(UISkins.BUTTON_BLUE), giveMoney));
	}

}
