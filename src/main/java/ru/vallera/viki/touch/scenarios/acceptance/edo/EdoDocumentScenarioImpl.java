/*
 * Drives the screen for one EDO document: it shows the document's card, positions and footer
 * buttons, tracks which position is selected, and applies scanned codes to positions.
 * executeSynced stores the document and calls showDocument, which builds documentEntity and
 * sortedPositions; the selection, edit and scan handlers then read and change those fields and the
 * positions' scanned-code sets in place. Footer buttons start other scenarios, and most of them
 * report their result as COMPLETE. showPdfDocument, showHTMLDocument and showImageDocument render
 * the document content fetched through the EDO module's plugin.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.edo.DisaggregationScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EditEdoPositionParams;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoAcceptScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoCancellationRejectScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoCancellationRequestScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoCancellationResignScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDeclineScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDeleteScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDocumentScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoEditPositionScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoRollbackScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.ExportEdoWaybillScenario;
import ru.vallera.viki.core.scenarios.acceptance.edo.SaveWaybillsErrorsScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.EdoWaybillInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisTicketInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisWaybillInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentEntity;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentPositionItem;
import ru.vallera.viki.gwt.entities.acceptance.EgaisDocumentUpdateEntity;
import ru.vallera.viki.gwt.entities.acceptance.WaybillState;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardRunnable;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.edo.EdoPlaceManager;
import ru.vallera.viki.touch.scenarios.acceptance.egais.EgaisUIMapper;
import ru.cynelin.edo.EdoDocumentContent;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoPackageBarcode;
import ru.cynelin.edo.EdoReglament;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.EdoWayBillPosition;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.utils.PDFUtils;
import ru.cynelin.utils.formatters.PriceFormatter;

import static ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult.COMPLETE;
import static ru.vallera.viki.gwt.entities.acceptance.WaybillState.REQUEST_WAYBILL;
import static ru.vallera.viki.lang.V.L;

/**
 * Keeps per-document state between calls, so showDocument must run before any selection or scan
 * handler, because those handlers dereference documentEntity and sortedPositions.
 */
public class EdoDocumentScenarioImpl implements EdoDocumentScenario {
	private final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
	private final PriceFormatter priceFormatter = new PriceFormatter();
	/**
	 * Set asynchronously by init; fillFooter and the content viewers dereference it without a null
	 * check, so it must be delivered before a document is shown.
	 */
	private EdoModule edoModule;
	private EdoWayBill document;
	@UI
	private EdoPlaceManager placeManager;
	@UI
	private DialogManager dialogs;
	@Use
	private EdoEditPositionScenario editScenario;
	@Use
	private DisaggregationScenario disaggregation;
	@Use
	private SaveWaybillsErrorsScenario saveWaybillsErrors;
	@Use
	private EdoAcceptScenario acceptScenario;
	@Use
	private EdoDeleteScenario deleteScenario;
	@Use
	private EdoDeclineScenario declineScenario;
	@Use
	private EdoRollbackScenario rollbackScenario;
	@Use
	private EdoCancellationRequestScenario cancellationRequestScenario;
	@Use
	private EdoCancellationResignScenario cancellationResignScenario;
	@Use
	private EdoCancellationRejectScenario cancellationRejectScenario;
	@Use
	private ExportEdoWaybillScenario exportEdoWaybillScenario;
	/**
	 * Identity of the highlighted position, or null when nothing is selected; it is used as the
	 * key both into document.getPositions() and into documentEntity.
	 */
	@Nullable
	private String selectedPositionIdentity;
	/**
	 * Copy of the position map's values in the map's own iteration order, rebuilt on each
	 * showDocument; scan handlers search positions in this order, so on a tie the earlier entry
	 * wins.
	 */
	private List<EdoWayBillPosition> sortedPositions;
	private EgaisDocumentEntity documentEntity;

	@Override
	public void init() {
		// The callback assigns the field whenever the bean appears, so edoModule stays null until
		// then.
		VikiBundleManager.getBeanWhenAvailable(EdoModule.class, b -> edoModule = b);
	}

	@Override
	public String getHeaderTitle() {
        // Falls back to the fixed caption when no document has been shown yet.
        return Optional.ofNullable(document)
                .map(d->d.getDocType().getHeader())
                .orElse("Просмотр документа");
	}

	@Override
	public void executeSynced(EdoWayBill document) {
		this.document = document;
		showDocument();
	}

	/**
	 * The order matters: documentEntity is created before placeManager.showDocument, and
	 * sortedPositions is built only after the entity exists, because selectPosition looks up items
	 * in documentEntity.
	 */
	public void showDocument() {
		disaggregation.runWith(document);
		final EgaisWaybillInfo waybillInfo = makeDocumentPage();
		final List<DialogServerAction> footerActions = fillFooter();
		// Invoices get states computed from whether any position changed; any other document type
		// shows only REQUEST_WAYBILL.
		EnumSet<WaybillState> waybillStates = document.isInvoice() ?
				EgaisUIMapper.calculateStates(document.hasChangedPositions(), true) :
				EnumSet.of(REQUEST_WAYBILL);
		List<CardItem<?>> items = new ArrayList<>();
		// Shipper and status rows are added only when they have non-blank text, so a document
		// without either gets an empty card list.
		if (StringUtils.isNotBlank(document.getShipperName())) {
			items.add(new CardRunnable("Отправитель").init(document.getShipperName()).setReadOnly(true));
		}
		if (StringUtils.isNotBlank(document.getStatus())) {
			items.add(new CardRunnable("Статус").init(document.getStatus()).setReadOnly(true));
		}
		documentEntity = new EgaisDocumentEntity(waybillInfo);
		documentEntity.setCardItems(items);
		documentEntity.setFooterActions(footerActions);
		documentEntity.setSaveTicketsAction(new DialogServerAction(() -> saveWaybillsErrors.runWith(document), L("Common.Buttons.FormReport")));
		// The check-mark-on-accept setting is read from edoSettings at the moment the page is
		// built.
		documentEntity.setPositions(UIMapper.createEdoWaybillItems(document.getPositions().values(), edoSettings.isCheckMarkCodeOnAccept()));
		documentEntity.setStates(waybillStates);

		placeManager.showDocument(documentEntity);

		// The same states and footer list are sent again together with both totals, as a separate
		// update after the page is shown.
		EgaisDocumentUpdateEntity upd = new EgaisDocumentUpdateEntity(waybillStates);
		upd.setFooterActions(footerActions);
		upd.setTotalAmount(document.getTotalAmount());
		upd.setRealTotalAmount(document.getRealTotalAmount());

		placeManager.updateWaybill(upd);
		sortedPositions = new ArrayList<>(document.getPositions().values());
		selectPosition();
	}

	/**
	 * Picks the next position that still needs a barcode, starting at the current selection and
	 * wrapping to the top. For example, with five positions, the selection at index 3 and only
	 * index 1 needing a barcode: the first pass checks 3 and 4, the second starts at 0 and stops
	 * at 1. If none needs one, the selection is cleared.
	 */
	private void selectPosition() {
		EdoWayBillPosition selectedPosition = getSelectedPosition();
		// The start index includes the current position itself, so a selected position that still
		// needs a barcode stays selected.
		int i = selectedPosition == null ? 0 : sortedPositions.indexOf(selectedPosition);
		// two passes: from the current position to the end, then from the start
		for (int iteration = 2; iteration > 0; iteration--) {
			for (int index = i; index < sortedPositions.size(); index++) {
				EdoWayBillPosition pos = sortedPositions.get(index);
				if (pos.isNeedBarcode()) {
					this.selectedPositionIdentity = pos.getIdentity();
					getSelectedPositionItem().ifPresent(EgaisDocumentPositionItem::select);
					return;
				}
			}
			// The second pass restarts at 0 and scans the whole list, re-checking the positions
			// the first pass already covered.
			i = 0;
		}
		this.selectedPositionIdentity = null;
	}


	@Override
	public void egaisDocumentPositionSelected(final String newPositionIdentity) {
		// A tap on the position that is already selected opens the editor for it; a tap on any
		// other position only moves the highlight.
		if (StringUtils.equals(newPositionIdentity, selectedPositionIdentity)) {
			EgaisDocumentPositionItem selectedPositionItem = documentEntity.getPosition(newPositionIdentity);
			EdoWayBillPosition position = document.getPositions().get(selectedPositionIdentity);
			// An empty result from the editor leaves the position and its item unchanged.
			editScenario.runWith(new EditEdoPositionParams(document, position)).ifPresent(result -> {
				// Quantity, tax, excise codes and block barcode are written before the duplicate
				// check below, so they are kept even when the barcode is rejected.
				position.setRealQuantity(result.getQuantity())
						.setTax(result.getTax())
						.setScannedExciseBarcodes(result.getExcises())
						.setBlockBarcode(result.getBlockBarcode());
				selectedPositionItem.setRealQuantity(position.getRealQuantity());
				selectedPositionItem.setExcises(position.getExcisesLabel());

				// The box barcode wins when it is not blank; otherwise the simple barcode is used.
				// For example, box "" and simple "4601" give "4601".
				String barcode = StringUtils.defaultIfBlank(result.getBoxBarcode(), result.getSimpleBarcode());

				EdoWayBillPosition other;
				// Another position whose product barcode equals the entered code blocks the save:
				// an alert names that product, and the box and simple barcodes are not stored.
				if (barcode != null && (other = document.getPositions().values().stream()
						.filter(pos -> !pos.getIdentity().equals(position.getIdentity()) && barcode.equals(pos.getProductBarcode()))
						.findFirst().orElse(null)) != null) {
					dialogs.showDialog(DialogsEdo.alertRepeatedBarcode(other.getProductName(), dialogs::closeDialog));
				} else {
					position.setBoxBarcode(result.getBoxBarcode())
							.setSimpleBarcode(result.getSimpleBarcode());
					selectedPositionItem.setBarcode(barcode);
					selectedPositionItem.setAdditionalBarcode(result.getBlockBarcode());
					selectedPositionItem.setHint(position.getHint());
				}
			});
		} else {
			// The old highlight is removed before the identity changes, because
			// getSelectedPositionItem resolves through the current identity.
			if (selectedPositionIdentity != null) {
				getSelectedPositionItem().ifPresent(EgaisDocumentPositionItem::deselect);
			}
			this.selectedPositionIdentity = newPositionIdentity;
			getSelectedPositionItem().ifPresent(EgaisDocumentPositionItem::select);
		}
	}

	private EdoWayBillPosition getSelectedPosition() {
		// Returns null both when nothing is selected and when the identity is not a key in the
		// position map.
		return selectedPositionIdentity == null ? null : document.getPositions().get(selectedPositionIdentity);
	}

	private Optional<EgaisDocumentPositionItem> getSelectedPositionItem() {
		return selectedPositionIdentity == null ? Optional.empty() : Optional.ofNullable(documentEntity.getPosition(selectedPositionIdentity));
	}

	/**
	 * Same lookup as getSelectedPositionItem, but for any identity, so callers can resolve an item
	 * after reassigning the selection.
	 */
	private Optional<EgaisDocumentPositionItem> getPositionItemByIdentity(final String identity) {
		return identity == null ? Optional.empty() : Optional.ofNullable(documentEntity.getPosition(identity));
	}

	private EgaisWaybillInfo makeDocumentPage() {
		EdoWaybillInfo wi = new EdoWaybillInfo();
		// The formatted sum is appended to the title only for invoices.
		wi.setTitle(document.getDocType().getDescription() + ' ' + document.getTitle() + (document.isInvoice() ?
            ' ' + L("Acceptance.HeaderSum", priceFormatter.format(document.getSum())) : "")
        );
		wi.setStatus(document.getStatus());
		// An expired in-process document shows the expiry text with its doc-flow id and is not
		// marked failed, even when hasErrors is true; otherwise the failed flag follows hasErrors.
		if (document.isInProcessExpired()) {
			wi.setTicket(new EgaisTicketInfo(L("Edo.Acceptance.Status.DocumentExpired", document.getDocFlowId()), document.hasErrors()));
			wi.setFailed(false);
		} else {
            wi.setTicket(new EgaisTicketInfo(document.getErrorMessage(), document.hasErrors()));
		    wi.setFailed(document.hasErrors());
		}

		if (document.isInvoice()) {
			wi.setAdditionalBarcodeVisible(document.hasBlockBarcodes());
			// The generic barcode label is used as soon as any position is non-tobacco; a document
			// with only tobacco positions gets the pack label.
			wi.setBarcodeTitle(document.hasNonTobacco() ? "Штрихкод" : "Штрихкод пачки");
			// The paginator turns on above 20 positions, so 20 positions show on one page and 21
			// are paged.
			wi.setUsePaginator(document.getPositions().size() > 20);
		}
		return wi;
	}

	/**
	 * The viewer button comes first: PDF, HTML or image, checked in that order, with at most one
	 * added. Export is always added for non-formalized and formalized documents. The remaining
	 * buttons depend on whether the document is unprocessed, archived or expired.
	 */
	private List<DialogServerAction> fillFooter() {
		List<DialogServerAction> result = new ArrayList<>();
		if (document.isNonFormalized()) {
			// Each branch asks the plugin for the content again; if the content is none of the
			// three types, only the export button is added.
			if (edoModule.getPlugin().getDocumentContent(document).isPDF()) {
				result.add(makeShowPdfAction(document));
			} else if (edoModule.getPlugin().getDocumentContent(document).isHTML()) {
				result.add(makeShowHTMLAction(document));
			} else if (edoModule.getPlugin().getDocumentContent(document).isImage()) {
				result.add(makeShowImageAction(document));
			}
			result.add(makeExportAction(document));
		} else if (document.isFormalized()) {
			result.add(makeExportAction(document));
		}

		if (document.isNotProcessed()) {
			// While a cancellation awaits an answer, an unprocessed document offers only resign or
			// reject of that cancellation, and those only when the plugin supports annulation;
			// accept and correction are left out.
			if (document.needCancellationAction()) {
				if (edoModule.getPlugin().supportAnnulation()) {
					result.add(makeResignCancellationAction(document));
					result.add(makeRejectCancellationAction(document));
				}
			} else {
				// An unprocessed document otherwise always gets the accept button; a cancellation
				// request and a correction are added in front of it when their conditions hold.
				if (!document.cancellationFinished() && edoModule.getPlugin().supportAnnulation()) {
					result.add(makeSendCancellationRequestAction(document));
				}
				if (document.needResign()) {
					result.add(makeCorrectionAction(document));
				}
				result.add(makeAcceptAction(document));
			}
		} else if (document.isInArchive()) {
			// An archived document can still be sent for cancellation unless cancellation has
			// finished or it is a rejected formalized document; delete is always offered.
			if (!document.cancellationFinished() && (!document.isRejected() || document.getEdoReglament() != EdoReglament.Formalized)) {
				if (edoModule.getPlugin().supportAnnulation()) {
					result.add(makeSendCancellationRequestAction(document));
				}
			}
			result.add(makeDeleteAction(document));
		} else if (document.isInProcessExpired()) {
			result.add(makeRollbackAction(document));
			result.add(makeDeleteAction(document));
		}
		return result;
	}

	private DialogServerAction makeDeleteAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> delete(wayBill), L("Common.Buttons.Delete"));
	}

	private DialogServerAction makeRollbackAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> rollback(wayBill), L("Acceptance.Rollback"));
	}

	private DialogServerAction makeCorrectionAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> correct(wayBill), L("Acceptance.Correct"));
	}

	private DialogServerAction makeSendCancellationRequestAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> sendCancellationRequest(wayBill), L("Acceptance.Annul"));
	}

	private DialogServerAction makeResignCancellationAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> acceptCancellation(wayBill), L("Acceptance.Annul"));
	}

	private DialogServerAction makeRejectCancellationAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> rejectCancellation(wayBill), L("Acceptance.Reject"));
	}

	private void accept(EdoWayBill wayBill) {
		// Only accept passes the scenario's own result on; the other handlers below map any
		// present result to COMPLETE and do nothing on an empty one.
		acceptScenario.runWith(wayBill).ifPresent(this::completeScenario);
	}

	private void delete(EdoWayBill wayBill) {
		deleteScenario.runWith(wayBill).ifPresent(result -> completeScenario(COMPLETE));
	}

	private void rollback(EdoWayBill wayBill) {
		rollbackScenario.runWith(wayBill).ifPresent(result -> completeScenario(COMPLETE));
	}

	private void correct(EdoWayBill wayBill) {
		declineScenario.runWith(wayBill).ifPresent(result -> completeScenario(COMPLETE));
	}

	private void sendCancellationRequest(EdoWayBill wayBill) {
		cancellationRequestScenario.runWith(wayBill).ifPresent(result -> completeScenario(COMPLETE));
	}

	private void acceptCancellation(EdoWayBill wayBill) {
		cancellationResignScenario.runWith(wayBill).ifPresent(result -> completeScenario(COMPLETE));
	}

	private void rejectCancellation(EdoWayBill wayBill) {
		cancellationRejectScenario.runWith(wayBill).ifPresent(result -> completeScenario(COMPLETE));
	}

	private DialogServerAction makeAcceptAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> accept(wayBill),
				(wayBill.isNonFormalized() && wayBill.needResign() || wayBill.isFormalized()) ? L("Acceptance.Resign") : L("Acceptance.Accept"));
	}

	private DialogServerAction makeShowPdfAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> showPdfDocument(wayBill), L("Acceptance.ShowPdfDocument"));
	}

	private DialogServerAction makeShowHTMLAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> showHTMLDocument(wayBill), L("Acceptance.ShowPdfDocument"));
	}

	private DialogServerAction makeShowImageAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> showImageDocument(wayBill), L("Acceptance.ShowPdfDocument"));
	}

	private DialogServerAction makeExportAction(EdoWayBill wayBill) {
		return new DialogServerAction(() -> exportEdoWaybillScenario.runWith(wayBill), L("Acceptance.ExportPdf"));
	}

	private void showHTMLDocument(EdoWayBill wayBill) {
		// The content bytes are turned into text with the platform default charset.
		dialogs.showMessage("Документ", null, new String(edoModule.getPlugin().getDocumentContent(wayBill).getData()), "-edo");
	}

	private void showImageDocument(EdoWayBill wayBill) {
		EdoDocumentContent documentContent = edoModule.getPlugin().getDocumentContent(wayBill);
		// The raw bytes are embedded as a data URL, and the content's extension is used as the
		// wrapper's CSS class.
		String base64Image = Base64.getEncoder().encodeToString(documentContent.getData());
		String div = "<div class=\"" + documentContent.getExtension() + "\" contenteditable=\"false\"><img src=\"data:image/png;base64, " +
				base64Image + "\" alt=\"Red dot\" style=\"width: 100%;\"/></div>";
		dialogs.showMessage(wayBill.getNumber() + " от " + wayBill.getShipperName(), null, div);
	}

	private void showPdfDocument(EdoWayBill wayBill) {
		// This local variable shadows the document field, so only the fetched content is meant
		// here; a null result shows the not-found alert and stops.
		EdoDocumentContent document = edoModule.getPlugin().getDocumentContent(wayBill);
		if (document == null) {
			dialogs.showDialog(DialogsEdo.alertWithError("Содержимое накладной не найдено", "", dialogs::closeDialog));
			return;
		}
		try {
			SpinnerEntity spinner = new SpinnerEntity(new TextInfo(L("Common.Spinners.Wait")));
			dialogs.showSpinner(spinner);
			// The render width is 92% of the display width plus 6, so a 1000-pixel display gives a
			// 926-pixel-wide image.
			float width = (DeviceInfo.getInfo().getDisplayWidth() * 0.92F) + 6;
			// The spinner's percentage is updated through the callback while the pages render.
			BufferedImage image = PDFUtils.pdfToPng(document.getData(), width, spinner::setPercent);
			try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
				ImageIO.write(image, "png", stream);
				String base64Image = Base64.getEncoder().encodeToString(stream.toByteArray());
				String div = "<div class=\"pdf\" contenteditable=\"false\"><img src=\"data:image/png;base64, " +
						base64Image + "\" alt=\"Red dot\"/></div>";
				dialogs.showMessage(wayBill.getNumber() + " от " + wayBill.getShipperName(), null, div, "-double-scroll");
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialogs.showDialog(DialogsEdo.alertWithError("Ошибка при отображении накладной", e.getMessage(), dialogs::closeDialog));
		}
	}


	@Override
	public void onUnhandledBarcode(String barcode) {
		// The first position whose getExciseBarcodes(barcode) returns non-null takes the scan, and
		// the search stops there; if none does, the not-in-document dialog is shown.
		for (EdoWayBillPosition position : sortedPositions) {
			Collection<String> exciseBarcodes = position.getExciseBarcodes(barcode);
			if (exciseBarcodes != null) {
				Set<String> scannedBarcodes = position.getScannedExciseBarcodes();
				getSelectedPositionItem().ifPresent(EgaisDocumentPositionItem::deselect);
				selectedPositionIdentity = position.getIdentity();
				// Codes that EdoUtils.equals matches to an already-scanned code are filtered out
				// first, so scanning the same code again adds nothing to the set.
				scannedBarcodes.addAll(exciseBarcodes.stream()
						.filter(exciseBarcode -> scannedBarcodes.stream().noneMatch(scannedBarcode -> EdoUtils.equals(scannedBarcode, exciseBarcode)))
						.collect(Collectors.toSet())
				);
				getPositionItemByIdentity(selectedPositionIdentity).ifPresent(pos -> {
					pos.setExcises(position.getExcisesLabel());
					pos.select();
				});
				dialogs.closeDialog();
				return;
			}
		}
		dialogs.showDialog(DialogsEdo.notExistInTTN(barcode, dialogs::closeDialog));
	}

	@Override
	public void onMarkedBarcode(ParsedExciseBarcode barcode) {
		CRPTProductGroup crptGroup = barcode.getCrptGroup();
		for (EdoWayBillPosition position : sortedPositions) {
			Set<String> scannedBarcodes = position.getScannedExciseBarcodes();
			if (scannedBarcodes.stream().anyMatch(expected -> StringUtils.equals(expected, barcode.getOriginalBarcode()))) {
				dialogs.showDialog(DialogsEdo.exciseAlreadyScan(position.getProductName(), dialogs::closeDialog));
				return;
			}
			Set<String> barcodes = position.getExciseBarcodes();
			if (barcodes.stream().anyMatch(b -> EdoUtils.equals(b, barcode.getOriginalBarcode()))) {
				// For example, with 6 expected codes and 6 scanned, the scan is refused and the
				// selection is not changed.
				if (!barcodes.isEmpty() && scannedBarcodes.size() >= barcodes.size()) {
					dialogs.showDialog(DialogsEdo.alertExciseEnoughScan(position.getProductName(), dialogs::closeDialog));
				} else {
					getSelectedPositionItem().ifPresent(EgaisDocumentPositionItem::deselect);
					selectedPositionIdentity = position.getIdentity();
					updatePosition(barcode, crptGroup, position, scannedBarcodes);
				}
				return;
			}
		}
		// i counts the positions passed over, so existsOtherPosition can start its search from the
		// current position.
		int i = 0;
		for (EdoWayBillPosition position : sortedPositions) {
			Set<String> scannedBarcodes = position.getScannedExciseBarcodes();
			Collection<EdoPackageBarcode> packageBarcodes = position.getPackageBarcodes();
			if (packageBarcodes.stream().anyMatch(pb -> pb.isMarkCodeFromPackage(barcode))) {
				getSelectedPositionItem().ifPresent(EgaisDocumentPositionItem::deselect);
				selectedPositionIdentity = position.getIdentity();
				// A total of zero or less means no package limit is checked, and the code is added
				// without a count check.
				int totalCodes = position.getAmountByPackageBarcodes();
				if (totalCodes > 0) {
					if (scannedBarcodes.size() >= totalCodes) {
						// A full position yields to a later position from the same package that
						// still has room; for example, a first position with 10 of 10 codes skips
						// to a second one with 3 of 10.
						if (existsOtherPosition(barcode, i)) {
							continue;
						}
						dialogs.showDialog(DialogsEdo.alertExciseEnoughScan(position.getProductName(), dialogs::closeDialog));
						return;
					}
				}
				updatePosition(barcode, crptGroup, position, scannedBarcodes);
				return;
			}
			i++;
		}
		dialogs.showDialog(DialogsEdo.notExistInTTN(barcode, dialogs::closeDialog));
	}

	/**
	 * Skipping 'skip' elements keeps the position at that index in the search, but it cannot match
	 * because its scanned count has already reached its limit.
	 */
	private boolean existsOtherPosition(ParsedExciseBarcode barcode, int skip) {
		return sortedPositions.stream().skip(skip)
				.anyMatch(p -> p.getPackageBarcodes().stream().anyMatch(s -> s.isMarkCodeFromPackage(barcode))
						&& p.getScannedExciseBarcodes().size() < p.getAmountByPackageBarcodes());
	}

	private void updatePosition(ParsedExciseBarcode barcode, CRPTProductGroup crptGroup, EdoWayBillPosition position, Set<String> scannedBarcodes) {
		// The code is added to the position's own scanned set, which is then shown on the item
		// through its excise label.
		scannedBarcodes.add(barcode.getOriginalBarcode());
		position.setCrptProductGroup(crptGroup);
		// The product type is updated only when the scan carries a product group, while the group
		// itself is always set, even to null.
		if (crptGroup != null) {
			position.setProductType(crptGroup.getProductType());
		}
		getPositionItemByIdentity(selectedPositionIdentity).ifPresent(pos -> {
			pos.setExcises(position.getExcisesLabel());
			pos.select();
		});
		dialogs.closeDialog();
	}

	@Override
	public void eventValidBarcode(String barcode) {
		// Every barcode that reaches this handler is answered with the wrong-excise dialog,
		// without touching any position.
		dialogs.showDialog(DialogsEdo.wrongExcise(dialogs::closeDialog));
	}
}
