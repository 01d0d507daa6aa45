/*
 * Runs a chain of checks before a product is added to the current check, ending the scenario with
 * true through completeAllowed or with false through completeDenied. The open check's settlement
 * type, lottery bonus and marked-goods cap are checked first, then tax compatibility through
 * TaxValidationScenario, then spirits excise, EGAIS and sale-time rules, then the
 * autonomic-printer and shoes limits, and last the minimum age. Each refusal shows a dialog and
 * returns, and that dialog's callback finishes the scenario. While the age dialog is open, a
 * scanned QR code can confirm the age through MaxIntegrationService instead of the dialog button.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.restrictions;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.catalog.limits.ProductLimitsService;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.exception.ProductLimitException;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.settings.AlcoholSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.ProductRestrictionValidationScenario;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.TaxValidationScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.egais.EgaisSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.max.MaxIntegrationService;
import ru.cynelin.start.max.MaxIntegrationException;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class ProductRestrictionValidationScenarioImpl implements ProductRestrictionValidationScenario {
    @UI
    private PurchaseManager purchaseManager;
    @UI
    private DialogManager dialogManager;

    private TechProcessEvents tpe;
    private FiscalPrinter fp;
    private CheckService cs;
    private AlcoholSettings alcoSettings;
    private EgaisSettings egaisSettings;
    private EdoSettings edoSettings;
    private CashSettings cashSettings;
    private EgaisBridge egais;
    private ProductLimitsService alcoholService;
    /**
     * Set only while the age dialog is shown, so onUnhandledBarcode ignores scans at any other
     * time; executeSynced clears it on entry.
     */
    private final AtomicBoolean ageValidationInProgress = new AtomicBoolean();

    @Nullable
    private ProductEntity product;
    @Use
    private EgaisSettingsScenario egaisSettingsScenario;

    @Use
    private TaxValidationScenario taxValidationScenario;
    private MaxIntegrationService max;
    /**
     * Kept so a failed QR check can reopen the same age dialog instead of building a new one.
     */
    private SimpleDialogEntity ageDialog;

    /**
     * Settings are read once here; services arrive later through callbacks, so those fields stay
     * null until their beans become available.
     */
    @Override
    public void init() {
        alcoSettings = SettingsManager.getSettings(AlcoholSettings.class);
        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it -> tpe = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, egb -> egais = egb);
        VikiBundleManager.getBeanWhenAvailable(ProductLimitsService.class, it -> alcoholService = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(MaxIntegrationService.class, it -> max = it);
    }

    /**
     * Builds the reason shown when adding is forbidden: a nonzero prepayment sum takes precedence
     * over the settlement type, matching the order of the test in executeSynced.
     */
    private String getSettlementForbidden(PurchaseEntity purchase) {
        if (purchase.getPrepaymentSum() != 0) {
            return String.format("Выбран «%s»", V.L("Purchase.Prepayment"));
        }
        return String.format("Выбран способ расчета «%s»", purchase.getSettlementType().getDescription());
    }

    @Override
    public void executeSynced(ProductHandler productHandler) {
        ageValidationInProgress.set(false);

        final PurchaseEntity purchase = cs.getCheck();
        product = productHandler.getProduct();

        if (purchase != null) {
            // Any prepayment, or a settlement type other than FULL, blocks adding; the
            // lottery-bonus and marked-goods tests run only when this one passes.
            if (purchase.getPrepaymentSum() != 0L ||
                    purchase.getSettlementType() != SettlementType.FULL) {
                dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
                        V.L("Purchase.AddPosition.SettlementTypeNotFull"),
                        getSettlementForbidden(purchase),
                        this::completeDenied));
                return;
            } else if (purchase.isLotteryBonus()) {
                dialogManager.showDialog(DialogsPurchase.getSimpleGotItDialogEntity(
                        this::completeDenied,
                        DialogImage.BAD,
                        V.L("Purchase.AddPosition.LotteryBonusExists")));
                return;
            } else if (product != null && product.isMarked()) {
                int maxCount = cashSettings.getMarkedGoodsCount();
                // A limit of zero or less disables the marked-goods cap.
                if (maxCount > 0) {
                    // Only marked positions with a valid excise barcode count; for example, with a
                    // limit of 5 and five such positions, a sixth marked product is refused.
                    long markedCount = purchase.getPositions().stream()
                            .filter(PositionEntity::isMarked)
                            .filter(position -> EdoUtils.isValid(position.getExciseBarcode()))
                            .count();

                    if (markedCount >= maxCount) {
                        // The wording passed to the message depends on whether the check status is
                        // Deferred.
                        dialogManager.showDialog(DialogsCommons.warnConfirmationForbiddenMarkedGoodsPurchase(
                                V.L("Forbidden.MarkedGoodsToMuch", purchase.getCheckStatus() == CheckStatus.Deferred ? "заказе" : "чеке", markedCount, purchase.getCheckStatus() == CheckStatus.Deferred ? "заказ" : "чек"),
                                this::completeDenied));
                        return;
                    }
                }
            }
        }

        // runWith yields an Optional; an empty result counts as a refusal, just like false.
        if (!taxValidationScenario.runWith(product).orElse(false)) {
            completeDenied();
            return;
        }

        if (productHandler.getProduct() instanceof ProductSpiritsEntity) {
            ProductSpiritsEntity spiritProduct = (ProductSpiritsEntity) productHandler.getProduct();
            // Spirits needing an excise mark are refused when sale registration is off in the
            // settings; the EGAIS-settings action is offered only when that scenario is available
            // now, otherwise null is passed for it.
            if (spiritProduct.isNeedExciseMark() && !egaisSettings.isUseSaleRegistration()) {
                dialogManager.showDialog(DialogsPurchase.alertMarkedExciseNotActive(
                        V.L("Purchase.SpiritExciseForbidden"),
                        V.L("Purchase.SpiritExciseForbidden.On"),
                        DialogImage.ALCO,
                        this::completeDenied,
                        egaisSettingsScenario.isAvailableNow().isAvailable() ? this::goToEgaisSettings : null));
                return;
            }

            // Here the bridge's own registration flag is consulted, and the UTM connection is
            // checked before the requisites, so only the first missing one is reported.
            if (egais.isUseSaleRegistration() && spiritProduct.isNeedExciseMark()) {
                if (!egais.isUTMConfigured()) {
                    dialogManager.showDialog(DialogsPurchase.alertUTMNotConfigured(this::completeDenied));
                    return;
                } else if (!egais.isRequisitesConfigured()) {
                    dialogManager.showDialog(DialogsPurchase.alertRequisitesNotConfigured(this::completeDenied));
                    return;
                }
            }

            // Refunds skip the sale-time check. A temporary position carries the product's
            // alcoholic content, volume and price, so the limit service that judges check
            // positions can judge a single product.
            if (!productHandler.isRefund() && alcoSettings.isValidateTime()) {
                try {
                    PositionSpiritsEntity positionSpiritsEntity = new PositionSpiritsEntity();
                    positionSpiritsEntity.setAlcoholicContent(spiritProduct.getAlcoholicContent());
                    positionSpiritsEntity.setVolume(spiritProduct.getVolume());
                    positionSpiritsEntity.setPriceEnd(spiritProduct.getPrice().getPrice());
                    alcoholService.checkSaleAvailable(positionSpiritsEntity);
                } catch (ProductLimitException e) {
                    tpe.eventAttemptSaleDeniedGoods(spiritProduct);
                    dialogManager.showDialog(DialogsPurchase.alertTimeRestriction(e.getLimit(), this::completeDenied));
                    return;
                }
            }
        }

        // On an autonomic fiscal printer a non-spirits marked product is refused once the check
        // holds 10 or more positions whose excise barcode is non-null and passes
        // EgaisUtils.nonExcise: with 9 such positions the product is added, with 10 it is refused.
        if (!(productHandler.getProduct() instanceof ProductSpiritsEntity) &&
                productHandler.getProduct().isMarked() &&
                fp.getInfo().isAutonomic() &&
                purchase != null &&
                purchase.getPositions().stream().filter(pos -> pos.getExciseBarcode() != null && EgaisUtils.nonExcise(pos.getExciseBarcode())).count() >= 10) {
            dialogManager.showDialog(DialogsPurchase.alertErrorOnAddProduct(V.L("Purchase.AutonomicMarkedCount"), this::completeDenied));
            return;
        }

        if (productHandler.getProduct() instanceof ProductShoesEntity &&
                cashSettings.getDefaultTaxMode() == TaxMode.ENVD) {
            dialogManager.showDialog(DialogsPurchase.alertErrorOnAddProduct(V.L("Purchase.ShoesENVDForbidden"), this::completeDenied));
            return;
        }

        // Once the purchase manager holds the age confirmation, later products pass without the
        // dialog; refunds skip the age check too.
        if (!(productHandler.isRefund()) && !purchaseManager.isAgeConfirmed()) {
            // Spirits with age validation off in the alcohol settings, or tobacco with it off in
            // the EDO settings, pass without the dialog even when they carry a minimum age.
            if ((product instanceof ProductSpiritsEntity && !alcoSettings.isValidateAge()) || product instanceof ProductTobaccoEntity && !edoSettings.isValidateAge()) {
                completeAllowed();
                return;
            }
            if (Optional.ofNullable(product).filter(p -> p.getMinAge() != null).isPresent()) {
                // The date shown is the date exactly the minimum age ago, less one more day.
                String birthDate = Now.localDateTime().minusYears(product.getMinAge()).minusDays(1).format(Pattern.DDMMYYYY_dots.formatter());

                // Confirming records the age for the purchase and denying refuses the product;
                // raising the flag afterwards lets a scanned QR code answer the dialog instead.
                ageDialog = DialogsPurchase.alertAgeRestriction(birthDate, this::ageConfirmed, this::completeDenied);
                dialogManager.showDialog(ageDialog);

                ageValidationInProgress.set(true);
            } else {
                completeAllowed();
            }
        } else {
            completeAllowed();
        }
    }

    /**
     * Handles scans not consumed elsewhere; only QR codes that MaxIntegrationService validates are
     * acted on, and only while the age dialog is open.
     */
    @Override
    public void onUnhandledBarcode(String barcode) {
        if (!ageValidationInProgress.get()) {
            return;
        }

        if (!max.validateQrCode(barcode)) {
            return;
        }

        try {
            dialogManager.showSpinner(V.L("Purchase.Restrictions.CheckAge.Max.Spinner"));
            // An adult result confirms the age as the dialog button would; any other result shows
            // a denial whose callback refuses the product.
            if (max.validateAdult(barcode)) {
                ageConfirmed();
            } else {
                dialogManager.showDialog(DialogsPurchase.errorMax(
                        V.L("Dialogs.Error"),
                        V.L("Purchase.Restrictions.CheckAge.Deny"),
                        this::completeDenied));
            }
        } catch(MaxIntegrationException e) {
            // Errors here do not end the scenario: closing the error dialog reopens the kept age
            // dialog, so the age can be checked again.
            dialogManager.showDialog(DialogsPurchase.errorMax(
                    e.getMessage(),
                    e.getDetails(),
                    () -> dialogManager.showDialog(ageDialog)));
        } catch(Exception e) {
            dialogManager.showDialog(DialogsPurchase.errorMax(
                    V.L("Dialogs.Error"),
                    e.getMessage(),
                    () -> dialogManager.showDialog(ageDialog)));
        }
    }

    /**
     * Stores the confirmation on the purchase manager, so later products in this purchase skip the
     * age dialog, then allows the product.
     */
    private void ageConfirmed() {
        purchaseManager.setAgeConfirmed(true);
        completeAllowed();
    }

    private void completeAllowed() {
        product = null;
        completeScenario(true);
    }

    /**
     * Reports the denied sale with the current product before clearing it, so the field must still
     * be set when this runs.
     */
    private void completeDenied() {
        tpe.eventAttemptSaleDeniedGoods(product);
        product = null;
        completeScenario(false);
    }

    /**
     * Opening the EGAIS settings ends this scenario with false, so the product is not added even
     * if the settings are changed there.
     */
    private void goToEgaisSettings() {
        egaisSettingsScenario.run();
        completeScenario(false);
    }
}
