package ru.vallera.pos.egais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Test;

import ru.cynelin.utils.time.Now;
import ru.vallera.pos.egais.documents.ConclusionType2;
import ru.vallera.pos.egais.documents.DocBody;
import ru.vallera.pos.egais.documents.Documents;
import ru.vallera.pos.egais.documents.NoAnswerTTN;
import ru.vallera.pos.egais.documents.OperationResultType;
import ru.vallera.pos.egais.documents.TicketResultType;
import ru.vallera.pos.egais.documents.TicketType;
import ru.vallera.pos.egais.documents.WayBillTypeV3;
import ru.vallera.pos.egais.waybill.WayBillActEntity;
import ru.vallera.pos.expirable.ExpireDocumentChecker;

/**
 * Documents from the UTM are told apart by the kind in their URL, tickets are read with the
 * operation result first, a reply goes to the request it answers, and what no waybill or act took is split by the
 * cut-off period.
 */
public class DocumentFiltersTest {

    private static DocWithURL<Documents> doc(String url, DocBody body) {
        Documents documents = new Documents();
        documents.setDocument(body);
        return new DocWithURL<>(url, documents, url.hashCode() + "");
    }

    private static DocBody ticket(String identity, boolean withOperationResult) {
        TicketType ticket = new TicketType();
        ticket.setIdentity(identity);
        ticket.setDocType("WayBill_v3");
        TicketResultType result = new TicketResultType();
        result.setConclusion(ConclusionType2.ACCEPTED);
        result.setComments("принят");
        ticket.setResult(result);
        if (withOperationResult) {
            OperationResultType operation = new OperationResultType();
            operation.setOperationResult(ConclusionType2.REJECTED);
            operation.setOperationComment("не проведён");
            operation.setOperationName("Confirm");
            ticket.setOperationResult(operation);
        }
        DocBody body = new DocBody();
        body.setTicket(ticket);
        return body;
    }

    @Test
    public void urlKindIsMatchedAsAWholePathSegment() {
        assertTrue(DocFilters.TICKETS.test("http://localhost:8080/opt/out/Ticket/5"));
        assertFalse(DocFilters.TICKETS.test("http://localhost:8080/opt/out/CryptoTicket/5"));
        assertFalse(DocFilters.TICKETS.test("http://localhost:8080/opt/out/WayBillTicket/5"));
        assertTrue(DocFilters.WAY_BILLS.test("http://localhost:8080/opt/out/WayBill_v4/1"));
        assertFalse(DocFilters.WAY_BILLS.test("http://localhost:8080/opt/out/WayBillAct_v4/1"));
        assertTrue(DocFilters.WAY_BILL_ACTS.test("http://localhost:8080/opt/out/WayBillAct_v3/2"));
        assertFalse(DocFilters.FORM_REGINFO.test(null));
    }

    @Test
    public void ticketsComeOnlyFromTicketUrlsAndTheOperationResultWins() {
        DocBody wayBill = new DocBody();
        wayBill.setWayBillV3(new WayBillTypeV3());
        List<DocWithURL<Documents>> docs = Arrays.asList(
                doc("http://localhost:8080/opt/out/Ticket/1", ticket("1", false)),
                doc("http://localhost:8080/opt/out/Ticket/2", ticket("2", true)),
                doc("http://localhost:8080/opt/out/CryptoTicket/3", ticket("3", false)),
                doc("http://localhost:8080/opt/out/Ticket/4", wayBill));

        List<EgaisTicket> tickets = DocFilters.filterDocs(docs, DocBody::getTicket, t -> true, DocumentConverters::convertToTicket, DocFilters.TICKETS);

        assertEquals(2, tickets.size());
        assertEquals(Conclusion.ACCEPTED, tickets.get(0).getConclusion());
        assertEquals("принят", tickets.get(0).getComments());
        assertEquals(Conclusion.REJECTED, tickets.get(1).getConclusion());
        assertEquals("не проведён", tickets.get(1).getComments());
        assertEquals("http://localhost:8080/opt/out/Ticket/2", tickets.get(1).getUrl().getUrl());
    }

    @Test
    public void unmappedDocumentsAreSplitByTheCutOffPeriod() {
        EgaisTicket old = new EgaisTicket(new DocId("http://localhost:8080/opt/out/Ticket/1", "1")).setDate(Now.localDateTime().minusDays(40));
        EgaisTicket fresh = new EgaisTicket(new DocId("http://localhost:8080/opt/out/Ticket/2", "2")).setDate(Now.localDateTime().minusDays(1));
        EgaisTicket mapped = new EgaisTicket(new DocId("http://localhost:8080/opt/out/Ticket/3", "3")).setDate(Now.localDateTime().minusDays(40));
        Set<DocId> expired = new HashSet<>();
        Set<DocId> notExpired = new HashSet<>();

        EgaisDocumentMapper.filterExpiredUnmapped(new ExpireDocumentChecker(Duration.ofDays(30)).isExpired(), Stream.of(old, fresh, mapped),
                new HashSet<>(Arrays.asList(mapped.getUrl())), expired, notExpired);

        assertEquals(new HashSet<>(Arrays.asList(old.getUrl())), expired);
        assertEquals(new HashSet<>(Arrays.asList(fresh.getUrl())), notExpired);
    }

    @Test
    public void eachNotAnsweredWayBillsRequestGetsTheReplyToItsOwnRequest() {
        List<WayBillActEntity> acts = Arrays.asList(queryNATTN(1L, "030000000001", "reply-1"), queryNATTN(2L, "030000000002", "reply-2"));
        DocBody reply1 = new DocBody();
        reply1.setReplyNoAnswerTTN(new NoAnswerTTN());
        DocBody reply2 = new DocBody();
        reply2.setReplyNoAnswerTTN(new NoAnswerTTN());
        List<DocWithURL<Documents>> docs = Arrays.asList(
                doc("http://localhost:8080/opt/out/ReplyNATTN/1", reply1).setReplyId("reply-1"),
                doc("http://localhost:8080/opt/out/ReplyNATTN/2", reply2).setReplyId("reply-2"));

        EgaisWayBillsMapper mapper = new EgaisWayBillsMapper(acts, docs, null);

        assertEquals("http://localhost:8080/opt/out/ReplyNATTN/1", mapper.getDocuments().get("030000000001").getReplyNATTN().getUrl().getUrl());
        assertEquals("http://localhost:8080/opt/out/ReplyNATTN/2", mapper.getDocuments().get("030000000002").getReplyNATTN().getUrl().getUrl());
    }

    private static WayBillActEntity queryNATTN(Long id, String ownerId, String replyId) {
        EgaisWayBillAct act = new EgaisWayBillAct(1, null);
        act.setId(id);
        act.setActType("QueryNATTN");
        act.setWayBillRegId(ownerId);
        act.setReplyId(replyId);
        act.setDate(Now.localDateTime().minusDays(1));
        return new WayBillActEntity(act);
    }
}
