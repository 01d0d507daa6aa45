/*
 * Mode scenario that needs the REFUND right and also takes finish, purchase, card and
 * receipt-barcode events through the listener interfaces it extends; setReturnMode hands it
 * another ModeScenario.
 */
package ru.vallera.viki.core.scenarios.purchase.refund;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.CardEventListener;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.PurchaseListener;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;
import ru.vallera.viki.user.VikiRight;

/**
 * Режим возврата по чеку.
 */
@RequiredRights(VikiRight.REFUND)
public interface RefundByCheckMode extends ModeScenario, FinishEventListener, PurchaseListener, CardEventListener, ReceiptBarcodeEventListener {

    void setReturnMode(ModeScenario returnMode);

}
