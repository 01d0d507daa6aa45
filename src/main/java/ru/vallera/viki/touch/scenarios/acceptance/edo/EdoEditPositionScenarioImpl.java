/*
 * Builds and shows a card dialog for editing one electronic waybill position, then takes excise
 * marks and plain barcodes from the scanner while the dialog is open. executeSynced stores the
 * position and calls createCard, which copies the position's barcode sets into the instance fields
 * and builds the inputs. The scanner callbacks onMarkedBarcode and eventValidBarcode then change
 * those fields and inputs and reopen the card. Save validates the card and completes with the
 * edited tax, quantity, barcodes and the scanned set, while Cancel completes with a void result.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import java.time.Duration;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.acceptance.edo.EditEdoPositionParams;
import ru.vallera.viki.core.scenarios.acceptance.edo.EditPositionResult;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoEditPositionScenario;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoPackageBarcode;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.EdoWayBillPosition;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Сценарий редактирования строки электронной ТТН
 */
public class EdoEditPositionScenarioImpl implements EdoEditPositionScenario, MarkedBarcodeEventListener, ValidBarcodeEventListener {

	@UI
	private DialogManager dialogManager;

	/**
	 * Position being edited; the scanner callbacks check it, together with entity, before acting.
	 */
	private EdoWayBillPosition position;
	protected CardDialogEntity entity;
	private CardInput exciseBarcodes;
	private CardInput realQuantity;
	/**
	 * Marks accepted so far, both waybill-listed ones and ones matched through a package; its size
	 * is what exciseBarcodes shows.
	 */
	private final Set<String> scannedBarcodes = new HashSet<>();
	private final Set<String> barcodes = new HashSet<>();
	private final Set<EdoPackageBarcode> packageBarcodes = new HashSet<>();
	/**
	 * For each package, how many scanned marks were matched only through that package; every
	 * package gets a key in createCard.
	 */
	private final Map<EdoPackageBarcode, Integer> packagesScanned = new HashMap<>();

	private CardInput boxBarcode;
	private CardInput blockBarcode;
	private CardInput simpleBarcode;

	private CardDropdown<Tax> tax;

	@Override
	public void executeSynced(EditEdoPositionParams params) {
		this.position = params.getPosition();

		createCard();
		dialogManager.showDialog(entity);
	}

	private void createCard() {
		// Every collection is rebuilt from the position, so nothing from an earlier run of this
		// instance is kept.
		this.scannedBarcodes.clear();
		this.scannedBarcodes.addAll(this.position.getScannedExciseBarcodes());
		this.barcodes.clear();
		this.barcodes.addAll(this.position.getExciseBarcodes());
		this.packageBarcodes.clear();
		this.packageBarcodes.addAll(this.position.getPackageBarcodes());
		this.packagesScanned.clear();
		this.packageBarcodes.forEach(pb -> this.packagesScanned.put(pb, 0));
		// Marks already scanned but not listed individually are counted against the first package
		// that claims them. For example, three such marks from a package of amount 10 give a count
		// of 3, leaving room for 7 more.
		this.scannedBarcodes.forEach(sb -> {
			if (!barcodes.contains(sb)) {
				this.packageBarcodes.stream().filter(pb -> pb.isMarkCodeFromPackage(sb)).findFirst().ifPresent(pb -> {
					// get(pb) is never null here, because the loop above put 0 for every package.
					this.packagesScanned.put(pb, this.packagesScanned.get(pb) + 1);
				});
			}
		});

		entity = new CardDialogEntity(
				new CardDialogInfo()
						.setAdditionalStyle("-rests")
						.setHeader(V.L("Egais.Rests.ActPosition.Header")))
				.setLeftAction(
						new DialogServerAction(
								new DialogActionInfo(V.L("Acceptance.Cancel")).setSkin(UISkins.BUTTON_WHITE),
								this::completeScenarioVoidResult))
				.setRightAction(
						new DialogServerAction(
								new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(UISkins.BUTTON_BLUE),
								this::complete,
								false));

		CardInput name = new CardInput(V.L("Common.Title"))
				.init(this.position.getProductName())
				.setReadOnly(true);

		tax = new CardDropdown<>("Ставка НДС", createTaxOptions(EnumSet.allOf(Tax.class)))
				.required()
				.init(position.getTax());

		simpleBarcode = new CardInput(V.L("Edo.Acceptance.Edit.EanBarcode"), KeyboardFactory.integerKeyboard(13))
				.setVisible(!position.isBox() && !position.isBlock())
				.init(position.getSimpleBarcode())
				.setOnChangeValue(barcode -> {
					// The two EAN inputs mirror each other, and the equality check stops the
					// copying once both hold the same value. The boxBarcode field is read when the
					// listener runs, not when it is created, so it is already assigned by then.
					if (!StringUtils.equals(barcode, boxBarcode.getResult())) {
						boxBarcode.init(barcode);
					}
				});

		boxBarcode = new CardInput(V.L("Edo.Acceptance.Edit.BoxEanBarcode"),
				KeyboardFactory.integerKeyboard(13))
				.setVisible(position.isTobacco())
				.init(position.getBoxBarcode())
				.setOnChangeValue(barcode -> {
					if (!StringUtils.equals(barcode, simpleBarcode.getResult())) {
						simpleBarcode.init(barcode);
					}
				});

		blockBarcode = new CardInput(V.L("Edo.Acceptance.Edit.BlockEanBarcode"),
				KeyboardFactory.integerKeyboard(13))
				.setReadOnly(true)
				.setVisible(position.isBlock())
				.init(position.getBlockBarcode());

		realQuantity = new CardInput(V.L("Acceptance.Edit.FactAmount"))
				.init(BigDecimalConverter.toString(this.position.getRealQuantity()));
		// The actual quantity may not exceed the waybill quantity. With a quantity of 10, entering
		// 12 fails with a message that shows 10.
		realQuantity.setReadOnly(false)
				.getValidator()
				.and(c -> BigDecimalConverter.fromString(c).compareTo(this.position.getQuantity()) <= 0,
						V.L("Acceptance.Edit.FactAmount.Forbidden", BigDecimalConverter.toString(this.position.getQuantity())));

		CardInput quantity = new CardInput(V.L("Acceptance.Edit.Amount"))
				.init(BigDecimalConverter.toString(this.position.getQuantity()))
				.setReadOnly(true);

		exciseBarcodes = new CardInput(V.L("Edo.Acceptance.Edit.ExciseBarcodes"))
				.setReadOnly(true)
				.setForceValidation(true)
				.init(String.valueOf(this.scannedBarcodes.size()))
		;

		CardButton clearButton = new CardButton(
				new DialogServerAction(
						new DialogActionInfo(V.L("Edo.Rests.ActPosition.Clear")).setSkin(UISkins.BUTTON_CARD),
						this::clearScannedExcise));

		// The excise row is shown only when the waybill lists individual marks, even if it has
		// package barcodes.
		this.entity.addItems(
				new CardGroup(V.L("Common.Product")).setItems(
						name,
						tax,
						simpleBarcode,
						boxBarcode,
						blockBarcode,
						new CardGroup(CardGroup.Type.FLOW).setItems(
								realQuantity,
								quantity)),
				new CardGroup(CardGroup.Type.FLOW)
						.setItems(exciseBarcodes, clearButton)
						.setVisible(!barcodes.isEmpty())
		);
	}

	/**
	 * One option for each Tax constant passed in, labelled with its description.
	 */
	private List<CardDropdownOption<Tax>> createTaxOptions(EnumSet<Tax> values) {
		return values.stream()
				.map(type -> new CardDropdownOption<>(type.getDescription(), type))
				.collect(Collectors.toList());
	}

	private void clearScannedExcise() {
		// The card is blurred before the confirmation is shown. Declining reopens the card
		// unchanged.
		this.entity.blur();
		dialogManager.showDialog(DialogsEdo.clearConfirmation(
				() -> dialogManager.showDialog(entity),
				() -> {
					this.scannedBarcodes.clear();
					// Counts are reset to zero, not removed, so packagesScanned.get in
					// onMarkedBarcode still finds every package.
					this.packagesScanned.keySet().forEach(pb -> this.packagesScanned.put(pb, 0));
					this.exciseBarcodes.init("0").validate();
					dialogManager.showDialog(entity);
				}));
	}

	private void complete() {
		// If any item is invalid, nothing is completed and the card stays open.
		if (!CardValidator.valid(entity.getItems())) {
			return;
		}

		completeScenario(
				new EditPositionResult(
						tax.getResult(),
						BigDecimalConverter.fromString(realQuantity.getResult(), null),
						simpleBarcode.getResult(),
						boxBarcode.getResult(),
						blockBarcode.getResult(),
						scannedBarcodes));
	}

	/**
	 * Order of checks: wait for the card, route box-level marks on a block position to the EAN
	 * handling, reject repeats, then accept the mark if the waybill lists it, or if a package
	 * claims it and still has room. Each rejection shows a dialog whose action reopens the card.
	 */
	@Override
	public void onMarkedBarcode(ParsedExciseBarcode barcode) {
		ThreadUtils.waitWhile(() -> ObjectUtils.allNotNull(position, entity), Duration.ofSeconds(5), Duration.ofSeconds(1));

		// Checked again after the wait, so an event that arrives before a card exists does
		// nothing.
		if (!ObjectUtils.allNotNull(position, entity)) {
			return;
		}

		if (position.isBlock() && barcode.isBox()) {
			eventValidBarcode(barcode.getEan());
			return;
		}

		// Repeats are found with EdoUtils.equals over the set, not with contains, so matching
		// follows that comparison rather than exact string equality.
		if (scannedBarcodes.stream().anyMatch(expected -> EdoUtils.equals(expected, barcode.getOriginalBarcode()))) {
			this.dialogManager.showDialog(DialogsEdo.exciseAlreadyScan(position.getProductName(),
					() -> dialogManager.showDialog(entity)));

			return;
		}

		if (barcodes.stream().noneMatch(b -> EdoUtils.equals(b, barcode.getOriginalBarcode()))) {
			Optional<EdoPackageBarcode> packageBarcodeOptional = this.packageBarcodes.stream()
					.filter(b -> b.isMarkCodeFromPackage(barcode)).findFirst();
			if (!packageBarcodeOptional.isPresent()) {
				this.dialogManager.showDialog(DialogsEdo.notExistInTTN(barcode, () -> dialogManager.showDialog(entity)));
				return;
			}
			EdoPackageBarcode packageBarcode = packageBarcodeOptional.get();
			Integer alreadyScannedFromPackage = packagesScanned.get(packageBarcode);
			// A package of amount 10 that already has 10 matched marks refuses an 11th mark.
			if (alreadyScannedFromPackage.compareTo(packageBarcode.getAmount()) >= 0) {
				this.dialogManager.showDialog(DialogsEdo.tooManyBarcodesFromPackage(() -> dialogManager.showDialog(entity)));
				return;
			}

			packagesScanned.put(packageBarcode, alreadyScannedFromPackage + 1);
		}

		// Reached by waybill-listed marks and by package marks within their limit; both go into
		// the same set.
		scannedBarcodes.add(barcode.getOriginalBarcode());
		exciseBarcodes.init(String.valueOf(scannedBarcodes.size())).validate();
		dialogManager.showDialog(entity);
	}

	/**
	 * Puts a scanned EAN into one editable, visible barcode input. If nothing is focused and there
	 * are several candidates, the barcode is dropped.
	 */
	@Override
	public void eventValidBarcode(String barcode) {
		ThreadUtils.waitWhile(() -> ObjectUtils.allNotNull(simpleBarcode, boxBarcode, blockBarcode),
				Duration.ofSeconds(5), Duration.ofSeconds(1));

		// blockBarcode is built read-only, so as built here only simpleBarcode and boxBarcode can
		// be targets.
		Iterator<CardInput> iterator = Stream.of(simpleBarcode, boxBarcode, blockBarcode)
				.filter(candidate -> candidate != null && candidate.isVisible() && !candidate.isReadOnly())
				.iterator();

		if (!iterator.hasNext()) {
			return;
		}

		CardInput input = iterator.next();
		// A single candidate is filled even when it has no focus. With two candidates, the first
		// one is filled only if it is focused.
		if (!iterator.hasNext() || input.isFocused()) {
			input.setInputValue(barcode);
			return;
		}

		// The remaining candidates are searched for the focused one. If none has focus, the
		// barcode is not written anywhere.
		do {
			input = iterator.next();
			if (input.isFocused()) {
				input.setInputValue(barcode);
				return;
			}
		} while (iterator.hasNext());
	}

}
