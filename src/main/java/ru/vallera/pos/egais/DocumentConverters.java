/*
 * Converts between the POS's stored entities and the JAXB document classes of the EGAIS exchange,
 * in both directions. Incoming parsed documents (waybills of versions 2 to 4, waybill acts,
 * tickets and form-2 info) become domain objects. Domain waybill acts, rests acts and purchases
 * become outgoing Documents envelopes, each started by createDocument and filled through one
 * shared ObjectFactory. Version selectors pick one builder per document version, and the two
 * getProducer overloads map producer data each way. All members are static with no mutable state,
 * but random digits and the current clock make some outputs differ from call to call.
 */
package ru.vallera.pos.egais;

import static java.util.stream.Collectors.toList;
import static org.apache.commons.lang3.RandomStringUtils.randomNumeric;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.startsWith;
import static ru.vallera.pos.currency.CurrencyUtil.convertMoney;
import static ru.vallera.pos.settings.EgaisSettings.VERSION_EXPECTED;
import static ru.vallera.utils.EgaisUtils.isExciseVCode;
import static ru.vallera.utils.EgaisUtils.isExciseValid;
import static ru.cynelin.utils.time.DateConverters.toLocalDate;
import static ru.cynelin.utils.time.DateConverters.toLocalDateTime;
import static ru.cynelin.utils.time.DateConverters.toXMLGregorianCalendar;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.documents.AMCforDocType;
import ru.vallera.pos.egais.documents.AcceptType2;
import ru.vallera.pos.egais.documents.AcceptType3;
import ru.vallera.pos.egais.documents.AcceptType4;
import ru.vallera.pos.egais.documents.ActChargeOnPositionType2;
import ru.vallera.pos.egais.documents.ActChargeOnShopPositionType;
import ru.vallera.pos.egais.documents.ActChargeOnShopTypeV2;
import ru.vallera.pos.egais.documents.ActChargeOnTypeV2;
import ru.vallera.pos.egais.documents.ActFixBarCode;
import ru.vallera.pos.egais.documents.ActFixBarCodePositionType;
import ru.vallera.pos.egais.documents.ActUnFixBarCode;
import ru.vallera.pos.egais.documents.ActUnFixBarCodePositionType;
import ru.vallera.pos.egais.documents.ActWriteOffPositionType4;
import ru.vallera.pos.egais.documents.ActWriteOffShopPositionType;
import ru.vallera.pos.egais.documents.ActWriteOffShopTypeV2;
import ru.vallera.pos.egais.documents.ActWriteOffTypeV4;
import ru.vallera.pos.egais.documents.Bottle2;
import ru.vallera.pos.egais.documents.BoxamcType;
import ru.vallera.pos.egais.documents.Catering;
import ru.vallera.pos.egais.documents.ChequeV4Type;
import ru.vallera.pos.egais.documents.ConclusionType2;
import ru.vallera.pos.egais.documents.ConfirmRepealWB;
import ru.vallera.pos.egais.documents.ConfirmTicketType;
import ru.vallera.pos.egais.documents.DocBody;
import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.FLType;
import ru.vallera.pos.egais.documents.FOType;
import ru.vallera.pos.egais.documents.FormatType;
import ru.vallera.pos.egais.documents.Header2;
import ru.vallera.pos.egais.documents.InfoVersionTTN;
import ru.vallera.pos.egais.documents.InformF1F23;
import ru.vallera.pos.egais.documents.InformF1F2RegType;
import ru.vallera.pos.egais.documents.InformF1RegType;
import ru.vallera.pos.egais.documents.InformF1Type;
import ru.vallera.pos.egais.documents.InformF2PositionType;
import ru.vallera.pos.egais.documents.InformF2Type;
import ru.vallera.pos.egais.documents.InformF2TypeItem;
import ru.vallera.pos.egais.documents.InformF2TypeItemBC;
import ru.vallera.pos.egais.documents.MarkCodeInfoType;
import ru.vallera.pos.egais.documents.MarkInfoTypeBC;
import ru.vallera.pos.egais.documents.NoAnswerTTN;
import ru.vallera.pos.egais.documents.ObjectFactory;
import ru.vallera.pos.egais.documents.OperationResultType;
import ru.vallera.pos.egais.documents.OrgAddressTypeFOTS;
import ru.vallera.pos.egais.documents.OrgAddressTypeULFL;
import ru.vallera.pos.egais.documents.OrgInfoRusV2;
import ru.vallera.pos.egais.documents.OrgInfoV2;
import ru.vallera.pos.egais.documents.Parameter;
import ru.vallera.pos.egais.documents.PositionType15;
import ru.vallera.pos.egais.documents.PositionType16;
import ru.vallera.pos.egais.documents.PositionType5;
import ru.vallera.pos.egais.documents.PositionType6;
import ru.vallera.pos.egais.documents.PositionType7;
import ru.vallera.pos.egais.documents.PositionType8;
import ru.vallera.pos.egais.documents.ProductInfoV2;
import ru.vallera.pos.egais.documents.ProductType2;
import ru.vallera.pos.egais.documents.QueryFormF1F2;
import ru.vallera.pos.egais.documents.QueryParameters;
import ru.vallera.pos.egais.documents.RequestRepealWB;
import ru.vallera.pos.egais.documents.SenderInfo;
import ru.vallera.pos.egais.documents.TSType;
import ru.vallera.pos.egais.documents.TYPE2;
import ru.vallera.pos.egais.documents.TicketResultType;
import ru.vallera.pos.egais.documents.TicketType;
import ru.vallera.pos.egais.documents.TransferFromShopPositionType;
import ru.vallera.pos.egais.documents.TransferFromShopType;
import ru.vallera.pos.egais.documents.TransferToShopPositionType;
import ru.vallera.pos.egais.documents.TransferToShopType;
import ru.vallera.pos.egais.documents.TransportActType;
import ru.vallera.pos.egais.documents.TransportType4;
import ru.vallera.pos.egais.documents.TypeChargeOn;
import ru.vallera.pos.egais.documents.TypeWriteOff;
import ru.vallera.pos.egais.documents.ULType;
import ru.vallera.pos.egais.documents.WayBillActTypeV2;
import ru.vallera.pos.egais.documents.WayBillActTypeV3;
import ru.vallera.pos.egais.documents.WayBillActTypeV4;
import ru.vallera.pos.egais.documents.WayBillInformF2RegType;
import ru.vallera.pos.egais.documents.WayBillTypeV2;
import ru.vallera.pos.egais.documents.WayBillTypeV3;
import ru.vallera.pos.egais.documents.WayBillTypeV4;
import ru.vallera.pos.egais.documents.WbCTransportType;
import ru.vallera.pos.egais.documents.WbChangeOwnershipType;
import ru.vallera.pos.egais.documents.WbChangeOwnershipType2;
import ru.vallera.pos.egais.documents.WbType2;
import ru.vallera.pos.egais.documents.WbType3;
import ru.vallera.pos.egais.documents.WbType4;
import ru.vallera.pos.egais.documents.WbUnitType3;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.ExcisesRestRequestStatus;
import ru.vallera.pos.egais.rests.ProducerEntity;
import ru.vallera.pos.egais.rests.RestsActEntity;
import ru.vallera.pos.egais.rests.RestsActPositionEntity;
import ru.vallera.pos.egais.rests.WriteOffMeasureType;
import ru.vallera.pos.egais.waybill.WayBillActEntity;
import ru.vallera.pos.egais.waybill.WayBillActPositionEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.cynelin.semver.Version;
import ru.cynelin.utils.time.Now;

public class DocumentConverters {

	/**
	 * Single factory reused by every builder to create the JAXB document objects, including the
	 * JAXBElement that wraps a TS number.
	 */
	private static final ObjectFactory factory = new ObjectFactory();
	/**
	 * Used only through matches(), so a barcode is accepted when it is entirely 8, 12, 13 or 14
	 * digits.
	 */
	private static final Pattern EAN_BARCODE_PATTERN = Pattern.compile("^\\d{8}|\\d{13}|\\d{12}|\\d{14}$");

	/**
	 * Added to cheque numbers of cancel documents; see generateDocumentNumber.
	 */
	private static final long CANCEL_DOC_NUMBER_OFFSET = 1_000_000L;
	/**
	 * EAN sent in cheques when the position barcode fails validateEAN.
	 */
	private static final String DEFAULT_EAN = "55555555";

	/**
	 * Private and empty, so the converters are reached only through the class's static methods.
	 */
	private DocumentConverters() {}
	
	/**
	 * Rebuilds a waybill act from its stored entity and returns null for null input. Header fields
	 * and flags are copied one by one, and the stored ownership and conclusion strings are parsed
	 * back into enums. Each stored position becomes an EgaisWayBillActPosition. The second
	 * constructor argument, the document id, is null here.
	 */
	static EgaisWayBillAct convertToWayBillAct(WayBillActEntity wayBillAct) {
		if (wayBillAct == null) return null;
		
		EgaisWayBillAct result = new EgaisWayBillAct(wayBillAct.getVersion(), null);
		
		result.setId(wayBillAct.getId());
		result.setNumber(wayBillAct.getNumber());
		result.setActType(wayBillAct.getActType());
		result.setDate(toLocalDateTime(wayBillAct.getDate()));
		result.setWayBillNumber(wayBillAct.getWayBillNumber());
		result.setWayBillRegId(wayBillAct.getWayBillRegId());
		// The stored ownership string is parsed with fromValue, so it has to be one of the values
		// that enum accepts; unlike the conclusion below, it gets no null check first.
		result.setWayBillChangeOwnership(WbChangeOwnershipType2.fromValue(wayBillAct.getWayBillChangeOwnership()));
		result.setNote(wayBillAct.getNote());
		result.setReplyId(wayBillAct.getReplyId());
		result.setRepealReplyId(wayBillAct.getRepealReplyId());
		result.setForceInArchive(wayBillAct.isForceInArchive());
		result.setExcisesProcessed(wayBillAct.isExcisesProcessed());
		result.setHubSent(wayBillAct.isHubSent());
		result.setErpSent(wayBillAct.isErpSent());
		String conclusionType = wayBillAct.getWaybillActConclusion();
		// A missing stored conclusion stays null instead of going through fromValue. The outgoing
		// converter reads getConclusion().getValue(), so such an act needs a conclusion before it
		// is sent.
		result.setConclusion(conclusionType != null ? Conclusion.fromValue(conclusionType) : null);
		for (WayBillActPositionEntity position : wayBillAct.getPositions()) {
			EgaisWayBillActPosition pos = new EgaisWayBillActPosition();
			pos.setIdentity(position.getIdentity());
			pos.setInformBRegId(position.getInformBRegId());
			pos.setProductVCode(position.getProductVCode());
			// A null real quantity is left unset; the outgoing act later uses that to skip the
			// position.
			if (position.getRealQuantity() != null) pos.setRealQuantity(BigDecimal.valueOf(position.getRealQuantity()));
			// Stored excise barcodes are appended to the position's existing list in their stored
			// order, rather than replacing the list.
			pos.getExciseBarcodes().addAll(position.getExciseBarcodesList());
			pos.setBarcode(position.getBarcode());
			// Keyed by identity, so a later position with the same identity replaces the earlier
			// one.
			result.getPositions().put(pos.getIdentity(), pos);
		}
		return result;
	}
	
	/**
	 * Every outgoing envelope has version 1.0 and carries the given id as the owner's FSRARID.
	 */
	private static Documents createDocument(String ownerId){
		Documents document = factory.createDocuments();
		document.setVersion("1.0");
		SenderInfo owner = factory.createSenderInfo();
		owner.setFSRARID(ownerId);
		document.setOwner(owner);
		return document;
	}
	
	/**
	 * Builds a RequestRepealWB that asks to cancel a waybill by its registration id. The owner id
	 * fills both the envelope owner and the request's client id, and the request date is the
	 * current time, not the waybill date.
	 */
	static Documents convertToRepealWayBillAct(String ownerId, EgaisWayBill wayBill) {
		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		RequestRepealWB repeal = factory.createRequestRepealWB();
		repeal.setClientId(ownerId);
		repeal.setRequestDate(toXMLGregorianCalendar(Now.localDateTime()));
		// The request number is the waybill number, then _Repeal_, then 3 random digits, e.g.
		// 123_Repeal_042.
		repeal.setRequestNumber(wayBill.getNumber() + "_Repeal_" + randomNumeric(3));
		// The repeal names the waybill by WBRegId; the waybill number appears only inside the
		// request number above.
		repeal.setWBRegId(wayBill.getWBRegId());
		doc.setRequestRepealWB(repeal);
		document.setDocument(doc);
		return document;
	}
	
	/**
	 * Builds the outgoing act for the waybill version the act carries. Version 2 and 3 are handled
	 * explicitly, and every other version is built as version 4.
	 */
	static Documents convertToWayBillAct(EgaisWayBillAct wayBillAct) throws EgaisException {
		// The envelope owner is the act's owner reg id, so that must be set on the act before
		// conversion.
		Documents document = createDocument(wayBillAct.getOwnerRegId());
		DocBody doc = factory.createDocBody();
		
		if (wayBillAct.getVersion() == 2) {
			WayBillActTypeV2 act = factory.createWayBillActTypeV2();
			WayBillActTypeV2.Header header = factory.createWayBillActTypeV2Header();
			header.setActDate(toXMLGregorianCalendar(wayBillAct.getDate()));
			header.setACTNUMBER(wayBillAct.getNumber());
			// getConclusion() must be set, and its value must be a valid AcceptType2 value.
			header.setIsAccept(AcceptType2.fromValue(wayBillAct.getConclusion().getValue()));
			header.setNote(wayBillAct.getNote());
			header.setWBRegId(wayBillAct.getWayBillRegId());
			act.setHeader(header);
			WayBillActTypeV2.Content content = factory.createWayBillActTypeV2Content();
			
			// Only positions with a real quantity go into the act. If any do, the header is forced
			// to DIFFERENCES, whatever the stored conclusion was.
			wayBillAct.getPositions().values().stream().filter(pos -> pos.getRealQuantity() != null).forEach(pos -> {
				// Version 2 positions carry only identity, form-2 reg id and real quantity; no
				// excise marks are sent in this version.
				PositionType6 position = factory.createPositionType6();
				position.setIdentity(pos.getIdentity());
				position.setInformF2RegId(pos.getInformBRegId());
				position.setRealQuantity(pos.getRealQuantity());
				content.getPosition().add(position);
			});
			
			// This overrides the IsAccept value set from the conclusion above.
			if (!content.getPosition().isEmpty()) {
				header.setIsAccept(AcceptType2.DIFFERENCES);
			}
			act.setContent(content);
			doc.setWayBillActV2(act);
		} else if (wayBillAct.getVersion() == 3) {
			WayBillActTypeV3 act = factory.createWayBillActTypeV3();
			WayBillActTypeV3.Header header = factory.createWayBillActTypeV3Header();
			header.setActDate(toXMLGregorianCalendar(wayBillAct.getDate()));
			header.setACTNUMBER(wayBillAct.getNumber());
			header.setIsAccept(AcceptType3.fromValue(wayBillAct.getConclusion().getValue()));
			header.setNote(wayBillAct.getNote());
			header.setWBRegId(wayBillAct.getWayBillRegId());
			act.setHeader(header);
			WayBillActTypeV3.Content content = factory.createWayBillActTypeV3Content();
			// Unlike version 2, positions are listed only for an accepted act. A rejected act goes
			// out with an empty content.
			if (wayBillAct.getConclusion() == Conclusion.ACCEPTED) {
				wayBillAct.getPositions().values().stream().filter(pos -> pos.getRealQuantity() != null).forEach(pos -> {
					PositionType8 position = factory.createPositionType8();
					position.setIdentity(pos.getIdentity());
					position.setInformF2RegId(pos.getInformBRegId());
					
					if (pos.isExcise() && !pos.getExciseBarcodes().isEmpty()) {
						// Marks listed on the waybill but not scanned are sent as the discrepancy.
						// For example, waybill {A,B,C} with scanned {A,C} sends {B}. Nothing is
						// sent when no mark was scanned at all.
						Collection<String> diffExcises = CollectionUtils.removeAll(pos.getTTNExciseBarcodes(), pos.getExciseBarcodes());
						if (!diffExcises.isEmpty()) {
							AMCforDocType markInfo = factory.createAMCforDocType();
							markInfo.getAmc().addAll(diffExcises);
							position.setMarkInfo(markInfo);
						}
					}

					position.setRealQuantity(pos.getRealQuantity());
					content.getPosition().add(position);
				});
				// Only reached for ACCEPTED. A stored DIFFERENCES conclusion skips the whole
				// position block and goes out as DIFFERENCES with an empty content. An accepted
				// act whose positions all lack a real quantity stays ACCEPTED.
				if (!content.getPosition().isEmpty()) {
					header.setIsAccept(AcceptType3.DIFFERENCES);
				}
			}
			act.setContent(content);
			doc.setWayBillActV3(act);
		} else {
			// The header is built as in version 3 but with AcceptType4, and getConclusion() must
			// again be non-null.
			WayBillActTypeV4 act = factory.createWayBillActTypeV4();
			WayBillActTypeV4.Header header = factory.createWayBillActTypeV4Header();
			header.setActDate(toXMLGregorianCalendar(wayBillAct.getDate()));
			header.setACTNUMBER(wayBillAct.getNumber());
			header.setIsAccept(AcceptType4.fromValue(wayBillAct.getConclusion().getValue()));
			header.setNote(wayBillAct.getNote());
			header.setWBRegId(wayBillAct.getWayBillRegId());
			act.setHeader(header);
			// Only this branch adds a transport block, and it carries nothing but the act's stored
			// ownership value.
			TransportActType transport = factory.createTransportActType();
			transport.setChangeOwnership(wayBillAct.getWayBillChangeOwnership());
			act.setTransport(transport);

			WayBillActTypeV4.Content content = factory.createWayBillActTypeV4Content();
			// Same rule as version 3: positions and mark discrepancies are sent only for an
			// accepted act, and any listed position turns the result into DIFFERENCES.
			if (wayBillAct.getConclusion() == Conclusion.ACCEPTED) {
				wayBillAct.getPositions().values().stream().filter(pos -> pos.getRealQuantity() != null).forEach(pos -> {
					PositionType16 position = factory.createPositionType16();
					position.setIdentity(pos.getIdentity());
					position.setInformF2RegId(pos.getInformBRegId());

					if (pos.isExcise() && !pos.getExciseBarcodes().isEmpty()) {
						Collection<String> diffExcises = CollectionUtils.removeAll(pos.getTTNExciseBarcodes(), pos.getExciseBarcodes());
						if (!diffExcises.isEmpty()) {
							AMCforDocType markInfo = factory.createAMCforDocType();
							markInfo.getAmc().addAll(diffExcises);
							position.setMarkInfo(markInfo);
						}
					}

					position.setRealQuantity(pos.getRealQuantity());
					content.getPosition().add(position);
				});
				if (!content.getPosition().isEmpty()) {
					header.setIsAccept(AcceptType4.DIFFERENCES);
				}
			}
			act.setContent(content);
			doc.setWayBillActV4(act);
		}
		// Exactly one of the three act bodies has been set on the DocBody by this point.
		document.setDocument(doc);
		return document;
	}
	
	/**
	 * Picks the first non-null version, in the order 2, 3, 4. When the first two are null it calls
	 * the version 4 converter, which returns null for a null waybill.
	 */
	public static EgaisWayBill toWayBill(WayBillTypeV2 wayBill2, WayBillTypeV3 wayBill3, WayBillTypeV4 wayBill4, DocId url) {
		if (wayBill2 != null) {
			return toWayBillV2(wayBill2, url);
		} else if (wayBill3 != null) {
			return toWayBillV3(wayBill3, url);
		} else {
			return toWayBillV4(wayBill4, url);
		}
	}
	
	/**
	 * Converts an incoming version 2 waybill and returns null for null input. Shipper and
	 * consignee are wrapped through ProducerEntity into EgaisProducer. A FullEgaisHead records
	 * both reg ids, the date, number, position count and version together with the waybill
	 * identity. Each position is mapped by mapWayBillPosition(PositionType5).
	 */
	public static EgaisWayBill toWayBillV2(WayBillTypeV2 wayBill, DocId url) {
		if (wayBill == null) return null;
		
		WayBillTypeV2.Header header = wayBill.getHeader();
		EgaisProducer shipper = EgaisProducer.of(ProducerEntity.of(header.getShipper()));
		EgaisProducer consignee = EgaisProducer.of(ProducerEntity.of(header.getConsignee()));
		// The head's position count is the raw content size, or 0 without a content block, and it
		// is taken before any position is mapped.
		FullEgaisHead fullEgaisHead = new FullEgaisHead(
				new EgaisHead(consignee.getClientRegId(), shipper.getClientRegId(), convertDate(header.getDate()),
						header.getNUMBER(), wayBill.getContent() == null ? 0 : wayBill.getContent().getPosition().size(), 2), 
				wayBill.getIdentity());
		
		EgaisWayBill result = new EgaisWayBill(2, url, fullEgaisHead);
		result.setShipper(shipper);
		result.setConsignee(consignee);
		result.setNumber(header.getNUMBER());

		// A missing document date is replaced with the current time. The EgaisHead above uses
		// convertDate, which falls back to the start of today instead.
		result.setDate(header.getDate() != null ? toLocalDateTime(header.getDate()) : Now.localDateTime());
		
		// Without a content block the waybill is returned with its header data only and no
		// positions added.
		if (wayBill.getContent() == null)
			return result;
		
		// Collectors.toMap throws IllegalStateException when two positions share an identity, so a
		// waybill with repeated identities fails here instead of overwriting.
		result.getPositions().putAll(
				wayBill.getContent().getPosition().stream()
					.map(DocumentConverters::mapWayBillPosition)
					.collect(Collectors.toMap(EgaisWayBillPosition::getIdentity, pos -> pos))
		);
		
		return result;
	}
	
	/**
	 * Same steps as toWayBillV2 for a version 3 waybill; its positions go through
	 * mapWayBillPosition(PositionType7), which also reads box marks.
	 */
	public static EgaisWayBill toWayBillV3(WayBillTypeV3 wayBill, DocId url) {
		if (wayBill == null) return null;
		
		WayBillTypeV3.Header header = wayBill.getHeader();
		EgaisProducer shipper = EgaisProducer.of(ProducerEntity.of(header.getShipper()));
		EgaisProducer consignee = EgaisProducer.of(ProducerEntity.of(header.getConsignee()));
		FullEgaisHead fullEgaisHead = new FullEgaisHead(
				new EgaisHead(consignee.getClientRegId(), shipper.getClientRegId(), convertDate(header.getDate()),
						header.getNUMBER(), wayBill.getContent() == null ? 0 : wayBill.getContent().getPosition().size(), 3), 
				wayBill.getIdentity());
		EgaisWayBill result = new EgaisWayBill(3, url, fullEgaisHead);
		result.setShipper(shipper);
		result.setConsignee(consignee);
		result.setNumber(header.getNUMBER());

		result.setDate(header.getDate() != null ? toLocalDateTime(header.getDate()) : Now.localDateTime());
		
		if (wayBill.getContent() == null)
			return result;
		
		result.getPositions().putAll(
				wayBill.getContent().getPosition().stream()
					.map(DocumentConverters::mapWayBillPosition)
					.collect(Collectors.toMap(EgaisWayBillPosition::getIdentity, pos -> pos))
		);
		return result;
	}

	/**
	 * Same steps as toWayBillV3 for a version 4 waybill, plus the transport's ownership flag;
	 * positions go through mapWayBillPosition(PositionType15).
	 */
	public static EgaisWayBill toWayBillV4(WayBillTypeV4 wayBill, DocId url) {
		if (wayBill == null) return null;

		WayBillTypeV4.Header header = wayBill.getHeader();
		EgaisProducer shipper = EgaisProducer.of(ProducerEntity.of(header.getShipper()));
		EgaisProducer consignee = EgaisProducer.of(ProducerEntity.of(header.getConsignee()));
		FullEgaisHead fullEgaisHead = new FullEgaisHead(
				new EgaisHead(consignee.getClientRegId(), shipper.getClientRegId(), convertDate(header.getDate()),
						header.getNUMBER(), wayBill.getContent() == null ? 0 : wayBill.getContent().getPosition().size(), 4),
				wayBill.getIdentity());
		EgaisWayBill result = new EgaisWayBill(4, url, fullEgaisHead);
		result.setShipper(shipper);
		result.setConsignee(consignee);
		result.setNumber(header.getNUMBER());

		// The ownership flag is copied only when both the transport block and its ChangeOwnership
		// value are present.
		if (header.getTransport() != null && header.getTransport().getChangeOwnership() != null) {
			// toActChangeOwnershipType turns the waybill's ownership enum into the act-side type
			// that the waybill stores.
			result.setWayBillChangeOwnership(header.getTransport().getChangeOwnership().toActChangeOwnershipType());
		}

		result.setDate(header.getDate() != null ? toLocalDateTime(header.getDate()) : Now.localDateTime());

		if (wayBill.getContent() == null)
			return result;

		result.getPositions().putAll(
				wayBill.getContent().getPosition().stream()
						.map(DocumentConverters::mapWayBillPosition)
						.collect(Collectors.toMap(EgaisWayBillPosition::getIdentity, pos -> pos))
		);
		return result;
	}

	/**
	 * Prefers UL over FL and returns null when neither is present.
	 */
	private static String getInfoRusV2ClientRegId(OrgInfoRusV2 orgInfoRusV2) {
		if (orgInfoRusV2.getUL() != null) return orgInfoRusV2.getUL().getClientRegId();
		if (orgInfoRusV2.getFL() != null) return orgInfoRusV2.getFL().getClientRegId();
		return null;
	}
	
	/**
	 * Checks UL, FL, FO and TS in that order and returns the first reg id found, or null.
	 */
	private static String getInfoV2ClientRegId(OrgInfoV2 orgInfoV2) {
		if (orgInfoV2.getUL() != null) return orgInfoV2.getUL().getClientRegId();
		if (orgInfoV2.getFL() != null) return orgInfoV2.getFL().getClientRegId();
		if (orgInfoV2.getFO() != null) return orgInfoV2.getFO().getClientRegId();
		if (orgInfoV2.getTS() != null) return orgInfoV2.getTS().getClientRegId();
		return null;
	}
	
	/**
	 * Maps one version 2 waybill position. Its form-1 reg id comes from the nested InformF1 block
	 * and is null when that block is missing, whereas versions 3 and 4 read FARegId directly. No
	 * box marks are read in this version.
	 */
	private static EgaisWayBillPosition mapWayBillPosition(PositionType5 pos) {
		EgaisWayBillPosition position = new EgaisWayBillPosition();
		position.setIdentity(pos.getIdentity());
		position.setQuantity(pos.getQuantity());
		position.setPrice(pos.getPrice());
		ProductInfoV2 product = pos.getProduct();
		// Without a product only identity, quantity and price are filled in.
		if (product == null) return position;
		position.setProductFullName(product.getFullName());
		position.setProductShortName(product.getShortName());
		// A missing capacity or alcohol volume becomes zero, never null.
		position.setCapacity(product.getCapacity() == null ? BigDecimal.ZERO : product.getCapacity());
		position.setAlcVolume(product.getAlcVolume() == null ? BigDecimal.ZERO : product.getAlcVolume());
		position.setProductVCode(product.getProductVCode());
		position.setProductAlcCode(product.getAlcCode());
		position.setUnitType(product.getUnitType());
		position.setInformARegId(pos.getInformF1() != null ? pos.getInformF1().getRegId() : null);
		// A missing producer leaves the position's producer unset. A present one can still map to
		// null when none of its blocks gives a client reg id.
		OrgInfoV2 producer = product.getProducer();
		if (producer != null) {
			position.setProducer(getProducer(producer)); 
		}
		return position;
	}
	
	/**
	 * Maps one version 3 waybill position. Apart from reading FARegId and the box marks, it
	 * matches the version 2 mapping.
	 */
	private static EgaisWayBillPosition mapWayBillPosition(PositionType7 pos) {
		EgaisWayBillPosition position = new EgaisWayBillPosition();
		position.setIdentity(pos.getIdentity());
		position.setQuantity(pos.getQuantity());
		position.setPrice(pos.getPrice());
		ProductInfoV2 product = pos.getProduct();
		if (product == null) return position;
		position.setProductFullName(product.getFullName());
		position.setProductShortName(product.getShortName());
		position.setCapacity(product.getCapacity() == null ? BigDecimal.ZERO : product.getCapacity());
		position.setAlcVolume(product.getAlcVolume() == null ? BigDecimal.ZERO : product.getAlcVolume());
		position.setProductVCode(product.getProductVCode());
		position.setProductAlcCode(product.getAlcCode());
		position.setUnitType(product.getUnitType());
		position.setInformARegId(pos.getFARegId());
		OrgInfoV2 producer = product.getProducer();
		if (producer != null) {
			position.setProducer(getProducer(producer)); 
		}
		// Boxes are read only when the whole F2 mark-info chain is present.
		if (pos.getInformF2() != null && pos.getInformF2().getMarkInfo() != null && pos.getInformF2().getMarkInfo().getBoxpos() != null){
			position.setBoxes(pos.getInformF2().getMarkInfo().getBoxpos()
					.stream()
					.map(DocumentConverters::mapWayBillPositionBox)
					.collect(Collectors.toList()));
		}
		return position;
	}

	/**
	 * Maps one version 4 waybill position with the same steps as the version 3 mapping, for
	 * PositionType15.
	 */
	private static EgaisWayBillPosition mapWayBillPosition(PositionType15 pos) {
		EgaisWayBillPosition position = new EgaisWayBillPosition();
		position.setIdentity(pos.getIdentity());
		position.setQuantity(pos.getQuantity());
		position.setPrice(pos.getPrice());
		ProductInfoV2 product = pos.getProduct();
		if (product == null) return position;
		position.setProductFullName(product.getFullName());
		position.setProductShortName(product.getShortName());
		position.setCapacity(product.getCapacity() == null ? BigDecimal.ZERO : product.getCapacity());
		position.setAlcVolume(product.getAlcVolume() == null ? BigDecimal.ZERO : product.getAlcVolume());
		position.setProductVCode(product.getProductVCode());
		position.setProductAlcCode(product.getAlcCode());
		position.setUnitType(product.getUnitType());
		position.setInformARegId(pos.getFARegId());
		OrgInfoV2 producer = product.getProducer();
		if (producer != null) {
			position.setProducer(getProducer(producer));
		}
		if (pos.getInformF2() != null && pos.getInformF2().getMarkInfo() != null && pos.getInformF2().getMarkInfo().getBoxpos() != null){
			position.setBoxes(pos.getInformF2().getMarkInfo().getBoxpos()
					.stream()
					.map(DocumentConverters::mapWayBillPositionBox)
					.collect(Collectors.toList()));
		}
		return position;
	}

	/**
	 * Each box keeps its number and mark list. Without an amclist the box gets
	 * Collections.emptyList(), which is empty and immutable, so nothing can be added to that list
	 * in place.
	 */
	private static EgaisWayBillPositionBox mapWayBillPositionBox(BoxamcType boxpos) {
		return new EgaisWayBillPositionBox()
				.setBoxNumber(boxpos.getBoxnumber())
				.setExciseBarcodes(boxpos.getAmclist() != null ? boxpos.getAmclist().getAmc() : Collections.emptyList());
	}

	/**
	 * Picks the first non-null version, in the order 2, 3, 4, and returns null when all three are
	 * null.
	 */
	static EgaisWayBillAct convertToWayBillAct(WayBillActTypeV2 wayBillAct2, WayBillActTypeV3 wayBillAct3, WayBillActTypeV4 wayBillAct4, DocId url) {
		if (wayBillAct2 != null) {
			return convertToWayBillAct(wayBillAct2, url);
		} else if (wayBillAct3 != null) {
			return convertToWayBillAct(wayBillAct3, url);
		} else if (wayBillAct4 != null) {
			return convertToWayBillAct(wayBillAct4, url);
		} else {
			return null;
		}
	}

	/**
	 * Reads an incoming version 2 act. IsAccept values ACCEPTED and DIFFERENCES map to the
	 * matching conclusions, and anything else, null included, becomes REJECTED. No ownership value
	 * is read in this version.
	 */
	private static EgaisWayBillAct convertToWayBillAct(WayBillActTypeV2 wayBillAct, DocId url) {
		if (wayBillAct == null) return null;
		EgaisWayBillAct act = new EgaisWayBillAct(2, url);
		WayBillActTypeV2.Header header = wayBillAct.getHeader();
		act.setConclusion(header.getIsAccept() == AcceptType2.ACCEPTED ? Conclusion.ACCEPTED
				: header.getIsAccept() == AcceptType2.DIFFERENCES ? Conclusion.DIFFERENCES : Conclusion.REJECTED);
		act.setNumber(header.getACTNUMBER());
		act.setDate(toLocalDateTime(header.getActDate()));
		act.setWayBillRegId(header.getWBRegId());
		act.setNote(header.getNote());
		// A missing content block gives an act with no positions. Positions are stored with put,
		// so a repeated identity keeps only the last position, whereas toWayBillV2 uses toMap and
		// throws.
		if (wayBillAct.getContent() != null) {
			wayBillAct.getContent().getPosition().forEach(p -> {
				EgaisWayBillActPosition pos = new EgaisWayBillActPosition();
				pos.setIdentity(p.getIdentity());
				pos.setInformBRegId(p.getInformF2RegId());
				pos.setRealQuantity(p.getRealQuantity());
				act.getPositions().put(pos.getIdentity(), pos);
			});
		}
		return act;
	}

	/**
	 * Same mapping as the version 2 act, using AcceptType3 for the conclusion.
	 */
	private static EgaisWayBillAct convertToWayBillAct(WayBillActTypeV3 wayBillAct, DocId url) {
		if (wayBillAct == null) return null;
		EgaisWayBillAct act = new EgaisWayBillAct(3, url);
		WayBillActTypeV3.Header header = wayBillAct.getHeader();
		act.setConclusion(header.getIsAccept() == AcceptType3.ACCEPTED ? Conclusion.ACCEPTED
				: header.getIsAccept() == AcceptType3.DIFFERENCES ? Conclusion.DIFFERENCES : Conclusion.REJECTED);
		act.setNumber(header.getACTNUMBER());
		act.setDate(toLocalDateTime(header.getActDate()));
		act.setWayBillRegId(header.getWBRegId());
		act.setNote(header.getNote());
		if (wayBillAct.getContent() != null) {
			wayBillAct.getContent().getPosition().forEach(p -> {
				EgaisWayBillActPosition pos = new EgaisWayBillActPosition();
				pos.setIdentity(p.getIdentity());
				pos.setInformBRegId(p.getInformF2RegId());
				pos.setRealQuantity(p.getRealQuantity());
				act.getPositions().put(pos.getIdentity(), pos);
			});
		}
		
		return act;
	}

	/**
	 * Same mapping as the version 3 act with AcceptType4, plus the ownership value from the
	 * optional transport block.
	 */
	private static EgaisWayBillAct convertToWayBillAct(WayBillActTypeV4 wayBillAct, DocId url) {
		if (wayBillAct == null) return null;
		EgaisWayBillAct act = new EgaisWayBillAct(4, url);
		WayBillActTypeV4.Header header = wayBillAct.getHeader();
		act.setConclusion(header.getIsAccept() == AcceptType4.ACCEPTED ? Conclusion.ACCEPTED
				: header.getIsAccept() == AcceptType4.DIFFERENCES ? Conclusion.DIFFERENCES : Conclusion.REJECTED);
		act.setNumber(header.getACTNUMBER());
		act.setDate(toLocalDateTime(header.getActDate()));
		act.setWayBillRegId(header.getWBRegId());
		act.setNote(header.getNote());
		// The ownership flag is copied only when the act has a transport block.
		if (wayBillAct.getTransport() != null) {
			act.setWayBillChangeOwnership(wayBillAct.getTransport().getChangeOwnership());
		}
		if (wayBillAct.getContent() != null) {
			wayBillAct.getContent().getPosition().forEach(p -> {
				EgaisWayBillActPosition pos = new EgaisWayBillActPosition();
				pos.setIdentity(p.getIdentity());
				pos.setInformBRegId(p.getInformF2RegId());
				pos.setRealQuantity(p.getRealQuantity());
				act.getPositions().put(pos.getIdentity(), pos);
			});
		}

		return act;
	}

	/**
	 * Maps an incoming ticket, which must be non-null because it is read without a check. The reg
	 * id, date, transport id and doc type are copied as they are.
	 */
	public static EgaisTicket convertToTicket(TicketType ticket, DocId url) {
		EgaisTicket result = new EgaisTicket(url);
		
		result.setIdentity(ticket.getIdentity());                                 
		result.setWbRegId(ticket.getRegID());
		result.setDate(toLocalDateTime(ticket.getTicketDate()));
		result.setTransportId(ticket.getTransportId());
		result.setDocType(ticket.getDocType());
		
		OperationResultType ticketOperationResult = ticket.getOperationResult();
		TicketResultType ticketResult = ticket.getResult();
		// OperationResult takes precedence over Result. With neither present the conclusion stays
		// unset.
		if (ticketOperationResult != null) {
			// The result enum's value string is fed to Conclusion.fromValue, so both enums have to
			// share their value strings.
			result.setConclusion(Conclusion.fromValue(ticketOperationResult.getOperationResult().value()));
			result.setComments(ticketOperationResult.getOperationComment());
			result.setOperationName(ticketOperationResult.getOperationName());
		} else if (ticketResult != null) {
			result.setConclusion( Conclusion.fromValue(ticketResult.getConclusion().value()) );
			result.setComments(ticketResult.getComments());
		}
		return result;
	}
	
	/**
	 * The identity is 5 random digits, the consignee is stored as the reg id, and the conclusion
	 * is always ACCEPTED.
	 */
	public static EgaisTicket convertToReplyNATTN(NoAnswerTTN noAnswerTTN, DocId url, String transportId) {
		EgaisTicket result = new EgaisTicket(url);

		// The identity is random, so converting the same reply twice gives two different
		// identities.
		result.setIdentity(RandomStringUtils.randomNumeric(5));
		result.setWbRegId(noAnswerTTN.getConsignee());
		result.setDate(toLocalDateTime(noAnswerTTN.getReplyDate()));
		result.setTransportId(transportId);
		// The doc type is a fixed name, and the comments are an empty string rather than null.
		result.setDocType("ReplyNoAnswerTTN");
		result.setConclusion(Conclusion.ACCEPTED);
		result.setComments("");
		return result;
	}

	/**
	 * Turns a repeal confirmation into a ticket. The header must be present, because the reg id,
	 * date, confirm flag and note are all read from it. The confirm flag's value string goes
	 * through Conclusion.fromValue.
	 */
	public static EgaisTicket toConfirmRepealWB(ConfirmRepealWB confirmRepealWB, DocId url) {
		EgaisTicket result = new EgaisTicket(url);

		result.setIdentity(confirmRepealWB.getIdentity());
		result.setWbRegId(confirmRepealWB.getHeader().getWBRegId());
		result.setDate(toLocalDateTime(confirmRepealWB.getHeader().getConfirmDate()));
		result.setConclusion( Conclusion.fromValue(confirmRepealWB.getHeader().getIsConfirm().value()) );
		// A blank note is replaced with a fixed default text.
		result.setComments( defaultIfBlank(confirmRepealWB.getHeader().getNote(), "Распроведение не выполнено") );
		result.setDocType("ConfirmRepealWB");

		return result;
	}

	/**
	 * Turns a confirm ticket into a ticket with the doc type confirm. Unlike toConfirmRepealWB,
	 * the note is copied as it is, so a blank note stays blank.
	 */
	public static EgaisTicket toConfirmTicket(ConfirmTicketType ticket, DocId url) {
		EgaisTicket result = new EgaisTicket(url);

		result.setIdentity(ticket.getIdentity());
		result.setWbRegId(ticket.getHeader().getWBRegId());
		result.setDate(toLocalDateTime(ticket.getHeader().getTicketDate()));
		result.setConclusion( Conclusion.fromValue(ticket.getHeader().getIsConfirm().value()) );
		result.setComments(ticket.getHeader().getNote());
		result.setDocType("confirm");

		return result;
	}

	/**
	 * Информация по взаимодействию с ЕГАИС/информация накладной форма2
	 */
	public static EgaisFormBInfo toInForm2(WayBillInformF2RegType inFormB, DocId url){
		// The two party ids come from different organisation forms. The consignee comes from
		// OrgInfoV2, checked in four blocks, and the shipper from OrgInfoRusV2, checked in two.
		// Unlike the waybill converters, the content block is read without a null check, and the
		// head is always tagged as version 2.
		WayBillInformF2RegType.Header header = inFormB.getHeader();
		FullEgaisHead fullEgaisHead = new FullEgaisHead(
				new EgaisHead(getInfoV2ClientRegId(header.getConsignee()), getInfoRusV2ClientRegId(header.getShipper()),
						convertDate(header.getWBDate()), header.getWBNUMBER(), inFormB.getContent().getPosition().size(), 2),
				header.getIdentity());

		EgaisFormBInfo result = new EgaisFormBInfo(url, fullEgaisHead);
		result.setWBRegId(header.getWBRegId());
		// Collectors.toMap throws on a duplicate identity, and also on a position whose F2 reg id
		// is null.
		result.setPositions(inFormB.getContent().getPosition().stream()
				.collect(Collectors.toMap(InformF2PositionType::getIdentity, InformF2PositionType::getInformF2RegId)));
		return result;
	}

	/* HELPERS */
	private static LocalDateTime convertDate(XMLGregorianCalendar xmlDate) {
		//null payload protection
		if(xmlDate == null) {
			// The payload has no date, so today at midnight is used as a date-only fallback.
			return Now.localDate().atStartOfDay();
		} else {
			return toLocalDateTime(xmlDate);
		}
	}

	/**
	 * Builds an ActWriteOff v4 from a rests act. The reason string goes through
	 * TypeWriteOff.fromValue. Each position sends its identity, optional marks, form-2 reg id, a
	 * volume or quantity, and its sale sum. Unlike the shop write-off, zero-quantity positions are
	 * not skipped and no product description is sent.
	 */
	static Documents toWriteOffAct(String ownerId, EgaisRestsAct writeOffAct) throws EgaisException {
		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		ActWriteOffTypeV4 act = factory.createActWriteOffTypeV4();
		
		ActWriteOffTypeV4.Header header = factory.createActWriteOffTypeV4Header();
		header.setActDate(toXMLGregorianCalendar(writeOffAct.getDate()));
		header.setActNumber(writeOffAct.getNumber());
		header.setTypeWriteOff(TypeWriteOff.fromValue(writeOffAct.getReason()));
		// The note is set as it is, even when empty, unlike the transfer and barcode acts, which
		// leave an empty note out.
		header.setNote(writeOffAct.getNote());
		act.setHeader(header);
		
		ActWriteOffTypeV4.Content content = factory.createActWriteOffTypeV4Content();
		writeOffAct.getPositions().values().forEach(pos -> {
			ActWriteOffPositionType4 position = factory.createActWriteOffPositionType4();
			position.setIdentity(pos.getIdentity());
			// Marks are attached only to an excise position that has at least one barcode.
			if (pos.isExcise() && !pos.getExciseBarcodes().isEmpty()) {
				AMCforDocType markCode = factory.createAMCforDocType();
				markCode.getAmc().addAll(pos.getExciseBarcodes());
				position.setMarkCodeInfo(markCode);
			}
			// The InformF1F2 block holds only the form-2 item; no form-1 data is filled in.
			InformF1F23 informF1F2 = factory.createInformF1F23();
			InformF2TypeItem informF2 = factory.createInformF2TypeItem();
			informF2.setF2RegId(pos.getInformF2RegId());
			informF1F2.setInformF2(informF2);
			position.setInformF1F2(informF1F2);
			ActWriteOffPositionType4.Writeoffvolume volume = factory.createActWriteOffPositionType4Writeoffvolume();
			// Litres are sent as a volume value of quantity×1000 with the fraction dropped, so
			// 0.75 gives 750 and 0.0005 gives 0. Other measure types are sent as the plain
			// quantity.
			if(pos.getWriteOffMeasureType() == WriteOffMeasureType.LITERS) {
				volume.setVolume(pos.getQuantity().multiply(BigDecimal.valueOf(1000)).toBigInteger());
			} else {
				volume.setQuantity(pos.getQuantity());
			}
			position.setWriteoffvolume(volume);
			// The sale sum is passed through unchanged and is sent for both measure types.
			position.setSumSale(pos.getSumSale());
			content.getPosition().add(position);
		});
		act.setContent(content);
		
		doc.setActWriteOffV4(act);
		document.setDocument(doc);
		return document;
	}

	/**
	 * Builds the shop write-off v2. Each position carries a full product description instead of a
	 * form-2 reg id, and zero quantities are skipped. Marks go out as MarkCodeInfoType rather than
	 * the AMC list used by the warehouse write-off.
	 */
	static Documents toWriteOffShopAct(String ownerId, EgaisRestsAct writeOffShopAct) throws EgaisException {
		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		ActWriteOffShopTypeV2 act = factory.createActWriteOffShopTypeV2();

		ActWriteOffShopTypeV2.Header header = factory.createActWriteOffShopTypeV2Header();
		header.setActDate(toXMLGregorianCalendar(writeOffShopAct.getDate()));
		header.setActNumber(writeOffShopAct.getNumber());
		header.setTypeWriteOff(TypeWriteOff.fromValue(writeOffShopAct.getReason()));
		header.setNote(writeOffShopAct.getNote());
		act.setHeader(header);

		ActWriteOffShopTypeV2.Content content = factory.createActWriteOffShopTypeV2Content();
		writeOffShopAct.getPositions().values().forEach(pos -> {
			// BigDecimal.equals also compares scale, so only a zero with scale 0 is skipped here.
			// A value such as 0.000 is still sent.
			if(!pos.getQuantity().equals(BigDecimal.ZERO)) {
				ActWriteOffShopPositionType position = factory.createActWriteOffShopPositionType();
				position.setIdentity(pos.getIdentity());
				if (pos.isExcise() && !pos.getExciseBarcodes().isEmpty()) {
					MarkCodeInfoType markCode = factory.createMarkCodeInfoType();
					markCode.getMarkCode().addAll(pos.getExciseBarcodes());
					position.setMarkCodeInfo(markCode);
				}
				ProductInfoV2 product = new ProductInfoV2();
				// compareTo ignores scale, so any zero capacity, 0 or 0.000, is omitted from the
				// product. A null capacity is not accepted here.
				if (pos.getCapacity().compareTo(BigDecimal.ZERO) != 0) {
					product.setCapacity(pos.getCapacity());
				}
				product.setAlcVolume(pos.getAlcVolume());
				product.setAlcCode(pos.getAlcCode());
				product.setFullName(pos.getFullName());
				product.setShortName(pos.getShortName());
				product.setType(ProductType2.fromValue(pos.getProductType()));
				product.setProductVCode(pos.getProductVCode());
				// The unit type is mapped by enum constant name, so the position's constant names
				// must match WbUnitType3. An unknown name makes valueOf throw
				// IllegalArgumentException.
				product.setUnitType(WbUnitType3.valueOf(pos.getUnitType().name()));
				// getProducer(EgaisProducer) returns null for a null producer, so a position
				// without one is sent without a producer block. A present producer must have its
				// type set.
				product.setProducer(getProducer(pos.getProducer()));
				position.setProduct(product);
				position.setSumSale(pos.getSumSale());
				position.setQuantity(pos.getQuantity());
				content.getPosition().add(position);
			}
		});
		act.setContent(content);

		doc.setActWriteOffShopV2(act);
		document.setDocument(doc);
		return document;
	}
	
	/**
	 * Reads the organisation blocks in the order UL, FL, TS, FO. If more than one is present,
	 * later blocks overwrite the shared fields and the type, while fields a later block does not
	 * set, such as KPP or region code, keep earlier values.
	 */
	private static EgaisProducer getProducer(OrgInfoV2 producer) {
		EgaisProducer egaisProducer = new EgaisProducer();
		
		ULType ulProducer = producer.getUL();
		if (ulProducer != null) {
			OrgAddressTypeULFL address = ulProducer.getAddress();
			// UL is the only block that sets KPP, and UL and FL are the only blocks that set a
			// region code.
			egaisProducer.setClientRegId(ulProducer.getClientRegId())
				.setInn(ulProducer.getINN())
				.setKpp(ulProducer.getKPP())
				.setFullName(ulProducer.getFullName())
				.setShortName(ulProducer.getShortName());
			
			if (address != null) {
				egaisProducer.setCountry(address.getCountry())
					.setRegionCode(address.getRegionCode())
					.setAddress(address.getDescription());
			}
			
			egaisProducer.setType(EgaisProducerType.UL);
		}
		
		FLType flProducer = producer.getFL();
		if (flProducer != null) {
			OrgAddressTypeULFL address = flProducer.getAddress();
			egaisProducer.setClientRegId(flProducer.getClientRegId())
				.setInn(flProducer.getINN())
				.setFullName(flProducer.getFullName())
				.setShortName(flProducer.getShortName());
			
			if (address != null) {
				egaisProducer.setCountry(address.getCountry())
					.setRegionCode(address.getRegionCode())
					.setAddress(address.getDescription());
			}
			
			egaisProducer.setType(EgaisProducerType.FL);
		}
		
		TSType tsProducer = producer.getTS();
		if (tsProducer != null) {
			OrgAddressTypeFOTS address = tsProducer.getAddress();
			// The TS number is optional and, when present, is stored in the INN field.
			// getProducer(EgaisProducer) writes INN back as the TS number for this type.
			JAXBElement<String> tsum = tsProducer.getTSNUM();
			egaisProducer.setClientRegId(tsProducer.getClientRegId())
				.setInn(tsum != null ? tsum.getValue() : null)
				.setFullName(tsProducer.getFullName())
				.setShortName(tsProducer.getShortName());
			
			if (address != null) {
				egaisProducer.setCountry(address.getCountry())
					.setAddress(address.getDescription());
			}
			
			egaisProducer.setType(EgaisProducerType.TS);
		}
		
		FOType foProducer = producer.getFO();
		if (foProducer != null) {
			OrgAddressTypeFOTS address = foProducer.getAddress();
			egaisProducer.setClientRegId(foProducer.getClientRegId())
				.setFullName(foProducer.getFullName())
				.setShortName(foProducer.getShortName());
			
			if (address != null) {
				egaisProducer.setCountry(address.getCountry())
					.setAddress(address.getDescription());
			}
			
			egaisProducer.setType(EgaisProducerType.FO);
		}
		
		// A producer without a client reg id is reported as absent, not as an empty object.
		return egaisProducer.getClientRegId() != null ? egaisProducer : null;
	}

	/**
	 * Returns null for null input. The type must be non-null, because a switch on a null enum
	 * throws NullPointerException. A type outside the four cases yields an OrgInfoV2 with no block
	 * set.
	 */
	private static OrgInfoV2 getProducer(EgaisProducer egaisProducer) {
		if (egaisProducer == null) return null;
		OrgInfoV2 producer =  new OrgInfoV2();
		switch (egaisProducer.getType()) {
			case UL:
				ULType ul = new ULType();
				ul.setClientRegId(egaisProducer.getClientRegId());
				// The full name is trimmed and a null one becomes empty, while the short name is
				// copied untrimmed and can stay null.
				ul.setFullName(StringUtils.trimToEmpty(egaisProducer.getFullName()));
				ul.setShortName(egaisProducer.getShortName());
				// A missing INN is filled with 10 zeros and a missing KPP with 9 zeros, so the
				// fields are never empty.
				ul.setINN(StringUtils.isNotEmpty(egaisProducer.getInn()) ?
						egaisProducer.getInn() : StringUtils.repeat('0', 10));
				ul.setKPP(StringUtils.isNotEmpty(egaisProducer.getKpp()) ?
						egaisProducer.getKpp() : StringUtils.repeat('0', 9));
				// An address object is always attached, built from the producer's country, region
				// code and trimmed address, even when all of them are empty.
				ul.setAddress(getULFL(egaisProducer));

				producer.setUL(ul);
				break;
			case FL:
				FLType fl = new FLType();
				fl.setClientRegId(egaisProducer.getClientRegId());
				fl.setFullName(StringUtils.trimToEmpty(egaisProducer.getFullName()));
				fl.setShortName(egaisProducer.getShortName());
				// A missing INN for this type is filled with 12 zeros.
				fl.setINN(StringUtils.isNotEmpty(egaisProducer.getInn()) ?
						egaisProducer.getInn() : StringUtils.repeat('0', 12));
				fl.setAddress(getULFL(egaisProducer));

				producer.setFL(fl);
				break;
			// FO gets neither INN nor KPP, only the reg id, the names and an address without a
			// region code.
			case FO:
				FOType fo = new FOType();
				fo.setClientRegId(egaisProducer.getClientRegId());
				fo.setFullName(StringUtils.trimToEmpty(egaisProducer.getFullName()));
				fo.setShortName(egaisProducer.getShortName());
				fo.setAddress(getFOTS(egaisProducer));

				producer.setFO(fo);
				break;
			case TS:
				TSType ts = new TSType();
				ts.setClientRegId(egaisProducer.getClientRegId());
				ts.setFullName(StringUtils.trimToEmpty(egaisProducer.getFullName()));
				ts.setShortName(egaisProducer.getShortName());
				// The TS number is set only when present, instead of being padded like an INN.
				if (StringUtils.isNotEmpty(egaisProducer.getInn())) {
					ts.setTSNUM(factory.createTSReplyTypeTSNUM(egaisProducer.getInn()));
				}
				ts.setAddress(getFOTS(egaisProducer));

				producer.setTS(ts);
				break;
		}

		return producer;
	}

	/**
	 * Builds the address used by the FO and TS blocks: the country as given, the description
	 * trimmed to empty, and no region code.
	 */
	private static OrgAddressTypeFOTS getFOTS(EgaisProducer egaisProducer) {
		OrgAddressTypeFOTS addressFOTS = factory.createOrgAddressTypeFOTS();
		addressFOTS.setCountry(egaisProducer.getCountry());
		addressFOTS.setDescription(StringUtils.trimToEmpty(egaisProducer.getAddress()));
		return addressFOTS;
	}

	/**
	 * Builds the address used by the UL and FL blocks from the country, the region code and the
	 * trimmed address.
	 */
	private static OrgAddressTypeULFL getULFL(EgaisProducer egaisProducer) {
		OrgAddressTypeULFL addressULFL = factory.createOrgAddressTypeULFL();
		addressULFL.setCountry(egaisProducer.getCountry());
		addressULFL.setRegionCode(egaisProducer.getRegionCode());
		addressULFL.setDescription(StringUtils.trimToEmpty(egaisProducer.getAddress()));
		return addressULFL;
	}

	/**
	 * Builds a TransferToShop document from a rests act. Each position sends its alc code as the
	 * product code, its form-2 reg id and its quantity. No marks or product details are sent, and
	 * zero quantities are not filtered.
	 */
	static Documents toMoveToShopAct(String ownerRegId, EgaisRestsAct moveToShopAct) throws EgaisException {
		Documents document = createDocument(ownerRegId);
		DocBody doc = factory.createDocBody();
		TransferToShopType act = factory.createTransferToShopType();

		TransferToShopType.Header header = factory.createTransferToShopTypeHeader();
		header.setTransferDate(toXMLGregorianCalendar(moveToShopAct.getDate()));
		header.setTransferNumber(moveToShopAct.getNumber());
		// The note is set only when it is non-empty, so an empty note is left out of the header.
		if(StringUtils.isNotEmpty(moveToShopAct.getNote())) {
			header.setNote(moveToShopAct.getNote());
		}
		act.setHeader(header);

		TransferToShopType.Content content = factory.createTransferToShopTypeContent();
		moveToShopAct.getPositions().values().forEach(pos -> {
			TransferToShopPositionType position = factory.createTransferToShopPositionType();
			position.setIdentity(pos.getIdentity());
			position.setProductCode(pos.getAlcCode());

			InformF2TypeItem inform2Type = factory.createInformF2TypeItem();
			inform2Type.setF2RegId(pos.getInformF2RegId());
			position.setInformF2(inform2Type);
			position.setQuantity(pos.getQuantity());
			content.getPosition().add(position);
		});
		act.setContent(content);

		doc.setTransferToShop(act);
		document.setDocument(doc);
		return document;
	}

	/**
	 * Mirror of toMoveToShopAct for the TransferFromShop document, with the same header and
	 * position fields.
	 */
	static Documents toMoveFromShopAct(String ownerRegId, EgaisRestsAct moveFromShopAct) throws EgaisException {
		Documents document = createDocument(ownerRegId);
		DocBody doc = factory.createDocBody();
		TransferFromShopType act = factory.createTransferFromShopType();

		TransferFromShopType.Header header = factory.createTransferFromShopTypeHeader();
		header.setTransferDate(toXMLGregorianCalendar(moveFromShopAct.getDate()));
		header.setTransferNumber(moveFromShopAct.getNumber());
		if(StringUtils.isNotEmpty(moveFromShopAct.getNote())) {
			header.setNote(moveFromShopAct.getNote());
		}
		act.setHeader(header);

		TransferFromShopType.Content content = factory.createTransferFromShopTypeContent();
		moveFromShopAct.getPositions().values().forEach(pos -> {
			TransferFromShopPositionType position = factory.createTransferFromShopPositionType();
			position.setIdentity(pos.getIdentity());
			position.setProductCode(pos.getAlcCode());

			InformF2TypeItem inform2Type = factory.createInformF2TypeItem();
			inform2Type.setF2RegId(pos.getInformF2RegId());
			position.setInformF2(inform2Type);
			position.setQuantity(pos.getQuantity());
			content.getPosition().add(position);
		});
		act.setContent(content);

		doc.setTransferFromShop(act);
		document.setDocument(doc);
		return document;
	}

	/**
	 * Builds an ActFixBarCode. Each position is identified by identity and form-2 reg id and
	 * carries all of its excise barcodes in one mark block, with no isExcise check.
	 */
	static Documents toFixBarcodesAct(String ownerRegId, EgaisRestsAct restsAct) throws EgaisException {
		Documents document = createDocument(ownerRegId);
		DocBody doc = factory.createDocBody();
		ActFixBarCode act = factory.createActFixBarCode();

		ActFixBarCode.Header header = factory.createActFixBarCodeHeader();
		header.setActDate(toXMLGregorianCalendar(restsAct.getDate()));
		header.setNumber(restsAct.getNumber());
		if(StringUtils.isNotEmpty(restsAct.getNote())) {
			header.setNote(restsAct.getNote());
		}
		act.setHeader(header);

		ActFixBarCode.Content content = factory.createActFixBarCodeContent();
		restsAct.getPositions().values().forEach(pos -> {
			ActFixBarCodePositionType position = factory.createActFixBarCodePositionType();
			position.setIdentity(pos.getIdentity());
			position.setInform2RegId(pos.getInformF2RegId());

			// The mark block is always added, even when the position has no barcodes.
			AMCforDocType amcForDocType = factory.createAMCforDocType();
			amcForDocType.getAmc().addAll(pos.getExciseBarcodes());
			position.getMarkInfo().add(amcForDocType);
			content.getPosition().add(position);
		});
		act.setContent(content);

		doc.setActFixBarCode(act);
		document.setDocument(doc);
		return document;
	}

	/**
	 * Mirror of toFixBarcodesAct for ActUnFixBarCode, sending the same identity, reg id and single
	 * mark block per position.
	 */
	static Documents toUnFixBarcodesAct(String ownerRegId, EgaisRestsAct restsAct) throws EgaisException {
		Documents document = createDocument(ownerRegId);
		DocBody doc = factory.createDocBody();
		ActUnFixBarCode act = factory.createActUnFixBarCode();

		ActUnFixBarCode.Header header = factory.createActUnFixBarCodeHeader();
		header.setActDate(toXMLGregorianCalendar(restsAct.getDate()));
		header.setNumber(restsAct.getNumber());
		if(StringUtils.isNotEmpty(restsAct.getNote())) {
			header.setNote(restsAct.getNote());
		}
		act.setHeader(header);

		ActUnFixBarCode.Content content = factory.createActUnFixBarCodeContent();
		restsAct.getPositions().values().forEach(pos -> {
			ActUnFixBarCodePositionType position = factory.createActUnFixBarCodePositionType();
			position.setIdentity(pos.getIdentity());
			position.setInform2RegId(pos.getInformF2RegId());

			AMCforDocType amcForDocType = factory.createAMCforDocType();
			amcForDocType.getAmc().addAll(pos.getExciseBarcodes());
			position.getMarkInfo().add(amcForDocType);
			content.getPosition().add(position);
		});
		act.setContent(content);

		doc.setActUnFixBarCode(act);
		document.setDocument(doc);
		return document;
	}

	/**
	 * SALESROOM always asks for the version 2 shop rests. WAREHOUSE asks for version 2 on a UTM
	 * below VERSION_EXPECTED and for version 3 otherwise. Any other type leaves the body empty.
	 */
	static Documents generateRestsRequest(final Version utmVersion, String ownRegId, RestsType type) {
		Documents document = createDocument(ownRegId);
		DocBody body = factory.createDocBody();
		switch (type) {
			case SALESROOM:
				// The shop rests query goes out as empty QueryParameters, with no parameter added.
				body.setQueryRestsShopV2(new QueryParameters());
				break;
			case WAREHOUSE:

				if (utmVersion.lt(VERSION_EXPECTED)) {
					body.setQueryRestsV2(new QueryParameters());
				} else {
					body.setQueryRestsV3(new QueryParameters());
				}
				break;
		}
		document.setDocument(body);
		return document;
	}
	
	/**
	 * Only invoices carry a change-ownership name; other acts have none and read back without it.
	 */
	public static EgaisRestsAct convertToRestsAct(RestsActEntity actEntity){
		// Rebuilds a rests act and its positions from storage and returns null for null input.
		// Enum fields stored as strings are parsed back through each enum's lookup method. Each
		// position is created with the act passed to its constructor and is keyed by identity.
		if(actEntity == null) return null;
		// WbChangeOwnershipType.valueOf matches enum constant names, so a stored ownership string
		// has to be a constant name; any other string throws IllegalArgumentException.
		EgaisRestsAct result = new EgaisRestsAct()
				.setVersion(actEntity.getVersion())
				.setChangeOwnerShip(actEntity.getChangeOwnerShip() != null ? WbChangeOwnershipType.valueOf(actEntity.getChangeOwnerShip()) : null)
				.setId(actEntity.getId())
				.setNumber(actEntity.getNumber())
				.setDate(toLocalDateTime(actEntity.getDate()))
				.setNote(actEntity.getNote())
				.setReplyId(actEntity.getReplyId())
				.setActType(EgaisActType.fromType(actEntity.getActType()))
				.setReason(actEntity.getReason())
				.setWriteOffRegId(actEntity.getWriteOffRegid())
				.setForceInArchive(actEntity.isForceInArchive())
				.setReturnCompleted(actEntity.isReturnCompleted())
				.setExcisesProcessed(actEntity.isExcisesProcessed())
				.setHubSent(actEntity.isHubSent())
				.setErpSent(actEntity.isErpSent())
				.setExcisesRestRequestStatus(ExcisesRestRequestStatus.valueOfName(actEntity.getExcisesRestRequestStatus()));
		ProducerEntity consignee = actEntity.getConsignee();
		// The consignee is copied only when it has a client reg id. Position producers below are
		// copied without that check.
		if(consignee != null && consignee.getClientRegId() != null){
			// The stored type string must name an EgaisProducerType constant. valueOf throws
			// NullPointerException for a null type and IllegalArgumentException for an unknown
			// one.
			result.setConsignee(new EgaisProducer()
					.setType(EgaisProducerType.valueOf(consignee.getType()))
					.setClientRegId(consignee.getClientRegId())
					.setInn(consignee.getInn())
					.setKpp(consignee.getKpp())
					.setFullName(consignee.getFullName())
					.setShortName(consignee.getShortName())
					.setCountry(consignee.getCountry())
					.setRegionCode(consignee.getRegionCode())
					.setAddress(consignee.getAddress())
			);
		}
		for(RestsActPositionEntity position : actEntity.getPositions()){
			EgaisRestsActPosition pos = new EgaisRestsActPosition(result)
					.setId(position.getId())
					.setIdentity(position.getIdentity())
					.setUnitType(position.getUnitType())
					.setWriteOffMeasureType(position.getWriteOffMeasureType())
					.setProductType(position.getProductType())
					.setAlcCode(position.getAlcCode())
					.setFullName(position.getFullName())
					.setShortName(position.getShortName())
					.setAlcVolume(position.getAlcVolume())
					.setCapacity(position.getCapacity())
					.setProductVCode(position.getProductVCode())
					.setInformF1RegId(position.getInformF1RegId())
					.setInformF2RegId(position.getInformF2RegId())
					.setQuantity(position.getQuantity())
					.setRestQuantity(position.getRestQuantity())
					.setBottlingDate(toLocalDate(position.getBottlingDate()))
					.setTTNQuantity(position.getTTNQuantity())
					.setTTNNumber(position.getTTNNumber())
					.setTTNDate(toLocalDate(position.getTTNDate()))
					.setEGAISFixDate(toLocalDate(position.getEGAISFixDate()))
					.setEGAISFixNumber(position.getEGAISFixNumber())
					.setPrice(position.getPrice())
					.setBarcode(position.getBarcode())
					.setExcisesRestsComplete(position.isExcisesRestsComplete())
					.setExcisesRestsError(position.getExcisesRestsError())
					.setExcisesRestsReplyId(position.getExcisesRestsReplyId())
					.setExcisesRestsTime(toLocalDateTime(position.getExcisesRestsTime()))
					;
			pos.setExciseBarcodes(position.getExciseBarcodesList());
			pos.setRestExciseBarcodes(position.getRestExciseBarcodes());
			ProducerEntity producerEntity = position.getProducer();
			// The producer type is parsed with valueOf here as well, so a stored position producer
			// needs a valid type name.
			if(producerEntity != null){
				pos.setProducer(new EgaisProducer()
						.setClientRegId(producerEntity.getClientRegId())
						.setType(EgaisProducerType.valueOf(producerEntity.getType()))
						.setAddress(producerEntity.getAddress())
						.setRegionCode(producerEntity.getRegionCode())
						.setCountry(producerEntity.getCountry())
						.setFullName(producerEntity.getFullName()).setShortName(producerEntity.getShortName())
						.setInn(producerEntity.getInn())
						.setKpp(producerEntity.getKpp()));
			}
			// Positions are keyed by identity, so a later position with the same identity replaces
			// the earlier one.
			result.getPositions().put(pos.getIdentity(), pos);
		}
		return result;
	}

	/**
	 * Builds a QueryNATTN with a single parameter named КОД that holds the owner's reg id, so the
	 * same id appears as the envelope owner and as the query value.
	 */
	static Documents makeNotAnswerWayBillsRequest(String ownerRegId) {
		final Documents documents = createDocument(ownerRegId);
		final DocBody body = factory.createDocBody();
		final QueryParameters request = factory.createQueryParameters();
		final QueryParameters.Parameters parameters = factory.createQueryParametersParameters();
		final Parameter parameter = factory.createParameter();
		parameter.setName("КОД");
		parameter.setValue(ownerRegId);
		parameters.getParameter().add(parameter);
		request.getParameters().add(parameters);
		body.setQueryNATTN(request);
		documents.setDocument(body);
		return documents;
	}

	/**
	 * Builds a QueryResendDoc that asks for one waybill by its form-2 reg id, passed as the single
	 * WBREGID parameter.
	 */
	static Documents makeWayBillRequest(String ownerRegId, boolean testCircuit, String form2RegId) {
		final Documents documents = createDocument(ownerRegId);
		final DocBody body = factory.createDocBody();
		final QueryParameters request = factory.createQueryParameters();
		final QueryParameters.Parameters parameters = factory.createQueryParametersParameters();
		final Parameter parameter = factory.createParameter();
		parameter.setName("WBREGID");
		// On the test circuit the id gets the TEST- prefix once, e.g. FB-1 becomes TEST-FB-1,
		// while an id already starting with TEST- is left as is.
		parameter.setValue((testCircuit && !startsWith(form2RegId, "TEST-") ? "TEST-" : "") + form2RegId);
		parameters.getParameter().add(parameter);
		request.getParameters().add(parameters);
		body.setQueryResendDoc(request);
		documents.setDocument(body);
		return documents;
	}
	
	/**
	 * Builds the shop charge-on v2. The header sends the charge-on reason through
	 * TypeChargeOn.fromValue along with the act's write-off reg id. Each nonzero position sends a
	 * full product description and quantity, without marks or form-1 data.
	 */
	static Documents toChargeOnShopAct(String ownerId, EgaisRestsAct restsAct) throws EgaisException {
		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		ActChargeOnShopTypeV2 act = factory.createActChargeOnShopTypeV2();

		ActChargeOnShopTypeV2.Header header = factory.createActChargeOnShopTypeV2Header();
		header.setActDate(toXMLGregorianCalendar(restsAct.getDate()));
		header.setNumber(restsAct.getNumber());
		header.setTypeChargeOn(TypeChargeOn.fromValue(restsAct.getReason()));
		header.setNote(restsAct.getNote());
		// The act's write-off reg id is sent as is in ActWriteOff, null included.
		header.setActWriteOff(restsAct.getWriteOffRegId());
		act.setHeader(header);

		ActChargeOnShopTypeV2.Content content = factory.createActChargeOnShopTypeV2Content();
		restsAct.getPositions().values().forEach(pos -> {
			if(!pos.getQuantity().equals(BigDecimal.ZERO)) {
				ActChargeOnShopPositionType position = factory.createActChargeOnShopPositionType();
				position.setIdentity(pos.getIdentity());
				ProductInfoV2 product = new ProductInfoV2();
				if (pos.getCapacity().compareTo(BigDecimal.ZERO) != 0) {
					product.setCapacity(pos.getCapacity());
				}
				product.setAlcVolume(pos.getAlcVolume());
				product.setAlcCode(pos.getAlcCode());
				product.setFullName(pos.getFullName());
				product.setShortName(pos.getShortName());
				product.setType(ProductType2.fromValue(pos.getProductType()));
				product.setProductVCode(pos.getProductVCode());
				product.setUnitType(WbUnitType3.valueOf(pos.getUnitType().name()));
				product.setProducer(getProducer(pos.getProducer()));
				position.setProduct(product);
				position.setQuantity(pos.getQuantity());
				content.getPosition().add(position);
			}
		});
		act.setContent(content);

		doc.setActChargeOnShopV2(act);
		document.setDocument(doc);
		return document;
	}

	/**
	 * Builds the warehouse charge-on v2. On top of the shop version, each position carries its
	 * marks when it is excise, plus a form-1 registration block built from the TTN quantity,
	 * bottling date, TTN date and TTN number.
	 */
	static Documents toChargeOnAct(String ownerId, EgaisRestsAct restsAct) throws EgaisException {
		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		ActChargeOnTypeV2 act = factory.createActChargeOnTypeV2();

		ActChargeOnTypeV2.Header header = factory.createActChargeOnTypeV2Header();
		header.setActDate(toXMLGregorianCalendar(restsAct.getDate()));
		header.setNumber(restsAct.getNumber());
		header.setTypeChargeOn(TypeChargeOn.fromValue(restsAct.getReason()));
		header.setNote(restsAct.getNote());
		header.setActWriteOff(restsAct.getWriteOffRegId());
		act.setHeader(header);

		ActChargeOnTypeV2.Content content = factory.createActChargeOnTypeV2Content();
		restsAct.getPositions().values().forEach(pos -> {
			if(!pos.getQuantity().equals(BigDecimal.ZERO)) {
				ActChargeOnPositionType2 position = factory.createActChargeOnPositionType2();
				position.setIdentity(pos.getIdentity());

				if (pos.isExcise() && !pos.getExciseBarcodes().isEmpty()) {
					MarkCodeInfoType markCode = factory.createMarkCodeInfoType();
					markCode.getMarkCode().addAll(pos.getExciseBarcodes());
					position.setMarkCodeInfo(markCode);
				}

				// Only the form-1 part of this block is filled; no form-2 reg id is sent for a
				// charge-on position.
				ActChargeOnPositionType2.InformF1F2 informF1F2 = factory.createActChargeOnPositionType2InformF1F2();
				InformF1F2RegType informF1F2Reg = factory.createInformF1F2RegType();
				InformF1RegType form1 = factory.createInformF1RegType();
				form1.setQuantity(pos.getTTNQuantity());
				form1.setBottlingDate(toXMLGregorianCalendar(pos.getBottlingDate()));
				form1.setTTNDate(toXMLGregorianCalendar(pos.getTTNDate()));
				form1.setTTNNumber(pos.getTTNNumber());
				// The EGAIS fixation date and number are sent only when the product code passes
				// isExciseVCode.
				if(isExciseVCode(pos.getProductVCode())) {
					form1.setEGAISFixDate(toXMLGregorianCalendar(pos.getEGAISFixDate()));
					form1.setEGAISFixNumber(pos.getEGAISFixNumber());
				}
				informF1F2Reg.setInformF1(form1);
				informF1F2.setInformF1F2Reg(informF1F2Reg);
				position.setInformF1F2(informF1F2);

				ProductInfoV2 product = factory.createProductInfoV2();
				if (pos.getCapacity().compareTo(BigDecimal.ZERO) != 0) {
					product.setCapacity(pos.getCapacity());
				}
				product.setAlcVolume(pos.getAlcVolume());
				product.setAlcCode(pos.getAlcCode());
				product.setFullName(pos.getFullName());
				product.setShortName(pos.getShortName());
				product.setType(ProductType2.fromValue(pos.getProductType()));
				product.setProductVCode(pos.getProductVCode());
				product.setUnitType(WbUnitType3.valueOf(pos.getUnitType().name()));
				product.setProducer(getProducer(pos.getProducer()));

				position.setProduct(product);
				position.setQuantity(pos.getQuantity());
				content.getPosition().add(position);
			}
		});
		act.setContent(content);

		doc.setActChargeOnV2(act);
		document.setDocument(doc);
		return document;
	}

	/**
	 * Builds an outgoing waybill from a rests act. The owner's reg id becomes the envelope owner,
	 * the owner itself becomes the shipper, and the act's consignee is the consignee.
	 */
	static Documents toWaybill(EgaisProducer owner, final EgaisRestsAct restsAct) throws EgaisException {
		Documents document = createDocument(owner.getClientRegId());
		final DocBody docBody;
		// Version 2 and 4 have their own builders, and every other version is built as version 3.
		switch (restsAct.getVersion()) {
			case 2:
				docBody = makeWayBillV2(owner, restsAct);
				break;
			case 4:
				docBody = makeWayBillV4(owner, restsAct);
				break;
			default:
				docBody = makeWayBillV3(owner, restsAct);
				break;

		}
		document.setDocument(docBody);
		return document;
	}

	/**
	 * Builds a version 2 waybill body. The header has no ownership value and an empty transport
	 * block. Each position sends price, quantity, form-1 and form-2 reg ids and a full product
	 * description, with no excise marks.
	 */
	private static DocBody makeWayBillV2(EgaisProducer owner, final EgaisRestsAct restsAct) {
		final DocBody doc = factory.createDocBody();
		final WayBillTypeV2 waybill = factory.createWayBillTypeV2();

		final WayBillTypeV2.Header header = factory.createWayBillTypeV2Header();
		// Any act type other than INVOICE_FROM_ME is sent as a return.
		header.setType(restsAct.getActType() == EgaisActType.INVOICE_FROM_ME
				? WbType2.WB_INVOICE_FROM_ME
				: WbType2.WB_RETURN_FROM_ME);
		header.setNUMBER(restsAct.getNumber());
		header.setDate(toXMLGregorianCalendar(restsAct.getDate()));
		header.setNote(restsAct.getNote());
		// The shipping date is always the current time, independent of the act date.
		header.setShippingDate(toXMLGregorianCalendar(Now.localDateTime()));
		// The shipper is built by getOrgInfoRusV2, which picks its block from the owner's KPP. The
		// consignee is built by getProducer, which picks its block from the consignee's type.
		header.setShipper(getOrgInfoRusV2(owner));
		header.setConsignee(getProducer(restsAct.getConsignee()));
		header.setTransport(factory.createTransportType2());
		waybill.setHeader(header);

		final WayBillTypeV2.Content content = factory.createWayBillTypeV2Content();
		content.getPosition().addAll(
				restsAct.getPositions().values().stream().map(p -> {
					final PositionType5 pos = factory.createPositionType5();
					pos.setIdentity(p.getIdentity());
					// A missing price is sent as zero.
					pos.setPrice(p.getPrice() != null ? p.getPrice() : BigDecimal.ZERO);
					pos.setQuantity(p.getQuantity());

					final InformF1Type formA = factory.createInformF1Type();
					formA.setRegId(p.getInformF1RegId());
					pos.setInformF1(formA);

					final InformF2Type formB = factory.createInformF2Type();
					final InformF2TypeItem formBType = factory.createInformF2TypeItem();
					formBType.setF2RegId(p.getInformF2RegId());
					formB.setInformF2Item(formBType);
					pos.setInformF2(formB);

					final ProductInfoV2 product = factory.createProductInfoV2();
					if (p.getCapacity().compareTo(BigDecimal.ZERO) != 0) {
						product.setCapacity(p.getCapacity());
					}
					product.setAlcVolume(p.getAlcVolume());
					product.setAlcCode(p.getAlcCode());
					product.setFullName(p.getFullName());
					// The short name is trimmed to empty here, unlike the shop acts, which copy it
					// as it is.
					product.setShortName(StringUtils.trimToEmpty(p.getShortName()));
					product.setType(ProductType2.fromValue(p.getProductType()));
					product.setProductVCode(p.getProductVCode());
					product.setProducer(getProducer(p.getProducer()));
					product.setUnitType(WbUnitType3.valueOf(p.getUnitType().name()));
					pos.setProduct(product);
					return pos;
				}).collect(Collectors.toList())
		);
		waybill.setContent(content);
		doc.setWayBillV2(waybill);
		return doc;
	}

	/**
	 * Builds a version 3 waybill body: the same header as version 2 with WbType3 and an empty
	 * version 3 transport block, with positions mapped by mapPositionV3.
	 */
	private static DocBody makeWayBillV3(EgaisProducer owner, final EgaisRestsAct restsAct) {
		final DocBody doc = factory.createDocBody();
		final WayBillTypeV3 waybill = factory.createWayBillTypeV3();

		final WayBillTypeV3.Header header = factory.createWayBillTypeV3Header();
		header.setType(restsAct.getActType() == EgaisActType.INVOICE_FROM_ME
				? WbType3.WB_INVOICE_FROM_ME
				: WbType3.WB_RETURN_FROM_ME);
		header.setNUMBER(restsAct.getNumber());
		header.setDate(toXMLGregorianCalendar(restsAct.getDate()));
		header.setNote(restsAct.getNote());
		header.setShippingDate(toXMLGregorianCalendar(Now.localDateTime()));
		header.setShipper(getOrgInfoRusV2(owner));
		header.setConsignee(getProducer(restsAct.getConsignee()));
		header.setTransport(factory.createTransportType3());
		waybill.setHeader(header);

		final WayBillTypeV3.Content content = factory.createWayBillTypeV3Content();
		content.getPosition().addAll(
				restsAct.getPositions().values().stream().map(DocumentConverters::mapPositionV3).collect(Collectors.toList()));
		waybill.setContent(content);
		doc.setWayBillV3(waybill);
		return doc;
	}

	/**
	 * Builds a version 4 waybill body. The header matches version 3, and the transport block
	 * carries the act's ownership value and a fixed transport kind. Positions go through
	 * mapPositionV4.
	 */
	private static DocBody makeWayBillV4(EgaisProducer owner, final EgaisRestsAct restsAct) {
		final DocBody doc = factory.createDocBody();
		final WayBillTypeV4 waybill = factory.createWayBillTypeV4();

		final WayBillTypeV4.Header header = factory.createWayBillTypeV4Header();
		header.setType(restsAct.getActType() == EgaisActType.INVOICE_FROM_ME
				? WbType4.WB_INVOICE_FROM_ME
				: WbType4.WB_RETURN_FROM_ME);
		header.setNUMBER(restsAct.getNumber());
		header.setDate(toXMLGregorianCalendar(restsAct.getDate()));
		header.setNote(restsAct.getNote());
		header.setShippingDate(toXMLGregorianCalendar(Now.localDateTime()));
		header.setShipper(getOrgInfoRusV2(owner));
		header.setConsignee(getProducer(restsAct.getConsignee()));
		TransportType4 transport = factory.createTransportType4();
		// The transport kind is always sent as car, with the matching text value.
		transport.setChangeOwnership(restsAct.getChangeOwnerShip());
		transport.setTRANTYPE("Автомобиль");
		transport.setTRANSPORTTYPE(WbCTransportType.CAR);
		header.setTransport(transport);
		waybill.setHeader(header);

		final WayBillTypeV4.Content content = factory.createWayBillTypeV4Content();
		content.getPosition().addAll(
				restsAct.getPositions().values().stream().map(DocumentConverters::mapPositionV4).collect(Collectors.toList()));
		waybill.setContent(content);
		doc.setWayBillV4(waybill);
		return doc;
	}

	/**
	 * Maps a rests act position into a version 3 waybill position. The form-1 reg id is sent as
	 * FARegId. The form-2 item holds exactly one box and no box number is set, so all of a
	 * position's marks go out as a single unnumbered box.
	 */
	private static PositionType7 mapPositionV3(EgaisRestsActPosition position){
		final PositionType7 result = factory.createPositionType7();
		result.setIdentity(position.getIdentity());
		result.setPrice(position.getPrice() != null ? position.getPrice() : BigDecimal.ZERO);
		result.setQuantity(position.getQuantity());
		result.setFARegId(position.getInformF1RegId());
		InformF2TypeItemBC informF2TypeItemBC = factory.createInformF2TypeItemBC();
		informF2TypeItemBC.setF2RegId(position.getInformF2RegId());
		MarkInfoTypeBC markInfo = factory.createMarkInfoTypeBC();
		BoxamcType boxamcType = factory.createBoxamcType();
		// A box entry is always added. It gets a mark list only for an excise position with
		// barcodes, otherwise it stays empty.
		if (position.isExcise() && !position.getExciseBarcodes().isEmpty()) {
			AMCforDocType amsList = factory.createAMCforDocType();
			List<String> excises = amsList.getAmc();
			excises.addAll(position.getExciseBarcodes());
			boxamcType.setAmclist(amsList);
		}
		markInfo.getBoxpos().add(boxamcType);
		informF2TypeItemBC.setMarkInfo(markInfo);
		result.setInformF2(informF2TypeItemBC);
		ProductInfoV2 product = factory.createProductInfoV2();
		if (position.getCapacity().compareTo(BigDecimal.ZERO) != 0) {
			product.setCapacity(position.getCapacity());
		}
		product.setAlcVolume(position.getAlcVolume());
		product.setAlcCode(position.getAlcCode());
		product.setFullName(position.getFullName());
		product.setShortName(StringUtils.trimToEmpty(position.getShortName()));
		product.setType(ProductType2.fromValue(position.getProductType()));
		product.setProductVCode(position.getProductVCode());
		product.setProducer(getProducer(position.getProducer()));
		product.setUnitType(WbUnitType3.valueOf(position.getUnitType().name()));
		result.setProduct(product);
		return result;
	}

	/**
	 * Same mapping as mapPositionV3 for a version 4 position; the two differ only in the result
	 * type.
	 */
	private static PositionType15 mapPositionV4(EgaisRestsActPosition position){
		final PositionType15 result = factory.createPositionType15();
		result.setIdentity(position.getIdentity());
		result.setPrice(position.getPrice() != null ? position.getPrice() : BigDecimal.ZERO);
		result.setQuantity(position.getQuantity());
		result.setFARegId(position.getInformF1RegId());
		InformF2TypeItemBC informF2TypeItemBC = factory.createInformF2TypeItemBC();
		informF2TypeItemBC.setF2RegId(position.getInformF2RegId());
		MarkInfoTypeBC markInfo = factory.createMarkInfoTypeBC();
		BoxamcType boxamcType = factory.createBoxamcType();
		if (position.isExcise() && !position.getExciseBarcodes().isEmpty()) {
			AMCforDocType amsList = factory.createAMCforDocType();
			List<String> excises = amsList.getAmc();
			excises.addAll(position.getExciseBarcodes());
			boxamcType.setAmclist(amsList);
		}
		markInfo.getBoxpos().add(boxamcType);
		informF2TypeItemBC.setMarkInfo(markInfo);
		result.setInformF2(informF2TypeItemBC);
		ProductInfoV2 product = factory.createProductInfoV2();
		if (position.getCapacity().compareTo(BigDecimal.ZERO) != 0) {
			product.setCapacity(position.getCapacity());
		}
		product.setAlcVolume(position.getAlcVolume());
		product.setAlcCode(position.getAlcCode());
		product.setFullName(position.getFullName());
		product.setShortName(StringUtils.trimToEmpty(position.getShortName()));
		product.setType(ProductType2.fromValue(position.getProductType()));
		product.setProductVCode(position.getProductVCode());
		product.setProducer(getProducer(position.getProducer()));
		product.setUnitType(WbUnitType3.valueOf(position.getUnitType().name()));
		result.setProduct(product);
		return result;
	}

	private static String generateBoxNumber(String ownerId) {
		final LocalDateTime now = Now.localDateTime();
		String number = StringUtils.leftPad(String.valueOf(now
				.withYear(LocalDate.ofEpochDay(0).getYear())
				.toEpochSecond(ZoneOffset.UTC)), 9, '0');
		StringBuilder result = new StringBuilder();
		result.append(ownerId).append("1").append("01").append(StringUtils.substring(String.valueOf(now.getYear()), 2)).append(number);
		return result.toString();
	}

	/**
	 * Builds the shipper block from the owner. A null KPP selects FL and anything else selects UL,
	 * so an empty KPP still gives UL, with the KPP trimmed to empty. Unlike
	 * getProducer(EgaisProducer), INN is not padded, and names and address are copied untrimmed.
	 */
	@NotNull
	private static OrgInfoRusV2 getOrgInfoRusV2(EgaisProducer owner) {
		final OrgInfoRusV2 orgInfo = factory.createOrgInfoRusV2();
		if (owner.getKpp() == null){
			final FLType flType = factory.createFLType();
			flType.setClientRegId(owner.getClientRegId());
			flType.setFullName(owner.getFullName());
			flType.setShortName(owner.getShortName());
			flType.setINN(owner.getInn());
			final OrgAddressTypeULFL address = factory.createOrgAddressTypeULFL();
			address.setCountry(owner.getCountry());
			address.setRegionCode(owner.getRegionCode());
			address.setDescription(owner.getAddress());
			flType.setAddress(address);
			orgInfo.setFL(flType);
		} else {
			final ULType ulType = factory.createULType();
			ulType.setClientRegId(owner.getClientRegId());
			ulType.setFullName(owner.getFullName());
			ulType.setShortName(owner.getShortName());
			ulType.setINN(owner.getInn());
			ulType.setKPP(StringUtils.trimToEmpty(owner.getKpp()));
			final OrgAddressTypeULFL address = factory.createOrgAddressTypeULFL();
			address.setCountry(owner.getCountry());
			address.setDescription(owner.getAddress());
			address.setRegionCode(owner.getRegionCode());
			ulType.setAddress(address);
			orgInfo.setUL(ulType);
		}
		return orgInfo;
	}

	/**
	 * Always rejects. The identity and ticket number share the same 10 random digits.
	 */
	static Documents toConfirmTicket(String ownerId, EgaisRestsAct waybill) {
		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		ConfirmTicketType ticket = factory.createConfirmTicketType();
		final String identity = randomNumeric(10);
		ticket.setIdentity(identity);
		ConfirmTicketType.Header header = factory.createConfirmTicketTypeHeader();
		header.setIsConfirm(ConclusionType2.REJECTED);
		// The ticket names the waybill through the act's getFormBRegId value.
		header.setWBRegId(waybill.getFormBRegId());
		header.setTicketDate(toXMLGregorianCalendar(Now.localDateTime()));
		header.setTicketNumber(identity);
		// The note is fixed text, the same for every rejection.
		header.setNote("Акт разногласий отклонен. Расхождения не поддерживаются системой");
		ticket.setHeader(header);
		doc.setConfirmTicket(ticket);
		document.setDocument(doc);
		return document;
	}

	/**
	 * Sends the given format as the waybill format in use, with the owner id also used as the
	 * client id.
	 */
	static Documents toInfoVersionTTN(String ownerId, FormatType format) {
		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		InfoVersionTTN infoVersion = factory.createInfoVersionTTN();
		infoVersion.setClientId(ownerId);
		infoVersion.setWBTypeUsed(format);
		doc.setInfoVersionTTN(infoVersion);
		document.setDocument(doc);

		return document;
	}

	/**
	 * Builds a QueryRestBCode with one parameter named ФОРМА2 that carries the given form-2 reg
	 * id.
	 */
	static Documents generateExciseRestsRequest(String ownerId, String informF2RegId) {
		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		QueryParameters request = factory.createQueryParameters();
		QueryParameters.Parameters parameters = factory.createQueryParametersParameters();
		Parameter param = factory.createParameter();
		param.setName("ФОРМА2");
		param.setValue(informF2RegId);
		parameters.getParameter().add(param);
		request.getParameters().add(parameters);
		doc.setQueryRestBCode(request);
		document.setDocument(doc);

		return document;
	}

	/**
	 * Builds a query whose form reg id is the given number and sets it as QueryFormF1, using the
	 * shared QueryFormF1F2 type.
	 */
	public static Documents generateExciseForm1Request(String ownRegId, String form1Number) {
		Documents document = createDocument(ownRegId);
		DocBody doc = factory.createDocBody();
		QueryFormF1F2 queryFormF1 = factory.createQueryFormF1F2();
		queryFormF1.setFormRegId(form1Number);
		doc.setQueryFormF1(queryFormF1);
		document.setDocument(doc);

		return document;
	}

	/**
	 * The cheque type depends on both flags: a sale stays a sale and a refund stays a return,
	 * while cancelling flips it, so a cancelled sale goes out as a return and a cancelled refund
	 * as a sale.
	 */
	public static Documents toPurchaseV4(String ownerId, FiscalPrinter fp, PurchaseEntity purchase, boolean isCancel) {
		// The printer info is read once and reused for the Kassa field and for the document
		// number.
		FiscalPrinterInfo fpInfo = fp.getInfo();

		Documents document = createDocument(ownerId);
		DocBody doc = factory.createDocBody();
		ChequeV4Type check = factory.createChequeV4Type();
		// The cheque identity is the purchase's unique id, so a cancel reuses the sale's identity.
		// Only the number, shifted by the cancel offset, and the type differ.
		check.setIdentity(purchase.getUniqueId());
		Header2 header = factory.createHeader2();
		header.setDate(toXMLGregorianCalendar(purchase.getLocalDateTimeCommit()));
		// An emulator reports "EMPTY". A printer with a fiscal drive reports the drive number, and
		// any other printer reports its factory number.
		header.setKassa(fpInfo.isEmulator() ? "EMPTY" : fpInfo.useFN() ? fpInfo.getFnNumber() : fpInfo.getFactoryNumber());
		// With a fiscal drive, the number depends on the drive's counter at the moment of
		// conversion, not on anything stored in the purchase.
		header.setNumber(BigInteger.valueOf(generateDocumentNumber(fp, purchase, isCancel, fpInfo)));
		// A missing shift or shift number is reported as shift 1.
		header.setShift(BigInteger.valueOf(purchase.getShift() == null ||
				purchase.getShift().getNumShift() == null ? 1 : purchase.getShift().getNumShift()));
		// Truth table: isCancel=false with refund=false gives ПРОДАЖА, refund=true gives ВОЗВРАТ.
		// When isCancel=true the two results swap.
		header.setType(isCancel == purchase.isRefund() ? TYPE2.ПРОДАЖА : TYPE2.ВОЗВРАТ);
		check.setHeader(header);

		ChequeV4Type.Content content = factory.createChequeV4TypeContent();
		// Only spirits positions with a valid excise barcode are reported. Everything else is
		// dropped, so the content may end up empty.
		content.getBottleOrNomarkOrCatering()
				.addAll(purchase.getPositions().stream()
						.filter(pos -> pos instanceof PositionSpiritsEntity && isExciseValid(pos.getExciseBarcode()))
						.map(pos -> (PositionSpiritsEntity) pos)
						.map(DocumentConverters::convertExciseBottle)
						.collect(toList()));
		// The content is attached even when the filter left it empty.
		check.setContent(content);
		doc.setChequeV4(check);
		document.setDocument(doc);
		return document;
	}

	/**
	 * A quantity of exactly 1000 is sent as a whole Bottle2. Any other quantity is sent as
	 * Catering, with the raw quantity value as its volume, e.g. 500 gives volume 500.
	 */
	private static Object convertExciseBottle(PositionSpiritsEntity position) {
		if (position.getQnty() == 1000) {
			Bottle2 bottle = factory.createBottle2();
			bottle.setPrice(makePrice(position.getSum()));
			bottle.setBarcode(position.getExciseBarcode());
			bottle.setEAN(getValidBarcode(position.getBarCode()));
			return bottle;
		} else {
			Catering catering = factory.createCatering();
			catering.setBarcode(position.getExciseBarcode());
			catering.setPrice(makePrice(position.getSum()));
			catering.setEAN(getValidBarcode(position.getBarCode()));
			catering.setVolume(BigInteger.valueOf(position.getQnty()));
			return catering;
		}
	}

	/**
	 * A zero sum is sent as 1 before conversion, so no excise line goes out with a zero price.
	 * endPrice must not be null, because the comparison unboxes it.
	 */
	private static BigDecimal makePrice(Long endPrice) {
		return convertMoney(endPrice == 0 ? 1 : endPrice);
	}

	/**
	 * A barcode that passes validateEAN, such as a 13-digit code, is returned unchanged. A
	 * 10-digit or null code becomes DEFAULT_EAN.
	 */
	private static String getValidBarcode(String barcode) {
		return  validateEAN(barcode) ? barcode : DEFAULT_EAN;
	}

	/**
	 * matches() has to cover the whole string, so the anchors in the pattern do not matter.
	 * Exactly 8, 12, 13 or 14 digits pass. Null, empty or any other length fails and falls back to
	 * DEFAULT_EAN.
	 */
	private static boolean validateEAN(String barcode) {
		return Optional.ofNullable(barcode)
				.map(b -> EAN_BARCODE_PATTERN.matcher(b).matches())
				.orElse(false);
	}

	/**
	 * With a fiscal drive the number is the drive's last fiscal document number plus one,
	 * otherwise the purchase's own number. A cancel adds CANCEL_DOC_NUMBER_OFFSET, so last
	 * document 41 gives 42 for the cheque and 1000042 for its cancel. The two ranges stay apart
	 * only while regular numbers are below 1,000,000.
	 */
	public static long generateDocumentNumber(FiscalPrinter fp, PurchaseEntity purchase, boolean isCancel, FiscalPrinterInfo fpInfo) {
		long number = fpInfo.useFN() ? fp.getLastFiscalDocumentNumber() + 1 : purchase.getNumber();
		if (isCancel) number += CANCEL_DOC_NUMBER_OFFSET;
		return number;
	}
}
