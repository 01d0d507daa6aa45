/*
 * Adds a product to the purchase through a fixed pipeline: an optional mark code scan, an optional
 * excise scan for spirits, price and quantity lookup, then either packaging or saving. An empty
 * result from an interactive step stops the pipeline with false. Settings are read in init, and
 * the fiscal printer and check service arrive asynchronously from it. isMarked decides whether
 * scanning is needed and usually sets the handler flags that addProductToPurchase later copies
 * into the params.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductMilkEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.packaging.ErrorOnPackagingScenario;
import ru.vallera.viki.core.scenarios.purchase.packaging.PackagingScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.GetPriceScenario;
import ru.vallera.viki.core.scenarios.purchase.products.GetQuantityScenario;
import ru.vallera.viki.core.scenarios.purchase.products.ProductToPurchaseParams;
import ru.vallera.viki.core.scenarios.purchase.products.SaveProductToPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.products.egais.ScanExciseBarcodeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.ErrorOnAddProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ScanMarkedBarcodeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.purchase.products.marked.SimpleModeDetector;
import ru.cynelin.edo.EdoUtils;

public class AddProductScenarioImpl implements AddProductScenario, SimpleModeDetector {

	private EdoSettings edoSettings;
	private EgaisSettings egaisSettings;
	private FiscalPrinter fp;
	private CheckService cs;

	@Use
	private GetPriceScenario getPriceScenario;
	@Use
	private GetQuantityScenario getQuantityScenario;
	@Use
	private ScanMarkedBarcodeScenario scanMarkedBarcodeScenario;
	@Use
	private ScanExciseBarcodeScenario scanExciseBarcodeScenario;
	@Use
	private PackagingScenario packagingScenario;
	@Use
	private SaveProductToPurchaseScenario saveProductToPurchaseScenario;
	@Use
	private ErrorOnPackagingScenario errorOnPackagingScenario;
	@Use
	private ErrorOnAddProductScenario errorOnAddProductScenario;

	@Override
	public void init() {
		edoSettings = SettingsManager.getSettings(EdoSettings.class);
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> cs = obj);
	}

	@Override
	public Boolean execute(ProductHandler productHandler) {
		if (!scanMarkCodeIfNeeded(productHandler)) {
			return false;
		}

		// The excise barcode is taken from the product as it stands after the mark scan, which may
		// have replaced it. The AtomicReference is a mutable holder, so scanExciseMarkIfNeeded can
		// swap in a freshly scanned code.
		AtomicReference<String> bottle = new AtomicReference<>(productHandler.getProduct().getExciseBarcode());
		if (!scanExciseMarkIfNeeded(productHandler, bottle)) {
			return false;
		}

		// An empty price or quantity result means the step was abandoned, so nothing is added.
		productHandler.setPrice(getPriceScenario.runWith(productHandler).orElse(null));
		if (productHandler.getPrice() == null) {
			return false;
		}

		productHandler.setQuantity(getQuantityScenario.runWith(productHandler).orElse(null));
		if (productHandler.getQuantity() == null) {
			return false;
		}

		return addProductToPurchase(productHandler, bottle.get());
	}

	private boolean scanMarkCodeIfNeeded(ProductHandler productHandler) {
		if (isMarked(productHandler)) { // если разрешено реестровое пробитие и продукт маркированный
			ProductEntity product = scanMarkedBarcodeScenario.runWith(productHandler).orElse(null);
			if (product == null) {
				return false;
			}

			// In simple mode, a scanned product with a valid excise barcode is made collapsible
			// with changeable quantity.
			if (isCanSimpleMode(cs.getCheck(), fp.getInfo(), product)) {
				if (EdoUtils.isValid(product.getExciseBarcode())) {
					productHandler.setCollapsableAndCanChangeQuantity(true);
				}
			}
			// The scanned product replaces the handler's product, so every later step works with
			// it.
			productHandler.setProduct(product);
		}
		return true;
	}

	private boolean scanExciseMarkIfNeeded(ProductHandler productHandler, AtomicReference<String> bottle) {
		if (productHandler.getProduct() instanceof ProductSpiritsEntity) {
			ProductSpiritsEntity alcohol = (ProductSpiritsEntity) productHandler.getProduct();
			// A new excise code is scanned only for spirits that need one, with sale registration
			// enabled, and only when not updating a position. Otherwise, including when a mark is
			// needed but registration is off, an invalid existing barcode makes the position
			// collapsible.
			if (alcohol.isNeedExciseMark() && egaisSettings.isUseSaleRegistration() && !productHandler.isUpdate()) {
				String excise = scanExciseBarcodeScenario.runWith(productHandler).orElse(null);
				if (excise == null) {
					return false;
				}
				bottle.set(excise);
			} else if (!EdoUtils.isValid(productHandler.getProduct().getExciseBarcode())) {
				productHandler.setCollapsableAndCanChangeQuantity(true);
			}
		}
		return true;
	}

	private boolean addProductToPurchase(ProductHandler productHandler, String exciseBarcode) {
		ProductToPurchaseParams productToPurchaseParams = new ProductToPurchaseParams(
				productHandler.getProduct(),
				productHandler.getQuantity(),
				productHandler.getPrice(),
				productHandler.getInsertType(),
				productHandler.isRefund(),
				productHandler.isTareOpen(),
				exciseBarcode,
				productHandler.isCanChangeQuantity(),
				productHandler.isCollapsible()
		);
		// The packaging path hands the params to the packaging scenario with its own error handler
		// and returns false whatever the outcome. Only the save path reports a real result.
		if (productHandler.isPackaging()) {
			packagingScenario.runWith(productToPurchaseParams, e -> errorOnPackagingScenario.runWith(e));
			return false;
		} else {
			// These extra fields are filled only on the save path, never for packaging.
			productToPurchaseParams.setLeftQuantity(productHandler.getLeftQuantity());
			productToPurchaseParams.setExpirationDuration(productHandler.getExpirationDuration());
			productToPurchaseParams.setTareExpirationDate(productHandler.getTareExpirationDate());
			productToPurchaseParams.setTap(productHandler.getTap());
			productToPurchaseParams.setWriteOffRest(productHandler.isWriteOffRest());
			// Request fields are copied only when present, so a null never reaches these setters.
			Optional.ofNullable(productHandler.getReqId()).ifPresent(productToPurchaseParams::setReqId);
			Optional.ofNullable(productHandler.getReqTimestamp()).ifPresent(productToPurchaseParams::setReqTimestamp);
			Optional.ofNullable(productHandler.getReqInst()).ifPresent(productToPurchaseParams::setReqInst);
			Optional.ofNullable(productHandler.getReqVersion()).ifPresent(productToPurchaseParams::setReqVersion);
			productToPurchaseParams.setVeterinaryData(productHandler.getVeterinaryData());
			return saveProductToPurchaseScenario.runWith(productToPurchaseParams, e -> errorOnAddProductScenario.runWith(e)).orElse(false);
		}
	}

	/**
	 * Decides whether a mark code must be scanned. In most branches it also sets the handler's
	 * collapsible and quantity-editing flags for the chosen case.
	 */
	private boolean isMarked(ProductHandler productHandler) {
		final ProductEntity product = productHandler.getProduct();
		// Unmarked products, and printers whose firmware lacks marked-goods support, keep the
		// current can-change-quantity value and skip scanning.
		if (!product.isMarked()) {
			productHandler.setCollapsableAndCanChangeQuantity(productHandler.isCanChangeQuantity());
			return false;
		}
		FiscalPrinterInfo fpInfo = fp.getInfo();
		if (!fpInfo.getFirmware().isMarkedSupported()) {
			productHandler.setCollapsableAndCanChangeQuantity(productHandler.isCanChangeQuantity());
			return false;
		}
		if (product instanceof ProductTobaccoEntity) {
			boolean result = edoSettings.isUseTobaccoRegistration();
			// For example, with tobacco registration on and no partial content, the flag is false
			// and a scan follows. With partial content, the position stays collapsible.
			productHandler.setCollapsableAndCanChangeQuantity(!result || product.hasPartialContent());
			return result;
		} else if (product instanceof ProductShoesEntity) {
			boolean result = edoSettings.isUseShoesRegistration();
			productHandler.setCollapsableAndCanChangeQuantity(!result);
			return result;
		} else if (product instanceof ProductSpiritsEntity) {
			ProductSpiritsEntity alcohol = (ProductSpiritsEntity) product;
			if (alcohol.isNeedExciseMark()) { // если алкоголь надо акцизить
				// Excise-marked spirits skip the mark scan here because scanExciseMarkIfNeeded
				// handles them; this branch leaves the flags untouched.
				return false;
			}
			// если алкоголь не надо акцизить, то регистрировать можно только когда продажа или списание внутреннего литража
			if (productHandler.isTareOpen()) {
				return alcohol.isUnpacked() && egaisSettings.isUseMarkedTare();
			} else {
				return edoSettings.isUseOtherRegistration();
			}
		} else {
			boolean result = edoSettings.isUseOtherRegistration();
			// With other registration on, the flags follow partial content, and weighed milk then
			// regains quantity editing. With it off, the position is always made collapsible and
			// editable.
			if (result) {
				productHandler.setCollapsableAndCanChangeQuantity(product.hasPartialContent());
				if (product instanceof ProductMilkEntity && product.needWeight()) {
					productHandler.setCanChangeQuantity(true);
				}
			} else {
				productHandler.setCollapsableAndCanChangeQuantity(true);
			}

			return result;
		}
	}
}
