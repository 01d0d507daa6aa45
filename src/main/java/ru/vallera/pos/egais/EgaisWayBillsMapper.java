/*
 * Builds the EGAIS way bills from raw documents and stored act records, and sorts everything left
 * over into expired and unexpired unmapped sets. The constructor does all the work at once. First,
 * tickets are pulled from the documents and acts are reduced to one per WBRegId, and those two
 * steps fill the lookup maps. Next, form B documents are matched to way bills that share their
 * head, and tickets and acts are attached. Stub way bills for resend and no-answer acts are added,
 * and mapped way bills then replace them. The getters only read the resulting fields.
 */
package ru.vallera.pos.egais;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.egais.documents.DocBody;
import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.WayBillInformF2RegType;
import ru.vallera.pos.egais.rests.ProducerEntity;
import ru.vallera.pos.egais.waybill.WayBillActEntity;
import ru.vallera.pos.expirable.ExpireDocumentChecker;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.utils.time.StopTimer;

/**
 * Each instance is single-use: the constructor fills every result collection, and the getters hand
 * out the internal collections themselves, not copies.
 */
public class EgaisWayBillsMapper implements EgaisDocumentMapper<EgaisWayBill, WayBillActEntity> {
    private final static Logger log = LoggerFactory.getLogger(EgaisWayBillsMapper.class);
    /**
     * Loaded once per class. saveProducers reads its producersMapped flag and also sets it.
     */
    private static final EgaisSettings EGAIS_SETTINGS = SettingsManager.getSettings(EgaisSettings.class);
    private final CatalogService catalog;
    /**
     * A null list of acts is treated as empty, so the stream code below never sees null.
     */
    private final List<WayBillActEntity> allWayBillActs;
    //Коллекция самих документов с url
    private final List<DocWithURL<Documents>> docs;
    /**
     * Replaced in prepareActsAndTickets. The initial empty list only matters before that call.
     */
    private List<EgaisTicket> wayBillTickets = new ArrayList<>();
    //Накладные, сгруппированные по заголовку, для сопоставления с формами Б
    private Map<EgaisHead, List<EgaisWayBill>> wayBillByHead;
    //Тикеты, связанные с приемкой накладных, сгруппированные по идентификатору wbRegId накладной, к которой они относятся
    private Map<String, List<EgaisTicket>> ticketsByWBRegId;
    //Тикеты, связанные с приемкой накладных, сгруппированные по идентификатору replyId ответа на обработку накладной, к которой они относятся
    private Map<String, List<EgaisTicket>> ticketsByReplyId;
    //Список replyId из acts, отброшенных как дубли
    //Нужен для фильтрации тикетов
    private final List<String> ignoredReplyIds = new ArrayList<>();
    //Тикеты, которые были исключены из-за дублирования данных
    private final Map<String, List<EgaisTicket>> ignoredTicketsByWBRegId = new HashMap<>();
    /**
     * After reduction there is exactly one act per WBRegId, so the toMap calls keyed by WBRegId in
     * prepareWayBills cannot collide.
     */
    private Map<String, EgaisWayBillAct> wayBillActs;//acts by their WBRegIds
    /**
     * Keyed by WBRegId. Act-only stubs are put first, and mapped way bills then overwrite them
     * under the same key.
     */
    private final Map<String, EgaisWayBill> resultWayBills = new HashMap<>();
    //Docs that cann`t be mapped, and that have expired time limit (will be removed automatically)
    private final Set<DocId> expiredUnmappedDocuments = new HashSet<>();
    //Way bills that have expired time limit (will be removed automatically)
    private final Set<EgaisWayBill> expiredWayBills = new HashSet<>();
    //Docs that cann`t be mapped, and that are not expired
    private final Set<DocId> unmappedDocs = new HashSet<>();
    private final Set<WayBillActEntity> expiredUnmappedActs = new HashSet<>();//expired DB acts unmapped to documents
    private final Set<WayBillActEntity> unmappedActs = new HashSet<>();//not expired DB acts unmapped to documents
    /**
     * The cutoff period comes from the same settings class as EGAIS_SETTINGS, but it is fetched
     * again here.
     */
    private final ExpireDocumentChecker expireChecker = new ExpireDocumentChecker(SettingsManager.getSettings(EgaisSettings.class).getCutOffPeriod());

    EgaisWayBillsMapper(List<WayBillActEntity> allWayBillActs, List<DocWithURL<Documents>> docs, CatalogService catalog) {
        this.catalog = catalog;
        this.allWayBillActs = ObjectUtils.defaultIfNull(allWayBillActs, new ArrayList<>());
        this.docs = docs;
        // Runs last, after every final field is assigned, because processing reads catalog,
        // allWayBillActs and docs.
        processDocs();
    }

    @Override
    public Map<String, EgaisWayBill> getDocuments() {
        return resultWayBills;
    }
    @Override
    public Set<EgaisWayBill> getExpiredDocuments() {
        return expiredWayBills;
    }

    @Override
    public Set<DocId> getUnmappedDocuments() {
        return unmappedDocs;
    }
    @Override
    public Set<DocId> getExpiredUnmappedDocuments() {
        return expiredUnmappedDocuments;
    }

    @Override
    public Set<WayBillActEntity> getExpiredUnmappedActs() {
        return expiredUnmappedActs;
    }

    @Override
    public Set<WayBillActEntity> getUnmappedActs() {
        return unmappedActs;
    }

    /**
     * Gathers the consignee and the shipper from each document's header, across every way bill
     * version and form B. The HashSet drops equal organisations, and any null entries are filtered
     * out at the end.
     */
    @Override
    public Stream<ProducerEntity> getOrgInfoList() {
        Set<ProducerEntity> result = new HashSet<>();
        for (DocWithURL<Documents> doc : docs) {
            DocBody document = doc.getDoc().getDocument();
            if (document.getWayBill() != null) {
                result.add(ProducerEntity.of(document.getWayBill().getHeader().getConsignee()));
                result.add(ProducerEntity.of(document.getWayBill().getHeader().getShipper()));
            }
            if (document.getWayBillV2() != null) {
                result.add(ProducerEntity.of(document.getWayBillV2().getHeader().getConsignee()));
                result.add(ProducerEntity.of(document.getWayBillV2().getHeader().getShipper()));
            }
            if (document.getWayBillV3() != null) {
                result.add(ProducerEntity.of(document.getWayBillV3().getHeader().getConsignee()));
                result.add(ProducerEntity.of(document.getWayBillV3().getHeader().getShipper()));
            }
            if (document.getWayBillV4() != null) {
                result.add(ProducerEntity.of(document.getWayBillV4().getHeader().getConsignee()));
                result.add(ProducerEntity.of(document.getWayBillV4().getHeader().getShipper()));
            }
            if (document.getTTNInformF2Reg() != null) {
                result.add(ProducerEntity.of(document.getTTNInformF2Reg().getHeader().getConsignee()));
                result.add(ProducerEntity.of(document.getTTNInformF2Reg().getHeader().getShipper()));
            }
        }
        return result.stream().filter(Objects::nonNull);
    }

    //Maps acts, tickets and documents into way bills
    private void processDocs() {
        // The timer is restarted between the two phases, so each log line shows only that phase's
        // time.
        StopTimer timer = new StopTimer();
        // Must come before prepareWayBills, which reads wayBillActs, ticketsByWBRegId,
        // ticketsByReplyId and ignoredTicketsByWBRegId.
        prepareActsAndTickets();
        log.debug("Acts and tickets prepared in {}", timer.getElapsedTimeAsStringAndRestart());
        prepareWayBills();
        log.debug("Way bills prepared in {}", timer.getElapsedTimeAsString());
        logStatistics();
    }

    private void logStatistics() {
        log.info("Mapped way bills:\n\t{}", resultWayBills.values().stream().map(EgaisWayBill::toString).collect(Collectors.joining("\n\t")));
        if (!expiredWayBills.isEmpty()) {
            log.info("Expired waybills (will be deleted automatically):\n\t{}", expiredWayBills.stream().map(EgaisWayBill::toString).collect(Collectors.joining("\n\t")));
        }
        if (!expiredUnmappedDocuments.isEmpty()) {
            log.info("Expired unmapped documents (will be deleted automatically):\n\t{}", expiredUnmappedDocuments.stream().map(DocId::getUrl).collect(Collectors.joining("\n\t")));
        }
        if (!unmappedDocs.isEmpty()) {
            log.info("Not Expired unmapped documents (will be deleted automatically):\n\t{}", unmappedDocs.stream().map(DocId::getUrl).collect(Collectors.joining("\n\t")));
        }
    }

    private void prepareWayBills() {
        // Form B documents that have no form or that fail conversion come back null and are
        // dropped before grouping by head.
        Map<EgaisHead, List<EgaisFormBInfo>> formBByHead = DocFilters.filterDocsAsStream(docs, DocFilters.FORM_REGINFO)
                .map(d -> getEgaisFormBInfo(d.getDoc().getDocument().getTTNInformF2Reg(), d.getDocId()))
                .filter(Objects::nonNull)
                .collect(Collectors.groupingBy(EgaisFormBInfo::getHead));
        // Stored in a field because reduceWayBill reads it. Only versions 2 to 4 are passed to the
        // converter.
        wayBillByHead = DocFilters.filterDocsAsStream(docs, DocFilters.WAY_BILLS)
                .map(d -> DocumentConverters.toWayBill(d.getDoc().getDocument().getWayBillV2(),
                        d.getDoc().getDocument().getWayBillV3(),
                        d.getDoc().getDocument().getWayBillV4(),
                        d.getDocId()))
                .filter(Objects::nonNull)
                .collect(Collectors.groupingBy(EgaisWayBill::getHead));
        // Each form B head yields at most one way bill. When two heads produce the same WBRegId,
        // the first one is kept.
        Map<String, EgaisWayBill> allMappedWayBills = formBByHead.entrySet().stream()
                .map(this::mapFormBToWayBill)
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(EgaisWayBill::getWBRegId, wb -> wb, (wb1, wb2) -> wb1));
        // Runs before updatePositions, so it sees positions as they came from EGAIS.
        saveProducers(allMappedWayBills.values());
        // Collects the ids of every document attached to a mapped way bill. The act stubs below
        // add their tickets here too, and whatever is absent becomes unmapped.
        Set<DocId> allMapped = allMappedWayBills.values().stream()
                .map(Document::getAllUrls)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());

        // For each QueryResendDoc act, builds a stub way bill from the act alone. The stub's
        // identity is the act id, its date is the act date, and its ownership is reversed. Keys
        // are unique because wayBillActs is keyed by WBRegId.
        resultWayBills.putAll(wayBillActs.values().stream()
                .filter(e -> "QueryResendDoc".equals(e.getActType()))
                .map(e -> new EgaisWayBill(1, null, new FullEgaisHead(new EgaisHead(null, null, e.getDate(), null, 0, 1), e.getId().toString()))
                        .setWBRegId(e.getWayBillRegId())
                        .setWayBillChangeOwnership(e.getWayBillChangeOwnership().reverse())
                        .setDate(e.getDate())
                        .setWayBillAct(e)
                )
                .peek(
                        e -> {
                            // The stub's WBRegId came from this same act, so this lookup finds the
                            // act it was built from.
                            EgaisWayBillAct wayBillAct = wayBillActs.get(e.getWBRegId());
                            if (wayBillAct != null) {
                                e.getTickets().addAll(ticketsByReplyId.getOrDefault(wayBillAct.getReplyId(), Collections.emptyList()));
                            }
                            // The ticket urls are copied into the stub and into allMapped, so
                            // those tickets are not reported as unmapped.
                            e.addUrlsFrom(e.getTickets());
                            allMapped.addAll(e.getTickets().stream().map(EgaisTicket::getUrl).collect(Collectors.toList()));
                        }
                )
                .collect(Collectors.toMap(EgaisWayBill::getWBRegId, e -> e)));

        // Works like the resend stubs above, for QueryNATTN acts. Each stub also gets the first
        // REPLY_NATTN document whose replyId equals the act's replyId, or null if there is none.
        resultWayBills.putAll(wayBillActs.values().stream()
                .filter(e -> "QueryNATTN".equals(e.getActType()))
                .map(e -> new EgaisWayBill(1, null, new FullEgaisHead(new EgaisHead(null, null, e.getDate(), null, 0, 1), e.getId().toString()))
                        .setWBRegId(e.getWayBillRegId())
                        .setWayBillChangeOwnership(e.getWayBillChangeOwnership().reverse())
                        .setDate(e.getDate())
                        .setWayBillAct(e)
                )
                .peek(
                        e -> {
                            EgaisWayBillAct wayBillAct = wayBillActs.get(e.getWBRegId());
                            if (wayBillAct != null) {
                                EgaisReplyNATTN replyNATTN = DocFilters.filterDocsAsStream(docs, DocFilters.REPLY_NATTN)
                                        .filter(d -> d.getReplyId() != null && d.getReplyId().equals(wayBillAct.getReplyId())).findFirst()
                                        .map(d -> new EgaisReplyNATTN(d.getDocId(), d.getDoc().getDocument().getReplyNoAnswerTTN())).orElse(null);
                                e.setReplyNATTN(replyNATTN);
                                e.getTickets().addAll(ticketsByReplyId.getOrDefault(wayBillAct.getReplyId(), Collections.emptyList()));
                            }
                            e.addUrlsFrom(e.getReplyNATTN());
                            e.addUrlsFrom(e.getTickets());
                            allMapped.addAll(e.getTickets().stream().map(EgaisTicket::getUrl).collect(Collectors.toList()));
                        }
                )
                .collect(Collectors.toMap(EgaisWayBill::getWBRegId, e -> e)));

        //Separate outdated way bills (they will be automatically removed from the DB)
        allMappedWayBills.forEach((s, egaisWayBill) -> {
            // An expired way bill stays out of the result, so a stub under the same WBRegId, if
            // there is one, stays in place.
            if (expireChecker.isExpired(egaisWayBill)) {
                expiredWayBills.add(egaisWayBill);
            } else {
                // When a stub already holds this WBRegId, the stub's DB acts (matched by replyId)
                // and its tickets are marked expired for cleanup, and the mapped way bill takes
                // its place.
                resultWayBills.computeIfPresent(s, (key, wayBill) -> {
                    expiredUnmappedActs.addAll(allWayBillActs.stream()
                            .filter(e -> wayBill.hasAct() && StringUtils.equals(e.getReplyId(), wayBill.getWayBillAct().getReplyId()))
                            .collect(Collectors.toList()));
                    //Tickets of the replaced way bill will be removed from DB at cleaning
                    expiredUnmappedDocuments.addAll(wayBill.getTickets().stream().map(EgaisTicket::getUrl).collect(Collectors.toList()));
                    return egaisWayBill;
                });
                // Covers the case with no stub. When there was one, this repeats the value
                // computeIfPresent already stored.
                resultWayBills.put(s, egaisWayBill);
            }
        });

        // Замена разнообразных id и проставление штрихкода, если он не был получен из ЕГАИС
        resultWayBills.values().forEach(wayBill -> updatePositions(wayBill.getPositions()));
        //collect unmapped acts
        List<String> allMappedWBRegIds = allMappedWayBills.values().stream().map(EgaisWayBill::getWBRegId).collect(Collectors.toList());
        // An act is unmapped when it has no WBRegId or no mapped way bill carries that id. It then
        // goes to one of the two sets, depending on whether it has expired.
        allWayBillActs.stream()
                .filter(act -> act.getWayBillRegId() == null || !allMappedWBRegIds.contains(act.getWayBillRegId()))
                .forEach(act -> {
                    if (expireChecker.isExpired(act)) {
                        expiredUnmappedActs.add(act);
                    } else {
                        unmappedActs.add(act);
                    }
                });
        //Remove old docs, that cannot be mapped to some waybill (no autoremove for unmapped existed and not expired docs)
        EgaisDocumentMapper.filterExpiredUnmapped(expireChecker.isExpired(), formBByHead.values().stream().flatMap(Collection::stream),
                allMapped, expiredUnmappedDocuments, unmappedDocs);

        // Way bills and tickets go through the same sorting as the form B documents, against the
        // same allMapped set and the same two target sets.
        EgaisDocumentMapper.filterExpiredUnmapped(expireChecker.isExpired(), wayBillByHead.values().stream().flatMap(Collection::stream),
                allMapped, expiredUnmappedDocuments, unmappedDocs);

        EgaisDocumentMapper.filterExpiredUnmapped(expireChecker.isExpired(), wayBillTickets.stream(),
                allMapped, expiredUnmappedDocuments, unmappedDocs);
    }

    /**
     * Runs only until the settings flag is set. Only positions of way bills with an ACCEPTED act
     * and a producer with a type are saved. The flag is set only if nothing throws, so after a
     * failure the next mapper tries again.
     */
    private void saveProducers(Collection<EgaisWayBill> values) {
        if(EGAIS_SETTINGS.isProducersMapped()) {
            return;
        }
        try {
            values.stream()
                .filter(ttn -> ttn.hasAct() && ttn.getWayBillAct().getConclusion()==Conclusion.ACCEPTED)
                .flatMap(ttn -> ttn.getPositions().values().stream())
                .filter(p -> p.getProducer() != null && p.getProducer().getType() != null)
                .forEach(pos -> catalog.saveAlcoholProducer(pos.getProductAlcCode(), pos.getProducer()));
            EGAIS_SETTINGS.setProducersMapped(true);
        }  catch (Exception e) {
            log.warn("Can't save producers", e);
        }
    }

    /**
     * Returns null when there is no form or conversion gives null. Otherwise it adds the urls of
     * tickets for this WBRegId, including tickets dropped with duplicate acts, so those tickets
     * count as mapped.
     */
    private EgaisFormBInfo getEgaisFormBInfo(WayBillInformF2RegType inForm2, DocId url) {
        EgaisFormBInfo result = null;
        if (inForm2 != null) {
            result = DocumentConverters.toInForm2(inForm2, url);
        }
        if (result == null) {
            return null;
        }
        result.addUrlsFrom(ticketsByWBRegId.get(result.getWBRegId()));
        result.addUrlsFrom(ignoredTicketsByWBRegId.get(result.getWBRegId()));
        return result;
    }

    /**
     * Tickets come from four sources. Plain tickets are kept only for way bill document types,
     * while every crypto ticket is kept, along with confirm tickets and repeal confirmations.
     */
    private void prepareActsAndTickets() {
        wayBillTickets = DocFilters.filterDocs(docs, DocBody::getTicket,
                t -> EgaisTicket.isWaybillTicket(t.getDocType()),
                DocumentConverters::convertToTicket, DocFilters.TICKETS);
        wayBillTickets.addAll(DocFilters.filterDocs(docs, DocBody::getTicket, t -> true,
                DocumentConverters::convertToTicket, DocFilters.CRYPTO_TICKETS));
        wayBillTickets.addAll(DocFilters.filterDocs(docs, DocBody::getConfirmTicket, DocumentConverters::toConfirmTicket, DocFilters.WAY_BILL_TICKETS));
        wayBillTickets.addAll(DocFilters.filterDocs(docs, DocBody::getConfirmRepealWB, DocumentConverters::toConfirmRepealWB, DocFilters.CONFIRM_REPEAL_WB));
        // Acts without a WBRegId are left out here, and later they always end up among the
        // unmapped acts. The tickets must already be collected, because reduceAndConvertToAct
        // scans them.
        wayBillActs = allWayBillActs.stream().filter(act -> act.getWayBillRegId() != null)
                .collect(Collectors.groupingBy(WayBillActEntity::getWayBillRegId))
                .values().stream()
                .map(this::reduceAndConvertToAct)
                .collect(Collectors.toMap(EgaisWayBillAct::getWayBillRegId, act -> act));
        // Must follow the act reduction, which fills ignoredReplyIds. After this, tickets of
        // duplicate acts exist only in ignoredTicketsByWBRegId.
        wayBillTickets.removeIf(ticket -> ticket.getTransportId() != null && ignoredReplyIds.contains(ticket.getTransportId()));
        // Only way bill tickets that carry a WBRegId are grouped by it. Any ticket with a
        // transport id is grouped by that id in the next line.
        ticketsByWBRegId = groupTickets(ticket -> (ticket.getWbRegId() != null) && ticket.isWayBillTicket(), EgaisTicket::getWbRegId);
        ticketsByReplyId = groupTickets(t -> t.getTransportId() != null, EgaisTicket::getTransportId);
    }

    private Map<String, List<EgaisTicket>> groupTickets(Predicate<EgaisTicket> test, Function<EgaisTicket, String> groupingBy) {
        return wayBillTickets.stream()
                .filter(test)
                .collect(Collectors.groupingBy(groupingBy));
    }

    //Если документов обработки накладной несколько, связанных с одним document_wbrecid
    //То берем самый ранний документ, а тикеты, ссылающиеся на id остальных документов будем игнорировать
    private EgaisWayBillAct reduceAndConvertToAct(List<WayBillActEntity> acts) {
        // groupingBy never produces an empty group, so result is never null here.
        WayBillActEntity result = acts.stream().min(WayBillActEntity::theEarliest).orElse(null);
        // Example: with three acts for one WBRegId, the earliest is kept, and the replyIds of the
        // other two are added to ignoredReplyIds. Their tickets are stored under the WBRegId so
        // their urls can still be attached to the form B.
        if (acts.size() > 1) {
            log.warn("{} acts for WBRegID='{}'", acts.size(), result.getWayBillRegId());
            List<String> filteredOutActsReplyId = acts.stream()
                    .filter(act -> !act.getId().equals(result.getId()))
                    .map(WayBillActEntity::getReplyId)
                    .collect(Collectors.toList());
            ignoredReplyIds.addAll(filteredOutActsReplyId);
            ignoredTicketsByWBRegId.computeIfAbsent(result.getWayBillRegId(), k -> new ArrayList<>()).addAll(wayBillTickets.stream()
                    .filter(t -> t.getTransportId() != null && filteredOutActsReplyId.contains(t.getTransportId()))
                    .collect(Collectors.toList()));
        }
        return DocumentConverters.convertToWayBillAct(result);
    }

    /**
     * Returns null when there is no form B or no way bill with the same head. Otherwise the form
     * B's WBRegId and position reg ids are copied onto the way bill. Tickets are attached by
     * WBRegId and by the act's reply and repeal reply ids, along with the act's processing flags.
     */
    private EgaisWayBill mapFormBToWayBill(Map.Entry<EgaisHead, List<EgaisFormBInfo>> e) {
        EgaisFormBInfo formB = reduceFormBInfoDocs(e.getValue());
        if (formB == null) {
            return null;
        }
        EgaisWayBill wayBill = reduceWayBill(wayBillByHead, formB);
        if (wayBill == null) {
            return null;
        }
        wayBill.setWBRegId(formB.getWBRegId());
        formB.getPositions().forEach(wayBill::setPositionInformBregId);
        wayBill.addUrlsFrom(formB);
        wayBill.getTickets().addAll(ticketsByWBRegId.getOrDefault(wayBill.getWBRegId(), Collections.emptyList()));

        EgaisWayBillAct wayBillAct = wayBillActs.get(wayBill.getWBRegId());
        if (wayBillAct != null) {
            wayBill.setWayBillAct(wayBillAct);
            wayBill.getTickets().addAll(ticketsByReplyId.getOrDefault(wayBillAct.getReplyId(), Collections.emptyList()));
            wayBill.getTickets().addAll(ticketsByReplyId.getOrDefault(wayBillAct.getRepealReplyId(), Collections.emptyList()));
            wayBill.setExcisesProcessed(wayBillAct.isExcisesProcessed());
            wayBill.setHubSent(wayBillAct.isHubSent());
            wayBill.setErpSent(wayBillAct.isErpSent());
        }
        // Runs after every ticket source is added, so all ticket urls travel with the way bill.
        wayBill.addUrlsFrom(wayBill.getTickets());
        return wayBill;
    }

    /**
     * Does nothing without a catalog. For each position whose alcohol code matches a catalog
     * product, the item, remote id and ERP id are replaced, and the product's first barcode fills
     * only a blank barcode.
     */
    private void updatePositions(Map<String, EgaisWayBillPosition> positions) {
        if (catalog == null) {
            return;
        }
        for (EgaisWayBillPosition pos : positions.values()) {
            Optional.ofNullable(catalog.getSpiritsProductByAlcCode(pos.getProductAlcCode())).ifPresent(product -> {
                String barcode = product.getFirstBarcode();
                pos.setItem(product.getItem());
                pos.setRemoteId(product.getRemoteId());
                pos.setErpId(product.getErpId());
                if (StringUtils.isBlank(pos.getBarcode()) && StringUtils.isNotBlank(barcode)) {
                    pos.setBarcode(barcode);
                }
            });
        }
    }

    /**
     * A single way bill for the head is returned as is. With several, one is chosen, and the urls
     * of all of them are merged into it so the rest count as mapped.
     */
    private EgaisWayBill reduceWayBill(Map<EgaisHead, List<EgaisWayBill>> wayBillByHead, EgaisFormBInfo formB) {
        List<EgaisWayBill> wayBills = wayBillByHead.get(formB.getHead());
        if (CollectionUtils.isEmpty(wayBills)) {
            log.warn("No way bill for form b {}", formB);
            return null;
        }
        if (wayBills.size() == 1) {
            return wayBills.get(0);
        }
        //По одному заголовку из формы Б может существовать несколько накладных.
        //Выбирается накладная, у которой полный заголовок и позиции совпадают с формой Б.
        EgaisWayBill result = filterWayBill(formB, wayBills);
        result.addUrlsFrom(wayBills);
        return result;
    }

    /**
     * Keeps duplicates whose full head matches the form B and whose position keys are the same.
     * Example: three duplicates with one match return that match. With no match, the first
     * duplicate is returned marked broken. Two matches with equal positions return the first one.
     * Two matches with different positions return the first, marked broken.
     */
    private EgaisWayBill filterWayBill(EgaisFormBInfo formB, List<EgaisWayBill> duplicates) {
        List<EgaisWayBill> filteredByFullHead = duplicates.stream()
                .filter(w -> w.getFullEgaisHead().equals(formB.getFullEgaisHead())
                        && w.getPositions().size() == formB.getPositions().size()
                        && w.getPositions().keySet().equals(formB.getPositions().keySet()))
                .collect(Collectors.toList());
       if (filteredByFullHead.size() == 1) {
            return filteredByFullHead.get(0);
        }
        log.info("{} duplicated way bills for {}", duplicates.size(), duplicates.get(0).getFullEgaisHead());
        if (filteredByFullHead.isEmpty()) {
            return getAnyWayBillWhenBroken(duplicates);
        }
        EgaisWayBill justFirst = filteredByFullHead.get(0);
        if (filteredByFullHead.stream().allMatch(wb -> wb.getPositions().equals(justFirst.getPositions()))) {
            log.info("Duplicates technically resolved");
            return justFirst;
        }
        return getAnyWayBillWhenBroken(filteredByFullHead);
    }

    private EgaisWayBill getAnyWayBillWhenBroken(List<EgaisWayBill> filteredByFullHead) {
        log.error("Unresolved duplicated way bills:\n{}", EgaisWayBill.toStringAll(filteredByFullHead));
        // Takes the first way bill and records a broken reason built from the count, the shipper's
        // full name and the identity. A blank identity is replaced by a localized placeholder.
        EgaisWayBill result = filteredByFullHead.get(0);
        String identity = StringUtils.defaultIfBlank(result.getFullEgaisHead().getIdentity(), VikiLang.getString("Acceptance.Broken.NoFilled"));
        result.setBrokenReason(VikiLang.getString("Acceptance.Broken.Reasons.Duplicated", Integer.toString(filteredByFullHead.size()), result.getShipper().getFullName(), identity));
        return result;
    }

    /**
     * Lists come from groupingBy and are never empty. With several forms, the greatest by
     * compareTo is kept and the urls of all of them are merged into it.
     */
    private EgaisFormBInfo reduceFormBInfoDocs(List<EgaisFormBInfo> forms) {
        if (forms.size() > 1) {
            EgaisFormBInfo result = forms.stream().max(EgaisFormBInfo::compareTo).orElse(null);
            log.info("Duplicated forms b ({}) for {}. The most recent ({}) will be used", forms, forms.get(0).getHead(), result.getWBRegId());
            result.addUrlsFrom(forms);
            return result;
        }
        return forms.get(0);
    }
}
