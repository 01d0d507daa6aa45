/*
 * Finds purchases for a refund search and returns one chosen purchase, either by document number
 * or barcode or by date, time and total ranges. When orders are stored remotely and the number is
 * a barcode, the hub is searched first, and each order is swapped for the local original purchase
 * named in its extended data when that exists. Otherwise, or when that yields nothing, the local
 * check service is searched. Results pass the search's additional filter, and local results are
 * ordered newest commit first. No result shows a not-found alert, one result completes directly,
 * several go to the purchase-selection scenario, and any exception shows an error dialog.
 */
package ru.vallera.viki.touch.scenarios.documents;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.documents.SearchDocumentByNumberScenario;
import ru.vallera.viki.core.scenarios.documents.SelectPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundSearchResult;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;

public class SearchDocumentByNumberScenarioImpl implements SearchDocumentByNumberScenario {

    private CashSettings cashSettings;
    private CheckService cs;
    private HubServerBridge hub;

    @Use
    private SelectPurchaseScenario selectPurchaseScenario;
    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
    }

    @Override
    public void executeSynced(RefundSearchResult searchResult) {
        try {
            dialogManager.showSpinner(V.L("Common.WaitPlease"));

            DocumentNumber documentBarcode = searchResult.getDocumentNumber();
            // Starts empty so that the local search runs whenever the hub branch is skipped.
            List<PurchaseEntity> purchases = Collections.emptyList();

            if (documentBarcode != null) {
                // The hub is queried only when orders are stored remotely and the number is a
                // barcode, and it receives the readable barcode label. An order whose
                // DEFER_ORIGINAL_ID finds no local purchase is kept as it came from the hub.
                if (cashSettings.isRemoteOrdersStorage() && documentBarcode.getDocumentNumberType().isBarcode()) {
                    // если исходный чек отложенного заказа есть локально, берём его вместо заказа с сервера
                    purchases = hub.searchOrderByBarcode(documentBarcode.getReadableBarcodeLabel()).stream()
                        .filter(searchResult.getAdditionalFilter())
                            .map(p -> Optional.ofNullable(cs.searchPurchase(p.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_ID))).orElse(p))
                        .collect(Collectors.toList());
                }

                // The local search is also the fallback when the hub returned nothing or
                // everything was filtered out.
                if (purchases.isEmpty()) {
                    purchases = cs.searchPurchase(documentBarcode).stream()
                            .filter(searchResult.getAdditionalFilter())
                            .sorted(Comparator.comparing(DocumentEntity::getLocalDateTimeCommit).reversed())
                            .collect(Collectors.toList());
                    // With remote storage, deferred purchases are dropped from the local results,
                    // so only the hub branch can return deferred orders.
                    if (cashSettings.isRemoteOrdersStorage()) {
                        purchases.removeIf(p-> p.getCheckStatus() == CheckStatus.Deferred);
                    }
                }

                if (purchases.isEmpty()) {
                        // The alert names the searched document, and its action completes with no
                        // result.
                        dialogManager.showDialog(DialogsPurchase.alertPurchaseNotFound(documentBarcode.getDocumentNumberDescription(), this::completeScenarioVoidResult));
                    return;
                }
            } else {
                // Without a document number, the search uses the date, time and total bounds plus
                // the extra where clause carried by the search result.
                purchases =  cs.searchPurchase(searchResult.getDateFrom(), searchResult.getDateTo(), searchResult.getTimeFrom(), searchResult.getTimeTo(), searchResult.getTotalFrom(),
                            searchResult.getTotalTo(), searchResult.getAdditionalWhere()).stream()
                        .filter(searchResult.getAdditionalFilter())
                        .sorted(Comparator.comparing(DocumentEntity::getLocalDateTimeCommit).reversed())
                        .collect(Collectors.toList());

                if (purchases.isEmpty()) {
                        // There is no document to describe here, so the alert gets an empty
                        // description.
                        dialogManager.showDialog(DialogsPurchase.alertPurchaseNotFound("", this::completeScenarioVoidResult));
                    return;
                }
            }

            // A single match skips the selection dialog.
            if (purchases.size() == 1) {
                completeScenario(purchases.get(0));
            } else {
                // Cancelling the selection completes with null.
                completeScenario(selectPurchaseScenario.runWith(purchases).orElse(null));
            }
        } catch (Exception e) {
            // Any failure, including one from the hub or the check service, is reported with the
            // exception message and completes with no result.
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
        }
    }
}
