package ru.vallera.viki.touch.daemons;

import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;

import java.time.LocalDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.header.status.InfoStatusItem;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.viki.gwt.places.common.StatusManager;

/**
 * The status line's checks of the fiscal printer, as StatusDaemon runs them once the printer (started before it) and
 * the UI are there: the ATOL plug-in on its virtual printer, which keeps every document unsent.
 */
public class StatusDaemonTest {

    private PrinterOnStandIn printer;

    @Before
    public void setUp() throws Exception {
        printer = new PrinterOnStandIn("atol", PrinterOnStandIn.atol(), "atol");
    }

    @After
    public void tearDown() {
        printer.close();
    }

    /** The printer can't reset its OFD address (three days past): the notice comes all the same. */
    @Test(timeout = 60000)
    public void documentUnsentForAWeekShowsTheOfdNoticeWithItsDays() throws Exception {
        printer.fp.setDate(LocalDateTime.now().minusDays(7));
        openShift(printer.tp, true); // the opening of the shift is registered a week ago and stays unsent

        new StatusDaemon().init();

        verify(printer.support().ui(StatusManager.class), timeout(10000))
                .addStatus(eq(InfoStatusItem.OFD_INFO), eq("Документы не переданы в ОФД уже 7 дней"));
    }
}
