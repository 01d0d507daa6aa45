package ru.vallera.viki.core.scenarios.purchase.sale;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.GoodsImportRootScenario;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.CalculateDiscountsListener;
import ru.vallera.viki.core.events.PurchaseListener;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;
import ru.vallera.viki.core.events.SearchDeferEventListener;
import ru.vallera.viki.core.events.TileCatalogEditModeEventListener;
import ru.vallera.viki.user.VikiRight;

/**
 * Режим продажи.
 */
@RequiredRights(VikiRight.SALE)
public interface SaleMode extends ModeScenario, SearchDeferEventListener, ReceiptBarcodeEventListener, TileCatalogEditModeEventListener,
        PurchaseListener, GoodsImportRootScenario, CalculateDiscountsListener {
}
