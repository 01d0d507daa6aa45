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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.exception.BankException;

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
}
