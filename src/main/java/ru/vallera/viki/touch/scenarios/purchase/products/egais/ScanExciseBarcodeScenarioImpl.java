/*
 * Asks for and checks the excise stamp of a product being added to the check. executeSynced stores
 * the product and refund flag, then either checks a barcode already on the product or shows a
 * prompt. Whole-unit products (precision 1.0) require a scan; others get a partial prompt that can
 * reuse a single stamp already on matching positions. onExciseBarcode rejects conflicting stamps,
 * then processExciseBarcode checks format and alcohol code and completes with the barcode. Alerts
 * and prompts end through checkPurchaseAndComplete.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.egais;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.settings.AlcoholSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.scenarios.purchase.products.egais.ScanExciseBarcodeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.product.ProductHandler;

public class ScanExciseBarcodeScenarioImpl implements ScanExciseBarcodeScenario {

    @UI
    private DialogManager dialogManager;
    @UI
    private PurchaseManager purchaseManager;

    private EgaisBridge egais;
    private ProductEntity product;
    private boolean isRefund;
    private CheckService checkService;
    private AlcoholSettings alcoholSettings;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, cs -> checkService = cs);
        alcoholSettings = SettingsManager.getSettings(AlcoholSettings.class);
    }

    @Override
    public void executeSynced(ProductHandler productHandler) {
        product = productHandler.getProduct();
        isRefund = productHandler.isRefund();

        if (product.getExciseBarcode() != null){
            onExciseBarcode(product.getExciseBarcode());
        } else if (productHandler.getProduct().getPrecision() == 1.0) {
            dialogManager.showDialog(DialogsPurchase.warnRequiredExcise(product.getName(), product.getDiscriminator(), this::checkPurchaseAndComplete));
        } else {
            // Collects stamps of check positions with the same item and final price as the
            // handler. Exactly one such stamp is offered as a reuse callback; otherwise the
            // callback is null.
            PurchaseEntity check = checkService.getCheck();
            List<String> excises = Optional.ofNullable(check)
                    .map(c -> c.getPositions().stream()
                            .filter(p -> StringUtils.equals(p.getItem(), product.getItem()) &&
                                    Objects.equals(p.getPriceEnd(), productHandler.getPrice()) && p.getExciseBarcode() != null)
                            .map(PositionEntity::getExciseBarcode).collect(Collectors.toList()))
                    .orElse(Collections.emptyList());
            dialogManager.showDialog(DialogsPurchase.warnRequiredExcisePart(product.getName(), this::checkPurchaseAndComplete,
                    excises.size() == 1? () -> processExciseBarcode(excises.iterator().next()) : null));
        }
    }

    @Override
    public void onExciseBarcode(String excise) {
        PurchaseEntity purchase = checkService.getCheck();
        // For whole units, any position already holding this stamp is a duplicate. Fractional
        // products may share a stamp, so only the same stamp on a different item is rejected.
        if (product.getPrecision() == 1.0) {
            if (Optional.ofNullable(purchase).map(p -> p.getPositions().stream().anyMatch(pos -> excise.equals(pos.getExciseBarcode()))).orElse(false)) {
                dialogManager.showDialog(DialogsPurchase.alertExciseAlreadyScan(product.getName(), product.getDiscriminator(), this::checkPurchaseAndComplete));
                return;
            }
        } else {
            if (Optional.ofNullable(purchase).map(p -> p.getPositions().stream().anyMatch(pos -> excise.equals(pos.getExciseBarcode()) && !pos.getItem().equals(product.getItem()))).orElse(false)) {
                dialogManager.showDialog(DialogsEgais.alertExciseWrongProduct(product.getName(), this::checkPurchaseAndComplete));
                return;
            }
        } if (product.getPrecision() == 1.0) {
            if (!checkService.isAllowExcise(excise, isRefund)) {
                dialogManager.showDialog(DialogsPurchase.alertExciseAlreadyScanInOtherPurchase(product.getName(), isRefund,
                        () -> processExciseBarcode(excise), this::checkPurchaseAndComplete));
                return;
            }
        }

        processExciseBarcode(excise);
    }

    private void processExciseBarcode(String barcode) {
        // The format check comes first, so an invalid barcode shows the not-excise alert.
        if (!EgaisUtils.isExciseValid(barcode)) {
            onIsNotExciseBarcode(barcode);
            return;
        }

        // The product must be a ProductSpiritsEntity here, or the cast throws ClassCastException.
        ProductSpiritsEntity alcohol = (ProductSpiritsEntity) product;
        // Matching runs only when the setting is on and the product lists codes. A null extracted
        // code is accepted; only a code outside the list is rejected.
        if (alcoholSettings.isValidateExciseInCheck() && !alcohol.getAlcCodes().isEmpty()) {
            String alcoCode = egais.extractAlcoCode(barcode);
            if (alcoCode != null && !alcohol.getAlcCodes().contains(alcoCode)) {
                dialogManager.showDialog(DialogsPurchase.alertExciseNotMatchItem(product.getName(),
                        product.getDiscriminator(), this::checkPurchaseAndComplete));
                return;
            }
        }

        completeScenario(barcode);
    }

    @Override
    public void onIsNotExciseBarcode(String barcode) {
        dialogManager.showDialog(DialogsPurchase.alertExciseNotExciseBarcode(product.getName(), product.getDiscriminator(), this::checkPurchaseAndComplete));
    }

    private void checkPurchaseAndComplete() {
        // When the check is absent, purchaseManager.doPurchaseComplete is called before the
        // scenario ends with no result.
        if (checkService.checkIsAbsent()){
            purchaseManager.doPurchaseComplete();
        }
        completeScenarioVoidResult();
    }
}
