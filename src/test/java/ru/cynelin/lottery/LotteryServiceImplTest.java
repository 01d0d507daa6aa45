package ru.cynelin.lottery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.LocalHttpServer;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.cynelin.lottery.domain.CancelRequest;
import ru.cynelin.lottery.domain.HoldWinRequest;
import ru.cynelin.lottery.domain.RegistrationResponse;
import ru.cynelin.lottery.domain.VerifyTicketWinResponse;
import ru.cynelin.lottery.domain.objects.LotteryProduct;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.lottery.domain.objects.LotteryTicketStatus;
import ru.cynelin.lottery.exception.NeedRegisterException;
import ru.cynelin.server.exceptions.BaseServerException;

/**
 * The lottery operator's client against a server started on 127.0.0.1 for each test: requests it builds
 * (path, JSON body, sale place headers) and how the answers are mapped.
 */
public class LotteryServiceImplTest {

    private HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private volatile String body;
    private volatile String inn;

    private final LotterySettings settings = mock(LotterySettings.class);
    private LotteryServiceImpl service;

    @Before
    public void setUp() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            inn = exchange.getRequestHeaders().getFirst("X-Inn");
            body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            byte[] answer = replies.getOrDefault(exchange.getRequestURI().getPath(), "{}").getBytes(StandardCharsets.UTF_8);
            LocalHttpServer.reply(exchange, status, answer);
        });
        when(settings.getUrl()).thenReturn(LocalHttpServer.url(server) + "/api");
        when(settings.isActive()).thenReturn(true);

        FiscalPrinter fp = mock(FiscalPrinter.class);
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class);
        when(fp.getInfo()).thenReturn(info);
        when(info.getINN()).thenReturn("7700000000");
        service = new LotteryServiceImpl(fp, settings);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test(timeout = 20000)
    public void soldTicketIsRegisteredAndItsSlipMapped() throws Exception {
        replies.put("/api/tickets/register", "{\"ticketNumber\":\"000123\",\"slipLines\":[\"Тираж 15\",\"Числа 1 2 3\"]}");
        LotteryProduct product = new LotteryProduct().setProductCode("101").setBarcode("4601").setProductDescription("Лото");

        RegistrationResponse response = service.registrationTicket(new LotteryPurchaseData().setLotteryProduct(product)
                .setDrawNumber("15").setTicketPrice(new BigDecimal("100")).setNumbers("1,2,3"));

        assertEquals("POST /api/tickets/register", paths.get(0));
        assertEquals("7700000000", inn);
        JsonNode sent = new ObjectMapper().readTree(body);
        assertEquals("101", sent.path("productCode").asText());
        assertEquals("15", sent.path("drawNumber").asText());
        assertEquals(3, sent.path("numbers").size());
        assertEquals("000123", response.getTicketNumber());
        assertEquals(Arrays.asList("Тираж 15", "Числа 1 2 3"), response.getSlipLines());
    }

    @Test(timeout = 20000)
    public void ticketBarcodeIsRecognisedByOperatorProducts() {
        replies.put("/api/products", "[{\"productCode\":\"101\",\"barcode\":\"4601\"},{\"productCode\":\"102\",\"barcode\":\"4602\"}]");

        assertEquals("102", service.getProductCodeByBarcode("4602555 987"));
        assertNull(service.getProductCodeByBarcode("4820000000007"));
        assertArrayEquals(new String[]{"4602555", "987"}, service.detectVerificationCode("4602555 987"));
        assertArrayEquals(new String[]{"4602555", null}, service.detectVerificationCode("4602555"));
        assertTrue(service.validateBarcode("4601000"));
        // the list of lotteries is asked for once
        assertEquals(Arrays.asList("GET /api/products"), paths);
    }

    @Test(timeout = 20000)
    public void winIsVerifiedAndHeld() throws Exception {
        replies.put("/api/tickets/verify", "{\"ticketNumber\":\"4601777\",\"ticketStatus\":\"WIN\",\"payStatus\":\"NOT_PAYED\",\"ticketPrize\":250.50}");
        replies.put("/api/wins/hold", "{\"paymentId\":\"P-1\"}");

        VerifyTicketWinResponse win = service.verifyTicket(new LotteryProduct().setProductCode("101").setBarcode("4601777"), "987");
        HoldWinRequest hold = new HoldWinRequest("7", win.getTicketNumber(), "987", win.getTicketPrize());
        String paymentId = service.holdTicketWin(hold);

        assertEquals(LotteryTicketStatus.WIN, win.getTicketStatus());
        assertEquals(25050, win.getTicketPrizeLong());
        assertEquals("P-1", paymentId);
        assertEquals(hold.getOperationId(), new ObjectMapper().readTree(body).path("operationId").asText());
    }

    @Test(timeout = 20000)
    public void unregisteredSalePlaceNeedsRegistration() {
        replies.put("/api/sale-place", "{\"registered\":false,\"message\":\"Зарегистрируйте кассу\",\"registerUrl\":\"https://operator/register\"}");
        try {
            service.checkSalePlaceInfo();
            fail();
        } catch (NeedRegisterException e) {
            assertEquals("Зарегистрируйте кассу", e.getMessage());
            assertEquals("https://operator/register", e.getRegisterUrl());
        }
    }

    @Test(timeout = 20000)
    public void operatorErrorIsShownWithItsText() {
        status = 400;
        replies.put("/api/tickets/cancel", "{\"message\":\"Билет уже погашен\"}");
        try {
            service.cancelTicket(new CancelRequest("101", "4601777", "op"));
            fail();
        } catch (BaseServerException e) {
            assertEquals("Билет уже погашен", e.getMessage());
        }
    }

    @Test(timeout = 20000, expected = BaseServerException.class)
    public void absentServerFails() {
        server.stop(0);
        service.resendSms("4601777");
    }
}
