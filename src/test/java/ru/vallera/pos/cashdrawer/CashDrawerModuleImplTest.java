package ru.vallera.pos.cashdrawer;

import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.Test;

import ru.vallera.pos.cashdrawer.exception.CashDrawerException;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;

/**
 * The cash drawer hangs on the fiscal printer: its commands open and poll it.
 */
public class CashDrawerModuleImplTest {

    @Test(expected = CashDrawerException.class)
    public void openFailsWhenPrinterFails() throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class);
        doThrow(new FiscalPrinterException("Нет связи с фискальным регистратором")).when(fp).openMoneyDrawer();

        new CashDrawerModuleImpl(fp).openDrawer(CashDrawer.CashDrawerOpenMode.MANUAL);
    }

    @Test(timeout = 5000)
    public void waitToCloseEndsWhenDrawerIsClosed() throws Exception {
        FiscalPrinter fp = mock(FiscalPrinter.class);
        when(fp.isMoneyDrawerOpen()).thenReturn(true, true, false);

        new CashDrawerModuleImpl(fp).waitToCloseDrawer();
    }
}
