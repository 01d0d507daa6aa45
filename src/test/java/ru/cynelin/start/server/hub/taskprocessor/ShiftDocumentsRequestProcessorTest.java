package ru.cynelin.start.server.hub.taskprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The hub or the ERP asks to resend the documents of a shift range: the check service offers the already sent
 * documents of those shifts again to that server only, and its send is started.
 */
public class ShiftDocumentsRequestProcessorTest {

    private static final String FN = "9999078900001234";

    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final HubServerBridge hub = mock(HubServerBridge.class);
    private final ErpConnector erp = mock(ErpConnector.class);
    private final ServerSettings serverSettings = SettingsManager.getSettings(ServerSettings.class);
    private LocalDateTime registrationDate;
    private ScenarioTestSupport support;
    private PurchaseEntity saleOfShift8;

    @Before
    public void setUp() {
        registrationDate = serverSettings.getRegistrationDate();
        support = new ScenarioTestSupport(checkService, hub, erp, mock(FiscalPrinter.class, RETURNS_MOCKS));
        serverSettings.setRegistrationDate(LocalDateTime.now().minusDays(1));
        closedSale(shift(7L));
        saleOfShift8 = closedSale(shift(8L));
        // both were sent to the hub
        List<? extends DocumentEntity> unsent = checkService.getUnsentDocuments(serverSettings.getRegistrationDate(), 3);
        assertEquals(2, unsent.size());
        unsent.forEach(d -> checkService.updateSent(d.getClass(), d.getId(), "hub", true));
        unsent.forEach(d -> checkService.updateSent(d.getClass(), d.getId(), "erp", true));
    }

    @After
    public void tearDown() {
        serverSettings.setRegistrationDate(registrationDate);
        if (support != null) {
            support.close();
        }
    }

    private ShiftEntity shift(long number) {
        ShiftEntity shift = new ShiftEntity();
        shift.setNumShift(number);
        shift.setEklzNum(FN);
        checkService.openShift(shift, null);
        return shift;
    }

    private PurchaseEntity closedSale(ShiftEntity shift) {
        PurchaseEntity sale = PurchaseEntity.inflow();
        sale.setShift(shift);
        sale.setCheckStatus(CheckStatus.Registered);
        sale.setFiscalDocNum(String.valueOf(shift.getNumShift()));
        sale.setDateCreate(new Date());
        sale.setDateCommit(new Date());
        checkService.saveDocument(sale);
        return sale;
    }

    private static List<TaskResult> request(TaskSource source) throws IOException {
        Task task = DefaultServerMapper.getInstance().createAnyData("{\"taskId\":9,\"type\":\"shift_documents_request\",\"data\":"
                + "{\"shiftNumber\":8,\"fnNumber\":\"" + FN + "\"}}", Task.class);
        return new ShiftDocumentsRequestProcessor().process(source, Collections.singletonList(task));
    }

    @Test(timeout = 30000)
    public void hubGetsTheDocumentsOfTheShiftsAgain() throws IOException {
        assertTrue(checkService.getUnsentDocuments(serverSettings.getRegistrationDate(), 3).isEmpty());

        TaskResult result = request(TaskSource.HUB).get(0);

        assertEquals(result.getMessage(), TaskResultType.SUCCESS, result.getResult());
        assertEquals(Collections.singletonList(saleOfShift8), checkService.getUnsentDocuments(serverSettings.getRegistrationDate(), 3));
        verify(hub, timeout(10000)).sendDocumentsAndCounters(true, false);
    }

    @Test(timeout = 30000)
    public void erpGetsTheDocumentsOfTheShiftsAgain() throws IOException {
        TaskResult result = request(TaskSource.ERP).get(0);

        assertEquals(result.getMessage(), TaskResultType.SUCCESS, result.getResult());
        assertEquals(Collections.singletonList(saleOfShift8), checkService.getUnsentDocuments("erp", serverSettings.getRegistrationDate(), 3));
        assertTrue(checkService.getUnsentDocuments(serverSettings.getRegistrationDate(), 3).isEmpty());
        verify(erp, timeout(10000)).sendDocumentsAndCounters(true);
        verify(hub, never()).sendDocumentsAndCounters(true, false);
    }
}
