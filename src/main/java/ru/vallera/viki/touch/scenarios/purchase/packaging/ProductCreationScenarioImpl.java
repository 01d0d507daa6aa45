/*
 * Runs a product create/edit card for the touch POS. executeSynced stores the call's parameters,
 * and showProductDialog builds every card widget from productMeta and shows it. Widget actions run
 * child scenarios for value, tax, CRPT group, attribute and EGAIS rests selection, then show the
 * same card again. onSave validates the card, writes the widget values back into productMeta,
 * imports it through startCatalogService, pushes products to the hub and ERP, and completes the
 * scenario. Scanner callbacks write into productMeta's barcode and article sets while the card is
 * open, and they rely on showProductDialog having built the widgets first.
 */
package ru.vallera.viki.touch.scenarios.purchase.packaging;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.handlers.MeasureEntityCache;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.RestsSearchScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchProductScenario;
import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.core.scenarios.purchase.packaging.OperationParam;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductAddAttributeScenario;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductCreationParams;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductCreationScenario;
import ru.vallera.viki.core.scenarios.purchase.packaging.ProductRemoveAttributeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup.Type;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputBase;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.domain.ProductSpiritsMeta;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.cynelin.utils.barcodes.BarcodeUtils;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Each run's state lives in instance fields. executeSynced overwrites the parameter-derived fields
 * and showProductDialog rebuilds every widget, so nothing carries over from an earlier run except
 * those that are reassigned.
 */
public class ProductCreationScenarioImpl implements ProductCreationScenario {

	private static final Logger log = LoggerFactory.getLogger(ProductCreationScenarioImpl.class);
	
	/**
	 * Extra entry appended after the cached measures in getMeasures. Choosing it reveals
	 * measureManual, and onSave then stores the typed text as the measure.
	 */
	private static final String MEASURE_MANUAL = "Вручную";
	/**
	 * Default measure for new or non-scalable products, and the measure set for packed alcohol and
	 * after any product type change.
	 */
	private static final String MEASURE_COUNTABLE = "шт";
	/**
	 * Measure used when the product type is SCALABLE, both at prefill and in onChangeProductType.
	 */
	private static final String MEASURE_SCALABLE = "кг";

	private FiscalPrinter fiscalPrinter;
	private ServerSettings serverSettings;
	private StartCatalogService startCatalogService;
	private CatalogService catalogService;
	private HubServerBridge hub;
	private ErpConnector erp;
	/**
	 * Serves both as the source of the initial widget values and as the object onSave writes back
	 * into. onUnhandledBarcode also adds to its barcode and article sets directly.
	 */
	private ProductMeta productMeta;
	/**
	 * When present, it caps the price keyboard and prefills the price of an edited product whose
	 * stored price is not positive.
	 */
	private BigDecimal maxRetailPrice;
	private CardDialogEntity dialog;
	@SuppressWarnings("rawtypes")
	private CardInputBase productName;
	private CardRunnable taxEdit;
	private CardInput price;
	private CardRunnable measureEdit;
	@SuppressWarnings("rawtypes")
	private CardInputBase measureManual;
	private CardRunnable productTypeEdit;
	private CardToggle isMarked;
	private CardInput minAge;
	private CardToggle isExcise;
	private CardGroup alcoFields;
	@SuppressWarnings("rawtypes")
	private CardInputBase alcTypeCode;
	@SuppressWarnings("rawtypes")
	private CardInputBase alcoCapacity;
	private CardDropdown<EgaisUnitType> unitType;
	@SuppressWarnings("rawtypes")
	private CardInputBase alcContent;
	@SuppressWarnings("rawtypes")
	private CardInputBase precision;
	@SuppressWarnings("rawtypes")
	private CardInputBase groupName;
	private CardRunnable barcodesItem;
	private CardRunnable articlesItem;
	@SuppressWarnings("rawtypes")
	private CardInputBase partialContent;
	private CardButton btnSearch;
	private KonturMarketConnector konturMarket;
	
	@UI
	private DialogManager dialogManager;
	@UI
	private CommonPurchasePlaceManager placeManager;
	
	@Use
	private ProductAddAttributeScenario addAttributeScenario;
	@Use
	private SelectTaxScenario selectTaxScenario;
	@Use
	private ProductRemoveAttributeScenario removeAttributeScenario;
	@Use
	private RestsSearchScenario restsSearchScenario;
	@Use
	private SearchProductScenario searchProductScenario;
	@Use
	private SelectValueScenario selectValueScenario;
	/**
	 * Chooses the footer buttons (print label vs cancel) and what onSave does after a successful
	 * import.
	 */
	private boolean fromPackaging;
	private CardRunnable alcoCodesItem;
	/**
	 * Used as the isMarked default when productMeta has no marked flag. onMarkedBarcode sets it to
	 * true.
	 */
	private boolean scannedMarkedCode;
	private CardRunnable crptGroup;
	/**
	 * The selected group that onSave stores. The crptGroup widget only shows its description.
	 */
	private CRPTProductGroup crptProductGroup;
	
	/**
	 * Each bean field is filled by a callback when its bean becomes available and stays null until
	 * then. showProductDialog and onSave call fiscalPrinter, konturMarket, catalogService,
	 * startCatalogService, hub and erp without null checks, so those beans must be present before
	 * the first run.
	 */
	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CatalogService.class, bean -> catalogService = bean);
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, bean -> startCatalogService = bean);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, bean -> fiscalPrinter = bean);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, bean -> hub = bean);
		VikiBundleManager.getBeanWhenAvailable(ErpConnector.class, bean -> erp = bean);
		VikiBundleManager.getBeanWhenAvailable(KonturMarketConnector.class, bean -> konturMarket = bean);
		serverSettings = SettingsManager.getSettings(ServerSettings.class);
	}
	
	/**
	 * Copies the parameters into fields before building the card, because showProductDialog and
	 * the handlers read them from there rather than from params.
	 */
	@Override
	public void executeSynced(ProductCreationParams params) {
		this.maxRetailPrice = params.getMaxRetailPrice();
		this.productMeta = params.getProductMeta();
		this.fromPackaging = params.isFromPackaging();
		this.scannedMarkedCode = params.isScannedMarkedCode();
		showProductDialog();
	}
	
	/**
	 * Shows a wait spinner, builds and wires every widget, lays them out in the dialog, shows it
	 * and sets the initial focus. Widget fields are assigned here, so the handlers below only work
	 * once this has run.
	 */
	private void showProductDialog() {
		dialogManager.showSpinner(V.L("Common.Spinners.Wait"));
		
		// Наименование
		productName = (CardInputBase<?, ?>) new CardInput(V.L("Purchase.EditPosition.Name"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU, 128)).required(V.L("Purchase.EditPosition.Name.Required")).init(productMeta.getName()).setFocusNext(false);
		// Accepts at most 128 characters, matching the keyboard's 128 limit. StringUtils.length
		// treats null as 0, so null passes here and is left to required().
		productName.getValidator().and(s -> StringUtils.length(s) < 129, V.L("Purchase.EditPosition.Name.MaxLength"));
		
		// Цена
		price = new CardInput(V.L("Purchase.EditPosition.JustPrice"), KeyboardFactory.doubleKeyboard(maxRetailPrice != null ? maxRetailPrice.doubleValue() : Integer.MAX_VALUE, 2)).required(V.L("Purchase.EditPosition.Price.Required")).setSuffix(V.L("Currency.Sign")).setFocusNext(false);
		// A new product starts with an empty price. An edit shows the stored price when it is
		// above zero, otherwise the maximum retail price if there is one. If neither applies, the
		// input is not initialised.
		if (!productMeta.isUpdate()) {
			price.init("");
		} else if (productMeta.getPrice() > 0L) {
			price.init(BigDecimalConverter.toString(productMeta.getPrice().longValue(), 2));
		} else if (maxRetailPrice != null) {
			price.init(BigDecimalConverter.toString(maxRetailPrice, 2));
		}
		
		// Возрастное ограничение
		minAge = new CardInput(V.L("Purchase.EditPosition.MinAge"), KeyboardFactory.integerKeyboard()).init(Optional.ofNullable(productMeta.getMinAge()).map(Object::toString).orElse("")).setFocusNext(false);
		// Adds the 1–99 age rule. A blank value stays allowed, since the field is not required.
		minAge.getValidator().and(this::validateInputAge);
		
		// Доля вскрытия
		partialContent = new CardInput(V.L("Purchase.EditPosition.PartialContent"), KeyboardFactory.integerKeyboard(4)).setFocusNext(false);
		Optional.ofNullable(productMeta.getPartialContent()).ifPresent(value -> partialContent.init(value.toString()));
		// Share of opening is editable only for marked products. onMarked flips this when the
		// toggle changes.
		partialContent.setReadOnly(!productMeta.isMarked());
		
		// Ставка НДС
		taxEdit = new CardRunnable(V.L("Purchase.EditPosition.Tax")).setOnAction(this::changeTax).required(V.L("Purchase.EditPosition.Tax.Required"));
		// Tax prefill precedence: an edit shows its stored tax (blank if none). Otherwise the
		// server default tax is used when enabled. Otherwise, if the fiscal printer's tax modes
		// lack DEFAULT, the no-tax rate is used. Otherwise the field is empty, so the required
		// rule forces a choice.
		if (productMeta.isUpdate()) {
			taxEdit.init(Optional.ofNullable(productMeta.getTax()).map(TaxMeta::toTax).map(Tax::getDescription).orElse(""));
		} else if (serverSettings.isUseDefaultTax()) {
			taxEdit.init(serverSettings.getDefaultTax().getDescription());
		} else if (!fiscalPrinter.getInfo().getTaxModes().contains(TaxMode.DEFAULT)) {
			taxEdit.init(Tax.NDS_NO_TAX.getDescription());
		} else {
			taxEdit.init("");
		}
		
		// Единица измерения
		measureManual = new CardInput(V.L("Purchase.EditPosition.Measure.New"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU)).required(V.L("Purchase.EditPosition.Measure.Required")).setVisible(false).setOnChangeValue(this::onMeasureManualEdit).setFocusNext(false);
		// Opens the cached measures plus the manual entry. The picked title is passed to
		// onMeasureChange, which toggles measureManual and the price caption.
		measureEdit = new CardRunnable(V.L("Purchase.EditPosition.Measure")).setOnAction(() -> changeValue(measureEdit, getMeasures(), Object::toString, this::onMeasureChange));
		// Three cases. A blank measure falls back by type (SCALABLE gives MEASURE_SCALABLE,
		// anything else MEASURE_COUNTABLE). A measure found in MeasureEntityCache is shown as is.
		// Any other text selects MEASURE_MANUAL and is put into the now-visible manual input.
		if (StringUtils.isBlank(productMeta.getMeasure())) {
			measureEdit.init(productMeta.getType() == ProductType.SCALABLE ? MEASURE_SCALABLE : MEASURE_COUNTABLE);
		} else if (MeasureEntityCache.getStringValues().contains(productMeta.getMeasure())) {
			measureEdit.init(productMeta.getMeasure());
		} else {
			measureEdit.init(MEASURE_MANUAL);
			measureManual.init(productMeta.getMeasure()).setVisible(true);
		}
		
		// The price caption is a localized format filled with the measure. onMeasureChange and
		// onMeasureManualEdit reformat it when the measure changes.
		price.setDescription(String.format(V.L("Purchase.EditPosition.Price"), measureEdit.getResult()));
		
		// Тип товара
		productTypeEdit = new CardRunnable(V.L("Purchase.EditPosition.ProductType")).init(productMeta.getType().getDescription())
				.required(V.L("Purchase.EditPosition.ProductType.Required"))
				.setOnAction(() -> changeValue(productTypeEdit, Arrays.asList(ProductType.values()), value -> ((ProductType) value).getDescription(), value -> onChangeProductType(ProductType.ofDescription(value))));
		// Маркированный товар
		isMarked = new CardToggle(V.L("Purchase.EditPosition.IsMarked")).init(ObjectUtils.defaultIfNull(productMeta.isMarked(), scannedMarkedCode)).setOnChangeValue(this::onMarked);
		// Подакцизный товар
		isExcise = new CardToggle(V.L("Purchase.EditPosition.IsExcise")).init(productMeta.isExcise()).setReadOnly(productMeta.isExcise());
		// группа товара crpt
		crptGroup = new CardRunnable(V.L("Purchase.EditPosition.CRPTGroup"));
		crptProductGroup = productMeta.getCrptProductGroup();
		crptGroup.init(Optional.ofNullable(crptProductGroup).map(CRPTProductGroup::getDescription).orElse("Не выбрана"));
		crptGroup.setOnAction(this::onChangeCrptGroup);
		// Binding to the marked toggle's value keeps the CRPT group row visible only while the
		// product is marked.
		crptGroup.getVisibleProperty().bind(isMarked.getValueProperty());
				
		// Алкогольная поля
		alcoFields = new CardGroup(V.L("Purchase.EditPosition.AlcoGroup")).setVisible(ProductType.ALCOHOL.equals(productMeta.getType()));
		ProductSpiritsMeta alcoholMeta = ObjectUtils.defaultIfNull(productMeta.getAlcoholMeta(), new ProductSpiritsMeta());
		alcTypeCode = (CardInputBase) new CardInput(V.L("Purchase.EditPosition.AlcTypeCode"), KeyboardFactory.integerKeyboard(5)).init(alcoholMeta.getAlcTypeCode()).required(V.L("Purchase.EditPosition.AlcTypeCode.Required")).setFocusNext(false);
		alcTypeCode.getValidator().and(EgaisUtils::isVCodeValid, V.L("Egais.Rests.ActPosition.VCode.Forbidden"));
		// The listener is attached after init, so the initial value does not fire it. It refers to
		// alcoCapacity and precision, which are assigned below and exist before any user change.
		// PACKED shows capacity, MEASURE_COUNTABLE and precision "1". UNPACKED hides capacity,
		// locks the measure and sets precision "0,001".
		unitType = new CardDropdown<EgaisUnitType>(V.L("Purchase.EditPosition.UnitType"), getUnitType()).init(alcoholMeta.isKeg() ? EgaisUnitType.UNPACKED : EgaisUnitType.PACKED).required(V.L("Purchase.EditPosition.UnitType.Required")).setOnChangeValue(type -> {
			alcoCapacity.setVisible(type == EgaisUnitType.PACKED);
			measureEdit.init(type == EgaisUnitType.PACKED ? MEASURE_COUNTABLE : "л");
			measureEdit.setReadOnly(type == EgaisUnitType.UNPACKED);
			precision.setInputValue(type == EgaisUnitType.PACKED ? "1" : "0,001");
		});	
		// Capacity is hidden for kegs, and onSave stores capacity 0 for UNPACKED regardless of
		// this input.
		alcoCapacity = (CardInputBase) new CardInput(V.L("Purchase.EditPosition.Capacity"), KeyboardFactory.doubleKeyboard()).setSuffix("л")
				.required(V.L("Purchase.EditPosition.Capacity.Required")).init(BigDecimalConverter.toString(alcoholMeta.getCapacity()))
				.setVisible(!alcoholMeta.isKeg()).setFocusNext(false);
		
		alcContent = (CardInputBase) new CardInput(V.L("Purchase.EditPosition.AlcoContent"), KeyboardFactory.doubleKeyboard(100D, 2))
				.setSuffix("%").required(V.L("Purchase.EditPosition.AlcoContent.Required")).init(BigDecimalConverter.toString(alcoholMeta.getAlcContent())).setFocusNext(false);
		// Alcohol codes are shown one per line. onSave splits this text on newlines to rebuild the
		// set.
		alcoCodesItem = new CardRunnable(V.L("Purchase.EditPosition.AlcCodes")).required(V.L("Purchase.EditPosition.AlcCode.Required")).init(
				String.join("\n", alcoholMeta.getAlcCodes()));
		// Codes plus a small add/remove button pair. Both buttons go through addOrRemove with type
		// ALCOCODE.
		CardGroup alcoCodesGroup = new CardGroup(Type.FLOW);
		alcoCodesGroup.setItems(alcoCodesItem,
				new CardGroup(Type.FLOW).setAdditionalStyle("-small").setItems(
						new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.ADD_BUTTON_WHITE),
								() -> addAlcoCode(V.L("Purchase.EditPosition.AlcCode"), alcoCodesItem))),
						new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_CARD_CLEAR),
								() -> removeAlcoCode(V.L("Purchase.EditPosition.AlcCodes.MarkToDelete"), alcoCodesItem))))
				);

		// Its visibility is the inverse of capacity's, so it fills that slot in the unit row
		// whenever capacity is hidden.
		CardInput dummy = new CardInput("").setAdditionalStyle("-dummy");
		dummy.getVisibleProperty().bind(alcoCapacity.getVisibleProperty().not());
				
		alcoFields.addItems(alcoCodesGroup,
				new CardGroup("", Type.FLOW).setItems(
						alcTypeCode,
						alcContent),
				new CardGroup("", Type.FLOW).setItems(
						unitType,
						alcoCapacity,
						dummy));

		// Точность
		precision = (CardInputBase) new CardInput(V.L("Purchase.EditPosition.Precision"), KeyboardFactory.doubleKeyboard(1000D, 3)).required().setFocusNext(false);
		// A precision of exactly 1 is shown as "1". Any other value is shown with three decimals,
		// and a null precision leaves the input uninitialised.
		Optional.ofNullable(productMeta.getPrecision()).ifPresent(value -> precision.init(value.doubleValue() == 1 ? "1" : BigDecimalConverter.toString(value, 3)));
				
		// Штрихкоды
		barcodesItem = new CardRunnable(V.L("Purchase.EditPosition.Barcodes")).init(String.join("\n", productMeta.getBarcodes()));
		CardGroup barcodesGroup = new CardGroup(Type.FLOW);
		barcodesGroup.setItems(barcodesItem,
				new CardGroup(Type.FLOW).setAdditionalStyle("-small").setItems(
						new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.ADD_BUTTON_WHITE),
								() -> addBarcode(V.L("Acceptance.BarcodeUnitName"), barcodesItem, OperationParam.Type.BARCODE))),
						new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_CARD_CLEAR),
								() -> removeBarcode(V.L("Purchase.EditPosition.Barcodes.MarkToDelete"), barcodesItem, OperationParam.Type.BARCODE))))
				);
				
		// Артикулы
		articlesItem = new CardRunnable(V.L("Purchase.EditPosition.Articles")).init(String.join("\n", (Iterable<String>) ObjectUtils.defaultIfNull(productMeta.getArticles(), Collections.emptySet())));
		CardGroup articlesGroup = new CardGroup(Type.FLOW);
		articlesGroup.setItems(articlesItem,
				new CardGroup(Type.FLOW).setAdditionalStyle("-small").setItems(
						new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.ADD_BUTTON_WHITE),
								() -> addBarcode(V.L("Acceptance.ArticleName"), articlesItem, OperationParam.Type.ARTICLE))),
						new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_CARD_CLEAR),
								() -> removeBarcode(V.L("Purchase.EditPosition.Articles.MarkToDelete"), articlesItem, OperationParam.Type.ARTICLE))))
				);				
		
		// Группа
		groupName = (CardInputBase) new CardInput(V.L("Purchase.EditPosition.GroupName"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU)).init(productMeta.getGroupName()).setFocusNext(false);
		
		// Header text comes from getCreateChangeGoodDialogHeader.
		CardDialogInfo info = new CardDialogInfo().setAdditionalStyle("-product_creation").setHeader(getCreateChangeGoodDialogHeader());
		dialog = new CardDialogEntity(info);

		// In packaging mode the left button saves and prints (onSave(true)), and closing ends with
		// a void result. Otherwise the left button just cancels. In both modes Save is disabled
		// while the Kontur Market connector is active, with its hint explaining why.
		if (fromPackaging) {
			dialog.setLeftAction(
					new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.PrintLabel")).setSkin(UISkins.BUTTON_WHITE),
							() -> this.onSave(true), false)).setRightAction(
					new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
							() -> this.onSave(false), false).setEnabled(!konturMarket.isActive()).setHint(konturMarket.getForbiddenText()))
					.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult));
		} else {
			dialog.setLeftAction(
					new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_WHITE),
							this::completeScenarioVoidResult)).setRightAction(
					new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
							() -> this.onSave(false), false).setEnabled(!konturMarket.isActive()).setHint(konturMarket.getForbiddenText()));
		}
		// btnSearch is assigned inside the layout. It is visible only when the current type
		// description equals ALCOHOL's, and onChangeProductType updates that later.
		dialog.addItems(
				productName,
				new CardGroup(Type.FLOW).setItems(
						productTypeEdit,
						new CardGroup(Type.FLOW).setItems(
								btnSearch = new CardButton(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_SEARCH), this::searchInRest)).setVisible(productTypeEdit.getResult().equals(ProductType.ALCOHOL.getDescription())),
								precision)),
				new CardGroup(Type.FLOW).setItems(
						isMarked,
						isExcise
						),
				crptGroup,
				new CardGroup(Type.FLOW).setItems(
						price,
						taxEdit),
				new CardGroup(Type.FLOW).setItems(
						minAge,
						partialContent),
				new CardGroup(Type.FLOW).setItems(
						measureEdit,
						measureManual
				),
				alcoFields,
				groupName,
				barcodesGroup,
				articlesGroup
			);
		dialogManager.showDialog(dialog);
		
		// Edits focus the price, while new products start at the first field.
		if (productMeta.isUpdate()) {
			dialog.focus(price);
		} else {
			dialog.focusFirst();
		}
	}

	/**
	 * An active Kontur Market connector takes precedence over the edit/create header.
	 */
	private String getCreateChangeGoodDialogHeader() {
		return konturMarket.isActive() ? V.L("Settings.KonturMarket.ForbiddenForPackagingHeader") : productMeta.isUpdate() ? V.L("Purchase.EditPosition.Edit") : V.L("Purchase.EditPosition.Creation");
	}

	/**
	 * A cancelled selection leaves crptProductGroup unchanged. The card is shown again either way.
	 */
	private void onChangeCrptGroup() {
		selectValueScenario.runWith(new SelectValueParams(V.L("Purchase.EditPosition.CRPTGroup"), Arrays.asList(CRPTProductGroup.values()), obj -> ((CRPTProductGroup) obj).getDescription()).setDialogType(SelectValueParams.DialogType.SELECT_BOX))
			.map(CRPTProductGroup.class::cast).ifPresent(group -> {
				crptProductGroup = group;
				crptGroup.init(crptProductGroup.getDescription());
			});
		dialogManager.showDialog(dialog);
	}

	/**
	 * The current text is turned back into a tax through TaxMeta.of for preselection. The callback
	 * writes the chosen tax's description into the field, and the card is reshown afterwards.
	 */
	private void changeTax() {
		selectTaxScenario.runWith(new SelectTaxScenarioParameter(TaxMeta.of(taxEdit.getResult()).toTax(), V.L("Purchase.EditPosition.Tax"), tax -> taxEdit.init(tax.getDescription())));
		dialogManager.showDialog(dialog);
	}
	
	/**
	 * Blank is valid. Otherwise the text is parsed as an int and must lie in 1–99, so "0" and
	 * "100" fail and "18" passes.
	 */
	private boolean validateInputAge(String value) {
		if (StringUtils.isBlank(value)) {
			return true;
		}
		
		int age = Integer.parseInt(value);
		return age > 0 && age < 100;
	}
	
	/**
	 * One dropdown option per EgaisUnitType value, labelled by its description.
	 */
	private List<CardDropdownOption<EgaisUnitType>> getUnitType() {
		return Arrays.stream(EgaisUnitType.values()).map(u -> new CardDropdownOption<>(u.getDescription(), u)).collect(Collectors.toList());
	}
	
	/**
	 * Generic picker for CardRunnable fields. The dialog title is the placeholder text before "
	 * *". On a pick, the field shows the titled value and onSelect receives that same title
	 * string; on cancel nothing changes. The spinner and 100 ms pause come before the card is
	 * reshown in both cases.
	 */
	private void changeValue(CardRunnable edit, List<Object> values, Function<Object, String> titleGetter, Consumer<String> onSelect) {
		Object v = selectValueScenario
				.runWith(new SelectValueParams(StringUtils.substringBefore(edit.getPlaceHolder(), " *"), values, titleGetter))
				.orElse(null);
		dialogManager.showSpinner(V.L("Common.WaitPlease"));
        ThreadUtils.sleep(100);
        if (v != null) {
			String value = titleGetter.apply(v);
			edit.init(value);
			onSelect.accept(value);
		}
		dialogManager.showDialog(dialog);
	}
	
	private void searchInRest() {
		// Precision is captured before the card closes and written back after the search. The
		// AtomicReference lets the lambda replace it with "1" or "0,001", and a cancelled search
		// restores the old value.
		AtomicReference<String> precisionValue = new AtomicReference<>(precision.getResult());
		dialogManager.closeDialog();
		// Searches the salesroom and warehouse rests, then lets the user pick a product. A pick
		// overwrites the name, measure, alcohol code, type code, capacity, strength and unit type.
		restsSearchScenario.runWith(new SearchParams(RestsType.SALESROOM, RestsType.WAREHOUSE)).ifPresent(params -> {
			SearchProductResultItem searchResult = searchProductScenario.runWith(params).orElse(null);
			if(searchResult != null) {
				productName.setInputValue(searchResult.getFullName());
				measureEdit.init(searchResult.getUnitType() == EgaisUnitType.PACKED ? MEASURE_COUNTABLE : "л");
				measureEdit.setReadOnly(searchResult.getUnitType() == EgaisUnitType.UNPACKED);
				precisionValue.set(searchResult.getUnitType() == EgaisUnitType.PACKED ? "1" : "0,001");
				alcoCodesItem.setDisplayString(searchResult.getAlcCode());
				alcoCodesItem.validate();
				alcTypeCode.setInputValue(searchResult.getVCode());
				alcoCapacity.setInputValue(BigDecimalConverter.toString(searchResult.getCapacity()));
				alcContent.setInputValue(BigDecimalConverter.toString(searchResult.getAlcVolume()));
				unitType.setInputValue(searchResult.getUnitType());
			}
		});
		precision.setInputValue(precisionValue.get());
		// Switches back to the "packaging" place before reshowing the card.
		placeManager.show("packaging");
		dialogManager.showDialog(dialog);
	}
	
	/**
	 * Passes the field's current newline-joined text to the add scenario as the starting values.
	 */
	private void addBarcode(String caption, CardRunnable item, OperationParam.Type type) {
		addOrRemove(addAttributeScenario, item, new OperationParam(caption, item.getResult(), OperationParam.Direction.ADD, type));
	}
	
	private void removeBarcode(String caption, CardRunnable item, OperationParam.Type type) {
		addOrRemove(removeAttributeScenario, item, new OperationParam(caption, item.getResult(), OperationParam.Direction.REMOVE, type));
	}
	
	/**
	 * Same as addBarcode but tagged ALCOCODE, for the alcohol code list.
	 */
	private void addAlcoCode(String caption, CardRunnable item) {
		addOrRemove(addAttributeScenario, item, new OperationParam(caption, item.getResult(), OperationParam.Direction.ADD, OperationParam.Type.ALCOCODE));
	}
	
	private void removeAlcoCode(String caption, CardRunnable item) {
		addOrRemove(removeAttributeScenario, item, new OperationParam(caption, item.getResult(), OperationParam.Direction.REMOVE, OperationParam.Type.ALCOCODE));
	}
	
	/**
	 * A removal with an empty list does nothing. After the child scenario runs, the field is
	 * redrawn from param.getValues(), so edits reach the card through the param object. It is then
	 * revalidated, the card is blurred, reshown and scrolled to the field.
	 */
	private void addOrRemove(UIVoidResultScenario<OperationParam> scenario, CardRunnable item, OperationParam param) {
		if(param.getDirection() == OperationParam.Direction.REMOVE && param.getValues().isEmpty()) {
			return;
		}
		scenario.runWith(param);
		dialogManager.showSpinner(V.L("Common.Spinners.Saving"));
		item.setDisplayString(String.join("\n", param.getValues()));
		item.validate();
		dialog.blur();
		dialogManager.showDialog(dialog);
		item.scrollTo();		
	}
		
	/**
	 * Unmarking locks share of opening. Its value is cleared in both directions, so a stale value
	 * is never saved.
	 */
	private void onMarked(Boolean marked) {
		partialContent.setReadOnly(!marked).setInputValue(null);
	}

	/**
	 * Shows the manual input only for MEASURE_MANUAL and revalidates it. The price caption then
	 * uses the typed text for manual entry, or the picked measure otherwise.
	 */
	private void onMeasureChange(String measure) {
		boolean manual = MEASURE_MANUAL.equals(measure);
		measureManual.setVisible(manual);
		measureManual.validate();
		price.setDescription(String.format(V.L("Purchase.EditPosition.Price"), manual ? measureManual.getResult() : measure));
	}
	
	/**
	 * Keeps the price caption in step with each edit of the manual measure text.
	 */
	private void onMeasureManualEdit(String measure) {
		price.setDescription(String.format(V.L("Purchase.EditPosition.Price"), measure));
	}
	
	/**
	 * Resets to a common baseline (precision "1" read-only, MEASURE_COUNTABLE, PACKED, editable
	 * excise, no age), then applies per-type overrides. TOBACCO, CLOTHES and SHOES keep precision
	 * locked at "1". SCALABLE switches to MEASURE_SCALABLE with an editable "0,001". ALCOHOL and
	 * TOBACCO force excise and age 18, and TOBACCO also forces marking.
	 */
	private void onChangeProductType(ProductType type) {
		alcoFields.setVisible(type.equals(ProductType.ALCOHOL));
		precision.setInputValue("1").setReadOnly(true);
		validatePrecisionBiggerZero();
		measureEdit.init(MEASURE_COUNTABLE);
		measureEdit.setReadOnly(false);
		unitType.init(EgaisUnitType.PACKED);
		isExcise.setReadOnly(false);
		minAge.init("");
		btnSearch.setVisible(type == ProductType.ALCOHOL);
		switch (type) {
		case ALCOHOL	:
			precision.setReadOnly(false);
			isMarked.init(false).setReadOnly(false);
			isExcise.init(true).setReadOnly(true);
			minAge.init("18");
			measureEdit.setReadOnly(unitType.getResult() == EgaisUnitType.UNPACKED);
			break;
		case TOBACCO	:
			isMarked.init(true).setReadOnly(true);
			isExcise.init(true).setReadOnly(true);
			minAge.init("18");
			break;
		case CLOTHES	:
		case SHOES	:
			isMarked.init(true).setReadOnly(false);
			isExcise.init(false).setReadOnly(false);
			break;
		case MILK		:
			isMarked.init(true).setReadOnly(false);
			isExcise.init(false).setReadOnly(false);
			precision.setReadOnly(false);
			validatePrecisionBiggerZero();
			break;
		case COUNTABLE	:
			isMarked.init(false).setReadOnly(false);
			isExcise.init(false).setReadOnly(false);
			precision.setReadOnly(false);
			break;
		case SCALABLE	:
			isMarked.init(false).setReadOnly(false);
			isExcise.init(false).setReadOnly(false);
			measureEdit.init(MEASURE_SCALABLE);
			precision.setInputValue("0,001").setReadOnly(false);
			validatePrecisionBiggerZero();
			break;
		case SERVICE	:
			isMarked.init(false).setReadOnly(true);
			isExcise.init(false).setReadOnly(true);
			precision.setInputValue("1").setReadOnly(false);
		}
		// Refreshes the price caption and manual-input visibility for the measure the switch left
		// behind.
		onMeasureChange(measureEdit.getResult());
	}
	
	/**
	 * Replaces all previous precision rules. The value must be non-blank and above zero after
	 * commas become dots, so "0,001" parses as 0.001 and passes, while "0" or "0,000" fails.
	 */
	private void validatePrecisionBiggerZero() {
		precision.getValidator().clear()
			.and(StringUtils::isNotBlank, V.L("Purchase.EditPosition.Precision.Required"))
			.and(str -> StringUtils.isNotBlank(str) && Double.parseDouble(str.replace(",", ".")) > 0, V.L("Purchase.EditPosition.Precision.Zero"));
	}
	
	/**
	 * Order matters. The card is validated first. New products are then rejected if any barcode
	 * already resolves in the catalog. Next the widget values are copied into productMeta and the
	 * product is imported; only after a successful import are the hub and ERP sent products and
	 * the scenario completed.
	 */
	private void onSave(boolean print) {
		if (!CardValidator.valid(dialog.getItems())) {
			return;
		}
		dialogManager.showSpinner(V.L("Product.SaveSpinner"));
		if (!productMeta.isUpdate()) {
			List<String> existenceBarcodes = getExistenceBarcodes();
			if (!existenceBarcodes.isEmpty()) {
				dialogManager.showDialog(DialogsPurchase.alertOnProductCreation(
						V.L("Purchase.EditPosition.Barcodes.Same", String.join("\n", existenceBarcodes)), 
						() -> dialogManager.showDialog(dialog)));
				return;
			}
		}
		
		productMeta.setName(productName.getResult());
		productMeta.setPrice(CurrencyUtil.convertMoney(BigDecimalConverter.fromString(price.getResult(), CurrencyUtil.convertMoney(productMeta.getPrice().longValue()))));
		productMeta.setTax(TaxMeta.of(taxEdit.getResult()));
		productMeta.setPrecision(BigDecimalConverter.fromString(precision.getResult()).doubleValue());
		productMeta.setType(ProductType.ofDescription(productTypeEdit.getResult()));
		// A manual unit is stored as typed, and the catalog is asked to update its measures
		// afterwards.
		if (MEASURE_MANUAL.equals(measureEdit.getResult())) {
			productMeta.setMeasure(measureManual.getResult());
			catalogService.updateMeasures();
		} else {
			productMeta.setMeasure(measureEdit.getResult());
		}
		// Lines are split on newlines, blanks dropped and collected into sets, so "a\n\nb\na"
		// becomes {a, b}.
		productMeta.setBarcodes(Arrays.stream(barcodesItem.getResult().split("\n")).filter(StringUtils::isNotBlank).collect(Collectors.toSet()));
		productMeta.setArticles(Arrays.stream(articlesItem.getResult().split("\n")).filter(StringUtils::isNotBlank).collect(Collectors.toSet()));
		productMeta.setMarked(isMarked.getResult());
		
		productMeta.setCrptProductGroup(crptProductGroup);
		
		productMeta.setMinAge(StringUtils.isNotBlank(minAge.getResult()) ? Integer.parseInt(minAge.getResult()) : null);
		productMeta.setExcise(isExcise.getResult());
		// Alcohol attributes are rebuilt only when the type is ALCOHOL. Kegs (UNPACKED) get
		// capacity 0 whatever the capacity input holds.
		if (ProductType.ALCOHOL.getDescription().equals(productTypeEdit.getResult())) {
			productMeta.setAlcoholMeta(new ProductSpiritsMeta()
					.setAlcCodes(Arrays.stream(alcoCodesItem.getResult().split("\n")).filter(StringUtils::isNotBlank).collect(Collectors.toSet()))
					.setKeg(unitType.getResult() == EgaisUnitType.UNPACKED)
					.setAlcContent(BigDecimalConverter.fromString(alcContent.getResult()).doubleValue())
					.setCapacity(unitType.getResult() == EgaisUnitType.UNPACKED ? 0 : BigDecimalConverter.fromString(alcoCapacity.getResult()).doubleValue())
					.setAlcTypeCode(alcTypeCode.getResult()));
		}
		// Every product saved through this card is flagged as created manually.
		productMeta.setCreatedManual(true);
		productMeta.setGroupName(((CardInputBase<?, ?>) groupName).getResult());
		String partialContentResult = ((CardInputBase<?, ?>) partialContent).getResult();
		productMeta.setPartialContent(StringUtils.isBlank(partialContentResult) ? null : Integer.parseInt(partialContentResult));
		// The import returns the item key used below. On failure the error is logged and an alert
		// is shown whose action ends the scenario with no result, so nothing is sent anywhere.
		try {
			productMeta.setItem(startCatalogService.importKabinetSearchProduct(productMeta));
		} catch (Exception e) {
			log.error("Error on goods saving", e);
			dialogManager.showDialog(DialogsPurchase.alertSaveProductFromKabinet(e, this::completeScenarioVoidResult));
			return;
		}
		// New products, or any product when the "upload_modified_product" debug flag is "true",
		// are sent to the hub. Edits otherwise only get marked as sent.
		if(!productMeta.isUpdate() || DebugUtils.hasDebugFlag("upload_modified_product", "true")) {
			hub.sendProducts();
		} else {
			startCatalogService.markProductsAsSent(Collections.singletonList(productMeta.getItem()));
		}
		erp.sendProducts();
		// Print or non-packaging saves complete with the stored goods. A packaging edit completes
		// with no result. A packaging create first shows a confirmation whose action completes
		// with no result.
		if (fromPackaging) {
			if (print) {
				completeScenario(startCatalogService.getGoodsByItem(productMeta.getItem()));
			} else if (productMeta.isUpdate()) {
				completeScenarioVoidResult();
			} else {
				dialogManager.showDialog(DialogsCommons.getOkThanks(V.L("Purchase.EditPosition.Success", productMeta.getName()), this::completeScenarioVoidResult));
			}
		} else {
			completeScenario(startCatalogService.getGoodsByItem(productMeta.getItem()));
		}
	}
	
	/**
	 * Returns the product's barcodes that catalogService.processBarcode resolves to a non-null
	 * result.
	 */
	private List<String> getExistenceBarcodes() {
		return productMeta.getBarcodes().stream().filter(item -> catalogService.processBarcode(item) != null).collect(Collectors.toList());
	}
	
	/**
	 * Cached measure names with MEASURE_MANUAL appended last.
	 */
	private List<Object> getMeasures() {
		return Stream.concat(MeasureEntityCache.getStringValues().stream(), Stream.of(MEASURE_MANUAL)).collect(Collectors.toList());
	}
	
	/**
	 * Acts only when the code carries an EAN. It adds the EAN as a scanned barcode, then records
	 * and shows the product as marked.
	 */
	@Override
	public void onMarkedBarcode(ParsedExciseBarcode barcode) {
		if (StringUtils.isNotBlank(barcode.getEan())) {
			onUnhandledBarcode(barcode.getEan());
			scannedMarkedCode = true;
			isMarked.init(true);
		}
	}

	/**
	 * Ignored until showProductDialog has built the card. A valid product barcode is added to
	 * barcodes. Otherwise the text is parsed as an excise code: a valid one contributes its
	 * barcode, and anything else is stored as an article. Sets deduplicate repeated scans.
	 */
	@Override
	public void onUnhandledBarcode(String barcode) {
		if (barcodesItem == null) {
			return;
		}
		
		if (BarcodeUtils.isProductBarcode(barcode)) {
			productMeta.getBarcodes().add(barcode);
		} else {
			ParsedExciseBarcode parsedExciseBarcode = ParsedExciseBarcode.of(barcode);
			if (!parsedExciseBarcode.isValid()) {
				productMeta.getArticles().add(barcode);
				articlesItem.setDisplayString(String.join("\n", productMeta.getArticles()));
				articlesItem.scrollTo();
				return;
			}
			productMeta.getBarcodes().add(parsedExciseBarcode.getBarcode());
		}
		barcodesItem.setDisplayString(String.join("\n", productMeta.getBarcodes()));
		barcodesItem.scrollTo();
	}
	
	/**
	 * Shows an alert naming the existing product, and the alert's action returns to this card.
	 */
	@Override
	public void onProductFoundByBarcode(ProductEntity product) {
		dialogManager.showDialog(DialogsPurchase.alertOnProductCreation(
				V.L("Purchase.EditPosition.Barcodes.Error", product.getName()), 
				() -> dialogManager.showDialog(dialog)));
	}
}
