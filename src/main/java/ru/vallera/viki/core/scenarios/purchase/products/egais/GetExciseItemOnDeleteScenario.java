/*
 * Declares a UI scenario typed on PositionEntity on both sides. It also listens for excise,
 * marked-barcode and not-excise events, and adds no members of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.products.egais;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.NotExciseEventListener;

public interface GetExciseItemOnDeleteScenario
        extends UIScenario<PositionEntity, PositionEntity>, ExciseEventListener, MarkedBarcodeEventListener,
                NotExciseEventListener {

}
