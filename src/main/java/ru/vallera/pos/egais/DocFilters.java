/*
 * Sorts downloaded documents by substrings of their URLs and turns the matching ones into typed
 * objects. Each predicate constant tests a URL for one path segment, ignoring case. filterDocs and
 * filterDocsAsStream apply such a predicate first, then pull one part out of each document body
 * with a getter and pass it, with the document's DocId, to a mapper. The two static tests at the
 * end link a rests act to a document by reply id or by registration id.
 */
package ru.vallera.pos.egais;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

import ru.vallera.pos.egais.documents.DocBody;
import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.WayBillInformF2RegType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;

class DocFilters {

    /**
     * Segments are wrapped in slashes so that a test matches a whole path part. "/CryptoTicket/"
     * and "/WayBillTicket/" do not contain "/Ticket/", so TICKETS does not pick them up.
     */
    private static final String FORM_2_URL                      = "/FORM2REGINFO/";
    private static final String TICKET_URL                      = "/Ticket/";
    private static final String CRYPTO_TICKET_URL               = "/CryptoTicket/";
    private static final String WAY_BILL_TICKET_URL             = "/WayBillTicket/";
    private static final String WAY_BILL_V2_URL                 = "/WAYBILL_V2/";
    private static final String WAY_BILL_V3_URL                 = "/WAYBILL_V3/";
    private static final String WAY_BILL_V4_URL                 = "/WAYBILL_V4/";
    private static final String WAYBILL_ACT_V2_URL              = "/WAYBILLACT_V2/";
    private static final String WAYBILL_ACT_V3_URL              = "/WAYBILLACT_V3/";
    private static final String WAYBILL_ACT_V4_URL              = "/WAYBILLACT_V4/";
    private static final String CONFIRM_REPEAL_WB_URL           = "/ConfirmRepealWB/";
    private static final String REPLY_NATTN_URL                 = "/ReplyNATTN/";

    static final Predicate<String> FORM_REGINFO                 = r -> StringUtils.containsIgnoreCase(r, FORM_2_URL);
    static final Predicate<String> TICKETS                      = r -> StringUtils.containsIgnoreCase(r, TICKET_URL);
    static final Predicate<String> CRYPTO_TICKETS               = r -> StringUtils.containsIgnoreCase(r, CRYPTO_TICKET_URL);
    /**
     * The URL is upper-cased and compared with the all-upper-case segments, which makes this match
     * case-insensitive like the others. A null URL stays null and matches nothing.
     */
    static final Predicate<String> WAY_BILLS                    = r -> StringUtils.containsAny(StringUtils.upperCase(r),
            WAY_BILL_V2_URL, WAY_BILL_V3_URL, WAY_BILL_V4_URL);
    static final Predicate<String> WAY_BILL_ACTS                 = r -> StringUtils.containsAny(StringUtils.upperCase(r),
            WAYBILL_ACT_V2_URL, WAYBILL_ACT_V3_URL, WAYBILL_ACT_V4_URL);
    static final Predicate<String> WAY_BILL_TICKETS             = r -> StringUtils.containsIgnoreCase(r, WAY_BILL_TICKET_URL);
    static final Predicate<String> CONFIRM_REPEAL_WB            = r -> StringUtils.containsIgnoreCase(r, CONFIRM_REPEAL_WB_URL);
    static final Predicate<String> REPLY_NATTN                  = r -> StringUtils.containsIgnoreCase(r, REPLY_NATTN_URL);

    private static boolean filterByUrl(DocWithURL<Documents> doc, Predicate<String> urlFilter) {
        return urlFilter.test(doc.getUrl());
    }

    /**
     * Keeps documents whose URL passes urlFilter and extracts the body part with getter. Parts
     * that are null or fail filter are dropped, and each remaining part is mapped together with
     * its DocId, in input order.
     */
    static <T, U> List<T> filterDocs(List<DocWithURL<Documents>> remoteDocs, Function<DocBody, U> getter, Predicate<U> filter, BiFunction<U, DocId, T> mapper, Predicate<String> urlFilter) {
        return remoteDocs.stream()
                .filter(e -> filterByUrl(e, urlFilter))
                .map(e -> Pair.of(getter.apply(e.getDoc().getDocument()), e.getDocId()))
                .filter(d -> d.getLeft() != null && filter.test(d.getLeft()))
                .map(d -> mapper.apply(d.getLeft(), d.getRight()))
                .collect(Collectors.toList());
    }

    /**
     * Unlike the five-argument form, parts are not checked, so a null part returned by getter
     * reaches the mapper unchanged.
     */
    static <T, U> List<T> filterDocs(List<DocWithURL<Documents>> remoteDocs, Function<DocBody, U> getter, BiFunction<U, DocId, T> mapper, Predicate<String> urlFilter) {
        return filterDocsAsStream(remoteDocs, getter, mapper, urlFilter).collect(Collectors.toList());
    }

    /**
     * Returns a lazy stream, so the URL test runs only when the caller consumes it.
     */
    static Stream<DocWithURL<Documents>> filterDocsAsStream(List<DocWithURL<Documents>> remoteDocs, Predicate<String> urlFilter) {
        return remoteDocs.stream()
                .filter(e -> filterByUrl(e, urlFilter));
    }

    private static <T, U> Stream<T> filterDocsAsStream(List<DocWithURL<Documents>> remoteDocs, Function<DocBody, U> getter, BiFunction<U, DocId, T> mapper, Predicate<String> urlFilter) {
        return remoteDocs.stream()
                .filter(e -> filterByUrl(e, urlFilter))
                .map(d -> mapper.apply(getter.apply(d.getDoc().getDocument()), d.getDocId()));
    }

    /**
     * True only when both reply ids are present and equal and the document carries a form B or
     * form 2 registration. This lets callers rely on at least one of the two being non-null.
     */
    static boolean filterByReplyId(EgaisRestsAct act, DocWithURL<Documents> doc) {
        return doc.getReplyId() != null && act.getReplyId() != null && doc.getReplyId().equals(act.getReplyId()) &&
                (doc.getDoc().getDocument().getTTNInformBReg() != null || doc.getDoc().getDocument().getTTNInformF2Reg() != null);
    }

    static boolean filterByRegId(EgaisRestsAct act, DocWithURL<Documents> doc) {
        WayBillInformF2RegType form2 = doc.getDoc().getDocument().getTTNInformF2Reg();
        // StringUtils.equals is null-safe, so two null ids count as equal. A null form 2 is
        // rejected before its header is read.
        return form2 != null && StringUtils.equals(act.getRegId(), form2.getHeader().getWBRegId());
    }
}
