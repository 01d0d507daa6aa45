package ru.cynelin.payment_systems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.webmoney.WebMoney;
import ru.cynelin.webmoney.WebMoneySettings;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.settings.SettingsManager;

/**
 * Payment systems: the processings switched on in the settings are kept in payment_systems.properties, and a
 * payment goes to the processing named by its bank id.
 */
public class PaymentSystemImplTest {

    private Path dir;
    private Path file;
    private PaymentSystemPlugin webMoney;
    private PaymentSystemPlugin sbp;

    @Before
    public void setUp() throws IOException {
        dir = Files.createTempDirectory("payment_systems");
        file = dir.resolve("payment_systems.properties");
        webMoney = plugin("webmoney", "WEB_Money");
        sbp = plugin("sberbankSBP", "SBP");
    }

    @After
    public void tearDown() {
        FileUtils.deleteQuietly(dir.toFile());
    }

    private static PaymentSystemPlugin plugin(String provider, String tag) {
        PaymentSystemPlugin plugin = mock(PaymentSystemPlugin.class);
        when(plugin.getProvider()).thenReturn(provider);
        when(plugin.getTag()).thenReturn(tag);
        return plugin;
    }

    private PaymentSystemImpl paymentSystem() {
        return new PaymentSystemImpl(Arrays.asList(webMoney, sbp), file);
    }

    @Test
    public void addedProcessingStaysActiveAfterRestart() {
        paymentSystem().addProcessing(sbp);

        PaymentSystemImpl restarted = paymentSystem();
        assertEquals(Collections.singletonList(sbp), restarted.getActiveProcessings());
        assertEquals(Collections.singletonList(webMoney), restarted.getAvailableProcessings());
        assertEquals(2, restarted.getSupportedProcessings().size());
    }

    @Test
    public void saleGoesToTheProcessingOfItsBankId() {
        PaymentSystemImpl paymentSystem = paymentSystem();
        paymentSystem.addProcessing(webMoney);
        paymentSystem.addProcessing(sbp);
        PaymentSystemSaleData sale = new PaymentSystemSaleData();
        sale.setBankId("sberbankSBP");
        AuthorizationData authorization = new AuthorizationData();
        when(sbp.initSale(sale)).thenReturn(authorization);

        assertSame(authorization, paymentSystem.initSale(sale));
        verify(webMoney, never()).initSale(sale);
    }

    @Test(expected = BankException.class)
    public void saleThroughProcessingNotSwitchedOnFails() {
        PaymentSystemSaleData sale = new PaymentSystemSaleData();
        sale.setBankId("webmoney");

        paymentSystem().initSale(sale);
    }

    @Test
    public void removedProcessingIsNoLongerActive() {
        PaymentSystemImpl paymentSystem = paymentSystem();
        paymentSystem.addProcessing(webMoney);

        paymentSystem.removeProcessing(webMoney);

        assertNull(paymentSystem.getActivePlugin("webmoney"));
        assertSame(webMoney, paymentSystem.getPlugin("WEB_Money"));
        assertTrue(paymentSystem().getActiveProcessings().isEmpty());
        verify(webMoney).stop();
    }

    @Test
    public void partialWebMoneyRefundAsksForTheRefundedAmount() throws IOException {
        StringBuilder sent = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            sent.append(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "<refund.response><retval>0</retval><retdesc>OK</retdesc></refund.response>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        SafeConfiguration config = SettingsManager.getSettings(WebMoneySettings.class).getConfig();
        Object oldUrl = config.getProperty("url");
        Object oldWmId = config.getProperty("wmid");
        config.setProperty("url", "http://127.0.0.1:" + server.getAddress().getPort());
        config.setProperty("wmid", "123456789012");
        try {
            RefundData refund = new RefundData(10000L, 7L);
            refund.setOriginalSaleTransactionAmount(30000L);
            refund.setRefNumber(42L);

            new WebMoney().refund(refund);

            assertTrue(sent.toString(), sent.toString().contains("<amount>100.00</amount>"));
        } finally {
            server.stop(0);
            config.setProperty("url", oldUrl);
            config.setProperty("wmid", oldWmId);
        }
    }
}
