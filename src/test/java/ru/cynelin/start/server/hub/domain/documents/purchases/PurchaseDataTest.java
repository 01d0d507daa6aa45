package ru.cynelin.start.server.hub.domain.documents.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.CashPaymentScenario;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.server.DefaultServerMapper;

/**
 * An order found in the Kabinet comes back as the register saved it: without a fiscal document its "numberFd" is
 * empty. A check paid in exact cash and its refund (cash payments without change) go to the hub with their sums.
 */
public class PurchaseDataTest {

    @Test
    public void orderWithoutFiscalDocumentIsReadBack() throws Exception {
        PurchaseData order = DefaultServerMapper.getInstance().createAnyData("{\"uniqueId\": \"a1\", \"number\": 5,"
                + " \"date\": \"2026-12-17T06:19:51.371Z\", \"type\": \"ORDER\", \"status\": \"NEW\", \"numberFd\": \"\","
                + " \"cashier\": {\"name\": \"Петрова\"}, \"positions\": [], \"payments\": []}", PurchaseData.class);

        PurchaseEntity purchase = order.toPurchaseEntity();

        assertNull(purchase.getFiscalDocumentNumber());
        assertEquals(CheckStatus.Deferred, purchase.getCheckStatus());
        assertEquals("5", purchase.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_NUMBER));
    }

    private static void commit(CheckServiceImpl service, PurchaseEntity purchase) {
        purchase.setCheckStatus(CheckStatus.Registered);
        purchase.setDateCommit(new Date());
        service.saveCheck(purchase, 0);
    }

    @Test(timeout = 60000)
    public void exactCashSaleAndItsRefundAreSentWithTheirSums() throws Exception {
        CheckServiceImpl service = new CheckServiceImpl();
        PositionEntity position = new PositionEntity();
        position.setName("Молоко 1 л");
        position.setPriceStart(8990L);
        position.setQnty(1000L);
        try (ScenarioTestSupport support = new ScenarioTestSupport(service, mock(VikiUserService.class),
                new TechProcessImpl(mock(FiscalPrinter.class), service, new TechProcessEventsImpl()))) {
            service.addPosition(position, 0, true, InsertType.Scanner);
            PurchaseEntity sale = service.getCheckWithNumber();
            support.scenario(CashPaymentScenario.class).execute(AddPaymentParams.payFullSum(sale));
            commit(service, sale);
            service.addCheckReturn(sale);
            PurchaseEntity refund = service.getCheckWithNumber();
            support.scenario(CashPaymentScenario.class).execute(AddPaymentParams.refundFullSum(refund));
            commit(service, refund);

            PurchasesRequest request = new PurchasesRequest(UUID.randomUUID(), List.of(new PurchaseHolder(sale, null), new PurchaseHolder(refund, null)), false);

            JsonNode purchases = DefaultServerMapper.getInstance().getMapper().valueToTree(request).path("data").path("purchases");
            assertEquals("SALE", purchases.path(0).path("type").asText());
            assertEquals(8990L, purchases.path(0).path("payments").path(0).path("sum").asLong());
            assertEquals("REFUND", purchases.path(1).path("type").asText());
            assertEquals(8990L, purchases.path(1).path("payments").path(0).path("sum").asLong());
        }
    }
}
