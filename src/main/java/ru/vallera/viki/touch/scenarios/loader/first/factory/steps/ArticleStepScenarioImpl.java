/*
 * Scenario that collects a product code and a factory number from barcode scans that nothing else
 * handled. execute only stores params and refreshes the header, then returns null.
 * completeScenario delivers the filled result later, once both values are known.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.start.VikiProduct;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.loader.first.factory.ArticleStepScenario;
import ru.vallera.viki.touch.scenarios.loader.first.factory.CommonFactory;

public class ArticleStepScenarioImpl implements ArticleStepScenario, UnhandledBarcodeEventListener, CommonFactory {

    /**
     * UNKNOWN is the marker for no accepted product yet.
     */
    private VikiProduct product = VikiProduct.UNKNOWN;
    private String factoryNumber;
    private StepResult params;

    @Override
    public StepResult execute(StepResult params) {
        executeSynced(params);
        updateHead();
        return null;
    }

    @Override
    public void executeSynced(StepResult params) {
        this.params = params;
        updateHead();
    }

    @Override
    public String getHeaderTitle() {
        return params.getFullDeviceString();
    }

    @Override
    public void onUnhandledBarcode(String barcode) {
        // A 13-character code is treated as a product barcode and is accepted only if the product
        // fits this device; otherwise the earlier product is kept.
        if (barcode.length() == 13) { //EAN13
            VikiProduct product = VikiProduct.getProductByBarcode(barcode);
            if (product.isApplicableForDevice(params.getDeviceInfo().getVikiDevice())) {
                this.product = product;
            }
        } else if (barcode.length() == 6 || barcode.length() == 10) {
            factoryNumber = barcode;
        }
        completeIfReady();
    }

    /**
     * Each known value is written into params and shown in the header as soon as it arrives. For
     * example, scanning the product first only updates product, and the factory number scan then
     * completes the scenario.
     */
    private void completeIfReady() {
        if (product != VikiProduct.UNKNOWN) {
            params.setProduct(product);
            updateHead();
        }
        if (factoryNumber != null) {
            params.setFactoryNumber(factoryNumber);
            updateHead();
        }
        if (product != VikiProduct.UNKNOWN && factoryNumber != null) {
            completeScenario(params);
        }
    }

}
