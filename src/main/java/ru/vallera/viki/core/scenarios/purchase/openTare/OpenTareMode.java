/*
 * Mode scenario that also listens for purchase and card events and declares no methods of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.openTare;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.CardEventListener;
import ru.vallera.viki.core.events.PurchaseListener;
import ru.vallera.viki.user.VikiRight;

/**
 * The RequiredRights annotation lists VikiRight.SALE, as it does on DeferMode.
 */
@RequiredRights(VikiRight.SALE)
public interface OpenTareMode extends ModeScenario, PurchaseListener, CardEventListener {
}
