/*
 * Handles a product that cannot be found by barcode or by item and shows an alert for it. When a
 * barcode is present, the alert either offers a search in the Kabinet catalogue or offers to
 * create the product locally. Which one is chosen depends on the hub registration and a server
 * setting. The chosen follow-up scenario's result becomes this scenario's result, or it completes
 * with no result. While the alert is open, a new barcode scan closes the scenario and sends the
 * scan back to the general barcode handling.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.errors;

import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.BarcodeEventListener;
import ru.vallera.viki.core.scenarios.purchase.packaging.PackagingMode;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductCreationParams;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductCreationScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductInKabinetParams;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductInKabinetScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductParams;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Implements BarcodeEventListener so that scans made while the not-found alert is open reach
 * eventBarcode.
 */
public class NotFoundProductScenarioImpl implements NotFoundProductScenario, BarcodeEventListener {
    private TechProcessEvents techProcessEvents;
    private HubServerBridge hubServerBridge;
    private VikiUserService users;
    private ServerSettings serverSettings;

    @UI
    private DialogManager dialogManager;
    @Use
    private SearchProductInKabinetScenario searchProductInKabinet;
    @Use
    private ProductCreationScenario createProduct;

    /**
     * Three services arrive through asynchronous callbacks, so executeSynced depends on them
     * having been delivered before it runs.
     */
    @Override
    public void init() {
        serverSettings = SettingsManager.getSettings(ServerSettings.class);
        VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it -> techProcessEvents = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hubServerBridge = it);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> users = it);
    }

    @Override
    public void executeSynced(NotFoundProductParams notFoundParams) {
        String barcode = notFoundParams.getBarcode();
        // The flag records whether packaging mode is running now, so that search or creation can
        // go back to that flow.
        boolean fromPackagingMode = ScenarioExecutionManager.isScenarioExists(PackagingMode.class);

        if (barcode != null) {
            techProcessEvents.eventNotFoundBarcode(barcode);

            // Kabinet search needs both the hub registration and the server setting. Its Optional
            // result is unwrapped to null when empty, and that null is passed to completeScenario.
            // The second callback completes with no result.
            if (hubServerBridge.isRegistered() && serverSettings.isKabinetSearchEnabled()) {
                dialogManager.showDialog(DialogsPurchase.alertProductNotFoundByBarcode(barcode,
                        () -> completeScenario(searchProductInKabinet
                                .runWith(
                                        new SearchProductInKabinetParams(barcode, notFoundParams.getProductType())
                                                .setMaxRetailPrice(notFoundParams.getMaxRetailPrice())
                                                .setFromPackaging(fromPackagingMode)
                                                .setScannedMarkedProduct(notFoundParams.isScannedMarkedCode())
                                ).orElse(null)
                        ), this::completeScenarioVoidResult)
                );
            } else {
                // When the user lacks the CREATE_PRODUCTS right, null is passed in place of the
                // create action. The cancel callback still completes with no result.
                dialogManager.showDialog(DialogsPurchase.alertProductNotFoundByBarcode(barcode, V.L("Common.Buttons.Create"),
                        users.checkUserRight(VikiRight.CREATE_PRODUCTS) ? () -> completeScenario(
                                createProduct
                                        .runWith(
                                                ProductCreationParams.of(barcode)
                                                        .setFromPackaging(fromPackagingMode)
                                                        .setScannedMarkedCode(notFoundParams.isScannedMarkedCode())
                                        ).orElse(null)
                        ) : null, this::completeScenarioVoidResult));
            }
        } else {
            // With no barcode, a known item gets its own not-found alert. Otherwise a generic
            // add-product error with an empty message is shown.
            dialogManager.showDialog(
                    notFoundParams.getItem() != null
                            ? DialogsPurchase.alertProductNotFoundByItem(notFoundParams.getItem(), this::completeScenarioVoidResult)
                            : DialogsPurchase.alertErrorOnAddProduct("", this::completeScenarioVoidResult)
            );
        }
    }

    /**
     * The scenario completes before the barcode is sent again, so the repeated scan is handled by
     * whatever is active next, not by this listener.
     */
    @Override
    public void eventBarcode(String barcode) {
        completeScenarioVoidResult();
        // re-dispatch the scanned barcode once this dialog is closed
        if (barcode != null)
            CoreExecutor.runAsync(() -> {
                LoggerFactory.getLogger(getClass()).debug("In NotFoundProductScenario was scanned barcode '{}'", barcode);
                // The 300 ms pause runs on a background thread, off the caller's thread. It lets
                // the completion above take effect before the barcode is sent back through
                // EventManager.
                ThreadUtils.sleep(300L);
                EventManager.eventBarcode(barcode, dialogManager);
            }, getClass());
    }

}
