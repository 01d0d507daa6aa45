/*
 * Builds the body of an invoice request from an EGAIS waybill, an EGAIS rests act or an EDO
 * waybill. The constructor picks a branch by runtime type and sets the document type, number, date
 * and the shipper and consignee parties, filling the shop's own side from CashSettings and
 * EgaisSettings. It then turns source lines into InvoicePosition objects and merges equal ones
 * through aggregate. Any other document type, or a rests act whose type has no mapping, leaves
 * positions empty, which isEmpty reports.
 */
package ru.cynelin.start.server.hub.domain.documents.invoice;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.edo.EdoWayBill;

@SuppressWarnings("WeakerAccess")
public class InvoiceRequestData implements BaseRequestData
{
	private static final long serialVersionUID = 7634335777169185115L;

	/**
	 * Read at construction and kept out of JSON; they supply the shop's own registration id, name,
	 * INN and KPP.
	 */
	@JsonIgnore
	private final CashSettings  cashSettings  = SettingsManager.getSettings(CashSettings.class);
	@JsonIgnore
	private final EgaisSettings egaisSettings = SettingsManager.getSettings(EgaisSettings.class);

	private       LocalDateTime      acceptTime;
	private       LocalDate          waybillDate;
	private       String             uniqueId;
	private       DocumentType       documentType;
	private       String             reason;
	private       String             waybillNumber;
	private       String             shipperRegId;
	private       String             shipperName;
	private       String             shipperInn;
	private       String             shipperKpp;
	private       String             consigneeRegId;
	private       String             consigneeName;
	private       String             consigneeInn;
	private       String             consigneeKpp;
	/**
	 * Starts empty so getPositions and isEmpty work on a list, never null, even when no branch
	 * fills it.
	 */
	private       List<InvoicePosition> positions = Collections.emptyList();

	public InvoiceRequestData(HubSendingDocument document)
	{
		if (document instanceof EgaisWayBill)
		{
			EgaisWayBill wayBill = (EgaisWayBill) document;
			acceptTime = wayBill.getProcessDate();
			documentType = wayBill.hasRejectedAct() ? DocumentType.WAYBILL_REJECTED : DocumentType.WAYBILL;
			uniqueId = wayBill.getUniqueId();
			waybillNumber = wayBill.getNumber();
			// Only the date part of the document date is kept.
			waybillDate = wayBill.getDate().toLocalDate();
			if (wayBill.getShipper() != null)
			{
				shipperRegId = wayBill.getShipper().getClientRegId();
				shipperName = wayBill.getShipper().getFullName();
				shipperInn = wayBill.getShipper().getInn();
				shipperKpp = wayBill.getShipper().getKpp();
			}
			if (wayBill.getConsignee() != null)
			{
				// Each consignee field falls back to the shop's own value when the waybill's is
				// null, empty or whitespace; with no consignee at all, all four come from
				// settings.
				consigneeRegId = StringUtils.defaultIfBlank(wayBill.getConsignee().getClientRegId(), egaisSettings.getOwnerId());
				consigneeName = StringUtils.defaultIfBlank(wayBill.getConsignee().getFullName(), cashSettings.getShopOrganization());
				consigneeInn = StringUtils.defaultIfBlank(wayBill.getConsignee().getInn(), cashSettings.getShopINN());
				consigneeKpp = StringUtils.defaultIfBlank(wayBill.getConsignee().getKpp(), cashSettings.getShopKPP());
			}
			else
			{
				consigneeRegId = egaisSettings.getOwnerId();
				consigneeName = cashSettings.getShopOrganization();
				consigneeInn = cashSettings.getShopINN();
				consigneeKpp = cashSettings.getShopKPP();
			}
			// ArrayList::new starts the list and aggregate adds each new position or folds it into
			// an equal one; List::addAll only serves as the combiner for partial results.
			positions = wayBill.getPositions().values().stream()
					.map(InvoicePosition::new)
					.collect(ArrayList::new, this::aggregate, List::addAll);
		}
		else if (document instanceof EgaisRestsAct)
		{
			EgaisRestsAct restsAct = (EgaisRestsAct) document;
			acceptTime = restsAct.getProcessDate();
			documentType = toDocumentType(restsAct.getActType());
			// An act type with no mapping stops here, leaving the number, date, parties and
			// positions unset.
			if (documentType == null)
			{
				return;
			}
			uniqueId = restsAct.getUniqueId();
			waybillNumber = restsAct.getNumber();
			waybillDate = restsAct.getDate().toLocalDate();
			reason = restsAct.getReason();
			// For both charge types the shop fills the consignee side and the shipper stays null;
			// for the other mapped acts the shop fills the shipper side, and the consignee comes
			// from the act only when it has one.
			if (documentType == DocumentType.CHARGE_ON_WAREHOUSE || documentType == DocumentType.CHARGE_ON_SALEROOM)
			{
				consigneeRegId = egaisSettings.getOwnerId();
				consigneeName = cashSettings.getShopOrganization();
				consigneeInn = cashSettings.getShopINN();
				consigneeKpp = cashSettings.getShopKPP();
			}
			else
			{
				shipperRegId = egaisSettings.getOwnerId();
				shipperName = cashSettings.getShopOrganization();
				shipperInn = cashSettings.getShopINN();
				shipperKpp = cashSettings.getShopKPP();
				if (restsAct.getConsignee() != null)
				{
					consigneeRegId = restsAct.getConsignee().getClientRegId();
					consigneeName = restsAct.getConsignee().getFullName();
					consigneeInn = restsAct.getConsignee().getInn();
					consigneeKpp = restsAct.getConsignee().getKpp();
				}
			}
			positions = restsAct.getPositions().values().stream()
					.map(InvoicePosition::new)
					.collect(ArrayList::new, this::aggregate, List::addAll);
		}
		else if (document instanceof EdoWayBill)
		{
			EdoWayBill wayBill = (EdoWayBill) document;
			acceptTime = wayBill.getProcessDate();
			documentType = DocumentType.EDO;
			uniqueId = wayBill.getUniqueId();
			waybillNumber = wayBill.getNumber();
			waybillDate = wayBill.getDate().toLocalDate();
			shipperRegId = wayBill.getShipperId();
			shipperName = wayBill.getShipperName();
			shipperInn = wayBill.getShipperInn();
			shipperKpp = wayBill.getShipperKpp();
			// For EDO the consignee id is the waybill's own id, and only the KPP may come from the
			// waybill's receiver, falling back to settings when blank.
			consigneeRegId = wayBill.getOwnId();
			consigneeName = cashSettings.getShopOrganization();
			consigneeInn = cashSettings.getShopINN();
			consigneeKpp = StringUtils.defaultIfBlank(wayBill.getReceiverKpp(), cashSettings.getShopKPP());
			positions = wayBill.getPositions().values().stream()
					.map(InvoicePosition::new)
					.collect(ArrayList::new, this::aggregate, List::addAll);
		}
	}

	@SuppressWarnings("StringBufferReplaceableByString")
	@Override
	public String toString()
	{
		// Lists only the four identifying fields; parties and positions are left out.
		final StringBuilder sb = new StringBuilder("InvoiceRequestData{");
		sb.append("acceptTime=").append(acceptTime);
		sb.append(", uniqueId='").append(uniqueId).append('\'');
		sb.append(", documentType=").append(documentType);
		sb.append(", waybillNumber='").append(waybillNumber).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Maps the six act types that share names with DocumentType; any other act type yields null,
	 * which makes the constructor return early.
	 */
	private DocumentType toDocumentType(EgaisActType actType)
	{
		switch (actType)
		{
			case CHARGE_ON_SALEROOM:
				return DocumentType.CHARGE_ON_SALEROOM;
			case CHARGE_ON_WAREHOUSE:
				return DocumentType.CHARGE_ON_WAREHOUSE;
			case WRITE_OFF_SALEROOM:
				return DocumentType.WRITE_OFF_SALEROOM;
			case WRITE_OFF_WAREHOUSE:
				return DocumentType.WRITE_OFF_WAREHOUSE;
			case RETURN_TO_SHIPPER:
				return DocumentType.RETURN_TO_SHIPPER;
			case INVOICE_FROM_ME:
				return DocumentType.INVOICE_FROM_ME;
			default:
				return null;
		}
	}

	// merges a position into an equal one already in the list, summing the quantities
	private void aggregate(List<InvoicePosition> invoicePositions, InvoicePosition invoicePosition)
	{
		// This is a linear search using equals. Summing amount, waybillAmount and total keeps a
		// null only when both sides are null; otherwise a missing side counts as 0. For example,
		// 3.0 + 2.0 gives 5.0, and 3750 + 2500 gives 6250.
		int index = invoicePositions.indexOf(invoicePosition);
		// A new position is added as is; for an equal one, the first occurrence keeps its product,
		// price and tax and absorbs the sums below.
		if (index < 0)
		{
			invoicePositions.add(invoicePosition);
		}
		else
		{
			InvoicePosition pos = invoicePositions.get(index);
			if (ObjectUtils.anyNotNull(pos.getAmount(), invoicePosition.getAmount()))
			{
				pos.setAmount(ObjectUtils.defaultIfNull(pos.getAmount(), 0d)
						+ ObjectUtils.defaultIfNull(invoicePosition.getAmount(), 0d));
			}
			if (ObjectUtils.anyNotNull(pos.getWaybillAmount(), invoicePosition.getWaybillAmount()))
			{
				pos.setWaybillAmount(ObjectUtils.defaultIfNull(pos.getWaybillAmount(), 0d)
						+ ObjectUtils.defaultIfNull(invoicePosition.getWaybillAmount(), 0d));
			}
			if (ObjectUtils.anyNotNull(pos.getTotal(), invoicePosition.getTotal()))
			{
				pos.setTotal(ObjectUtils.defaultIfNull(pos.getTotal(), 0L)
						+ ObjectUtils.defaultIfNull(invoicePosition.getTotal(), 0L));
			}
			// taxSum is summed under the same rule; EGAIS positions never set it, so merging two
			// of them leaves it null.
			if (ObjectUtils.anyNotNull(pos.getTaxSum(), invoicePosition.getTaxSum()))
			{
				pos.setTaxSum(ObjectUtils.defaultIfNull(pos.getTaxSum(), 0d)
						+ ObjectUtils.defaultIfNull(invoicePosition.getTaxSum(), 0d));
			}
			// Excise codes of the merged line are appended to the kept position's collection; for
			// EDO positions that is a Set, so repeated codes collapse.
			pos.getExcises().addAll(invoicePosition.getExcises());
		}
	}

	public List<InvoicePosition> getPositions()
	{
		return positions;
	}

	@JsonIgnore
	public boolean isEmpty()
	{
		// True when no lines were built, including for an unsupported document or an unmapped act
		// type.
		return positions.isEmpty();
	}

	public DocumentType getDocumentType()
	{
		return documentType;
	}
}
