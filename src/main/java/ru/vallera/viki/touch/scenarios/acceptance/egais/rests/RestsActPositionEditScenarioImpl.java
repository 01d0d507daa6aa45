/*
 * Runs a card dialog for editing one position of an EGAIS rests act. It builds input fields from
 * the position, shows them, and on save validates the card and writes the field values back into
 * the same position object before finishing with EDIT, or with DELETE after a confirmation. Fields
 * can also be filled by typing a 19-digit alc code (looked up in the rests DAO and the catalog),
 * by scanning a product barcode, or by scanning excise marks, which are collected in a set and
 * counted. Several protected hooks here return null or true or do nothing and can be overridden.
 * init must have received both beans before an alc code lookup, a mark scan or a barcode scan
 * runs.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.exceptions.EgaisAlreadyScanMarkException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.EgaisActPositionEditResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsPositionEditParams;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputBase;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class RestsActPositionEditScenarioImpl implements RestsActPositionEditScenario, ExciseEventListener,
		ValidBarcodeEventListener {

	private static final Logger log = LoggerFactory.getLogger(RestsActPositionEditScenarioImpl.class);
	/**
	 * Static, so it is shared by all instances; nothing in this class assigns it.
	 */
	@UI
	protected static DialogManager dialogs;

	/**
	 * Both services are assigned asynchronously by the callbacks registered in init and stay null
	 * until then, yet the lookup and scan handlers dereference them directly.
	 */
	private EgaisBridge egais;
	private StartCatalogService catalogService;

	// Основные поля карточки
	private CardInputBase<?, ?> alcCode, name, alcVolume;
	protected CardInputBase<?, ?> capacity;
	/**
	 * Created only in addAdditionalItems; fillForm and validateAndSave skip producer handling when
	 * either of them is null.
	 */
	private CardDropdown<EgaisProducerType> producerType;
	protected CardDropdown<EgaisUnitType> unitType;
	private CardInput producerRegId;

	// Дополнительные поля
	protected CardDialogEntity entity;
	protected CardInput vCode;

	/**
	 * quantity holds the amount as text; exciseBarcodes shows only the number of scanned marks,
	 * not the marks themselves.
	 */
	protected CardInputBase<?, ?> quantity, exciseBarcodes;

	// Параметры вызова сценария
	protected EgaisRestsActPosition position;
	protected RestsPositionEditParams params;
	/**
	 * Scanned excise marks; canAddExciseBarcode rejects duplicates before they are added, and
	 * validateAndSave hands this same set to the position.
	 */
	protected Set<String> barcodes = new HashSet<>();

	@Override
	public void init() {
		// Registers callbacks rather than fetching the beans, so egais and catalogService can
		// still be null right after init returns.
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, e -> catalogService = e);
	}

	@Override
	public void executeSynced(RestsPositionEditParams params) {
		// params and position must be assigned before createCard, because addAdditionalItems reads
		// the position field rather than a parameter.
		this.params = params;
		this.position = params.getPosition();
		this.setRestQuantity(position.getRestQuantity());
		createCard(position);

		dialogs.showDialog(entity);
		// A new position (no identity) gets focus on its first field; an existing one is validated
		// at once so errors show immediately, and quantity is focused only when the user can type
		// into it.
		if (position.getIdentity() == null) {
			entity.focusFirst();
		} else {
			CardValidator.valid(entity.getItems());
			if (!quantity.isReadOnly()) {
				entity.focus((CardInput) quantity);
			}
		}

	}

	protected void createCard(EgaisRestsActPosition position) {
		// Cleared first so marks from an earlier run of this scenario do not carry over into the
		// new card.
		this.barcodes.clear();
		this.barcodes.addAll(position.getExciseBarcodes());

		// Closing completes without a result, the left button asks for delete confirmation, and
		// the right button saves through complete.
		this.entity = new CardDialogEntity(
				new CardDialogInfo()
						.setAdditionalStyle("-rests")
						.setHeader(V.L("Egais.Rests.ActPosition.Header")))
				.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult))
				.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Delete"))
						.setSkin(UISkins.BUTTON_WHITE), this::delete))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save"))
						.setSkin(UISkins.BUTTON_BLUE), this::complete, false));

		// The alc code must be exactly 19 digits; it is locked when the position already has one,
		// and every change runs findDataByAlcCode.
		this.alcCode = new CardInput(V.L("Egais.Rests.ActPosition.AlcCode"), KeyboardFactory.integerKeyboard(19))
				.init(position.getAlcCode())
				.setOnChangeValue(this::findDataByAlcCode);
		this.alcCode.setReadOnly(StringUtils.isNotBlank(position.getAlcCode()));
		this.alcCode.required().getValidator()
				.and(s -> StringUtils.length(s) == 19, V.L("Egais.Rests.ActPosition.AlcCode.Forbidden"));

		this.vCode = new CardInput(V.L("Egais.Rests.ActPosition.VCode"),
				KeyboardFactory.integerKeyboard(5))
				.init(position.getProductVCode())
				.required();
		this.vCode.getValidator().and(EgaisUtils::isVCodeValid, V.L("Egais.Rests.ActPosition.VCode.Forbidden"));

		this.name = new CardInput(V.L("Common.Name"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU))
				.init(position.getFullName())
				.required();
		// Capacity must parse to a positive number, and for PACKED unit type it must also be
		// non-empty.
		this.capacity = (CardInputBase<?, ?>) new CardInput(V.L("Egais.Rests.ActPosition.Capacity"),
				KeyboardFactory.doubleKeyboard(Integer.MAX_VALUE))
				.setSuffix(V.L("Egais.Rests.ActPosition.Capacity.Unit")).required()
				.init(BigDecimalConverter.toString(position.getCapacity()));
		this.capacity.getValidator()
				.and(c -> BigDecimalConverter.fromString(c).compareTo(BigDecimal.ZERO) > 0,
						V.L("Egais.Rests.ActPosition.Capacity.Forbidden"))
				.and(c -> unitType.getResult() != EgaisUnitType.PACKED || StringUtils.isNotEmpty(c));
		// Alcohol volume keyboard is capped at 100 (percent) and the value must be positive.
		this.alcVolume = (CardInputBase<?, ?>) new CardInput(V.L("Egais.Rests.ActPosition.AlcVolume"),
				KeyboardFactory.doubleKeyboard(100)).setSuffix("%").required()
				.init(BigDecimalConverter.toString(position.getAlcVolume()));
		this.alcVolume.getValidator()
				.and(c -> BigDecimalConverter.fromString(c).compareTo(BigDecimal.ZERO) > 0,
						V.L("Egais.Rests.ActPosition.AlcVolume.Forbidden"));

		this.quantity = (CardInputBase<?, ?>) new CardInput(V.L("Egais.Rests.ActPosition.Quantity"),
				KeyboardFactory.doubleKeyboard())
				.setSuffix(V.L("Egais.Rests.ActPosition.Quantity.Unit")).required()
				.init(BigDecimalConverter.toString(position.getQuantity()));
		// For excise product codes the quantity is locked, because it is driven by the scanned
		// mark count instead of typed.
		this.quantity.setReadOnly(isExciseBarcodesVisible() && EgaisUtils.isExciseVCode(position.getProductVCode()));

		CardGroup exciseBarcodesGroup = new CardGroup(CardGroup.Type.FLOW);
		// Read-only field showing the mark count, starting from the marks already on the position;
		// it is visible only when the product code is an excise one.
		this.exciseBarcodes = new CardInput(
				V.L("Egais.Rests.ActPosition.ExciseBarcodes"))
						.setReadOnly(true).required(V.L("Egais.Rests.ActPosition.ExciseBarcodes.Forbidden"))
								.setForceValidation(true).init(String.valueOf(barcodes.size()))
										.setVisible(EgaisUtils.isExciseVCode(position.getProductVCode()));

		CardButton clearButton = new CardButton(
				new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_CARD_CLEAR),
						this::onClearScannedExcise));

		// The absent-mark button is added only for WRITE_OFF_WAREHOUSE acts; other acts get an
		// empty group in its place, and the whole group follows the visibility of the count field.
		CardButton detectAbsentButton = new CardButton(
				new DialogServerAction(new DialogActionInfo("Определить отсутствующие")
						.setSkin(UISkins.BUTTON_CARD),
						this::detectAbsentExcise));
		CardGroup buttonsGroup = new CardGroup(CardGroup.Type.FLOW);
		buttonsGroup.addItems(this.exciseBarcodes, clearButton);
		exciseBarcodesGroup.addItems(buttonsGroup);
		if (position.getAct().getActType() == EgaisActType.WRITE_OFF_WAREHOUSE) {
			exciseBarcodesGroup.addItems(detectAbsentButton);
		} else {
			exciseBarcodesGroup.addItems(new CardGroup());
		}
		exciseBarcodesGroup.getVisibleProperty().bind(exciseBarcodes.getVisibleProperty());

		// Re-evaluates mark visibility and the quantity lock whenever the product code changes;
		// already scanned marks are kept.
		this.vCode.setOnChangeValue(vcode -> {
			boolean isExcise = EgaisUtils.isExciseVCode(vcode);
			exciseBarcodes.setVisible(isExcise);
			this.quantity.setReadOnly(isExciseBarcodesVisible() && isExcise);
		});

		// Offers every EgaisUnitType; a change updates the quantity suffix and the capacity
		// visibility.
		this.unitType = new CardDropdown<EgaisUnitType>(
				"Тип упаковки", createUnitTypesOptions(EnumSet.allOf(EgaisUnitType.class))).required()
						.setOnChangeValue(this::onChangeUnitType)
						.init(position.getUnitType());

		CardGroup goodsGroup = new CardGroup(V.L("Common.Product"))
				.addItems(this.alcCode, this.vCode, this.name,
						new CardGroup(CardGroup.Type.FLOW).setItems(this.unitType, this.alcVolume, this.quantity,
								this.capacity),
						exciseBarcodesGroup);

		this.entity.addItems(goodsGroup);

		// Called after the goods group is built, so the producer group is placed below it.
		addAdditionalItems();

	}

	/**
	 * PACKED counts in units and shows capacity; any other unit type counts in decalitres and
	 * hides capacity, which also relaxes the capacity emptiness check above.
	 */
	protected void onChangeUnitType(EgaisUnitType value) {
		quantity.setSuffix(value == EgaisUnitType.PACKED ? V.L("Egais.Rests.ActPosition.Quantity.Unit")
				: V.L("Egais.Rests.ActPosition.Quantity.Dal"));
		capacity.setVisible(value == EgaisUnitType.PACKED);
	}

	/**
	 * Does nothing here, although the write-off button is wired to it.
	 */
	protected void detectAbsentExcise() {
	}

	/**
	 * Blurs the card before showing the confirmation; cancel only re-shows the card, while confirm
	 * clears the marks first.
	 */
	private void onClearScannedExcise() {
		this.entity.blur();
		dialogs.showDialog(
				DialogsEgais.acceptanceConfirmation(
						"Очистка списка отсканированных акцизных марок",
						() -> dialogs.showDialog(this.entity),
						() -> {
							clearScannedExcise();
							dialogs.showDialog(this.entity);
						}));
	}

	protected void clearScannedExcise() {
		this.barcodes.clear();
		// Resets the count to "0" and revalidates so the required-marks check reacts immediately.
		this.exciseBarcodes.init("0").validate();
		// A locked quantity came from scanning and is reset with the marks; a typed quantity is
		// left alone.
		if (this.quantity.isReadOnly()) {
			this.quantity.init("0");
		}
	}

	private void findDataByAlcCode(String alcCode) {
		// Any length other than 19, for example an 18-digit partial entry, clears the rest
		// quantity and skips the lookup.
		if (StringUtils.length(alcCode) != 19) {
			this.setRestQuantity(null);
			return;
		}

		try {
			// Among the DAO hits for this alc code, the one ranked first by compareByRestsType for
			// the current rests type is chosen, or null when there are none.
			SearchProductResultItem item = egais.getRestsDAO().searchByAlcCode(null, alcCode, this.getForm2()).stream()
					.min((item1, item2) -> SearchProductResultItem.compareByRestsType(this.getRestsType(), item1, item2))
					.orElse(null);

			ProductSpiritsEntity alcohol = catalogService.getSpiritsProductByAlcCode(alcCode);
			// A catalog product either supplies all fields when the DAO found nothing, or only the
			// price when it did.
			if (alcohol != null) {
				if (item == null) {
					item = new SearchProductResultItem()
							.setVCode(alcohol.getAlcTypeCode().getAlcTypeCode())
							.setFullName(alcohol.getName())
							.setCapacity(BigDecimal.valueOf(alcohol.getVolume()))
							.setAlcVolume(
									BigDecimal.valueOf(alcohol.getAlcoholicContent().doubleValue()))
							.setUnitType(alcohol.getUnitType())
							.setPrice(alcohol.getFirstPriceBigDecimal());

					item.setProducer(EgaisProducer.of(alcohol.getProducer()));

				} else {
					item.setPrice(alcohol.getFirstPriceBigDecimal());
				}
			}

			if (item == null) {
				this.setRestQuantity(null);
				return;
			}

			// A hit from a different rests type keeps its product data but drops its quantity, so
			// setRestQuantity receives null.
			if (item.getRestsType() != this.getRestsType()) {
				item.setQuantity(null);
			}
			this.fillForm(item);

		} catch (Exception e) {
			// Any lookup failure is only logged; the card keeps whatever values it already had.
			log.error(e.getMessage(), e);
		}

	}

	/**
	 * Passed as the form2 filter to the DAO search; null here.
	 */
	protected String getForm2() {
		return null;
	}

	/**
	 * Overwrites the product fields with the found item; producer fields are filled only when both
	 * exist and the item carries a producer.
	 */
	protected void fillForm(SearchProductResultItem item) {
		this.vCode.setInputValue(item.getVCode());
		this.name.setInputValue(item.getFullName());
		this.capacity.setInputValue(BigDecimalConverter.toString(item.getCapacity()));
		this.alcVolume.setInputValue(BigDecimalConverter.toString(item.getAlcVolume()));
		this.unitType.setInputValue(item.getUnitType());
		EgaisProducer producer = item.getProducer();
		if (producer != null && this.producerType != null && this.producerRegId != null) {
			this.producerType.setInputValue(producer.getType());
			this.producerRegId.setInputValue(producer.getClientRegId());
		}
		this.setRestQuantity(item.getQuantity());
	}

	protected void addAdditionalItems() {
		// Reads the position field, so position must already be assigned.
		EgaisProducer producer = position.getProducer();

		this.producerType = new CardDropdown<EgaisProducerType>(
				V.L("Egais.Rests.ActPosition.ProducerType"), createProducerTypesOptions(EnumSet.allOf(EgaisProducerType.class)))
						.required();
		this.producerRegId = new CardInput(V.L("Egais.Rests.ActPosition.ProducerRegId"),
				KeyboardFactory.integerKeyboard(12));
		// The producer registration id must be exactly 12 digits.
		this.producerRegId.required()
				.getValidator().and(s -> StringUtils.length(s) == 12,
						V.L("Egais.Rests.ActPosition.ProducerRegId.Forbidden"));

		CardGroup producerGroup = new CardGroup(V.L("Egais.Rests.ActPosition.Producer"))
				.setItems(
						this.producerType,
						this.producerRegId);

		if (producer != null) {
			this.producerType.init(producer.getType());
			this.producerRegId.init(producer.getClientRegId());
			// INN/KPP are shown for any producer type except FO when either value is present, and
			// KPP is added only for UL.
			if (producer.getType() != EgaisProducerType.FO
					&& (StringUtils.isNotEmpty(producer.getInn()) || StringUtils.isNotEmpty(producer.getKpp()))) {
				CardGroup innGroup = new CardGroup(CardGroup.Type.FLOW);
				innGroup.addItems(new CardInput(V.L("Common.Inn")).init(producer.getInn()).setReadOnly(true));
				if (producer.getType() == EgaisProducerType.UL) {
					innGroup.addItems(new CardInput(V.L("Common.Kpp")).init(producer.getKpp()).setReadOnly(true));
				}

				producerGroup.addItems(innGroup);
			}
			// These read-only inputs only display data; validateAndSave does not read them back.
			if (StringUtils.isNotEmpty((producer.getFullName()))) {
				producerGroup.addItems(new CardInput(V.L("Common.Title")).init(producer.getFullName()).setReadOnly(true));
			}
			if (StringUtils.isNotEmpty((producer.getAddress()))) {
				producerGroup.addItems(new CardInput(V.L("Common.Address")).init(producer.getAddress()).setReadOnly(true));
			}

		}
		this.entity.addItems(producerGroup);

	}

	protected boolean isExciseBarcodesVisible() {
		// Hook; when it returns false, excise product codes no longer lock the quantity field.
		return true;
	}

	protected void canAddExciseBarcode(String exciseBarcode) throws EgaisException {
		String alcCode = egais.extractAlcoCode(exciseBarcode);
		// A mark whose extracted alc code differs from the entered one is refused; the check is
		// skipped if either code is missing, and it runs before the duplicate check.
		if (StringUtils.isNotEmpty(this.alcCode.getResult()) && alcCode != null
				&& !StringUtils.equals(alcCode, this.alcCode.getResult())) {
			throw new EgaisException(V.L("Egais.Rests.ActPosition.Error.WrongExcise"));
		}

		if (this.getEnteredExciseBarcodes().contains(exciseBarcode)) {
			throw new EgaisAlreadyScanMarkException();
		}
	}

	protected Set<String> getEnteredExciseBarcodes() {
		// Returns the field itself, so callers see and change the live set.
		return this.barcodes;
	}

	private List<CardDropdownOption<EgaisProducerType>> createProducerTypesOptions(
			EnumSet<EgaisProducerType> egaisProducerTypes) {
		// One option per enum constant, labelled by its description, in enum declaration order as
		// EnumSet iterates.
		return egaisProducerTypes.stream().map(type -> new CardDropdownOption<>(type.getDescription(), type))
				.collect(Collectors.toList());
	}

	private List<CardDropdownOption<EgaisUnitType>> createUnitTypesOptions(
			EnumSet<EgaisUnitType> unitTypes) {
		return unitTypes.stream().map(type -> new CardDropdownOption<>(type.getDescription(), type))
				.collect(Collectors.toList());
	}

	private void complete() {
		// On failed validation nothing is completed and the card stays open for correction.
		if (validateAndSave()) {
			completeScenario(EgaisActPositionEditResult.EDIT);
		}

	}

	protected boolean validateAndSave() {
		// Stops before touching the position, so an invalid card leaves it unchanged.
		if (!CardValidator.valid(this.entity.getItems())) {
			return false;
		}
		// Writes into the position object in place; an unparsable alcohol volume becomes null,
		// while an unparsable quantity becomes zero.
		this.position
				.setAlcCode(this.alcCode.getResult())
				.setProductVCode(this.vCode.getResult())
				.setFullName(this.name.getResult())
				.setAlcVolume(BigDecimalConverter.fromString(this.alcVolume.getResult(), null))
				.setQuantity(BigDecimalConverter.fromString(this.quantity.getResult(), BigDecimal.ZERO))
				.setUnitType(this.unitType.getResult())
				.setWriteOffMeasureType(unitType.getResult() == EgaisUnitType.UNPACKED ? WriteOffMeasureType.DECILITRES
						: WriteOffMeasureType.UNITS)

				.setCapacity(unitType.getResult() == EgaisUnitType.PACKED
						? BigDecimalConverter.fromString(this.capacity.getResult())
						: BigDecimal.ZERO);

		EgaisProducer producer = null;
		if (this.producerType != null && this.producerRegId != null) {
			// Reuses the existing producer object so its other fields, such as INN or address,
			// survive, and updates only the type and registration id.
			producer = (this.position.getProducer() == null ? new EgaisProducer() : this.position.getProducer())
					.setType(this.producerType.getResult())
					.setClientRegId(this.producerRegId.getResult());
		}
		// When no producer fields exist, the position's producer is set to null.
		this.position.setProducer(producer)
				.setExciseBarcodes(getEnteredExciseBarcodes());
		return true;

	}

	private void delete() {
		// Cancel returns to the card; confirm finishes the scenario with DELETE without changing
		// the position.
		dialogs.showDialog(DialogsEgais.positionDeleteConfirmation(DialogStyle.WARNING,
				V.L("Egais.Rests.ActPosition.DeletePosition"),
				position.getFullName(),
				() -> dialogs.showDialog(entity),
				() -> completeScenario(EgaisActPositionEditResult.DELETE)));
	}

	@Override
	public void onExciseBarcode(String exciseBarcode) {
		try {
			// Called with a five-second and a one-second duration around the same null check as
			// below; if the card fields are still missing afterwards, the scan is dropped
			// silently.
			ThreadUtils.waitWhile(() -> ObjectUtils.allNotNull(exciseBarcodes, quantity, this.alcCode),
					Duration.ofSeconds(5),
					Duration.ofSeconds(1));

			if (!ObjectUtils.allNotNull(exciseBarcodes, quantity, this.alcCode)) {
				return;
			}
			canAddExciseBarcode(exciseBarcode);

			barcodes.add(exciseBarcode);
			exciseBarcodes.setInputValue(String.valueOf(barcodes.size()));

			// Quantity becomes the larger of the typed value and the mark count: quantity 3 with 2
			// marks stays 3, while quantity 0 becomes 1 after the first mark.
			quantity
					.setInputValue(
							String.valueOf(Math.max(Integer.parseInt(quantity.getResult()), barcodes.size())));

			// Only a new position takes its alc code from the scanned mark; an existing one keeps
			// its code.
			if (position.getIdentity() == null) {
				String alcCode = egais.extractAlcoCode(exciseBarcode);
				if (alcCode != null) {
					this.alcCode.setInputValue(alcCode);
				}
			}

			// Shown again so the updated count and quantity are displayed.
			dialogs.showDialog(entity);
		} catch (EgaisAlreadyScanMarkException e) {
			log.warn("Такая акцизная марка {} уже просканирована", exciseBarcode);
			dialogs.showDialog(DialogsEgais.alertExciseAlreadyScan(position.getName(),
					() -> dialogs.showDialog(entity)));
		} catch (Exception e) {
			log.warn(e.getMessage(), e);
			dialogs.showDialog(DialogsEgais.egaisError(
					V.L("Acceptance.Error.Caption"),
					e.getMessage(),
					() -> dialogs.showDialog(entity)));
		}
	}

	/**
	 * Hook that receives the rest quantity from lookups and scenario start; does nothing here.
	 */
	protected void setRestQuantity(BigDecimal restQuantity) {
	}

	/**
	 * Hook used to rank DAO hits and filter their quantities; null here.
	 */
	protected RestsType getRestsType() {
		return null;
	}

	@Override
	public void eventValidBarcode(String barcode) {
		ThreadUtils.waitWhile(
				() -> ObjectUtils.allNotNull(position, vCode, capacity, alcVolume, unitType, name),
				Duration.ofSeconds(5),
				Duration.ofSeconds(1));

		// Returns silently if the card or position is still missing after the wait.
		if (!ObjectUtils.allNotNull(position, vCode, capacity, alcVolume, unitType, name)) {
			return;
		}
		// Уже сохранённую позицию по штрихкоду не перезаполняем
		if (position.getIdentity() != null) {
			return;
		}
		try {
			// Only spirits products fill the card; any other catalog result is ignored.
			ProductEntity product = catalogService.searchProduct(barcode);
			if (product instanceof ProductSpiritsEntity) {
				// Scanned marks are cleared because they belonged to the previously selected
				// product.
				clearScannedExcise();
				ProductSpiritsEntity alcohol = (ProductSpiritsEntity) product;

				// Only the first of the product's alc codes is used, and none is set when the
				// product has none.
				alcohol.getAlcCodes().stream().findFirst()
						.ifPresent(alcCode -> this.alcCode.setInputValue(alcCode));

				this.vCode.setInputValue(alcohol.getAlcTypeCode().getAlcTypeCode());
				this.name.setInputValue(alcohol.getName());

				this.capacity.setInputValue(
						BigDecimalConverter.toString(BigDecimal.valueOf(alcohol.getVolume())));
				this.alcVolume.setInputValue(
						BigDecimalConverter
								.toString(BigDecimal.valueOf(alcohol.getAlcoholicContent().doubleValue())));
				// Uses init rather than setInputValue, unlike the other fields filled here.
				this.unitType.init(alcohol.getUnitType());
			}
		} catch (Exception e) {
			// Catalog or conversion errors are only logged and leave the card partly filled.
			log.warn("Error in eventValidBarcode with {}", barcode, e);
		}

	}

}
