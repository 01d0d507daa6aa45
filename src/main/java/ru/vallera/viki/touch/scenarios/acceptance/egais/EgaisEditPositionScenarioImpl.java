/*
 * Shows a card dialog for editing one waybill position during acceptance, and collects scanned
 * excise marks and an EAN barcode into it. executeSynced stores the waybill's positions and the
 * edited position, then createCard fills the working mark set from the marks already scanned on
 * that position. It also builds read-only product and producer fields plus editable fact quantity
 * and EAN inputs. The barcode event handlers check each scan against this state and refresh the
 * mark count field. Save validates the card and completes with the quantity, the trimmed EAN and
 * the mark set, while Cancel and close go through completeScenarioVoidResult.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.EgaisWayBillPositionBox;
import ru.vallera.pos.egais.ScanBarcodesOnAccept;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.EditPositionParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.EditPositionResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisEditPositionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.server.national_catalog.NationalCatalogConnector;
import ru.cynelin.start.server.national_catalog.domain.CatalogInfoResponse;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class EgaisEditPositionScenarioImpl implements EgaisEditPositionScenario, MarkedBarcodeEventListener {
	private EgaisBridge egais;
	private NationalCatalogConnector nationalCatalog;
	private EgaisSettings egaisSettings;

	@UI
	private DialogManager dialogs;

	private EgaisWayBillPosition position;
	protected CardDialogEntity entity;
	private CardInput realQuantity;
	private CardInput exciseBarcodes;
	private CardInput eanBarcode;
	/**
	 * Working set of excise marks for the edited position. Being a set, a repeated mark counts
	 * once; it is refilled in createCard and handed to the result on Save.
	 */
	private final Set<String> barcodes = new HashSet<>();
	/**
	 * Stays empty until executeSynced runs, so the search for marks on other positions finds
	 * nothing before then.
	 */
	private Collection<EgaisWayBillPosition> allPositions = Collections.emptyList();

	@Override
	public void init() {
		egaisSettings = (EgaisSettings) (Object) SettingsManager.getSettings(EgaisSettings.class);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, obj -> egais = obj);
		VikiBundleManager.getBeanWhenAvailable(NationalCatalogConnector.class, it -> nationalCatalog = it);
	}

	@Override
	public void executeSynced(EditPositionParams params) {
		allPositions = params.getWayBill().getPositions().values();
		position = params.getPosition();
		// createCard must come first because it creates the entity and the inputs that are shown
		// and focused next.
		createCard();
		dialogs.showDialog((Entity) entity);
		entity.focus(realQuantity);
	}

	private void createCard() {
		// Clearing first drops marks left from an earlier run, so the set starts equal to this
		// position's stored marks.
		barcodes.clear();
		barcodes.addAll(position.getScannedExciseBarcodes());
		entity = new CardDialogEntity(new CardDialogInfo().setAdditionalStyle("-rests")
				.setHeader(V.L("Egais.Rests.ActPosition.Header")))
				.setCloseAction(new DialogServerAction((Runnable) this::completeScenarioVoidResult))
				.setLeftAction(new DialogServerAction(
						new DialogActionInfo(V.L("Acceptance.Cancel")).setSkin(UISkins.BUTTON_WHITE),
						(Runnable) this::completeScenarioVoidResult))
				.setRightAction(new DialogServerAction(
						new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
						this::complete, false));

		CardInput alcCode = new CardInput(V.L("Egais.Rests.ActPosition.AlcCode"))
				.init(position.getProductAlcCode()).setReadOnly(true);
		CardInput vCode = new CardInput(V.L("Egais.Rests.ActPosition.VCode"))
				.init(position.getProductVCode()).setReadOnly(true);
		CardInput name = new CardInput(V.L("Common.Name"))
				.init(position.getProductFullName()).setReadOnly(true);
		CardInput capacity = new CardInput(V.L("Egais.Rests.ActPosition.Capacity"))
				.setSuffix(V.L("Egais.Rests.ActPosition.Capacity.Unit")).setReadOnly(true)
				.init(BigDecimalConverter.toString(position.getCapacity()));
		CardInput alcVolume = new CardInput(V.L("Egais.Rests.ActPosition.AlcVolume")).setSuffix("%").setReadOnly(true)
				.init(BigDecimalConverter.toString(position.getAlcVolume()));
		realQuantity = new CardInput(V.L("Acceptance.Edit.FactAmount"))
				.setSuffix(position.getMeasureCode())
				.init(BigDecimalConverter.toString(position.getRealQuantity()));

		// The fact quantity may not exceed the waybill quantity, e.g. with quantity 12 the values
		// 12 and 10.5 pass but 13 fails, and the message shows 12.
		realQuantity.getValidator().and(
				c -> BigDecimalConverter.fromString(c).compareTo(position.getQuantity()) <= 0,
				V.L("Acceptance.Edit.FactAmount.Forbidden", BigDecimalConverter.toString(position.getQuantity())));

		CardInput quantity = new CardInput(V.L("Acceptance.Edit.Amount")).setReadOnly(true)
				.setSuffix(position.getMeasureCode())
				.init(BigDecimalConverter.toString(position.getQuantity()));

		eanBarcode = new CardInput(V.L("Acceptance.Edit.EanBarcode"), KeyboardFactory.integerKeyboard(13))
				.init(position.getBarcode());

		// EAN-8 or EAN-13, or empty
		eanBarcode.getValidator().and(s -> StringUtils.isBlank(s) || StringUtils.length(s) == 8 || StringUtils.length(s) == 13);
		// The field is only hidden under the NO_SCAN setting; its value is still read into the
		// result on Save.
		eanBarcode.setVisible(egaisSettings.getScanBarcodesOnAccept() != ScanBarcodesOnAccept.NO_SCAN);

		// Holds the mark count, not the marks; it is re-initialised and revalidated after every
		// change to the set.
		exciseBarcodes = new CardInput(V.L("Acceptance.Edit.ExciseBarcodes")).setReadOnly(true).setForceValidation(true)
				.init(String.valueOf(barcodes.size()));

		CardButton clearButton = new CardButton(new DialogServerAction(
				new DialogActionInfo(V.L("Egais.Rests.ActPosition.Clear")).setSkin(UISkins.BUTTON_CARD),
				(Runnable) this::clearScannedExcise));

		// The excise count row and its clear button are shown only for excise positions.
		entity.addItems(new CardGroup(V.L("Common.Product")).addItems(

				new CardGroup(CardGroup.Type.FLOW).addItems(alcCode, vCode),
				name,
				new CardGroup(CardGroup.Type.FLOW).setItems(capacity, alcVolume),
				new CardGroup(CardGroup.Type.FLOW).addItems(eanBarcode,
						new CardInput(V.L("Egais.Rests.ActPosition.FormB")).setReadOnly(true)
								.init(position.getInformBRegId())),
				new CardGroup(CardGroup.Type.FLOW).setItems(realQuantity, quantity)),

				new CardGroup(CardGroup.Type.FLOW).setItems(exciseBarcodes, clearButton)
						.setVisible(position.isExcise()));

		EgaisProducer producer = position.getProducer();
		if (producer != null) {
			CardInput producerType = new CardInput(V.L("Egais.Rests.ActPosition.ProducerType")).setReadOnly(true)
					.init(producer.getType().getDescription());
			CardInput producerRegId = new CardInput(V.L("Egais.Rests.ActPosition.ProducerRegId")).setReadOnly(true)
					.init(producer.getClientRegId());

			CardGroup producerGroup = new CardGroup(V.L("Egais.Rests.ActPosition.Producer"))
					.setItems(producerType, producerRegId);

			// The INN/KPP row is added only for producers of a type other than FO that have an INN
			// or a KPP, and the KPP field only for type UL.
			if (producer.getType() != EgaisProducerType.FO
					&& (StringUtils.isNotEmpty(producer.getInn()) || StringUtils.isNotEmpty(producer.getKpp()))) {
				CardGroup innGroup = new CardGroup(CardGroup.Type.FLOW);

				innGroup.addItems(new CardInput(V.L("Common.Inn")).init(producer.getInn()).setReadOnly(true));

				if (producer.getType() == EgaisProducerType.UL) {
					innGroup.addItems(new CardInput(V.L("Common.Kpp")).init(producer.getKpp()).setReadOnly(true));
				}

				producerGroup.addItems(innGroup);
			}
			if (StringUtils.isNotEmpty(producer.getFullName())) {
				producerGroup.addItems(new CardInput(V.L("Common.Title")).init(producer.getFullName()).setReadOnly(true));
			}
			if (StringUtils.isNotEmpty(producer.getAddress())) {
				producerGroup.addItems(new CardInput(V.L("Common.Address")).init(producer.getAddress()).setReadOnly(true));
			}

			entity.addItems(producerGroup);
		}

	}

	private void clearScannedExcise() {
		// If the user declines, the card is shown again with marks unchanged; if the user
		// confirms, the set is emptied and the count reset to 0 before the card returns.
		entity.blur();
		dialogs.showDialog((Entity) DialogsEgais.acceptanceConfirmation(
				"Очистка списка отсканированных акцизных марок",
				() -> dialogs.showDialog((Entity) entity),
				() -> {
					barcodes.clear();
					exciseBarcodes.init("0").validate();
					dialogs.showDialog((Entity) entity);
				}));
	}

	private void complete() {
		// On any invalid item the method returns without completing, so the dialog keeps the
		// user's input.
		if (!CardValidator.valid(entity.getItems())) {
			return;
		}

		// A blank EAN becomes null through trimToNull, and the quantity parse falls back to null.
		completeScenario(new EditPositionResult(BigDecimalConverter.fromString(realQuantity.getResult(), null),
				StringUtils.trimToNull(eanBarcode.getResult()),
				barcodes));
	}

	@Override
	public void eventValidBarcode(String barcode) {
		// Bounded wait of five seconds, checked each second, before the EAN field is read; the
		// null test after it still guards the case where no card has been built.
		ThreadUtils.waitWhile(() -> eanBarcode != null, Duration.ofSeconds(5L), Duration.ofSeconds(1L));
		// A barcode equal to the EAN already entered is ignored.
		if (eanBarcode != null && !StringUtils.equals(eanBarcode.getResult(), barcode)) {
			CatalogInfoResponse catalogInfo = new CatalogInfoResponse();
			// For a blank barcode the national catalog is not queried and the empty response is
			// used.
			if (StringUtils.isNoneBlank(barcode)) {
				dialogs.showSpinner(V.L("Acceptance.Barcodes.NationalCatalog.Spinner"));
				catalogInfo = nationalCatalog.getCatalogInfo(barcode);
			}

			List<String> alcocodes = catalogInfo.getAlcocodes();
			// Only when the catalog lists alcocodes and none matches this product is the barcode
			// treated as another product's; one alert action re-shows the card without touching
			// the EAN, the other takes the barcode anyway.
			if (!alcocodes.isEmpty() && !alcocodes.contains(position.getProductAlcCode())) {
				dialogs.showDialog((Entity) DialogsEgais.alertAndSkip(
						V.L("Dialogs.Error"),
						V.L("Acceptance.Barcodes.OtherProduct"),
						catalogInfo.getProductName(),
						() -> eventBarcode(null),
						() -> eventBarcode(barcode)));
			} else
				eventBarcode(barcode);
		}
	}

	/**
	 * A null barcode leaves the EAN as it was; in both cases the card is shown again with focus on
	 * the fact quantity.
	 */
	private void eventBarcode(String barcode) {
		if (barcode != null)
			eanBarcode.setInputValue(barcode);

		dialogs.showDialog((Entity) entity);
		entity.focus(realQuantity);
	}

	@Override
	public void onMarkedBarcode(ParsedExciseBarcode barcode) {
		// The EAN from a marked code goes through the same path as a plain EAN scan.
		eventValidBarcode(barcode.getEan());
	}

	@Override
	public void onExciseBarcode(String excise) {
		// Checks run in order and the first failing one shows an alert whose close action re-shows
		// the card, leaving the set unchanged.
		entity.blur();
		ThreadUtils.waitWhile(() -> ObjectUtils.allNotNull(position, realQuantity), Duration.ofSeconds(5L), Duration.ofSeconds(1L));
		if (position != null && realQuantity != null) {
			if (position.isNonExcise()) {
				dialogs.showDialog((Entity) DialogsEgais.alertNonExciseProduct(
						position.getName(), () -> dialogs.showDialog((Entity) entity)));
				return;
			}

			// Looks for the mark on any other position of the same waybill, comparing positions by
			// reference.
			EgaisWayBillPosition pos = allPositions.stream()
					.filter(p -> p != position && p.getScannedExciseBarcodes().contains(excise))
					.findFirst().orElse(null);
			// The alert names the other position when the mark was found there, otherwise this
			// position.
			if (pos != null || barcodes.contains(excise)) {
				dialogs.showDialog((Entity) DialogsEgais.alertExciseAlreadyScan(
						pos != null ? pos.getName() : position.getName(),
						() -> dialogs.showDialog((Entity) entity)));
				return;
			}

			List<String> exciseBarcodes = position.getExciseBarcodes();
			// When the position lists expected marks the scan must be one of them; an empty list
			// accepts any mark.
			if (!exciseBarcodes.isEmpty() && !exciseBarcodes.contains(excise)) {
				dialogs.showDialog((Entity) DialogsEgais.alertExciseAbsentInTTN(
						position.getName(),
						V.L("Purchase.AddPosition.ExciseAbsentInPosition"),
						() -> dialogs.showDialog((Entity) entity)));
				return;
			}

			// The limit is the integer part of the fact quantity: with 5.7 entered, intValue gives
			// 5, so once 5 marks are held a sixth is refused.
			if (barcodes.size() >= BigDecimalConverter.fromString(realQuantity.getResult()).intValue()) {
				dialogs.showDialog((Entity) DialogsEgais.alertExciseEnoughScan(
						position.getName(), () -> dialogs.showDialog((Entity) entity)));
				return;
			}

			// The alcocode read from the mark is compared only when both it and the product
			// alcocode are present.
			String alcCode = egais.extractAlcoCode(excise);
			String productAlcCode = position.getProductAlcCode();
			if ((alcCode != null) && StringUtils.isNotEmpty(productAlcCode) && !StringUtils.equals(alcCode, productAlcCode)) {
				dialogs.showDialog((Entity) DialogsEgais.alertExciseWrongProduct(
						position.getName(), () -> dialogs.showDialog((Entity) entity)));
				return;
			}

			barcodes.add(excise);
			// The count field is revalidated after the mark is added.
			this.exciseBarcodes.init(String.valueOf(barcodes.size())).validate();
		}
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
		entity.blur();

		// An unmatched barcode is taken as a box number, so non-excise positions are refused
		// before any box lookup.
		if (position.isNonExcise()) {
			dialogs.showDialog((Entity) DialogsEgais.alertNonExciseProduct(
					position.getName(), () -> dialogs.showDialog((Entity) entity)));
			return;
		}

		// the barcode is treated as a box number
		EgaisWayBillPositionBox box = position.getBoxes().stream()
				.filter(b -> StringUtils.equals(b.getBoxNumber(), barcode))
				.findFirst().orElse(null);
		if (box == null) {
			// No box of this position has that number.
			dialogs.showDialog((Entity) DialogsEgais.alertWrongEANBarcode(() -> dialogs.showDialog((Entity) entity)));
			return;
		}

		// Only box marks not yet in the working set are added.
		List<String> exciseBarcodes = box.getExciseBarcodes()
				.stream()
				.filter(exciseBarcode -> !barcodes.contains(exciseBarcode))
				.collect(Collectors.toList());

		// Every mark in the box is already in the set.
		if (exciseBarcodes.isEmpty()) {
			dialogs.showDialog((Entity) DialogsEgais.alertBoxAlreadyScan(
					position.getName(), () -> dialogs.showDialog((Entity) entity)));
			return;
		}

		// A box is added whole or not at all, e.g. 3 marks held, 4 new in the box and fact
		// quantity 6 gives 7 > 6, so nothing is added.
		if ((barcodes.size() + exciseBarcodes.size()) > BigDecimalConverter.fromString(realQuantity.getResult()).intValue()) {
			dialogs.showDialog((Entity) DialogsEgais.alertPositionQuantityExceeded(
					position.getName(), () -> dialogs.showDialog((Entity) entity)));
			return;
		}

		// Only the new marks are added, and the count field is then refreshed.
		barcodes.addAll(exciseBarcodes);
		this.exciseBarcodes.init(String.valueOf(barcodes.size())).validate();
	}
}
