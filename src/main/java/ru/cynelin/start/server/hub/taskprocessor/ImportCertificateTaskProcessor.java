/*
 * Imports a certificate onto the token once per task. Each task's data is mapped to
 * ImportCertificateTaskData, and its cert string is turned into bytes and handed to
 * Rutoken.INSTANCE.importCertificate. One success or error result is added per task, in input
 * order. Any exception is caught and logged per task, so later tasks still run.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.rutoken.RutokenException;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.ImportCertificateTaskData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public class ImportCertificateTaskProcessor implements TaskProcessor {

    private static final Logger log = LoggerFactory.getLogger(ImportCertificateTaskProcessor.class);

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();

        tasks.forEach(task -> {
            try {
                DefaultServerMapper mapper = DefaultServerMapper.getInstance();
                ImportCertificateTaskData data = mapper.createAnyData(task.getData(), ImportCertificateTaskData.class);
                // If the mapped data or its cert is null, certData stays null and is still passed
                // to importCertificate. String.getBytes uses the platform default charset.
                byte[] certData = Optional.ofNullable(data).map(ImportCertificateTaskData::getCert).map(String::getBytes).orElse(null);

                Rutoken.INSTANCE.importCertificate(certData);

                result.add(TaskResult.success(task));
            } catch (RutokenException e) {
                // A RutokenException is reported by its message alone, while other exceptions are
                // handed whole to TaskResult.error.
                result.add(TaskResult.error(task, e.getMessage()));
                log.error("Ошибка при импорте сертификата", e);
            } catch (Exception e) {
                result.add(TaskResult.error(task, e));
                log.error("Ошибка при импорте сертификата", e);
            }
        });

        return result;
    }
}
