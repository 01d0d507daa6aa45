/*
 * Adds a catalog product to the current check and shows it on the sale screen. execute maps the
 * parameters to a position and falls back to an older goods attribute when the fiscal printer's
 * format version cannot carry the current one. It then checks the operation is allowed, gets or
 * opens a check, runs the discounts scenario and adds the position through the tech process.
 * Finally it pushes the position, subtotal and discount state to the purchase manager. Services
 * are filled by callbacks registered in init, and a failure after a check was obtained tries to
 * drop that check if it is empty.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ProductToPurchaseParams;
import ru.vallera.viki.core.scenarios.purchase.products.SaveProductToPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RequestFnAndFdScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.cynelin.start.catalog.GoodsAttribute;

public class SaveProductToPurchaseScenarioImpl implements SaveProductToPurchaseScenario {

    private static final Logger log = LoggerFactory.getLogger(SaveProductToPurchaseScenarioImpl.class);

    private TechProcessInterface tpi;
    private CheckService cs;
    private FiscalPrinter fp;

    @UI
    private PurchaseManager purchaseManager;

    @Use
    private CalculateDiscountsScenario calculateDiscounts;

    @Use
    private CheckOperationAvailableScenario checkOperationAvailable;

    @Use
    private RequestFnAndFdScenario requestFnAndFd;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, tpi -> this.tpi = tpi);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, cs -> this.cs = cs);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> this.fp = fp);
    }

    @Override
    public Boolean execute(ProductToPurchaseParams params) {
        // Null params return false without touching the check; otherwise the result is true or an
        // exception.
        if (params == null) {
            return false;
        }

        ProductEntity product = params.getProduct();

        PositionEntity positionEntity = ProductToPositionEntity.map(product, params);

        // Fall back to an older goods attribute if the fiscal printer's FFD version does not support the current one
        if (!fp.getInfo().getFfdVersion().isSupported(positionEntity.getGoodsAttribute().getFfdVersion())) {
            // Only excise and marked positions get a fallback attribute; any other position keeps
            // its attribute even when the printer does not support it.
            if (positionEntity.isExcise()) {
                positionEntity.setGoodsAttribute(GoodsAttribute.EXCISE_PRODUCT);
            } else if (positionEntity.isMarked()) {
                positionEntity.setGoodsAttribute(GoodsAttribute.PIECE_PRODUCT);
            }
        }

        // Declared outside the try so the catch can tell whether a check was obtained; mapping and
        // the format check above run before the try, so their failures skip this cleanup.
        PurchaseEntity purchase = null;

        try {
            checkOperationAvailable.runWith(true);

            purchase = getOrCreatePurchase(params.isRefund(), params.isTareOpen());

            calculateDiscounts.runWith(false);

            tpi.addPosition(positionEntity, params.getInsertType());

            // The check is read again after the position is added, since getOrCreatePurchase
            // returns null when no check existed and neither refund nor tare opening was
            // requested.
            purchase = cs.getCheck();
            positionEntity.setPurchase(purchase);
            Position position = UIMapper.mapToUIPosition(positionEntity, purchase.isTareOpening(), purchase.isRefundByCheck());

            purchaseManager.insert(position, true);
            purchaseManager.updateSubtotal(UIMapper.toPurchaseSubtotal(purchase));
            purchaseManager.setDiscountsCalculated(cs.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT);

            return true;
        } catch (Exception e) {
            // Cleanup runs only if a check was obtained before the failure and one is still
            // present; the error is then logged and rethrown wrapped.
            if (purchase != null && cs.checkIsPresent()) {
                cs.deletePurchaseIfEmpty(false);
            }
            log.error("Unable to add position {}", product, e);
            throw ScenarioException.wrap(e);
        }
    }

    /**
     * Returns the existing check if there is one; otherwise a refund takes precedence over tare
     * opening, and with neither flag the result is null.
     */
    private PurchaseEntity getOrCreatePurchase(boolean isRefund, boolean isTareOpening) {
        PurchaseEntity result = cs.getCheck();

        if (result == null) {
            if (isRefund) {
                result = createRefundPurchase();
            } else if (isTareOpening) {
                result = createOpenTarePurchase();
            }
        }

        return result;
    }

    private PurchaseEntity createRefundPurchase() {
        try {
            // Atomic references act as holders the lambda can write to; if no data comes back,
            // both numbers stay null and are passed on as null.
            AtomicReference<String> fnNumber = new AtomicReference<>();
            AtomicReference<String> fdNumber = new AtomicReference<>();
            requestFnAndFd.run().ifPresent(data -> {
                fnNumber.set(data.getFnNumber());
                fdNumber.set(data.getFdNumber());
            });
            return cs.addCheckReturn(false, fnNumber.get(), fdNumber.get());
        } catch (Exception e) {
            throw ScenarioException.wrap(e);
        }
    }

    private PurchaseEntity createOpenTarePurchase() {
        try {
            return cs.addCheckTareOpening();
        } catch (Exception e) {
            throw ScenarioException.wrap(e);
        }
    }
}
