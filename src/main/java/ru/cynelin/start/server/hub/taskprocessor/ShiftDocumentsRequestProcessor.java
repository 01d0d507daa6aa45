/*
 * Handles requests to resend the fiscal documents of one shift or a range of shifts. For each task
 * it decodes the request, picks the fiscal drive number, looks up the start shift and the optional
 * end shift, and resets their send status through a database function chosen by the task source.
 * It then moves the export or registration date back to just before the shift opened and starts an
 * asynchronous resend. The collaborator fields are filled by callbacks registered in the
 * constructor. Every task gets its own success or error result, and a failing task does not stop
 * the rest.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.DataRequestMeta;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.StatusMessage;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

import static java.util.Optional.ofNullable;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static ru.vallera.pos.settings.SettingsManager.getSettings;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.cynelin.start.server.hub.task.TaskResultType.SUCCESS;
import static ru.cynelin.start.server.hub.taskprocessor.TaskSource.ERP;
import static ru.cynelin.start.server.hub.taskprocessor.TaskSource.HUB;
import static ru.cynelin.utils.concurrent.ThreadUtils.sleep;
import static ru.cynelin.utils.time.DateConverters.toLocalDateTime;

public class ShiftDocumentsRequestProcessor implements TaskProcessor {

    private final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Both settings objects are fetched once, when the processor is constructed, and are changed
     * in place by the branches below.
     */
    private final ERPSettings erpSettings = getSettings(ERPSettings.class);
    private final ServerSettings hubSettings = getSettings(ServerSettings.class);

    /**
     * Each field is assigned only by its callback in the constructor; process dereferences them
     * without a null check.
     */
    private FiscalPrinter fp;
    private ErpConnector erpConnector;
    private HubServerBridge hubServerBridge;
    private CheckService checkService;

    public ShiftDocumentsRequestProcessor() {
        getBeanWhenAvailable(CheckService.class, it -> checkService = it);
        getBeanWhenAvailable(ErpConnector.class, it -> erpConnector = it);
        getBeanWhenAvailable(HubServerBridge.class, it -> hubServerBridge = it);
        getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        // Delegates to the listener variant with a no-op listener, so both entry points share one
        // code path.
        return process(taskSource, tasks, event -> {});
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks, Consumer<TaskEvent> eventListener) {
        List<TaskResult> results = new ArrayList<>();
        tasks.forEach(task -> {
            try {
                var requestMeta = DefaultServerMapper.getInstance()
                        .createAnyData(task.getData(), DataRequestMeta.class);
                // A missing shift number is a per-task error; the error message says the shift
                // number is absent from the request.
                if (requestMeta.getShiftNumber() == null) {
                    throw new Exception("В запросе не указан номер смены");
                }
                // A blank fn number in the request falls back to the fiscal drive currently
                // reported by the printer.
                String fnNumber = isBlank(requestMeta.getFnNumber())
                        ? fp.getInfo().getFnNumber()
                        : requestMeta.getFnNumber();
                ShiftEntity shiftBegin = checkService.getShift(fnNumber, requestMeta.getShiftNumber());
                if (shiftBegin == null) {
                    throw new Exception(String.format("Смена с номером %d и номером ФН '%s' не найдена",
                            requestMeta.getShiftNumber(), fnNumber));
                }
                // Stays null when no end shift was requested or when getShift finds no such shift;
                // the null is then passed as the end bound to the database function.
                Long shiftEnd = ofNullable(requestMeta.getShiftNumberEnd())
                        .map(number -> checkService.getShift(fnNumber, number))
                        .map(ShiftEntity::getNumShift)
                        .orElse(null);
                // One minute is taken off the opening time, so documents stamped exactly at the
                // opening time fall after the mark. Example: a shift opened at 10:00 gives 09:59.
                LocalDateTime shiftOpenTime = toLocalDateTime(shiftBegin.getShiftOpen()).minusMinutes(1);
                if (taskSource == ERP) {
                    checkService.resetWrongSentDocuments(
                            "SELECT fn_resend_documents_erp(:fn_number, :shift_begin, :shift_end)",
                            fnNumber,
                            shiftBegin.getNumShift(),
                            shiftEnd);
                    // The ERP export date is overwritten unconditionally, even when it is already
                    // earlier than the shift opening.
                    erpSettings.setShiftDocumentsExportDate(shiftOpenTime);
                    // The send runs on another thread after a one-second pause, so this task is
                    // reported as successful before any document is sent. Send failures never
                    // reach the task result.
                    CoreExecutor.runAsync(() -> {
                        sleep(Duration.ofSeconds(1));
                        erpConnector.sendDocumentsAndCounters(true);
                    }, getClass());
                } else if (taskSource == HUB) {
                    checkService.resetWrongSentDocuments(
                            "SELECT fn_resend_documents_hub(:fn_number, :shift_begin, :shift_end)",
                            fnNumber,
                            shiftBegin.getNumShift(),
                            shiftEnd);
                    //поставим минимальное время регистрации
                    if (hubSettings.getRegistrationDate().isAfter(shiftOpenTime)) {
                        hubSettings.setRegistrationDate(shiftOpenTime);
                    }
                    CoreExecutor.runAsync(() -> {
                        sleep(Duration.ofSeconds(1));
                        hubServerBridge.sendDocumentsAndCounters(true, false);
                    }, getClass());
                }
                // A source that is neither ERP nor HUB skips both branches but still reaches this
                // line and counts as success. The status event fires only on success.
                results.add(TaskResult.success(task));
                eventListener.accept(TaskEvent.ofStatusMessage(new StatusMessage(SUCCESS, "Запрос выполнен")));
            } catch (Exception e) {
                // Any failure, including a missing bean or a JSON decoding error, is logged and
                // turned into an error result carrying the exception message.
                log.error(e.getMessage(), e);
                results.add(TaskResult.error(task, e.getMessage()));
            }
        });
        return results;
    }
}
