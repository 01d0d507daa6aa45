/*
 * Resolves an excise barcode to a priced catalog spirits product. The EGAIS bridge extracts an
 * alcohol code, the catalog is searched by that code, and the product found is completed with the
 * scanned barcode set on it. Both services are assigned by callbacks registered in init.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.egais;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.scenarios.purchase.products.egais.FindProductByExciseScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;

public class FindProductByExciseScenarioImpl implements FindProductByExciseScenario {

    private StartCatalogService catalog;
    private EgaisBridge egais;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, obj -> egais = obj);
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, obj -> catalog = obj);
    }

    @Override
    public void executeSynced(String exciseBarcode) {
        String alcoCode = egais.extractAlcoCode(exciseBarcode);
        // A blank or null code completes with no result and does not query the catalog.
        if (StringUtils.isBlank(alcoCode)) {
            completeScenarioVoidResult();
            return;
        }
        // An unpriced product completes with null, the same as no match.
        completeScenario(Optional.ofNullable(catalog.getSpiritsProductByAlcCode(alcoCode))
                .filter(p -> p.getPrice() != null)
                .map(p -> p.setExciseBarcode(exciseBarcode))
                .orElse(null));
    }
}
