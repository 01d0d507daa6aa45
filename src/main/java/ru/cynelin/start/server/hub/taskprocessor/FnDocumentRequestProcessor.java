/*
 * Answers hub requests for fiscal documents and returns each one, tagged with its type, as a JSON
 * tree. A request with an FD number is looked up first in the local database, and then read from
 * the fiscal printer's FN if it is not found there. Other requests need a document type, shift
 * number, document number and FN number, and are looked up only in the database. A found entity is
 * converted into purchase, shift or registration data. Reading from the FN holds the tech-process
 * lock and reports progress through the event listener.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ReportShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.domain.FnDocumentRequestMeta;
import ru.cynelin.start.server.hub.domain.FnDocumentRequestType;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseData;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseHolder;
import ru.cynelin.start.server.hub.domain.documents.registration.RegistrationData;
import ru.cynelin.start.server.hub.domain.documents.shifts.ShiftData;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.StatusMessage;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.cynelin.start.server.hub.taskprocessor.fn_documents.FnDocumentParser;
import ru.cynelin.start.server.hub.taskprocessor.fn_documents.FnDocumentWithType;

public class FnDocumentRequestProcessor implements TaskProcessor {

    private static final Logger log = LoggerFactory.getLogger(FnDocumentRequestProcessor.class);
    /**
     * These four services are set only by the callbacks registered in the constructor, and each is
     * null until its callback has run.
     */
    private FiscalPrinter fp;
    private TechProcessInterface techProcess;
    private CheckService checkService;
    private StartLoyalService loyalService;

    public FnDocumentRequestProcessor() {
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> techProcess = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp  = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
        VikiBundleManager.getBeanWhenAvailable(StartLoyalService.class, ls -> loyalService = ls);
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        // Without a listener, status events are discarded but processing is otherwise the same.
        return process(taskSource, tasks, event -> {/* do nothing*/});
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks, Consumer<TaskEvent> eventListener) {
        List<TaskResult> results = new ArrayList<>();

        tasks.forEach(task -> {
            try {
            FnDocumentRequestMeta fnDocumentRequest = DefaultServerMapper.getInstance()
                    .createAnyData(task.getData(), FnDocumentRequestMeta.class);
                FnDocumentWithType<?> result;
                // The FN fallback runs only when the database returns null, because orElseGet
                // calls its supplier lazily.
                if (nonNull(fnDocumentRequest.getFdNumber())) {
                    result = Optional.<FnDocumentWithType<?>>ofNullable(
                            searchDocumentInDB(fnDocumentRequest.getFdNumber(), fnDocumentRequest.getFnNumber())
                    ).orElseGet(() -> getDocumentFromFn(fnDocumentRequest.getFdNumber(), fnDocumentRequest.getFnNumber(), eventListener));
                } else {
                    // The database-only path has no FN fallback; a missing document becomes an
                    // IllegalArgumentException that describes the request.
                    result = searchDocumentInDB(
                            fnDocumentRequest.getDocType(),
                            fnDocumentRequest.getShiftNumber(),
                            fnDocumentRequest.getDocNumber(),
                            fnDocumentRequest.getFnNumber()
                    );
                    if (isNull(result)) {
                        throw new IllegalArgumentException(String.format(
                                "Документ типа '%s' №%d за смену №%d по ФН №'%s' не найден",
                                fnDocumentRequest.getDocType(),
                                fnDocumentRequest.getDocNumber(),
                                fnDocumentRequest.getShiftNumber(),
                                fnDocumentRequest.getFnNumber()
                        ));
                    }
                }
                results.add(TaskResult.success(task, DefaultServerMapper.getInstance().getMapper().valueToTree(result)));
                // A SUCCESS status event is sent only after the result has been added, so a failed
                // serialization sends no event.
                eventListener.accept(TaskEvent.ofStatusMessage(new StatusMessage(TaskResultType.SUCCESS, V.L("FnDocumentRequest.Wait.Registration.Complete"))));
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                results.add(TaskResult.error(task, e.getMessage()));
            }
        });

        return results;
    }

    private FnDocumentWithType<?> searchDocumentInDB(Long fdNumber, String fnNumber) {
        return Optional.ofNullable(checkService.getDocumentByFD(fdNumber, fnNumber)).map(this::entityToDocument).orElse(null);
    }

    /**
     * Shift number, document number and FN number must all be present, and the first missing one
     * fails the task with its own message. The type is passed to the check service by its enum
     * name.
     */
    private FnDocumentWithType<?> searchDocumentInDB(FnDocumentRequestType docType, Long shiftNumber, Long docNumber, String fnNumber) {
        if (isNull(shiftNumber)) {
            throw new IllegalArgumentException("Не указан номер смены");
        }
        if (isNull(docNumber)) {
            throw new IllegalArgumentException("Не указан номер документа");
        }
        if (isNull(fnNumber)) {
            throw new IllegalArgumentException("Не указан номер ФН");
        }
        return Optional.ofNullable(checkService.getDocumentByNumber(
                fnNumber,
                shiftNumber,
                docNumber,
                docType.name()
        )).map(this::entityToDocument).orElse(null);
    }

    /**
     * Any entity that is neither a purchase nor a shift report is cast to RegistrationEntity;
     * another type would throw ClassCastException, which the caller's catch turns into a task
     * error.
     */
    private FnDocumentWithType<?> entityToDocument(DocumentEntity document) {
        if (document instanceof PurchaseEntity) {
            PurchaseEntity purchase = (PurchaseEntity) document;
            // The purchase is paired with its loyalty transaction, and its FN number is taken from
            // the shift's eklzNum.
            PurchaseHolder purchaseHolder = new PurchaseHolder(
                    purchase,
                    loyalService.getLoyTransactionEntity(purchase)
            ).setNumberFn(purchase.getShift().getEklzNum());
            PurchaseData purchaseData = new PurchaseData(
                    purchaseHolder,
                    fp.isOptionInfoActivated(LicenseOptionInfo.TRANSFER_MARKCODE_444D)
            );
            return new FnDocumentWithType<>()
                    .setType(HubMethodMapping.PURCHASES.getMethod().toUpperCase())
                    .setDocument(purchaseData);
        } else if (document instanceof ReportShiftEntity) {
            return new FnDocumentWithType<>()
                    .setType(HubMethodMapping.SHIFTS.getMethod().toUpperCase())
                    .setDocument(new ShiftData((ReportShiftEntity) document));
        } else {
            return new FnDocumentWithType<>()
                    .setType(HubMethodMapping.REGISTRATION.getMethod().toUpperCase())
                    .setDocument(new RegistrationData((RegistrationEntity) document));
        }
    }

    /**
     * Three checks run before any lock is taken: the printer must support FD requests, must work
     * with an FN, and its FN number must equal the requested one.
     */
    private FnDocumentWithType<?> getDocumentFromFn(Long fdNumber, String fnNumber, Consumer<TaskEvent> eventListener) {
        if (!fp.allowRequestFnDocument()) {
            throw new CashException("ККТ не поддерживает запрос документа по номеру ФД");
        }
        if (!fp.getInfo().useFN()) {
            throw new CashException("ККТ используется без ФН");
        }
        if (!StringUtils.equals(fp.getInfo().getFnNumber(), fnNumber)) {
            throw new CashException(
                    String.format(
                            "Запрашиваемый номер ФН %s не соответствует номеру используемого ФН %s",
                            fnNumber,
                            fp.getInfo().getFnNumber()
                    )
            );
        }
        // lockOperation gets two callbacks: the first sends a WARNING status event to the
        // listener, and the second does nothing.
        try {
            techProcess.lockOperation(
                    () -> eventListener.accept(
                            TaskEvent.ofStatusMessage(new StatusMessage(TaskResultType.WARNING, V.L("FnDocumentRequest.Warning")))
                    ),
                    () -> {/* do nothing*/}
            );
            return FnDocumentParser.getByDocument(
                    fp.getFnDocumentByFd(fdNumber),
                    fp.isOptionInfoActivated(LicenseOptionInfo.TRANSFER_MARKCODE_444D)
            ).parse();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The exception is rethrown after logging, so process logs it a second time and turns
            // it into the task's error.
            throw e;
        } finally {
            // The unlock runs in finally, so it happens whether the lock, the FN read or the parse
            // fails.
            techProcess.unlockOperation();
        }
    }
}
