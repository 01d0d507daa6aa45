package ru.cynelin.start.server.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * The queue of documents HubServerBridgeImpl sends to the hub, as it uses the check service: a batch holds documents
 * of one kind in their order, a document that failed TRY_COUNT times is no longer offered until the failures are
 * reset on the first start after an update, a sent one is not offered again unless its status changed (a deleted
 * order), and the check still in work is never offered.
 */
public class HubDocumentsQueueTest {

    private static final int TRY_COUNT = 3;
    private static final LocalDateTime REGISTERED = LocalDateTime.now().minusDays(1);

    private final CheckServiceImpl checkService = new CheckServiceImpl();

    private static Date minutesAgo(int minutes) {
        return new Date(System.currentTimeMillis() - minutes * 60_000L);
    }

    private PurchaseEntity closedSale(int minutesAgo) {
        PurchaseEntity sale = PurchaseEntity.inflow();
        sale.setCheckStatus(CheckStatus.Registered);
        sale.setFiscalDocNum("1");
        sale.setDateCommit(minutesAgo(minutesAgo));
        checkService.saveDocument(sale);
        return sale;
    }

    private IntroductionEntity introduction(int minutesAgo) {
        IntroductionEntity introduction = new IntroductionEntity();
        introduction.setDateCommit(minutesAgo(minutesAgo));
        checkService.saveIntroduction(introduction);
        return introduction;
    }

    private List<? extends DocumentEntity> unsent() {
        return checkService.getUnsentDocuments(REGISTERED, TRY_COUNT);
    }

    private void mark(List<? extends DocumentEntity> documents, boolean sent) {
        documents.forEach(d -> checkService.updateSent(d.getClass(), d.getId(), "hub", sent));
    }

    @Test
    public void batchesHoldOneKindInOrder() {
        PurchaseEntity first = closedSale(30);
        PurchaseEntity second = closedSale(20);
        IntroductionEntity cashIn = introduction(10);
        PurchaseEntity third = closedSale(5);

        List<? extends DocumentEntity> batch = unsent();
        assertEquals(Arrays.asList(first, second), batch);
        mark(batch, true);
        assertEquals(Collections.singletonList(cashIn), unsent());
        mark(unsent(), true);
        assertEquals(Collections.singletonList(third), unsent());
    }

    @Test
    public void failedDocumentIsOfferedUntilTryCountThenAfterReset() {
        PurchaseEntity sale = closedSale(5);
        for (int i = 0; i < TRY_COUNT; i++) {
            assertEquals(Collections.singletonList(sale), unsent());
            mark(unsent(), false);
        }
        assertTrue(unsent().isEmpty());

        checkService.resetWrongSentDocuments("updateDocumentEntityHUB", REGISTERED);

        assertEquals(Collections.singletonList(sale), unsent());
    }

    @Test
    public void sentOrderIsOfferedAgainWhenDeleted() {
        PurchaseEntity order = PurchaseEntity.inflow();
        order.setCheckStatus(CheckStatus.Deferred);
        order.setDateCreate(minutesAgo(5));
        checkService.saveDocument(order);
        mark(unsent(), true);
        assertTrue(unsent().isEmpty());

        checkService.deleteDefer(order);

        assertEquals(Collections.singletonList(order), unsent());
    }

    @Test
    public void documentsBeforeRegistrationAndOrderInWorkAreNotOffered() {
        PurchaseEntity old = PurchaseEntity.inflow();
        old.setCheckStatus(CheckStatus.Registered);
        old.setDateCommit(new Date(System.currentTimeMillis() - 2 * 24 * 3600_000L));
        checkService.saveDocument(old);
        // a deferred order taken back into work
        PurchaseEntity order = PurchaseEntity.inflow();
        order.setCheckStatus(CheckStatus.Deferred);
        order.setDateCreate(new Date());
        checkService.saveDocument(order);
        checkService.addCheckForDefer(order);

        assertTrue(unsent().isEmpty());
    }
}
