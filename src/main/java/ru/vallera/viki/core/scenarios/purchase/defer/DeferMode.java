/*
 * Declares a mode scenario that also listens for finish, purchase, card, receipt barcode,
 * discount-calculation and defer events, and acts as a CommonPurchaseHandler. Its one method of
 * its own takes the mode scenario to return to once work in this mode ends, so that mode must be
 * set before this mode can hand control back.
 */
package ru.vallera.viki.core.scenarios.purchase.defer;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.CalculateDiscountsListener;
import ru.vallera.viki.core.events.CardEventListener;
import ru.vallera.viki.core.events.DeferEventListener;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.PurchaseListener;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;
import ru.vallera.viki.touch.scenarios.purchase.CommonPurchaseHandler;
import ru.vallera.viki.user.VikiRight;

/**
 * The RequiredRights annotation lists VikiRight.SALE as the right for this mode, the same as
 * OpenTareMode.
 */
@RequiredRights(VikiRight.SALE)
public interface DeferMode extends ModeScenario,
		FinishEventListener,
		CommonPurchaseHandler,
		PurchaseListener,
		CardEventListener,
		ReceiptBarcodeEventListener,
		CalculateDiscountsListener,
		DeferEventListener {

	/**
	 * Устанавливает сценарий режима, в который нужно вернуться после щавершения работы в этом режиме.
	 */
	void setReturnMode(ModeScenario returnScenario);
}
