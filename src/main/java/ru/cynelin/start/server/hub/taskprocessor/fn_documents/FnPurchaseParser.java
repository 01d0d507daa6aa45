/*
 * Builds a PurchaseData from a receipt, correction or BSO fiscal document and wraps it with the
 * upper-cased purchases method name as its type. parse first reads the top-level tags into the
 * purchase. It then runs helper steps in a fixed order to fill agent tags, positions, payments,
 * correction data and the customer, all from the same tag map of the document. The only state is
 * the document and the flag given to the constructor, and the flag only changes how excise
 * barcodes are formatted on positions.
 */
package ru.cynelin.start.server.hub.taskprocessor.fn_documents;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.fiscalprinter.FnDocument;
import ru.vallera.pos.fiscalprinter.FnDocumentType;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AgentType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CheckType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;
import ru.vallera.pos.fiscalprinter.tlv.FNTag;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.utils.NotUniqueKeyMap;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.GoodsType;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.domain.documents.PaymentType;
import ru.cynelin.start.server.hub.domain.documents.purchases.CorrectionData;
import ru.cynelin.start.server.hub.domain.documents.purchases.FFDTag;
import ru.cynelin.start.server.hub.domain.documents.purchases.KabinetPayment;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseData;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchasePaymentData;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchasePositionData;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseType;

/**
 * Парсер фискального документа покупки
 */
public class FnPurchaseParser implements FnDocumentParser {

    private final FnDocument fnDocument;

    /**
     * Only passed on to the excise barcode formatting of each position; nothing else in this class
     * reads it.
     */
    private final boolean optionInfoActivated;

    public FnPurchaseParser(FnDocument fnDocument, boolean optionInfoActivated) {
        this.fnDocument = fnDocument;
        this.optionInfoActivated = optionInfoActivated;
    }

    @Override
    public FnDocumentWithType<PurchaseData> parse() {
        FnDocumentWithType<PurchaseData> result = new FnDocumentWithType<>();
        result.setType(HubMethodMapping.PURCHASES.getMethod().toUpperCase());
        NotUniqueKeyMap<FNTag, Object> data = fnDocument.getData();
        // The purchase type has to be set in this chain before positions are built, because every
        // position constructor reads purchase.getType().isSale(). When TAG_1042, TAG_1020 and
        // TAG_1054 are absent they fall back to 0, 0 and INFLOW. TAG_1040 has no default, so a
        // document without it fails with NullPointerException on toString. calcUniqueId is the
        // last call in the chain, after all these fields are set.
        PurchaseData purchase = new PurchaseData()
                .setNumberFn((String) data.getOnce(FNTag.TAG_1041))
                .setRegistryNumber(StringUtils.trim((String) data.getOnce(FNTag.TAG_1037)))
                .setShift((Long) data.getOnce(FNTag.TAG_1038))
                .setNumber((Long) data.getOnce(FNTag.TAG_1042, 0L))
                .setDate((ZonedDateTime) data.getOnce(FNTag.TAG_1012))
                .setType(getPurchaseType((CheckType) data.getOnce(FNTag.TAG_1054, CheckType.INFLOW), fnDocument.getType()))
                .setTotalSum((Long) data.getOnce(FNTag.TAG_1020, 0L))
                .setTaxMode((TaxMode) data.getOnce(FNTag.TAG_1055))
                .setLegalEntityInn(StringUtils.trim((String) data.getOnce(FNTag.TAG_1228)))
                .setLegalEntityName((String) data.getOnce(FNTag.TAG_1227))
                .setNumberFd(data.getOnce(FNTag.TAG_1040).toString())
                .setCheckingSite((String) data.getOnce(FNTag.TAG_1060))
                .setFiscalSign((String) data.getOnce(FNTag.TAG_1077))
                .setCashier(new CashierMeta().setName((String) data.getOnce(FNTag.TAG_1021)))
                .calcUniqueId();
        // A null result means there is no usable agent data, so the tags are left untouched
        // instead of being set to an empty list.
        Optional.ofNullable(getAgentTags(data)).ifPresent(purchase::setTags);
        setPositionsAndSettlementType(purchase, fnDocument);
        setPayments(purchase, data);
        // Has to run after setPositionsAndSettlementType, because for correction documents it
        // replaces the positions built there with a single correction line. In the opposite order,
        // that line would be overwritten by the real positions.
        setCorrectionAndPurchaseType(purchase, data);
        setCustomer(purchase, data);
        result.setDocument(purchase);
        return result;
    }

    /**
     * Used both for the whole document and for each position map. It returns null when TAG_1057 is
     * missing or Agent.byType knows no agent for the type, and callers treat null as "set
     * nothing".
     */
    private List<FFDTag> getAgentTags(NotUniqueKeyMap<FNTag, Object> data) {
        AgentType agentType = (AgentType) data.getOnce(FNTag.TAG_1057);
        if (agentType == null) {
            return null;
        }
        Agent agent = Agent.byType(agentType);
        if (agent == null) {
            return null;
        }
        // The agent type tag always comes first and carries the numeric id of the type. Each
        // requisite of the agent follows with its tag number and the value found in the same map,
        // and requisites without a value are filtered out. For example, an agent with three
        // requisites, only one of them present, gives a list of two tags.
        return Stream.concat(
                Stream.of(new FFDTag(1057, Integer.valueOf(agentType.getId()))),
                agent.getRequisites().keySet().stream()
                        .map(req -> new FFDTag(req.getTag(), data.getOnce(FNTag.ofTag(req.getTag()))))
                        .filter(ffdTag -> ffdTag.getValue() != null)
        ).collect(Collectors.toList());
    }

    /**
     * Refund types map directly, whatever the document type. INFLOW and OUTFLOW become correction
     * types only when the document type reports isCorrection. For example, OUTFLOW on a correction
     * document gives CORRECTION_OUTFLOW, and on a plain receipt gives OUTFLOW. Any other check
     * type counts as a sale.
     */
    private PurchaseType getPurchaseType(CheckType checkType, FnDocumentType type) {
        switch (checkType) {
            case INFLOW_REFUND:
                return PurchaseType.REFUND;
            case OUTFLOW:
                return type.isCorrection() ? PurchaseType.CORRECTION_OUTFLOW : PurchaseType.OUTFLOW;
            case OUTFLOW_REFUND:
                return PurchaseType.OUTFLOW_REFUND;
            case INFLOW:
                return type.isCorrection() ? PurchaseType.CORRECTION_INFLOW : PurchaseType.SALE;
            default:
                return PurchaseType.SALE;
        }
    }

    private void setPositionsAndSettlementType(PurchaseData purchase, FnDocument fnDocument) {
        // A mutable counter is needed because the lambda below cannot reassign a local variable;
        // incrementAndGet numbers positions 1, 2, 3 in stream order.
        AtomicLong number = new AtomicLong(0);
        // Each TAG_1059 entry is itself a tag map holding one position, and it is read with the
        // same getOnce calls as the top-level document.
        purchase.setPositions(
                fnDocument.getData()
                        .get(FNTag.TAG_1059)
                        .stream()
                        .map(obj -> {
                            NotUniqueKeyMap<FNTag, Object> data = (NotUniqueKeyMap) obj;
                            TaxMeta tax = TaxMeta.of((Tax) data.getOnce(FNTag.TAG_1199, Tax.DEFAULT));
                            // A product starts as an unmarked countable item. Only a present
                            // excise barcode below can change its type or marked flag.
                            ProductMeta productMeta = new ProductMeta()
                                    .setType(ProductType.COUNTABLE)
                                    .setTax(tax)
                                    .setMarked(false)
                                    .setName((String) data.getOnce(FNTag.TAG_1030))
                                    .setExciseDuty((Long) data.getOnce(FNTag.TAG_1229))
                                    .setOriginCountryCode((String) data.getOnce(FNTag.TAG_1230))
                                    .setCustomEntryNum((String) data.getOnce(FNTag.TAG_1231));
                            // Missing price, quantity and sum become 0. A missing TAG_1212 or
                            // TAG_1214 falls back to PIECE_PRODUCT and FULL.
                            PurchasePositionData position = new PurchasePositionData(purchase.getType().isSale())
                                    .setNumber(number.incrementAndGet())
                                    .setPrice((Long) data.getOnce(FNTag.TAG_1079, 0L))
                                    .setQuantity((Long) data.getOnce(FNTag.TAG_1023, 0L))
                                    .setTotalSum((Long) data.getOnce(FNTag.TAG_1043, 0L))
                                    .setTax(tax)
                                    .setGoodsAttribute(((GoodsAttribute) data.getOnce(FNTag.TAG_1212, GoodsAttribute.PIECE_PRODUCT)).getTagValue())
                                    .setSettlementType((SettlementType) data.getOnce(FNTag.TAG_1214, SettlementType.FULL));
                            String exciseBarcode = (String) data.getOnce(FNTag.TAG_1162);
                            // With an excise barcode, the position gets both the raw code and the
                            // formatted product code. The product type follows the parsed goods
                            // type, and the product is marked only when the parse reports it
                            // valid.
                            if (exciseBarcode != null) {
                                ParsedExciseBarcode parsed = ParsedExciseBarcode.of(exciseBarcode);
                                position.setExciseBarcode(exciseBarcode).setProductCode(
                                        parsed.formatExciseForKabinet(parsed.getGoodsType(), optionInfoActivated));
                                productMeta.setType(getProductType(parsed.getGoodsType()));
                                productMeta.setMarked(parsed.isValid());
                            }
                            position.setProduct(new ProductData().setMeta(productMeta));
                            // Agent tags here come from the position's own map, not from the
                            // document level.
                            Optional.ofNullable(getAgentTags(data)).ifPresent(position::setTags);
                            // Each position overwrites the purchase settlement type, so the last
                            // position decides it. With no positions, it is never set here.
                            purchase.setSettlementType((SettlementType) data.getOnce(FNTag.TAG_1214, SettlementType.FULL));
                            return position;
                        })
                        .collect(Collectors.toList())
        );
    }

    /**
     * Only tobacco and shoes get their own product type; every other goods type is treated as
     * countable.
     */
    private ProductType getProductType(GoodsType goodsType) {
        switch (goodsType) {
            case TOBACCO:
                return ProductType.TOBACCO;
            case SHOES:
                return ProductType.SHOES;
            default:
                return ProductType.COUNTABLE;
        }
    }

    /**
     * Checks five amount tags in the fixed order cash, cashless, prepaid, credit and
     * consideration. A missing tag counts as 0, and zero amounts add no payment. For example,
     * TAG_1031 = 50000 with the other four absent gives one CASH payment of 50000. If every amount
     * is zero, the list is empty.
     */
    private void setPayments(PurchaseData purchase, NotUniqueKeyMap<FNTag, Object> data) {
        List<PurchasePaymentData> payments = new ArrayList<>();
        if ((long) data.getOnce(FNTag.TAG_1031, 0L) != 0) {
            payments.add(
                    new PurchasePaymentData(
                            new KabinetPayment(PaymentType.CASH),
                            (long) data.getOnce(FNTag.TAG_1031, 0L)
                    )
            );
        }
        if ((long) data.getOnce(FNTag.TAG_1081, 0L) != 0) {
            payments.add(
                    new PurchasePaymentData(
                            new KabinetPayment(PaymentType.CASHLESS),
                            (long) data.getOnce(FNTag.TAG_1081, 0L)
                    )
            );
        }
        if ((long) data.getOnce(FNTag.TAG_1215, 0L) != 0) {
            payments.add(
                    new PurchasePaymentData(
                            new KabinetPayment(PaymentType.PREPAID),
                            (long) data.getOnce(FNTag.TAG_1215, 0L)
                    )
            );
        }
        if ((long) data.getOnce(FNTag.TAG_1216, 0L) != 0) {
            payments.add(
                    new PurchasePaymentData(
                            new KabinetPayment(PaymentType.CREDIT),
                            (long) data.getOnce(FNTag.TAG_1216, 0L)
                    )
            );
        }
        if ((long) data.getOnce(FNTag.TAG_1217, 0L) != 0) {
            payments.add(
                    new PurchasePaymentData(
                            new KabinetPayment(PaymentType.CONSIDERATION),
                            (long) data.getOnce(FNTag.TAG_1217, 0L)
                    )
            );
        }
        purchase.setPayments(payments);
    }

    private void setCorrectionAndPurchaseType(PurchaseData purchase, NotUniqueKeyMap<FNTag, Object> data) {
        // Only documents carrying TAG_1173 are treated as corrections; for all others the
        // positions and correction data stay as already set.
        if (data.getOnce(FNTag.TAG_1173) == null) {
            return;
        }
        CorrectionData correction = new CorrectionData();
        correction.setType((CorrectionType) data.getOnce(FNTag.TAG_1173, CorrectionType.SELF));

        // Only the first TAG_1174 record is used for the correction date and number; any further
        // records are ignored.
        data.get(FNTag.TAG_1174).stream().map(o -> (NotUniqueKeyMap) o).findFirst().
                ifPresent((record) ->
                        correction.setDate((ZonedDateTime) (record.getOnce(FNTag.TAG_1178)))
                                .setNumber((String) record.getOnce(FNTag.TAG_1179)));

        // The tax comes from the first present tag in the order 1102 to 1107, and DEFAULT is used
        // when none of them is present.
        TaxMeta taxMeta = TaxMeta.DEFAULT;
        if (data.getOnce(FNTag.TAG_1102) != null) {
            taxMeta = TaxMeta.NDS_20;
        } else if (data.getOnce(FNTag.TAG_1103) != null) {
            taxMeta = TaxMeta.NDS_10;
        } else if (data.getOnce(FNTag.TAG_1104) != null) {
            taxMeta = TaxMeta.NDS_0;
        } else if (data.getOnce(FNTag.TAG_1105) != null) {
            taxMeta = TaxMeta.NDS_NO_TAX;
        } else if (data.getOnce(FNTag.TAG_1106) != null) {
            taxMeta = TaxMeta.NDS_20_CALCULATED;
        } else if (data.getOnce(FNTag.TAG_1107) != null) {
            taxMeta = TaxMeta.NDS_10_CALCULATED;
        }
        // All positions are replaced with one line whose price and total both equal TAG_1020. For
        // example, a total of 15000 with TAG_1103 present gives one line of 15000 with NDS_10.
        purchase.setPositions(Collections.singletonList(
                new PurchasePositionData(purchase.getType().isSale())
                        .setNumber(1L)
                        .setProduct(new ProductData().setMeta(
                                new ProductMeta().setItem("CORRECTION").setName("Коррекция").setType(ProductType.COUNTABLE)))
                        .setPrice((Long) data.getOnce(FNTag.TAG_1020, 0L))
                        .setTotalSum((Long) data.getOnce(FNTag.TAG_1020, 0L))
                        .setTax(taxMeta)));
        purchase.setCorrectionData(correction);
    }

    private void setCustomer(PurchaseData purchase, NotUniqueKeyMap<FNTag, Object> data) {
        // A value containing "@" is stored as an email. Anything else is stored as a phone with
        // one leading "+" removed, so "+123" becomes "123".
        if (data.getOnce(FNTag.TAG_1008) != null) {
            String customerInfo = (String) data.getOnce(FNTag.TAG_1008);
            if (customerInfo.contains("@")) {
                purchase.setCustomer(new CustomerMeta().setEmail(customerInfo));
            } else {
                purchase.setCustomer(new CustomerMeta().setPhone(StringUtils.removeStart(customerInfo, "+")));
            }
        }
    }

}
