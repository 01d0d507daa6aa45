/*
 * Collects excise stamps for a refund purchase against its sale check, one position at a time.
 * executeSynced stores the refund and counts stamped sale positions. scanNextPosition then prompts
 * for the first registrable refund position still without a stamp, showing the number of stamped
 * refund positions against that total. A scanned barcode must not repeat a refund stamp, must
 * match a sale position, and must pass ValidateMarkCodeScenario. The sale position's stamp is then
 * saved onto the refund position through the tech process, and the prompt repeats until no blank
 * position remains.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.egais;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionShoesEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PositionTobaccoEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.MeasureType;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.egais.ScanExciseBarcodeOnRefundScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeParam;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeResult;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.ParsedExciseBarcode;

public class ScanExciseBarcodeOnRefundScenarioImpl implements ScanExciseBarcodeOnRefundScenario {

    /**
     * Refund being stamped; set in executeSynced and read by the prompt and the scan handlers.
     */
    private PurchaseEntity purchase;
    private TechProcessInterface tpi;
    private EgaisBridge egais;
    private EdoSettings edoSettings;

    /**
     * Count of sale-check positions with a non-blank stamp, passed to the progress text after the
     * count already stamped on the refund.
     */
    private long totalExcises;
    @UI
    private DialogManager dialogManager;
    @Use
    private ValidateMarkCodeScenario validateMarkCodeScenario;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, t -> tpi = t);
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
    }

    @Override
    public void executeSynced(PurchaseEntity purchase) {
        // Without a sale check there is nothing to match stamps against, so the scenario ends with
        // no result.
        if (purchase == null || purchase.getSalePurchase() == null) {
            completeScenarioVoidResult();
            return;
        }
        this.purchase = purchase;
        totalExcises = getExcisesCount(purchase.getSalePurchase().getPositions().stream());
        // With zero stamped sale positions the refund needs no scanning.
        if (totalExcises > 0) {
            scanNextPosition();
        } else {
            completeScenario(purchase);
        }
    }

    private void scanNextPosition() {
        // Null here means every registrable refund position already has a stamp, so the scenario
        // completes with the purchase.
        PositionEntity position = findExcisePosition(purchase, (pos) -> StringUtils.isBlank(pos.getExciseBarcode()));
        if (position != null) {
            dialogManager.showDialog(DialogsPurchase.warnRequiredExcise(position.getName(), position.getProductType(),
                    V.L("Purchase.RefundByCheck.ScanInfo", getExcisesCount(purchase.getPositions().stream()), totalExcises),
                    this::completeScenarioVoidResult, () -> completeScenario(purchase)));
        } else {
            completeScenario(purchase);
        }
    }

    /**
     * Counts positions whose stamp is non-blank, without the registration filter; the stream is
     * consumed.
     */
    private long getExcisesCount(Stream<PositionEntity> positionsStream) {
        return positionsStream.filter(pos -> StringUtils.isNotBlank(pos.getExciseBarcode())).count();
    }

    @Override
    public void onExciseBarcode(String barcode) {
        // Акциз не разрешён, если дублируется со сканированным ранее
        PositionEntity alreadyScan = findExcisePosition(purchase, pos -> EdoUtils.equalsWithoutGSOrSimple(pos.getExciseBarcode(), barcode));
        if (alreadyScan != null) {
            dialogManager.showDialog(DialogsPurchase.alertExciseAlreadyScan(alreadyScan.getName(), alreadyScan.getProductType(),
                    this::completeScenarioVoidResult));
            return;
        }

        // The stamp must also match a registrable sale position, using the same EdoUtils
        // comparison as the duplicate check.
        PositionEntity salePosition = findExcisePosition(purchase.getSalePurchase(), pos -> EdoUtils.equalsWithoutGSOrSimple(pos.getExciseBarcode(), barcode));
        if (salePosition == null) {
            dialogManager.showDialog(DialogsPurchase.alertExciseNotInSalePurchase(this::completeScenarioVoidResult));
        } else {
            // The sale position supplies quantity, measure and product group. The partial amount
            // defaults to 0 and is multiplied by 1000, so 2 becomes 2000. A 14-character sale
            // stamp selects NOT_CHECK and any other length FORCE_CHECK.
            ValidateMarkCodeResult validateResult = validateMarkCodeScenario.runWith(new ValidateMarkCodeParam(
                    barcode,
                    Optional.ofNullable(salePosition.getPartialAmount()).orElse(0L) * 1000,
                    salePosition.getPartialContent(),
                    MeasureType.ofCode(salePosition.getMeasureCode()).getTag(),
                    Optional.ofNullable(salePosition.getProduct()).map(ProductEntity::getCrptProductGroup).orElse(null),
                    StringUtils.length(salePosition.getExciseBarcode()) == 14 ? ValidateInOISMMode.NOT_CHECK : ValidateInOISMMode.FORCE_CHECK,
                    true
            )).orElse(null);

            // An absent validation result ends the whole refund scan rather than skipping this
            // position.
            if (validateResult == null) {
                completeScenarioVoidResult();
                return;
            }

            // The refund position is matched by the sale position's number, and it receives the
            // sale position's stored stamp, not the raw scan. When no registrable refund position
            // has that number, orElse(true) moves on to the next prompt without saving.
            boolean saved = findExcisePositionOptional(purchase, pos -> pos.getNumber().equals(salePosition.getNumber()))
                    .map(pos -> setExciseBarcode(pos, salePosition.getExciseBarcode(), validateResult))
                    .orElse(true);
            // After a failed save, the error dialog's callback reopens the prompt itself.
            if (saved) {
                scanNextPosition();
            }
        }
    }

    @Override
    public void onMarkedBarcode(ParsedExciseBarcode exciseBarcode) {
        // Marked barcodes take the same path, using getBarcode() rather than the original barcode.
        onExciseBarcode(exciseBarcode.getBarcode());
    }

    private PositionEntity findExcisePosition(PurchaseEntity purchase, Predicate<PositionEntity> filter) {
        return findExcisePositionOptional(purchase, filter).orElse(null);
    }

    private Optional<PositionEntity> findExcisePositionOptional(PurchaseEntity purchase, Predicate<PositionEntity> filter) {
        // A null purchase yields empty. Spirits positions needing an excise mark follow the EGAIS
        // sale-registration flag, and tobacco and shoes follow their own EDO flags. Any other
        // position needs a marked product plus the other-registration flag. The caller's filter
        // applies after this.
        return purchase == null ? Optional.empty() : purchase.getPositions().stream()
                .filter(pos -> {
                    if (pos instanceof PositionSpiritsEntity && pos.isNeedExciseMark()) {
                        return egais.isUseSaleRegistration();
                    } else if (pos instanceof PositionTobaccoEntity) {
                        return edoSettings.isUseTobaccoRegistration();
                    } else if (pos instanceof PositionShoesEntity) {
                        return edoSettings.isUseShoesRegistration();
                    } else {
                        return Optional.ofNullable(pos.getProduct()).map(ProductEntity::isMarked).orElse(false) &&
                                edoSettings.isUseOtherRegistration();
                    }
                })
                .filter(filter).findFirst();
    }

    private boolean setExciseBarcode(PositionEntity position, String excise, ValidateMarkCodeResult validateResult) {
        // A failure while setting or saving the position restores its previous stamp and is shown
        // to the user; the refund scan then asks for that position again.
        String previousExcise = position.getExciseBarcode();
        try {
            position.setExciseBarcode(excise);

            if (validateResult != null) {
                // A negative tag value from validation is stored as null.
                position.setTag_2106(validateResult.getTag_2106() < 0 ? null : validateResult.getTag_2106());
                position.setValidationMessage(validateResult.getValidationMessage());
            }

            tpi.changePosition(position);
            return true;
        } catch (Exception e) {
            position.setExciseBarcode(previousExcise);
            dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::scanNextPosition));
            return false;
        }
    }
}
