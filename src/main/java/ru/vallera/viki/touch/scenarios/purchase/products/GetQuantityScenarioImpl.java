/*
 * Decides the quantity for a product, as a fixed-point number with three decimals, so 1000 is one
 * unit. `executeSynced` picks a source for the quantity. For spirits or unpacked goods this is the
 * alcohol rules. For weight goods it is a stored weight, the barcode, or scales or manual entry.
 * For other scanned items it is the barcode count or ratio. Anything else falls back to a plain
 * request. `completeQuantity` then divides a tobacco block's price per pack. `validateMaxQuantity`
 * checks an open tare's remaining amount, and only when that check passes is the quantity written
 * to the handler and the scenario completed. Service fields are filled by callbacks in `init`,
 * which must run first.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.scales.exception.ScalesConnectionException;
import ru.vallera.pos.scales.exception.ScalesException;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.weight.WeightUtils;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.EnterTareVolumeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.EnterWeightScenario;
import ru.vallera.viki.core.scenarios.purchase.products.GetQuantityScenario;
import ru.vallera.viki.core.scenarios.purchase.products.InputWeightParams;
import ru.vallera.viki.core.scenarios.purchase.products.ScalesWeightScenario;
import ru.vallera.viki.core.scenarios.purchase.products.WeightResult;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.ParsedExciseBarcode;

public class GetQuantityScenarioImpl implements GetQuantityScenario {

	/**
	 * One whole unit at three decimals. The barcode helpers also return it to mean "nothing
	 * specific found".
	 */
	private static final long DEFAULT_GOODS_QUANTITY = 1000L;

	private Scales scales;
	private VikiUserService userService;
	private EgaisBridge egaisBridge;
	private CheckService cs;
	private CatalogService catalog;
	private EgaisSettings egaisSettings;

	@UI
	private DialogManager dialogManager;
	@Use
	private ScalesWeightScenario scalesWeightScenario;
	@Use
	private EnterWeightScenario enterWeightScenario;
	@Use
	private EnterTareVolumeScenario enterTareVolume;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, t -> cs = t);
		VikiBundleManager.getBeanWhenAvailable(CatalogService.class, it -> catalog = it);
		VikiBundleManager.getBeanWhenAvailable(Scales.class, it -> scales = it);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> userService = it);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> egaisBridge = it);
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
	}

	@Override
	public void executeSynced(ProductHandler productHandler) {
		ProductEntity product = productHandler.getProduct();
		if (product instanceof ProductSpiritsEntity || product.isUnpacked()) {
			completeQuantity(productHandler, processAlcoholProduct(productHandler));
		} else if (product.needWeight()) {
			completeQuantity(productHandler, processWeightProduct(productHandler));
		} else if (productHandler.isFoundByBarcodeFromScanner()) {
			// A nonzero barcode count wins. Otherwise the ratio-based quantity from
			// `getQuantityFromBarcode` is used.
			completeQuantity(productHandler, Optional.ofNullable(product.getBarCode()).map(BarcodeEntity::getCount)
					.filter(count	-> count != 0)
					.orElse(getQuantityFromBarcode(productHandler))
			);
		} else {
			completeQuantity(productHandler, requestQuantity(productHandler));
		}
	}

	private void completeQuantity(ProductHandler productHandler, Long quantity) {
		ProductEntity product = productHandler.getProduct();
		if (product instanceof ProductTobaccoEntity) {
			boolean isBlock = Optional.ofNullable(ParsedExciseBarcode.of(product.getExciseBarcode()))
					.map(ParsedExciseBarcode::isBlock)
					.orElse(false);
			if (isBlock) {
				// The factor uses integer division: a ratio of 10000 gives 10, so a price of 50000
				// becomes 5000. A missing ratio gives 1.
				Long factor = Optional.ofNullable(product.getBarCode())
						.map(BarcodeEntity::getRatio)
						.orElse(DEFAULT_GOODS_QUANTITY) / DEFAULT_GOODS_QUANTITY;
				// Any ratio below 1000 divides to 0, and is set to 1 so the division below cannot
				// be by zero.
				factor = factor == 0 ? 1 : factor;
				productHandler.setPrice(productHandler.getPrice() / factor);
			}
		}
		validateMaxQuantity(productHandler, quantity);
	}

	private void validateMaxQuantity(ProductHandler productHandler, Long quantity) {
		// Only a sale of unpacked goods is checked, not a pour into a tare or packaging, and only
		// when tare-rest control is on.
		if (!productHandler.isTareOpen() && !productHandler.isPackaging() && productHandler.getProduct().isUnpacked() && egaisSettings.isControlTareRest()) {
			PurchaseEntity check = cs.getCheck();
			TareData tareData = catalog.getOpenedTare(check != null ? check.getId() : null, productHandler.getTap());
			if (tareData == null) {
				// With no opened tare for this check and tap, the user can only confirm. That ends
				// the scenario without a result and leaves the handler's quantity unset.
				dialogManager.showDialog(DialogsPurchase.warningTareDialog(V.L("Purchase.OpenTare.Absent"), V.L("Purchase.OpenTare.Execute"), this::completeScenarioVoidResult));
				return;
			}
			// Sums the quantities of spirits positions whose valid excise mark equals the tare's
			// mark code. The sum is only used in the warning text.
			long amountInCheck = check == null ? 0 : check.getPositions().stream()
					.filter(p -> p instanceof PositionSpiritsEntity)
					.filter(p -> EdoUtils.isValid(p.getExciseBarcode()))
					.filter(p -> StringUtils.equals(tareData.getMarkCode(), p.getExciseBarcode()))
					.mapToLong(PositionEntity::getQnty).sum();
			Long leftAmount = tareData.getLeftAmount();
			// For example, 500 left and 1000 requested triggers the warning. If either value is
			// null, the check is skipped.
			if (ObjectUtils.allNotNull(leftAmount, quantity) && leftAmount < quantity) {
				String inCheck = BigDecimalConverter.toString(amountInCheck, 3, 1, 3);
				String measureCode = productHandler.getProduct().getMeasureCode();
				String information;
				if (userService.checkUserRight(VikiRight.TAPS_VIEW)) {
					// The first value is clamped at 0, while the second shows the raw remainder,
					// which can be negative.
					information = V.L("Purchase.OpenTare.Left", BigDecimalConverter.toString(Math.max(0, leftAmount), 3, 1, 3),
							measureCode, BigDecimalConverter.toString(leftAmount, 3, 1, 3), measureCode);
					if (amountInCheck > 0) {
						information += "\n" + V.L("Purchase.OpenTare.Left.InCheck", inCheck, measureCode);
					}
				} else {
					information = V.L("Purchase.OpenTare.Left.Hidden");
				}
				dialogManager.showDialog(DialogsPurchase.warningTareDialog(information, V.L("Purchase.OpenTare.Execute"), () -> {
					// When the quantity is unset, or is exactly 1 at precision 0.001, the whole
					// scenario runs again so the amount can be re-entered. Otherwise confirming
					// ends with no result.
					if (productHandler.getQuantity() == null || (productHandler.getProduct().getPrecision() == 0.001 && productHandler.getQuantity() == 1)){
						executeSynced(productHandler); // Возможность скорректировать вес (не количество) у алкогольной продукции.
					} else {
						completeScenarioVoidResult();
					}
				}));
				return;
			}
		}
		// The handler gets the quantity only after every tare check has passed.
		productHandler.setQuantity(quantity);
		completeScenario(quantity);
	}

	private Long processAlcoholProduct(ProductHandler productHandler) {
		ProductEntity product = productHandler.getProduct();
		// Piece alcohol under sale registration is fixed at one unit, without asking.
		if (product.getPrecision() == 1D && egaisBridge.isUseSaleRegistration()) {
			return DEFAULT_GOODS_QUANTITY;
		}
		// Only unpacked alcohol with an open tare takes the tare-volume path below. Everything
		// else is requested like ordinary goods.
		if (!product.isUnpacked() || !productHandler.isTareOpen()) {
			return requestQuantity(productHandler);
		}
		// A quantity already set on the handler is reused instead of asking for a tare volume
		// again.
		if (productHandler.getQuantity() != null) {
			return productHandler.getQuantity();
		}
		// Выбор объема тары для разливного алкоголя
		return enterTareVolume.runWith(product.getName())
				.map(tareAmount -> BigDecimalConverter.convertDoubleToLong(tareAmount, 3))
				.filter(v -> v != 0)
				.orElse(null);
	}

	private Long requestQuantity(ProductHandler productHandler) {
		ProductEntity product = productHandler.getProduct();
		// Piece goods take the handler's quantity, or one unit if none is set.
		if (product.getPrecision() == 1D) {
			return Optional.ofNullable(productHandler.getQuantity()).orElse(DEFAULT_GOODS_QUANTITY);
		}
		if (productHandler.useHandlerQuantity()) {
			return productHandler.getQuantity();
		}
		return getWeightFromInput(productHandler);
	}

	private Long processWeightProduct(ProductHandler productHandler) {
		productHandler.setCollapsible(false);
		ProductEntity product = productHandler.getProduct();

		Long weightFromProduct = null;
		if (product instanceof ProductWeightEntity) {
			weightFromProduct = ((ProductWeightEntity) product).getWeight();
		}
		// A nonzero stored weight wins over the barcode and over input.
		if (weightFromProduct != null && !weightFromProduct.equals(0L)) {
			return weightFromProduct;
		}

		long quantityFromBarcode = getQuantityFromBarcode(productHandler);
		// A barcode result of exactly 1000 is treated as "not found", so even a real one-unit
		// ratio falls through to weight input.
		if (quantityFromBarcode != DEFAULT_GOODS_QUANTITY) {
			return quantityFromBarcode;
		}

		return getWeightFromInput(productHandler);
	}

	private Long getWeightFromInput(ProductHandler productHandler) {
		ProductEntity product = productHandler.getProduct();
		InputWeightParams weightParams = new InputWeightParams(
				product.getName(),
				productHandler.getPrice(),
				product.getPrecision(),
				product.getMeasureCode()
		)
				.setExecButtonCaption(productHandler.isPackaging()? V.L("Common.Buttons.PrintLabel") : V.L("Purchase.Buttons.AddToPurchase"));


		Long weight = null;
		// The scales scenario is used when the measure is a weight and scales are enabled, and
		// either the scales respond or the user lacks the manual-weight right. Otherwise the
		// weight is entered by hand.
		if (needToUseScales(weightParams) && (isScalesAvailable(weightParams) || !userService.checkUserRight(VikiRight.MANUAL_INPUT_WEIGHT))) {
			WeightResult weightResult = scalesWeightScenario.runWith(weightParams).orElse(null);
			if (weightResult != null) {
				weight = weightResult.getWeight();
				// The quantity stays editable only when the weight did not come from the scales.
				productHandler.setCanChangeQuantity(!weightResult.isFromScales());
			}
			// Precision is forced to 0.001 on this path, even when the scales scenario returns
			// nothing.
			productHandler.getProduct().setPrecision(0.001);
		} else {
			weight = enterWeightScenario.runWith(weightParams).orElse(null);
		}
		return weight;
	}

	/**
	 * Besides answering, this stores the current reading in the params for the scales dialog. A
	 * connection failure, a module that is off, or no reading means unavailable. Any other
	 * `ScalesException` still counts as available.
	 */
	private boolean isScalesAvailable(InputWeightParams data) {
		try {
			if (!scales.moduleCheckState()) {
				return false;
			}
			WeightInfo weightInfo = scales.getWeight();
			if (weightInfo == null) {
				return false;
			}
			data.setWeightInfo(weightInfo);
			return true;
		} catch (ScalesConnectionException e) {
			return false;
		} catch (ScalesException e) {
			return true;
		}
	}

	private boolean needToUseScales(InputWeightParams data) {
		return WeightUtils.isWeight(data.getMeasureName()) && isScalesEnabled();
	}

	private boolean isScalesEnabled() {
		return scales != null && scales.isEnabled();
	}

	/**
	 * Returns the 1000 sentinel for items not found by a scanned barcode. Weight goods with an
	 * excise code take the milk weight parsed from it, when present. Goods with partial content
	 * take the handler's quantity.
	 */
	private long getQuantityFromBarcode(ProductHandler productHandler) {
		if (!productHandler.isFoundByBarcodeFromScanner()) {
			return DEFAULT_GOODS_QUANTITY;
		}
		ProductEntity product = productHandler.getProduct();
		if (product.needWeight() && product.getExciseBarcode() != null) {
			Long milkWeight = ParsedExciseBarcode.of(product.getExciseBarcode()).getMilkWeight();
			if (milkWeight != null) {
				return milkWeight;
			}
		}
		if (productHandler.getProduct().getPartialContent() != null) {
			return productHandler.getQuantity();
		}
		// The barcode ratio is used unless it is zero, or unless, for weight goods, it equals the
		// base weight for the product's precision. In those cases one unit is returned.
		return Optional.ofNullable(product.getBarCode())
				.map(BarcodeEntity::getRatio)
				.filter(ratio -> ratio != 0 && (
						!product.needWeight() || WeightUtils.getBaseWeight(product.getPrecision()) != ratio
					)
				)
				.orElse(DEFAULT_GOODS_QUANTITY);
	}

}
