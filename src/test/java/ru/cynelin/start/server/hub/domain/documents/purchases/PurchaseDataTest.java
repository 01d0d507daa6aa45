package ru.cynelin.start.server.hub.domain.documents.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.cynelin.start.server.DefaultServerMapper;

/**
 * An order found in the Kabinet comes back as the register saved it: without a fiscal document its "numberFd" is
 * empty.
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
}
