/*
 * Lets the cashier pick which tap a product is dispensed from, looking up the product's item in
 * the catalog service. init registers callbacks that fill the catalog and user services once those
 * beans become available, and executeSynced needs both to be set. The scenario ends either with a
 * tap number or with a void result when no tap is chosen.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.scenarios.purchase.products.SaleSelectTapScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.catalog.TapData;

public class SaleSelectTapScenarioImpl implements SaleSelectTapScenario {

    private StartCatalogService catalogService;
    private VikiUserService userService;

    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> this.catalogService = it);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> this.userService = it);
    }

    @Override
    public void executeSynced(ProductEntity product) {
        List<TapData> taps = catalogService.getTapsByItem(product.getItem());
        // With no taps, a warning dialog is shown, and its action ends the scenario without a tap.
        if (taps.isEmpty()) {
            dialogManager.showDialog((Entity) DialogsPurchase.warningTareDialog(V.L("Purchase.OpenTare.Absent"),
                    V.L("Purchase.OpenTare.Execute"), this::completeScenarioVoidResult));
        } else if (taps.size() == 1) {
            // A single tap is chosen without asking the cashier.
            completeScenario(taps.iterator().next().getNumber());
        } else {
            // With several taps, each list action completes with its own tap number and closing
            // the list ends with no tap; each hint is built according to whether the user holds
            // the TAPS_VIEW right.
            dialogManager.showDialog((Entity) ListBoxBuilder.of(product.getName())
                    .close(this::completeScenarioVoidResult)
                    .actions(taps.stream()
                            .map(tapData -> new DialogServerAction(() -> completeScenario(tapData.getNumber()), tapData.toString())
                                    .setHint(tapData.getHint(userService.checkUserRight(VikiRight.TAPS_VIEW))))
                            .collect(Collectors.toList()))
                    .build("-select-tap"));
        }
    }
}
