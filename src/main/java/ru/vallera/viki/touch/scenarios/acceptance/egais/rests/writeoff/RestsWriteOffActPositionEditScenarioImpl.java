/*
 * Extends the shared rests position edit dialog for write-off acts with a measure type dropdown, a
 * price input, and a form B input paired with a button that ends the scenario with SPLIT.
 * addAdditionalItems builds these card items, so the fields stay null until it runs, and the unit
 * type and barcode handlers check for that. In LITERS mode a position may take at most one excise
 * barcode. In UNITS mode for excise products with visible barcodes, quantity is locked and set
 * from the barcode count. Form values are copied onto the position only after the base validation
 * succeeds.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.EgaisActPositionEditResult;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsDetectAbsentExcise;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffActPositionEditScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.acceptance.egais.rests.RestsActPositionEditScenarioImpl;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class RestsWriteOffActPositionEditScenarioImpl extends RestsActPositionEditScenarioImpl implements RestsWriteOffActPositionEditScenario {

	/**
	 * Rest quantity from the last product pick, held here and written to the position only on a
	 * successful save.
	 */
	private BigDecimal restQuantity;
	private CardInput form2;
	private CardInput price;
	private CardDropdown<WriteOffMeasureType> writeOffMeasureType;

	@Use
	private RestsDetectAbsentExcise detectAbsentExcise;

	@Override
	protected void onChangeUnitType(EgaisUnitType value) {
		// UNPACKED goods use the base handling; otherwise the dropdown is reset to the position's
		// stored type and shown only for PACKED, and the quantity suffix follows the selected
		// measure, falling back to the Unit or Dal label.
		if (value == EgaisUnitType.UNPACKED) {
			super.onChangeUnitType(value);
		} else {
			Optional.ofNullable(writeOffMeasureType).ifPresent(measureType -> {
				measureType.setInputValue(position.getWriteOffMeasureType()).setVisible(value == EgaisUnitType.PACKED);
				quantity.setSuffix(
						Optional.ofNullable(measureType.getResult()).map(WriteOffMeasureType::getMeasure)
								.orElse((value == EgaisUnitType.PACKED ? V.L("Egais.Rests.ActPosition.Quantity.Unit") : V.L(
										"Egais.Rests.ActPosition.Quantity.Dal"))));
			});
			capacity.setVisible(value == EgaisUnitType.PACKED);
		}
	}

	@Override
	public void onExciseBarcode(String exciseBarcode) {
		// A barcode can arrive before the dialog items exist; after ThreadUtils.waitWhile with a
		// five-second limit and one-second step, the barcode is dropped if either field is still
		// null.
		ThreadUtils.waitWhile(() -> ObjectUtils.allNotNull(writeOffMeasureType, exciseBarcodes),
				Duration.ofSeconds(5), Duration.ofSeconds(1));
		if (!ObjectUtils.allNotNull(writeOffMeasureType, exciseBarcodes)) {
			return;
		}

		// LITERS mode accepts one barcode: a further one shows a warning and then reopens the card
		// unchanged.
		if (writeOffMeasureType.getResult() == WriteOffMeasureType.LITERS) {
			if (!barcodes.isEmpty()) {
				dialogs.showDialog(DialogsEgais.egaisError(V.L("Acceptance.Error.Caption"),
						V.L("Egais.Rests.ActPosition.MeasureType.Warning"), () -> dialogs.showDialog(entity)));
			} else {
				barcodes.add(exciseBarcode);
				exciseBarcodes.setInputValue(String.valueOf(barcodes.size()));
				dialogs.showDialog(entity);
			}
		} else {
			super.onExciseBarcode(exciseBarcode);
		}
	}

	@Override
	protected void addAdditionalItems() {
		// The measure dropdown is added before the base items, so it precedes them in the card;
		// price and the form B group come after.
		writeOffMeasureType = new CardDropdown<>(V.L("Egais.Rests.ActPosition.MeasureType"),
				createOptions(EnumSet.allOf(WriteOffMeasureType.class)))
				.required()
				.setOnChangeValue(this::onChangeWriteOffMeasureType);
		writeOffMeasureType.init(position.getWriteOffMeasureType())
				.setVisible(position.getUnitType() == EgaisUnitType.PACKED);
		quantity.setSuffix(position.getWriteOffMeasureType().getMeasure());
		// Quantity is read-only when counting UNITS of an excise VCode with barcodes shown, since
		// the barcode handling then supplies its value.
		quantity.setReadOnly(position.getWriteOffMeasureType() == WriteOffMeasureType.UNITS
				&& isExciseBarcodesVisible()
				&& EgaisUtils.isExciseVCode(position.getProductVCode()));
		entity.addItems(writeOffMeasureType);

		super.addAdditionalItems();

		price = new CardInput(VikiLang.getString("Egais.Rests.ActPosition.Price"),
				KeyboardFactory.doubleKeyboard(Integer.MAX_VALUE, 2))
				.setSuffix(V.L("Egais.Rests.ActPosition.Price.Unit"))
				.init(BigDecimalConverter.toString(position.getPrice(), 2));
		if (position.isPriceRequired()) {
			price.required();
		}
		entity.addItems(price);

		// Only positions with an id get this button; pressing it completes the scenario with SPLIT
		// and leaves the split to the caller.
		CardButton btnSearchInRests =
				new CardButton(new DialogServerAction(new DialogActionInfo(V.L("Egais.Rests.ActPosition.SearchInRests"))
						.setSkin(UISkins.BUTTON_CARD), () -> completeScenario(EgaisActPositionEditResult.SPLIT), false))
						.setVisible(position.getId() != null);

		form2 = new CardInput(VikiLang.getString("Egais.Rests.ActPosition.FormB"),
				KeyboardFactory.stringKeyboard(KeyboardLayout.ENG))
				.required()
				.init(position.getInformF2RegId());
		entity.addItems(new CardGroup(CardGroup.Type.FLOW).addItems(form2, btnSearchInRests));
	}

	private void onChangeWriteOffMeasureType(WriteOffMeasureType type) {
		quantity.setSuffix(type.getMeasure()).setReadOnly(type == WriteOffMeasureType.UNITS
				&& isExciseBarcodesVisible() && EgaisUtils.isExciseVCode(position.getProductVCode()));
		// Switching into the locked mode syncs quantity to the barcode count, so three scanned
		// barcodes set it to 3.
		if (type == WriteOffMeasureType.UNITS && isExciseBarcodesVisible() && EgaisUtils.isExciseVCode(position.getProductVCode())) {
			quantity.setInputValue(String.valueOf(barcodes.size()));
		}
	}

	private List<CardDropdownOption<WriteOffMeasureType>> createOptions(EnumSet<WriteOffMeasureType> unitTypes) {
		return unitTypes.stream()
				.filter(t -> t != WriteOffMeasureType.DECILITRES)
				.map(t -> new CardDropdownOption<>(t.getDescription(), t))
				.collect(Collectors.toList());
	}

	@Override
	protected void detectAbsentExcise() {
		List<String> list = detectAbsentExcise.runWith(position).orElse(Collections.emptyList());
		if (list.isEmpty()) {
			dialogs.showDialog(entity);
			return;
		}
		// More than one detected barcode in LITERS mode is refused with a warning, and the current
		// barcodes stay as they were.
		if (list.size() > 1 && writeOffMeasureType.getResult() == WriteOffMeasureType.LITERS) {
			dialogs.showDialog(DialogsEgais.egaisError(V.L("Acceptance.Error.Caption"),
					V.L("Egais.Rests.ActPosition.MeasureType.Warning"), () -> dialogs.showDialog(entity)));
			return;
		}

		barcodes.clear();
		barcodes.addAll(list);
		exciseBarcodes.setInputValue(String.valueOf(barcodes.size()));
		if (writeOffMeasureType.getResult() == WriteOffMeasureType.UNITS) {
			// UNITS quantity is raised to at least the barcode count: quantity 1 with three
			// barcodes becomes 3, while quantity 5 stays 5. The field must hold whole-number text
			// for parseInt.
			quantity.setInputValue(String.valueOf(Math.max(Integer.parseInt(quantity.getResult()), barcodes.size())));
		}
		dialogs.showDialog(entity);
	}

	@Override
	protected void fillForm(SearchProductResultItem item) {
		super.fillForm(item);
		price.setInputValue(BigDecimalConverter.toString(item.getPrice(), 2));
		form2.setInputValue(item.getForm2());
	}

	@Override
	protected String getForm2() {
		// Blank or whitespace-only form B input is reported as null.
		return StringUtils.trimToNull(form2.getResult());
	}

	@Override
	protected void setRestQuantity(BigDecimal restQuantity) {
		this.restQuantity = restQuantity;
	}

	@Override
	protected RestsType getRestsType() {
		return RestsType.WAREHOUSE;
	}

	@Override
	protected boolean validateAndSave() {
		boolean result = super.validateAndSave();
		if (result) {
			// Reached only when the base validation passes, so a rejected form leaves rest
			// quantity, form B, price and measure type on the position unchanged.
			position.setRestQuantity(restQuantity);
			position.setInformF2RegId(form2.getResult());
			position.setPrice(BigDecimalConverter.fromString(price.getResult(), null));
			// With no selection, the position keeps its existing measure type.
			if (writeOffMeasureType.getResult() != null) {
				position.setWriteOffMeasureType(writeOffMeasureType.getResult());
			}
		}
		return result;
	}

	@Override
	protected boolean isExciseBarcodesVisible() {
		String reason = position.getAct().getReason();
		// Excise barcodes are hidden only when the act's reason equals the ИНЫЕ_ЦЕЛИ write-off
		// type.
		return !StringUtils.equals(reason, TypeWriteOff.ИНЫЕ_ЦЕЛИ.value());
	}
}
