/*
 * Copies one incoming waybill into display strings when the item is built, and later turns them
 * into a client list row whose handler is this item itself. The sum, the dates, the status text
 * and the icon are all resolved in the constructor, so later changes to the waybill object do not
 * reach the row. The runnable given to setOnAction is what the item exposes through getOnAction.
 */
package ru.vallera.viki.gwt.entities.acceptance.edo;

import java.time.format.DateTimeFormatter;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.places.edo.EdoDocumentAction;
import ru.vallera.viki.gwt.entities.HasAction;
import ru.vallera.viki.gwt.entities.ServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.cynelin.edo.EdoWayBill;

public class EdoDocumentItem implements ServerAction<EdoDocumentAction>, HasAction {
	/**
	 * Day, abbreviated month with a trailing dot and four-digit year, joined by non-breaking
	 * spaces.
	 */
	public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("d\u00a0MMM.\u00a0yyyy");

	private final String docFlowId;
	private final String title;
	private final String docNumber;	
	private final String sender;
	private final String total;
	private final String receiveDate;
	private final String docDate;
	private final String processDate;
	private final String description;
	private final IconSkin iconSkin;

	private Runnable onAction;

	public EdoDocumentItem(EdoWayBill doc) {
		this.docFlowId = doc.getDocFlowId();

		this.title = doc.getDocType().getDescription();
		this.docNumber = doc.getNumber();
		this.sender = doc.getShipperName();
		// A zero sum gets a fixed placeholder text instead of an amount; any other sum is
		// converted with CurrencyUtil before it is formatted.
		this.total = doc.getSum() != 0 ? BigDecimalConverter.formatSum(CurrencyUtil.convertMoney(doc.getSum())) : "Без суммы";
		this.receiveDate = doc.getSortDate().format(DATE_TIME_FORMATTER);
		this.docDate = doc.getDocumentDate().format(DATE_TIME_FORMATTER);
		// A missing process date is shown as a dash.
		this.processDate = Optional.ofNullable(doc.getProcessDate())
				.map(d -> d.format(DATE_TIME_FORMATTER))
				.orElse("-");

		// The status is added in parentheses only when it is non-blank after trimming, so a status
		// of "  ok " gives "... (ok)" and a blank status adds nothing.
		this.description = doc.getDescription() + Optional.ofNullable(StringUtils.trimToNull(doc.getStatus()))
			.map(s -> " (" + s + ")").orElse("");
		this.iconSkin = detectIcon(doc);
	}

	/**
	 * Checks run in a fixed order and the first match wins, so a document with errors that is not
	 * flagged as unprocessed shows the alert icon even if it is also archived; when no case
	 * matches, the row gets no icon.
	 */
	private IconSkin detectIcon(EdoWayBill doc) {
		if(doc.hasErrors() && !doc.isNotProcessed()) {
			return new IconSkin(ExtendedIconType.CLOSE_CIRCLE_OUTLINE, "alert_color");
		}  else if(doc.needCancellationAction() || doc.waitForCancellation()) {
			return new IconSkin(ExtendedIconType.PROGRESS_CLOCK, "gray_color");
		}  else if(doc.isInProcess()) {
			return new IconSkin(ExtendedIconType.HISTORY, "gray_color");
		}	else if (doc.isInArchive()) {
			if(doc.cancellationFinished()) {
				return new IconSkin(ExtendedIconType.RESTORE, "ok_color");
			} else {
				return new IconSkin(ExtendedIconType.CHECKBOX_MARKED_CIRCLE_OUTLINE, "ok_color");
			}
		} else if(doc.isCancellationRejected()) {
			return new IconSkin(ExtendedIconType.RESTORE, "ok_color");
		}

		return null;
	}

	public String getDocFlowId() {
		return docFlowId;
	}

	@Override
	public Runnable getOnAction() {
		return onAction;
	}

	public EdoDocumentItem setOnAction(Runnable onAction) {
		this.onAction = onAction;
		return this;
	}

	@Override
	public EdoDocumentAction createClientAction(Shadow shadow) {
		return new EdoDocumentAction()
				.setTitle(title)
				.setDocNumber(docNumber)
				.setDescription(description)
				.setSender(sender)
				.setTotal(total)
				.setReceiveDate(receiveDate)
				.setDocDate(docDate)
				.setProcessDate(processDate)
				.setIcon(iconSkin)
				.setHandler(shadow.registerSimpleAction(this));
	}

	@Override
	public String toString() {
		return String.format("%s № %s от %s (docFlowId: %s)", title, docNumber, docDate, docFlowId);
	}
}
