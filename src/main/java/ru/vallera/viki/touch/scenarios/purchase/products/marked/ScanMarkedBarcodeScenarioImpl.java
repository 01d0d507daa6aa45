/*
 * Adds one product to the current check and, for marked goods, gets a mark code and checks it
 * before completing the scenario with the product. The code comes from the product itself, from a
 * position already in the check, from a scan, or from an opened tare. executeSynced sets the
 * per-run state (product, handler, refund flag, skip permission, useFfd12) that the scanner
 * callbacks onMarkedBarcode and onIsNotExciseBarcode read later. A scanned code goes through
 * continueProcessMarkedBarcode into validateCisInfo, which fetches CRPT info and then chains the
 * blocked, status, owner, expiry and FN checks through Runnable callbacks. complete may then swap
 * in another catalog product before completeWithScannedMarkedBarcode fills in the product. Dialogs
 * shown here use checkPurchaseAndComplete as their cancel action.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.ProductClothesEntity;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductMarkedEntity;
import ru.vallera.pos.catalog.ProductMilkEntity;
import ru.vallera.pos.catalog.ProductPieceEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.MeasureType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.products.EnterTareVolumeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.ErrorOnAddProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductParams;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.EnterVeterinaryDataScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ExpireDurationScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.SaveCRPTReportScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ScanMarkedBarcodeScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeParam;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeResult;
import ru.vallera.viki.core.scenarios.purchase.products.marked.ValidateMarkCodeScenario;
import ru.vallera.viki.core.scenarios.settings.rutoken.RutokenSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.MarkCodeType;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.edo.cis.Status;
import ru.cynelin.localcrpt.exception.ConfiguredLocalCRPTDatabaseException;
import ru.cynelin.server.crpt.CRPTReportData;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.server.exceptions.NeedShortTokenException;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.server.crpt.CRPTConnector;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class ScanMarkedBarcodeScenarioImpl implements ScanMarkedBarcodeScenario, SimpleModeDetector {

	private final Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * Set to true when validateCisInfo starts. It is cleared only by completeScenario and at the
	 * start of executeSynced, so it stays true while any warning dialog of that validation is
	 * open. While it is true, both scanner callbacks log the scan and drop it.
	 */
	private final AtomicBoolean validationInProgress = new AtomicBoolean();

	@UI
	private DialogManager dialogManager;
	@UI
	private PurchaseManager purchaseManager;
	@Use
	private NotFoundProductScenario notFoundProductScenario;
	@Use
	private ErrorOnAddProductScenario errorOnAddProductScenario;
	@Use
	private ValidateMarkCodeScenario validateMarkCodeScenario;
	@Use
	private EnterTareVolumeScenario enterTareVolumeScenario;
	@Use
	private SaveCRPTReportScenario saveCRPTReportScenario;
	@Use
	private RutokenSettingsScenario rutokenSettingsScenario;
	@Use
	private ExpireDurationScenario expireDurationScenario;
	@Use
	private EnterVeterinaryDataScenario enterVeterinaryData;

	/**
	 * The product being added. findOtherProduct can replace it with a catalog product found by the
	 * scanned code, and every later step then works on the replacement.
	 */
	private ProductEntity product;
	/**
	 * This service field and the four after it are assigned by callbacks registered in init, so
	 * they stay null until the bundle manager supplies the beans.
	 */
	private StartCatalogService catalog;
	private CheckService cs;
	private FiscalPrinter fp;
	private CRPTConnector crpt;
	private VikiUserService users;
	private EdoSettings edoSettings;
	private EgaisSettings egaisSettings;
	private CashSettings cashSettings;

	/**
	 * isRefund and canSkipMarkCodeScan are assigned only on the marked path of executeSynced,
	 * after its early returns. useFfd12 is recomputed on every call.
	 */
	private boolean isRefund;
	private boolean canSkipMarkCodeScan;
	private boolean useFfd12;

	/**
	 * Counts consecutive scans reported as a wrong mark code. The alert receives only whether the
	 * counter is above zero: false for the first such scan and true for the ones after it. It is
	 * reset by executeSynced, by any other non-marked scan and by an accepted marked code.
	 */
	private int wrongBarcodeCounter = 0;
	/**
	 * Handler of the current run. It reports refund, tare and packaging flags and receives the
	 * quantity, tare rest, expiry, request and veterinary data gathered here.
	 */
	private ProductHandler productHandler;

	@Override
	public void init() {
		// Each bean is assigned through a callback. Settings objects are read once, here.
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, t -> cs = t);
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalog = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(CRPTConnector.class, it -> crpt = it);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> users = it);
		edoSettings = SettingsManager.getSettings(EdoSettings.class);
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);

	}

	@Override
	public void executeSynced(ProductHandler productHandler) {
		// Resets per-run state so nothing from a previous product carries over: the in-progress
		// flag is cleared so scans are accepted again, and the wrong-scan counter is zeroed.
		validationInProgress.set(false);
		this.productHandler = productHandler;
		product = productHandler.getProduct();
		wrongBarcodeCounter = 0;
		// False while no fiscal printer bean has arrived yet.
		useFfd12 = Optional.ofNullable(fp).map(fp -> fp.getInfo().useFfd12()).orElse(false);
		// Three cases complete at once without asking for a code: an unmarked product (an open
		// tare also clears its quantity), an open tare when useFfd12 is false, and packaging.
		if (!product.isMarked()) {
			if(productHandler.isTareOpen()) {
				productHandler.setQuantity(null);
			}
			completeScenario(product);
			return;
		} else if (productHandler.isTareOpen() && !useFfd12) {
			completeScenario(product);
			return;
		} else if (productHandler.isPackaging()) {
			completeScenario(product);
			return;
		}

		isRefund = productHandler.isRefund();

		setCanSkipMarkCode();
		// Marks the product with the "no mark" goods attribute for now.
		// completeWithScannedMarkedBarcode calls this again with true once a code is attached.
		setGoodsAttributeIfFfd12(false);

		PurchaseEntity check = cs.getCheck();
		// A marked, unpacked product sold from an already opened tare, with the marked-tare
		// setting on. The code is taken from the tare and never scanned.
		if (!productHandler.isTareOpen() && product.isMarked() && product.isUnpacked() && egaisSettings.isUseMarkedTare()) {
			// The check id is null when no check exists yet. The tap comes from the handler.
			TareData tareData = catalog.getOpenedTare(check != null ? check.getId() : null, productHandler.getTap());
			if (tareData == null) {
				dialogManager.showDialog(DialogsPurchase.warningTareDialog(V.L("Purchase.OpenTare.Absent"), V.L("Purchase.OpenTare.Execute"), this::checkPurchaseAndComplete));
				return;
			}
			// Sums the quantities of spirits positions whose valid excise code equals the tare's
			// code. Example: two positions of 500 and 1000 give 1500. With no check the sum is 0.
			long amountInCheck = check == null ? 0 : check.getPositions().stream().
					filter(p -> p instanceof PositionSpiritsEntity).filter(p -> EdoUtils.isValid(p.getExciseBarcode())).
					filter(p -> StringUtils.equals(tareData.getMarkCode(), p.getExciseBarcode())).
					mapToLong(PositionEntity::getQnty).sum();
			if (maxMarkCodesExceed()) {
				return;
			}
			// Groups that are neither beer nor autofluids are sold as piece products. Only the
			// tare's stored expiry date is checked, through a CISInfo built from it, and no CRPT
			// request is made. Other groups query CRPT with the tare's code without the code-type
			// and settings precheck.
			if (tareData.getGroup().isNotBeer() && tareData.getGroup().isNotAutofluids()) {
				productHandler.setCollapsableAndCanChangeQuantity(true);
				product.setGoodsAttribute(GoodsAttribute.PIECE_PRODUCT);
				validateExpire(new CISInfo().setExpireDate(tareData.getExpire()), () -> completeScenario(product));
			} else {
				ParsedExciseBarcode parsedExcise = ParsedExciseBarcode.of(tareData.getMarkCode());
				validateCisInfo(parsedExcise, false, (cisInfo) -> {
					if (cisInfo != null && cisInfo.getLeftUnitCount() != null) {
						// Example: CRPT reports 5000 left and 1500 are already in the check, so
						// 3500 remain. The tare keeps the smaller of this and its own stored rest, if any.
						long leftAmount = cisInfo.getLeftUnitCount() - amountInCheck;
						tareData.setLeftAmount(tareData.getLeftAmount() == null ? leftAmount : Math.min(tareData.getLeftAmount(), leftAmount));
					}
					// Runs even when cisInfo is null, so the tare still completes when the lookup
					// returns nothing.
					completeMarkedAlcohol(cisInfo, parsedExcise, productHandler, amountInCheck, tareData);
				});
			}
			// The tare path always ends here, so the scan-driven code below is never reached for
			// it.
			return;
		}

		// When the product carries no code, the code looks for one in turn: a check position of
		// the same item that is still partly open, then a position of the same item with a marked
		// EAN code, then the piece product's own marked EAN barcode.
		String markCode = product.getExciseBarcode();
		if (markCode == null) {
			if (check != null) {
				if (product.getPartialContent() != null) {
					// A position counts as partly open while its partial amount is below its
					// partial content. Example: 3 of 10 taken, so 3 < 10 and its code is reused.
					markCode = check.getPositions().stream()
							.filter(p -> StringUtils.equals(p.getItem(), product.getItem()))
							.filter(p -> ObjectUtils.allNotNull(p.getPartialAmount(), p.getPartialContent()))
							.filter(p -> p.getPartialAmount() < p.getPartialContent())
							.map(PositionEntity::getExciseBarcode)
							.filter(Objects::nonNull)
							.findFirst()
							.orElse(null);
					// The reused partial code goes straight to complete with no CRPT info, so no
					// validation chain runs for it.
					if (markCode != null) {
						complete(null, ParsedExciseBarcode.of(markCode));
						return;
					}
				} else {
					markCode = check.getPositions().stream()
							.filter(p -> ParsedExciseBarcode.isMarkedEanBarcode(p.getExciseBarcode())
									&& StringUtils.equals(p.getItem(), product.getItem()))
							.map(PositionEntity::getExciseBarcode)
							.filter(Objects::nonNull)
							.findFirst()
							.orElse(null);
				}
			}
			// Checked only when nothing in the check matched.
			if (markCode == null && product instanceof ProductPieceEntity){
				markCode = product.getBarcodes().stream()
						.filter(BarcodeEntity::isBarcode)
						.map(BarcodeEntity::getBarCode)
						.filter(ParsedExciseBarcode::isMarkedEanBarcode)
						.findFirst()
						.orElse(null);
			}
		}
		// The limit is checked before the code is used or a scan is requested.
		if (maxMarkCodesExceed()) {
			return;
		}
		// A found code is handled as if it had just been scanned. Otherwise a dialog asks for a
		// scan, and it offers a skip action only when canSkipMarkCodeScan is set.
		if (markCode != null) {
			onMarkedBarcode(ParsedExciseBarcode.of(markCode));
		} else {
			dialogManager.showDialog(
					DialogsPurchase.warnRequiredMarkedExcise(product.getName(), product.getDiscriminator(), isRefund ? V.L("Purchase.AddPosition.MarkCodeAbsent") : V.L("Common.Buttons.Skip"), this::checkPurchaseAndComplete,
							canSkipMarkCodeScan ? () -> {
								// On skip, the position is collapsible only when precision is
								// exactly 1.0. The quantity stays editable, and an open tare's
								// quantity is cleared.
								productHandler.setCollapsible(product.getPrecision() == 1.);
								productHandler.setCanChangeQuantity(true);
								if(productHandler.isTareOpen()){
									productHandler.setQuantity(null);
								}
								completeScenario(product);
							} : null
					));
		}
	}

	private boolean maxMarkCodesExceed() {
		// Example: a saved results count of 127 passes, while 128 or more shows the alert, whose
		// action ends the scenario. The caller must return when this yields true.
		if (fp.getOISMStatus().getSavedResultsCount() >= 128) {
			dialogManager.showDialog(DialogsPurchase.alertMaxMarkCodesExceed(this::checkPurchaseAndComplete));
			return true;
		}
		return false;
	}

	private void completeMarkedAlcohol(CISInfo cisInfo, ParsedExciseBarcode parsedExcise, ProductHandler productHandler, long amountInCheck, TareData tareData) {
		// проверить есть ли такое же позиция (ШК) уже есть в чеке
		PurchaseEntity check = cs.getCheck();
		if (check != null) {
			// Matches on the parsed barcode, the same value that completeWithScannedMarkedBarcode
			// stores on products.
			PositionEntity existentPos = check.getPositions().stream().filter(pos -> StringUtils.equals(pos.getExciseBarcode(), parsedExcise.getBarcode())).findFirst().orElse(null);
			if (existentPos != null) {
				// установить результат проверки КМ из существующей позиции в чеке
				doCompleteMarkedAlcohol(cisInfo, productHandler, amountInCheck, tareData);
				// These fields are copied after doCompleteMarkedAlcohol has already run its
				// completion.
				product.setTag_2106(existentPos.getTag_2106());
				product.setValidationMessage(existentPos.getValidationMessage());
				return;
			}
		}
		doCompleteMarkedAlcohol(cisInfo, productHandler, amountInCheck, tareData);
	}

	private void doCompleteMarkedAlcohol(CISInfo cisInfo, ProductHandler productHandler, long amountInCheck, TareData tareData) {
		Long leftAmount = tareData.getLeftAmount();
		// Blocks only when tare rest control is on and both the rest and the quantity are known.
		// Example: rest 300 and quantity 500 gives a warning, while a null rest or null quantity
		// lets it proceed.
		if (egaisSettings.isControlTareRest() && ObjectUtils.allNotNull(leftAmount, productHandler.getQuantity()) && leftAmount < productHandler.getQuantity()) {
			String inCheck = BigDecimalConverter.toString(amountInCheck, 3, 1, 3);
			String measureCode = product.getMeasureCode();
			String information;
			// Users with TAPS_VIEW see two rest figures: the first clamped at 0, the second raw,
			// so a rest of -200 shows as 0 and -200. The amount already in the check is added when
			// it is above 0. Other users get a generic text.
			if (users.checkUserRight(VikiRight.TAPS_VIEW)) {
				information = V.L("Purchase.OpenTare.Left",
						BigDecimalConverter.toString(Math.max(0L, leftAmount), 3, 1, 3), measureCode,
						BigDecimalConverter.toString(leftAmount, 3, 1, 3), measureCode);
				if (amountInCheck > 0){
					information += "\n" + V.L("Purchase.OpenTare.Left.InCheck", inCheck, measureCode );
				}
			} else {
				information = V.L("Purchase.OpenTare.Left.Hidden");
			}
			dialogManager.showDialog(DialogsPurchase.warningTareDialog(information, V.L("Purchase.OpenTare.Execute"), this::checkPurchaseAndComplete));
		} else {
			// The tare's code becomes the product's code, and completion goes straight to
			// completeWithScannedMarkedBarcode, bypassing the catalog search in complete.
			product.setExciseBarcode(tareData.getMarkCode());
			productHandler.setCollapsableAndCanChangeQuantity(true);
			completeWithScannedMarkedBarcode(cisInfo, ParsedExciseBarcode.of(tareData.getMarkCode()));
		}
	}

	private void setCanSkipMarkCode() {
		// Refunds can always skip the scan. Otherwise the EDO setting for tobacco, for shoes or
		// for all other types decides.
		if (isRefund) {
			canSkipMarkCodeScan = true;
		} else if (product instanceof ProductTobaccoEntity) {
			canSkipMarkCodeScan = edoSettings.isCanSkipMarkCodeScanTobacco();
		} else if (product instanceof ProductShoesEntity) {
			canSkipMarkCodeScan = edoSettings.isCanSkipMarkCodeScanShoes();
		} else {
			canSkipMarkCodeScan = edoSettings.isCanSkipMarkCodeScanOther();
		}
	}

	private void setGoodsAttributeIfFfd12(boolean hasExciseBarcode) {
		// Applies only under useFfd12, and the excise check wins over the marked check. Examples:
		// an excise product with a code gives EXCISE_WITH_MARK, a marked product without one gives
		// MARKED_NO_MARK, and a product that is neither gives PIECE_PRODUCT. Passing true also
		// flags the product as marked.
		if (useFfd12) {
			GoodsAttribute attribute = GoodsAttribute.PIECE_PRODUCT;
			if (product.isExcise()) {
				attribute = getGoodsAttributeForExciseProduct(hasExciseBarcode);
			} else if (product.isMarked()) {
				attribute = getGoodsAttributeForMarkedProduct(hasExciseBarcode);
			}
			product.setGoodsAttribute(attribute);
			if (hasExciseBarcode) {
				product.setMarked(true);
			}
		}
	}

	private GoodsAttribute getGoodsAttributeForExciseProduct(boolean hasExciseBarcode) {
		return hasExciseBarcode ? GoodsAttribute.EXCISE_WITH_MARK : GoodsAttribute.EXCISE_NO_MARK;
	}

	private GoodsAttribute getGoodsAttributeForMarkedProduct(boolean hasExciseBarcode) {
		return hasExciseBarcode ? GoodsAttribute.MARKED_WITH_MARK : GoodsAttribute.MARKED_NO_MARK;
	}

	private boolean isShoesSimpleMarkingExcise(String barcode) {
		// False for non-shoe products and when the barcode does not parse.
		return product instanceof ProductShoesEntity &&
				Optional.ofNullable(ParsedExciseBarcode.of(barcode)).map(ParsedExciseBarcode::isShoesSimpleMarkingExcise).orElse(false);
	}

	@Override
	public void onIsNotExciseBarcode(String barcode) {
		// Scans arriving during a validation are dropped.
		if (validationInProgress.get()) {
			log.warn("Validation in progress - Skipping");
			return;
		}

		SimpleDialogEntity dialog;
		// A barcode equal to this text, ignoring case, gets the wrong-mark-code alert and
		// increments the counter. Any other barcode gets the not-marked alert and resets the
		// counter. In both alerts the skip action, present only when skipping is allowed,
		// completes without a code.
		if (StringUtils.equalsIgnoreCase(barcode, "Scanned wrong marked code")) {
			dialog = DialogsPurchase.alertExciseFromScreen(
					product.getName(),
					product.getDiscriminator(),
					wrongBarcodeCounter > 0,
					isRefund ? V.L("Purchase.AddPosition.MarkCodeAbsent") : V.L("Common.Buttons.Skip"),
					this::checkPurchaseAndComplete,
					canSkipMarkCodeScan ? () -> completeScenario(product) : null);
			wrongBarcodeCounter++;
		} else {
			dialog = DialogsPurchase.alertExciseNotMarkedBarcode(
					product.getName(),
					product.getDiscriminator(),
					isRefund ? V.L("Purchase.AddPosition.MarkCodeAbsent") : V.L("Common.Buttons.Skip"),
					this::checkPurchaseAndComplete,
					canSkipMarkCodeScan ? () -> completeScenario(product) : null
			);
			wrongBarcodeCounter = 0;
		}

		dialogManager.showDialog(dialog);
	}

	@Override
	public void onMarkedBarcode(ParsedExciseBarcode parsedExcise) {
		if (validationInProgress.get()) {
			log.warn("Validation in progress - Skipping");
			return;
		}

		// Any marked scan ends a run of wrong scans.
		wrongBarcodeCounter = 0;
		// только DM для лекарств, молокопродкутов
		if (product instanceof ProductMarkedEntity || product instanceof ProductMilkEntity) {
			// Codes of a rejected type are rerouted through onIsNotExciseBarcode with the original
			// barcode, so the user sees the not-marked alert.
			if (parsedExcise.getMarkCodeType() != MarkCodeType.DataMatrix) {
				onIsNotExciseBarcode(parsedExcise.getOriginalBarcode());
				return;
			}
		} else if (product instanceof ProductClothesEntity) {
			// только DM и FURS для ШК маркировки одежда
			if (parsedExcise.getMarkCodeType() != MarkCodeType.DataMatrix && parsedExcise.getMarkCodeType() != MarkCodeType.FURS) {
				onIsNotExciseBarcode(parsedExcise.getOriginalBarcode());
				return;
			}
		} else {
			// For other types, opening a tare refuses a code whose tare the catalog reports as
			// already opened.
			if (productHandler.isTareOpen() && catalog.tareAlreadyOpened(parsedExcise.getOriginalBarcode())) {
				dialogManager.showDialog(
						DialogsPurchase.makeExciseDialog(
								product.getName(), product.getDiscriminator(),
								V.L("Purchase.OpenTare.AlreadyOpened.MarkCode"),
								V.L("Purchase.AddPosition.ScanMarkedExciseAgain"),
								this::checkPurchaseAndComplete)
				);
				return;
			}
		}
		continueProcessMarkedBarcode(parsedExcise);
	}

	private void continueProcessMarkedBarcode(ParsedExciseBarcode parsedExcise) {
		PurchaseEntity check = cs.getCheck();
		// The duplicate checks are skipped for partial-content products, because executeSynced
		// deliberately reuses one code across their positions.
		if (product.getPartialContent() == null) {
			// First refuses a code already in this check. Then it refuses one that
			// cs.isAllowMarked rejects, and that dialog still lets the user continue through the
			// full validation.
			if (EdoUtils.isExciseExistsInPurchase(check, parsedExcise.getBarcode())) {
				dialogManager.showDialog(
						DialogsPurchase.alertMarkedExciseAlreadyScan(
								product.getName(),
								product.getDiscriminator(),
								this::checkPurchaseAndComplete)
				);
				return;
			}
			if (!cs.isAllowMarked(parsedExcise, isRefund)) {
				dialogManager.showDialog(
						DialogsPurchase.alertMarkedExciseAlreadyScanInOtherPurchase(
								product.getName(),
								product.getDiscriminator(),
								isRefund,
								this::checkPurchaseAndComplete,
								() -> validateCisInfo(parsedExcise, !productHandler.isTareOpen(), cisInfo -> complete(cisInfo, parsedExcise)))
				);
				return;
			}
		}
		// The precheck of code type and settings runs only when no tare is being opened.
		validateCisInfo(parsedExcise, !productHandler.isTareOpen(), cisInfo -> complete(cisInfo, parsedExcise));
	}

	/**
	 * @param checkParameters true - перед запросом проверить тип кода маркировки и настройки проверки
	 */
	private void validateCisInfo(ParsedExciseBarcode parsedExcise, boolean checkParameters, Consumer<CISInfo> onComplete) {
		try {
			// When cisInfo is null, only the FN check runs before onComplete gets null. When a
			// tare is being opened, the tare chain finishes the scenario itself and onComplete is
			// never called. Otherwise the veterinary data scenario must return true, or the
			// scenario ends with no product.
			validationInProgress.set(true);
			CISInfo cisInfo = getCisInfo(parsedExcise, checkParameters);
			if (cisInfo == null) {
				validateInFN(null, parsedExcise, () -> onComplete.accept(null));
				return;
			}

			if (productHandler.isTareOpen()) {
				validateMixCRPTGroups(cisInfo, parsedExcise);
				return;
			}

			if (enterVeterinaryData.runWith(cisInfo).orElse(false)) {
				validateBlocked(cisInfo, parsedExcise, () -> validateInFN(cisInfo, parsedExcise, () -> onComplete.accept(cisInfo)));
			} else {
				completeScenarioVoidResult();
			}
		} catch (NeedShortTokenException e) {
			// A short-token error offers a retry. Users with the SETTINGS right also get an action
			// that opens the token settings and then retries with the same arguments.
			dialogManager.showDialog(DialogsPurchase.warnNeedShortToken(
					V.L("Purchase.OpenTare.Error.CheckMarkCode"),
					e.getMessage(),
					this::checkPurchaseAndComplete,
					() -> validateCisInfo(parsedExcise, checkParameters, onComplete),
					users.checkUserRight(VikiRight.SETTINGS) ?
							() -> {
								rutokenSettingsScenario.run();
								validateCisInfo(parsedExcise, checkParameters, onComplete);
							} : null));
		} catch (CRPTException e) {
			// When the CRPT error allows skipping, the skip action runs the FN check with no info
			// and then complete, not onComplete.
			showValidateCISWarning(
					e instanceof ConfiguredLocalCRPTDatabaseException ? V.L("Settings.CRPTLocalModuleInitError") : V.L("Purchase.OpenTare.Error.CheckMarkCode"),
					e.getMessage(),
					e.getReportData(),
					e.canSkip() ? () -> validateInFN(null, parsedExcise, () -> complete(null, parsedExcise)) : null);
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
					V.L("Purchase.OpenTare.Error.CheckMarkCode"),
					e.getMessage(),
					this::checkPurchaseAndComplete));
		}
	}

	private void validateMixCRPTGroups(CISInfo cisInfo, ParsedExciseBarcode parsedExcise) {
		PurchaseEntity check = cs.getCheck();
		// Passes when there is no check or every position's product group matches the tare's
		// group. Example: a check holding only group A items and a tare of group B shows the
		// error.
		if (check == null || check.getPositions().stream().noneMatch(p -> p.getProduct().getCrptProductGroup() != cisInfo.getProductGroup())) {
			validateTareAmount(cisInfo, parsedExcise);
		} else {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(DialogImage.SCAN_QR,
					V.L("Dialogs.Error"),
					"Вскрытие тары с товарами разных групп не допускается",
					cisInfo.getProductGroup().getDescription(), this::checkPurchaseAndComplete));
		}
	}

	private void validateTareAmount(CISInfo cisInfo, ParsedExciseBarcode parsedExcise) {
		// A missing inner unit count triggers a dialog whose action asks for the tare volume and
		// converts it to a long with scale 3. If no volume is entered, the scenario ends.
		if (cisInfo.getInnerUnitCount() == null) {
			dialogManager.showDialog(DialogsPurchase.warnTareAmount(this::checkPurchaseAndComplete, () -> {
				enterTareVolumeScenario
						.runWith(product.getName())
						.map(tareAmount -> BigDecimalConverter.convertDoubleToLong(tareAmount, 3))
						.ifPresent(cisInfo::setInnerUnitCount);
				if (cisInfo.getInnerUnitCount() == null) {
					checkPurchaseAndComplete();
				} else {
					validateTareExpireDuration(cisInfo, parsedExcise, () -> validateInFN(cisInfo, parsedExcise, () -> complete(cisInfo, parsedExcise)));
				}
			}));
		} else {
			validateTareExpireDuration(cisInfo, parsedExcise, () -> validateInFN(cisInfo, parsedExcise, () -> complete(cisInfo, parsedExcise)));
		}
	}

	private void validateTareExpireDuration(CISInfo cisInfo, ParsedExciseBarcode parsedExcise, Runnable onComplete) {
		// Asks for the duration in hours only when it is missing and required. A cancel ends the
		// scenario.
		if (cisInfo.getExpirationDuration() == null && cisInfo.isExpireDurationRequired()) {
			cisInfo.setExpirationDuration(expireDurationScenario.run().orElse(null));
			if (cisInfo.getExpirationDuration() == null) {
				checkPurchaseAndComplete();
				return;
			}
		}
		validateBlocked(cisInfo, parsedExcise, () -> validateInFN(cisInfo, parsedExcise, onComplete));
	}

	private void showValidateCISWarning(String title, String message, CRPTReportData reportData, Runnable onSkip) {
		// The report button uses the report data's caption, or a generic one when there is none.
		// The report action exists only when report data is present, and a null onSkip leaves the
		// dialog without a skip action.
		dialogManager.showDialog(DialogsPurchase.warnValidateCIS(title, message,
				reportData != null ? reportData.getButtonCaption() : V.L("Common.Buttons.CynelinReport"),
				this::checkPurchaseAndComplete,
				onSkip,
				reportData != null ? () -> makeReport(reportData) : null));
	}

	private void makeReport(CRPTReportData reportData) {
		// The current warning is remembered and shown again in finally, so it comes back after the
		// report is saved even when saving throws.
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
		try {
			saveCRPTReportScenario.runWith(reportData);
		} finally {
			dialogManager.showDialog(dialog);
		}
	}

	private void validateBlocked(CISInfo cisInfo, ParsedExciseBarcode parsedExcise, Runnable onComplete) {
		// Codes checked offline and not blocked skip the status, owner and expiry checks entirely.
		// Blocked codes, with checking on sale enabled, get a warning with no skip action.
		if (cisInfo.isCheckedOffline() && !cisInfo.isBlocked()) {
			// при чеке в оффлайне "допускаем" бинарно (true/false) если не заблокирован
			onComplete.run();
		} else if (crpt.isCheckMarkCodeOnSale() && cisInfo.isBlocked()) {
			showValidateCISWarning(V.L("Dialogs.Attention"), cisInfo.getBlockedDescription(), cisInfo.getReportData(), null);
		} else {
			validateStatus(cisInfo, parsedExcise, onComplete);
		}
	}

	private void validateStatus(CISInfo cisInfo, ParsedExciseBarcode parsedExcise, Runnable onComplete) {
		// Status is checked only when checking on sale is enabled and CRPT returned a status. With
		// food service and the no-write-off setting, it goes straight to the owner check.
		if (crpt.isCheckMarkCodeOnSale()) {
			Status status = cisInfo.getStatus();
			if (status != null) {
				if (fp.isFoodService() && cashSettings.isNotWriteoffOnSale()) {
					validateOwner(cisInfo, parsedExcise, onComplete);
					return;
				}
				if (isRefund) {
					// Refunds and sales use different incompatibility rules, and Belarus codes are
					// exempt from both. An UNREACHABLE status shows its own description and the
					// error message. Other statuses show a text naming the expected statuses.
					// Skipping leads on to the owner check only when the skip setting allows it.
					if (status.isIncompatibleForRefund() && !parsedExcise.isBelarus()) {
						showValidateCISWarning(
								status == Status.UNREACHABLE ? status.getDescription() : V.L("Dialogs.Attention"),
								status == Status.UNREACHABLE ? cisInfo.getErrorMessage() : String.format(V.L("Purchase.AddPosition.Error.WrongStatus.Refund"), status.getDescription(), Status.RETIRED.getDescription()),
								cisInfo.getReportData(),
								edoSettings.isCanSkipCheckMarkCodeOnSale() ? () -> validateOwner(cisInfo, parsedExcise, onComplete) : null);
						return;
					}
				} else if (status.isIncompatibleForSale() && !parsedExcise.isBelarus()) {
					showValidateCISWarning(
							status == Status.UNREACHABLE ? status.getDescription() : V.L("Dialogs.Attention"),
							status == Status.UNREACHABLE ? cisInfo.getErrorMessage() : String.format(V.L("Purchase.AddPosition.Error.WrongStatus.Sale"), status.getDescription(), Status.INTRODUCED.getDescription(), Status.INTRODUCED_RETURNED.getDescription()),
							cisInfo.getReportData(),
							edoSettings.isCanSkipCheckMarkCodeOnSale() ? () -> validateOwner(cisInfo, parsedExcise, onComplete) : null);
					return;
				}
			}
		}
		validateOwner(cisInfo, parsedExcise, onComplete);
	}

	private void validateOwner(CISInfo cisInfo, ParsedExciseBarcode parsedExcise, Runnable onComplete) {
		// The owner check runs only when its setting is on, and Belarus codes are exempt. Skipping
		// leads on to the expiry check.
		if (edoSettings.isCheckMarkCodeOwner() && !cisInfo.isOwner() && !parsedExcise.isBelarus()) {
			showValidateCISWarning(V.L("Dialogs.Attention"), V.L("Purchase.AddPosition.Error.WrongINN"), cisInfo.getReportData(),
					edoSettings.isCanSkipCheckMarkCodeOnSale() ? () -> validateExpire(cisInfo, onComplete) : null);
		} else {
			validateExpire(cisInfo, onComplete);
		}
	}

	private void validateExpire(CISInfo cisInfo, Runnable onComplete) {
		// Refunds skip the expiry check. For sales, a date counts as expired only when checking on
		// sale is on, the product wants its expiry checked, and the date is before now. The title
		// shows the date formatted with the DDMMYYYY_dots pattern.
		if (isRefund) {
			onComplete.run();
		} else {
			LocalDateTime expireDate = cisInfo.getExpireDate();
			if (crpt.isCheckMarkCodeOnSale() && product.isCheckExpire(expireDate) && expireDate.isBefore(Now.localDateTime())) {
				showValidateCISWarning(expireDate.format(Pattern.DDMMYYYY_dots.formatter()), V.L("Purchase.AddPosition.Error.Expired"), cisInfo.getReportData(),
						edoSettings.isCanSkipCheckMarkCodeOnSale() ? onComplete : null);
			} else {
				onComplete.run();
			}
		}
	}

	private void validateInFN(CISInfo cisInfo, ParsedExciseBarcode parsedExcise, Runnable onComplete) {
		// Opening a tare never reaches the OISM check. A sold tare is refused. Otherwise the
		// handler gets the quantity, rest, expiry date and duration, so 72 hours becomes
		// Duration.ofHours(72).
		if (productHandler.isTareOpen()) {
			if (cisInfo != null) {
				if (cisInfo.isSold()) {
					dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Purchase.OpenTare.Error.CheckMarkCode"),
							V.L("Purchase.OpenTare.Sold"),
							this::checkPurchaseAndComplete));
					return;
				}
				productHandler.setQuantity(cisInfo.getInnerUnitCount());
				productHandler.setLeftQuantity(cisInfo.getLeftUnitCount());
				productHandler.setTareExpirationDate(cisInfo.getExpireDate());
				if (cisInfo.getExpirationDuration() != null) {
					productHandler.setExpirationDuration(Duration.ofHours(cisInfo.getExpirationDuration()));
				}
			} else {
				// Without CRPT info, a spirits tare still needs a duration entered by hand. A
				// cancel ends the scenario.
				if (Optional.ofNullable(productHandler.getProduct()).filter(p -> p instanceof ProductSpiritsEntity).isPresent()) {
					Integer hours = expireDurationScenario.run().orElse(null);
					if (hours == null) {
						checkPurchaseAndComplete();
						return;
					}
					productHandler.setExpirationDuration(Duration.ofHours(hours));
				}
			}
			onComplete.run();
			return;
		}

		// The quantity defaults to 1000 when the handler has none. Beer info supplies the partial
		// content, otherwise the product's value is used. STANDARD_CHECK is used only for codes
		// whose original length is not 14 and when the sale is not simple. Example: a 14-character
		// code gets NOT_CHECK.
		ValidateMarkCodeResult result = validateMarkCodeScenario.runWith(new ValidateMarkCodeParam(
				parsedExcise,
				ObjectUtils.defaultIfNull(productHandler.getQuantity(), 1000L),
				Optional.ofNullable(cisInfo).filter(CISInfo::isBeer).map(CISInfo::getInnerUnitCount).map(Long::intValue).orElse(product.getPartialContent()),
				MeasureType.ofCode(product.getMeasureCode()).getTag(),
				product.getCrptProductGroup(),
				StringUtils.length(parsedExcise.getOriginalBarcode()) != 14 && !isSimpleSale() ? ValidateInOISMMode.STANDARD_CHECK : ValidateInOISMMode.NOT_CHECK,
				isRefund
		)).orElse(null);
		// An empty result ends the scenario with no product.
		if (result == null) {
			completeScenarioVoidResult();
			return;
		}
		// A negative tag leaves the product's previous tag and message untouched.
		if (result.getTag_2106() >= 0) {
			product.setTag_2106(result.getTag_2106());
			product.setValidationMessage(result.getValidationMessage());
		}
		onComplete.run();
	}

	private boolean isSimpleSale() {
		if (productHandler.isTareOpen()) {
			// при вскрытии тары код маркировки в ОИСМ не проверяется
			return true;
		}
		// Delegates to the SimpleModeDetector rule with the current check, printer info and
		// product.
		return isCanSimpleMode(cs.getCheck(), fp.getInfo(), product);
	}

	private CISInfo getCisInfo(ParsedExciseBarcode parsedExcise, boolean checkParameters) {
		try {
			// With the precheck on, null is returned without a request for non-DataMatrix codes,
			// and when both on-sale checking and owner checking are off.
			if (checkParameters) {
				if (parsedExcise.getMarkCodeType() != MarkCodeType.DataMatrix) {
					return null;
				}
				if (!crpt.isCheckMarkCodeOnSale() && !edoSettings.isCheckMarkCodeOwner()) {
					return null;
				}
			}
			CISInfo cisInfo = null;
			// The request is made only when on-sale checking is on or a tare is being opened, with
			// a spinner shown meanwhile. A product group returned by CRPT overwrites the product's
			// group and is written back to the catalog.
			if (crpt.isCheckMarkCodeOnSale() || productHandler.isTareOpen()) {
				dialogManager.showSpinner(V.L("Purchase.AddPosition.Request"));
				cisInfo = crpt.cisInfo(cashSettings.getShopINN(), parsedExcise.getBarcode(), productHandler.isTareOpen(), product.getCrptProductGroup());
			}
			Optional.ofNullable(cisInfo).map(CISInfo::getProductGroup).filter(Objects::nonNull).ifPresent(crptGroup -> {
				product.setCrptProductGroup(crptGroup);
				catalog.updateProductCrptGroup(product.getItem(), crptGroup);
			});
			return cisInfo;
		} catch (CRPTException e) {
			if (!productHandler.isTareOpen() && e.getHttpStatus() != 401) {
				throw e;
			}
			throw e;
		} catch (Exception e) {
			if (productHandler.isTareOpen()) {
				throw e;
			}
			// при продаже ошибка запроса не мешает продолжить без информации о КМ
			return null;
		} finally {
			// Runs on every exit, including a rethrown exception, so the spinner never stays up.
			dialogManager.hideSpinner();
		}
	}

	private void complete(CISInfo cisInfo, ParsedExciseBarcode parsedExcise) {
		// Decides whether the code may stay on the current product or the catalog must be searched
		// by the code. Partial-content products, spirits, and the type and setting combinations
		// below keep the current product.
		if (product.getPartialContent() != null) {
			// для товаров с частичным выбытием добавляем без поиска другого товара
			completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
		} else if (product instanceof ProductSpiritsEntity) {
			completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
		} else if (product instanceof ProductShoesEntity && parsedExcise.isShoes() && edoSettings.isSkipFoundShoesProductByExcise()) {
			completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
		} else if (product instanceof ProductTobaccoEntity && parsedExcise.isTobacco() && edoSettings.isSkipFoundTobaccoProductByExcise()) {
			completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
		} else if (product instanceof ProductClothesEntity && (parsedExcise.isFurs() || edoSettings.isSkipFoundOtherProductByExcise())) {
			completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
		} else if (isTrivialProduct(product) && edoSettings.isSkipFoundOtherProductByExcise()) {
			completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
		} else
			// упрощёнка для обуви маркировка
			if (isShoesSimpleMarkingExcise(parsedExcise.getOriginalBarcode())) {
				// If the code's EAN is one of the product's barcodes, the product is kept.
				// Otherwise the catalog is searched, and only a found product equal to the current
				// one goes through findOtherProduct. A missing or different product keeps the
				// current one.
				if (product.getBarcodes().stream().anyMatch(b -> StringUtils.equals(b.getBarCode(), parsedExcise.getEan()))) {
					completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
				} else {
					dialogManager.showSpinner(V.L("Common.WaitPlease.ProductSearch"));
					ProductEntity foundedProduct = catalog.processBarcode(parsedExcise.getBarcode());
					if (foundedProduct != null && foundedProduct.equals(product)) {
						findOtherProduct(cisInfo, foundedProduct, parsedExcise);
					} else {
						completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
					}
				}
			} else if (product.getBarcodes().stream().anyMatch(b -> StringUtils.equals(b.getBarCode(), parsedExcise.getEan()))) {
				completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
			} else {
				dialogManager.showSpinner(V.L("Common.WaitPlease.ProductSearch"));
				ProductEntity foundedProduct = catalog.processBarcode(parsedExcise.getBarcode());
				findOtherProduct(cisInfo, foundedProduct, parsedExcise);
			}
	}

	/**
	 * Возвращает true, если товар не относится к табаку, обуви, одежде или алкоголю
	 */
	private boolean isTrivialProduct(ProductEntity product) {
		// Checked type by type, so a product matching none of these four types counts as trivial.
		if(product instanceof ProductTobaccoEntity) {
			return false;
		}
		if(product instanceof ProductShoesEntity) {
			return false;
		}
		if(product instanceof ProductClothesEntity) {
			return false;
		}
		if(product instanceof ProductSpiritsEntity) {
			return false;
		}
		return true;
	}

	private void findOtherProduct(CISInfo cisInfo, ProductEntity product, ParsedExciseBarcode parsedExcise) {
		// The parameter shadows the field. A found marked product takes over the current product's
		// tag_2106 and validation message, replaces it in the handler as a scanner insert, and
		// becomes this.product. A found unmarked product shows an error, and the scenario ends.
		if (product != null) {
			if (product.isMarked()) {
				product.setTag_2106(this.product.getTag_2106());
				product.setValidationMessage(this.product.getValidationMessage());
				productHandler.updateProduct(this.product = product, InsertType.Scanner);
				completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
			} else {
				errorOnAddProductScenario.runWith(new Exception(V.L("Purchase.AddPosition.Error.NonMarkedCode")));
				completeScenarioVoidResult();
			}
		} else {
			// When nothing is found, the current product is kept if there is one. Otherwise the
			// not-found scenario is asked by EAN and its result goes through this method again.
			if (this.product != null) {
				completeWithScannedMarkedBarcode(cisInfo, parsedExcise);
			} else {
				product = notFoundProductScenario.runWith(NotFoundProductParams.byBarcode(parsedExcise.getEan())).orElse(null);
				if (product != null) {
					findOtherProduct(cisInfo, product, parsedExcise);
				} else {
					completeScenarioVoidResult();
				}
			}
		}
	}

	private void completeWithScannedMarkedBarcode(CISInfo cisInfo, ParsedExciseBarcode parsedExcise) {
		// Stores the parsed barcode as the product's code. Marked products take the maximum retail
		// price from the code, and tobacco also sets its minimum to that same value. CRPT info,
		// when present, overrides both prices and supplies the request data and veterinary data to
		// the handler.
		setGoodsAttributeIfFfd12(true);
		product.setExciseBarcode(parsedExcise.getBarcode());
		if (product instanceof ProductMarkedEntity) {
			product.setMaxRetailPrice(parsedExcise.getMaxRetailPrice());
			if (product instanceof ProductTobaccoEntity) {
				product.setMinRetailPrice(parsedExcise.getMaxRetailPrice());
			}
		}
		if (cisInfo != null) {
			productHandler.setReqId(cisInfo.getReqId());
			productHandler.setReqTimestamp(cisInfo.getReqTimestamp());
			productHandler.setReqInst(cisInfo.getReqInst());
			productHandler.setReqVersion(cisInfo.getReqVersion());
			productHandler.setVeterinaryData(cisInfo.getVeterinaryData());
			if (cisInfo.getMaxRetailPrice() != null) {
				product.setMaxRetailPrice(BigDecimalConverter.convertMoney(cisInfo.getMaxRetailPrice()));
			}
			if (cisInfo.getMinRetailPrice() != null) {
				product.setMinRetailPrice(BigDecimalConverter.convertMoney(cisInfo.getMinRetailPrice()));
			}
		}
		// ок, заполнили позицию и можно двигаться дальше
		completeScenario(product);
	}

	private void checkPurchaseAndComplete() {
		// With no check open, the purchase manager is told to complete the purchase before the
		// scenario ends with no product.
		if (cs.getCheck() == null) {
			purchaseManager.doPurchaseComplete();
		}
		completeScenarioVoidResult();
	}

	@Override
	public void completeScenario(ProductEntity result) {
		// Clears the flag before delegating, so scans are accepted again once a product is
		// returned.
		validationInProgress.set(false);
		ScanMarkedBarcodeScenario.super.completeScenario(result);
	}
}
