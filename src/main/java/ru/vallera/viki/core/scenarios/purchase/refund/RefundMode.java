/*
 * Mode scenario that needs the REFUND right; it is also a GoodsImportRootScenario and listens for
 * purchase, receipt-barcode and discount-calculation events, but, unlike RefundByCheckMode, not
 * for card or finish events.
 */
package ru.vallera.viki.core.scenarios.purchase.refund;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.GoodsImportRootScenario;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.CalculateDiscountsListener;
import ru.vallera.viki.core.events.PurchaseListener;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.REFUND)
public interface RefundMode extends ModeScenario, PurchaseListener, GoodsImportRootScenario, ReceiptBarcodeEventListener, CalculateDiscountsListener {
}
