package ru.cynelin.yandex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.LocalHttpServer;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.exception.BankAuthorizationException;
import ru.vallera.pos.bank.exception.InvalidConfigurationException;
import ru.cynelin.payment_systems.PaymentSystemSaleData;
import ru.cynelin.yandex.domain.AccountsListResponse;
import ru.cynelin.yandex.exception.YandexPayNeedCheckTransactionStatusException;
import ru.cynelin.yandex.socket.PaymentEvent;

/**
 * The Yandex Pay SBP client against a server started on 127.0.0.1 for each test: the order it creates for a
 * QR payment, how the order status ends the wait, refunds, and what happens when the status cannot be known.
 */
public class YandexPaySBPImplTest {

    private HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile String body;
    private volatile String authorization;

    private final YandexPaySettings settings = mock(YandexPaySettings.class);
    private YandexPaySBPImpl plugin;
    private Duration interval;

    @Before
    public void setUp() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            byte[] answer = replies.getOrDefault(exchange.getRequestURI().getPath(), "{}").getBytes(StandardCharsets.UTF_8);
            LocalHttpServer.reply(exchange, 200, answer);
        });
        when(settings.getUrl()).thenReturn(LocalHttpServer.url(server));
        when(settings.getUserToken()).thenReturn("123456789012345678");
        when(settings.getAccountKey()).thenReturn("acc-1");
        plugin = new YandexPaySBPImpl(settings);
        interval = YandexPaySBPImpl.INTERVAL;
        YandexPaySBPImpl.INTERVAL = Duration.ofMillis(10);
    }

    @After
    public void tearDown() {
        YandexPaySBPImpl.INTERVAL = interval;
        server.stop(0);
    }

    private static PaymentSystemSaleData sale() {
        PaymentSystemSaleData sale = new PaymentSystemSaleData();
        sale.setBankId("YandexPaySBP");
        sale.setAmount(15050L);
        sale.setCashTransId(7L);
        sale.setOrderNumber("n1");
        return sale;
    }

    @Test(timeout = 20000)
    public void qrPaymentCreatesOrderAndWaitsUntilItIsPaid() throws Exception {
        replies.put("/orders", "{\"orderId\":\"ord-1\",\"qrCode\":\"https://qr.nspk.ru/AS1\"}");
        replies.put("/orders/ord-1", "{\"operationId\":\"ord-1\",\"status\":1}");
        PaymentSystemSaleData sale = sale();

        String qr = plugin.getSaleQRCode(sale);
        JsonNode order = new ObjectMapper().readTree(body);
        AuthorizationData auth = plugin.waitOrderStatus(sale);

        assertEquals("https://qr.nspk.ru/AS1", qr);
        assertEquals("acc-1", order.path("accountKey").asText());
        assertEquals("150.5", order.path("amount").asText());
        assertEquals("123456789012345678", authorization);
        assertTrue(auth.isStatus());
        assertEquals("ord-1", auth.getAuthCode());
        assertEquals(Long.valueOf(15050), auth.getAmount());
        assertEquals("YandexPaySBP", auth.getBankid());
    }

    @Test(timeout = 20000)
    public void declinedOrderEndsTheWaitWithItsMessage() {
        replies.put("/orders/ord-2", "{\"operationId\":\"ord-2\",\"status\":2,\"message\":\"Недостаточно средств\"}");
        PaymentSystemSaleData sale = sale();
        sale.setOrderId("ord-2");
        try {
            plugin.waitOrderStatus(sale);
            fail();
        } catch (BankAuthorizationException e) {
            assertEquals("Недостаточно средств", e.getMessage());
            assertEquals(false, e.getAuthorizationData().isStatus());
        }
    }

    @Test(timeout = 20000)
    public void eventFromOnPaymentCompleteEndsTheWait() {
        replies.put("/orders/ord-3", "{\"operationId\":\"ord-3\",\"status\":0}");
        PaymentSystemSaleData sale = sale();
        sale.setOrderId("ord-3");
        new Thread(() -> {
            while (paths.isEmpty()) {
                Thread.yield();
            }
            plugin.onPaymentComplete(new PaymentEvent().setOperationId("ord-3").setStatus(1));
        }).start();

        assertTrue(plugin.waitOrderStatus(sale).isStatus());
    }

    @Test(timeout = 20000)
    public void unknownStatusNeedsCheckByCashier() {
        replies.put("/orders/ord-4", "{\"operationId\":\"ord-4\",\"status\":0}");
        PaymentSystemSaleData sale = sale();
        sale.setOrderId("ord-4");
        try {
            plugin.getPaymentStatus(sale);
            fail();
        } catch (YandexPayNeedCheckTransactionStatusException e) {
            assertSame(plugin, e.getPlugin());
        }
    }

    @Test(timeout = 20000, expected = YandexPayNeedCheckTransactionStatusException.class)
    public void absentServerWhileWaitingNeedsCheckByCashier() {
        server.stop(0);
        PaymentSystemSaleData sale = sale();
        sale.setOrderId("ord-5");
        plugin.waitOrderStatus(sale);
    }

    @Test(timeout = 20000)
    public void refundGoesToTheOrderOfTheSale() {
        replies.put("/orders/ord-1/refund", "{\"status\":1}");
        RefundData refund = new RefundData(5000L, 8L);
        refund.setAuthCode("ord-1");

        AuthorizationData auth = plugin.refund(refund);

        assertEquals("POST /orders/ord-1/refund", paths.get(0));
        assertTrue(auth.isStatus());
        assertEquals(Long.valueOf(5000), auth.getAmount());
    }

    @Test(timeout = 20000)
    public void accountsOfTheTokenAreListed() {
        replies.put("/accounts", "[{\"key\":\"acc-1\",\"name\":\"Магазин\",\"active\":true},{\"key\":\"acc-2\",\"name\":\"Склад\"}]");

        AccountsListResponse accounts = plugin.getAccounts();

        assertEquals(2, accounts.size());
        assertEquals("Магазин", accounts.get(0).getName());
        assertTrue(accounts.get(0).isActive());
    }

    @Test
    public void newTokenDropsTheChosenAccount() {
        plugin.setUserToken("876543210987654321");

        verify(settings).setUserToken("876543210987654321");
        verify(settings).setAccount(null, null);
    }

    @Test(expected = InvalidConfigurationException.class)
    public void paymentWithoutAccountIsRefused() {
        when(settings.getAccountKey()).thenReturn(null);

        plugin.getSaleQRCode(sale());
    }
}
