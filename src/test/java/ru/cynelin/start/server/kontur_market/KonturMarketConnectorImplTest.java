package ru.cynelin.start.server.kontur_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import java.util.Collections;

import org.junit.Test;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.cynelin.server.exceptions.BaseServerException;

/**
 * Without a token from Kontur Market the cash register is not registered there: nothing is polled or sent.
 */
public class KonturMarketConnectorImplTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class);
    private final CheckService checkService = mock(CheckService.class);
    private final KonturMarketSettings settings = mock(KonturMarketSettings.class);
    private final KonturMarketConnectorImpl connector = new KonturMarketConnectorImpl(fp, checkService, settings);

    @Test
    public void withoutTokenNothingIsSent() {
        assertFalse(connector.isActive());
        assertEquals("", connector.getForbiddenText());

        connector.sendPurchases();

        verifyNoInteractions(checkService);
    }

    @Test(expected = BaseServerException.class)
    public void pollWithoutTokenFails() {
        connector.poll(Collections.emptyList());
    }

    @Test
    public void registrationNeedsServerAddress() {
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class);
        when(fp.getInfo()).thenReturn(info);
        when(info.getFactoryNumber()).thenReturn("0001");
        try {
            connector.register();
            fail();
        } catch (BaseServerException e) {
            assertEquals("Не задан адрес сервера Контур.Маркета", e.getMessage());
        }
        verify(settings, never()).setToken(any());
    }
}
