package ru.cynelin.start.server.hub.taskprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.registration.RegistrationType;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.dependencies.ApplicationContextProvider;

/**
 * The hub asks for a document by type, shift, document and FN number: the check service finds the registration it
 * saved; a request that matches no saved document ends in an error result.
 */
public class FnDocumentRequestProcessorTest {

    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private GenericApplicationContext beans;
    private ApplicationContext previous;

    @Before
    public void setUp() throws Exception {
        beans = new GenericApplicationContext();
        beans.registerBean(CheckService.class, () -> checkService);
        beans.registerBean(TechProcessInterface.class, () -> mock(TechProcessInterface.class));
        beans.registerBean(FiscalPrinter.class, () -> mock(FiscalPrinter.class));
        beans.registerBean(StartLoyalService.class, () -> mock(StartLoyalService.class));
        beans.refresh();
        Field context = ApplicationContextProvider.class.getDeclaredField("context");
        context.setAccessible(true);
        previous = (ApplicationContext) context.get(null);
        new ApplicationContextProvider().setApplicationContext(beans);

        ShiftEntity shift = new ShiftEntity();
        shift.setNumShift(7L);
        shift.setEklzNum("9999078900001234");
        RegistrationEntity closeFn = new RegistrationEntity(RegistrationType.CLOSE_FN).setFnNumber("9999078900001234");
        closeFn.setNumber(4L);
        closeFn.setShift(shift);
        checkService.saveRegistration(closeFn);
    }

    @After
    public void tearDown() {
        new ApplicationContextProvider().setApplicationContext(previous);
        beans.close();
    }

    private static List<TaskResult> request(String docType, long shiftNumber, long docNumber) throws IOException {
        Task task = DefaultServerMapper.getInstance().createAnyData("{\"taskId\":5,\"type\":\"fn_document_request\",\"data\":"
                + "{\"docType\":\"" + docType + "\",\"shiftNumber\":" + shiftNumber + ",\"docNumber\":" + docNumber
                + ",\"fnNumber\":\"9999078900001234\"}}", Task.class);
        return new FnDocumentRequestProcessor().process(TaskSource.HUB, Collections.singletonList(task));
    }

    @Test
    public void savedRegistrationIsSentByShiftAndNumber() throws IOException {
        List<TaskResult> results = request("registration", 7, 4);

        assertEquals(1, results.size());
        assertEquals(results.get(0).getMessage(), TaskResultType.SUCCESS, results.get(0).getResult());
        assertEquals("REGISTRATION", results.get(0).getData().get("type").asText());
    }

    @Test
    public void documentOfAnotherTypeOrShiftIsNotFound() throws IOException {
        TaskResult otherType = request("shifts", 7, 4).get(0);
        TaskResult otherShift = request("registration", 8, 4).get(0);

        assertEquals(TaskResultType.ERROR, otherType.getResult());
        assertTrue(otherType.getMessage(), otherType.getMessage().contains("не найден"));
        assertEquals(TaskResultType.ERROR, otherShift.getResult());
    }
}
