/*
 * Builds certificate signing requests on the token for hub tasks. It first checks that the INN in
 * the requested distinguished name matches the shop INN from cash settings. It then flattens the
 * distinguished-name and extension maps into key/value arrays and passes them to Rutoken. The
 * resulting request string is wrapped in a small JSON object as the success payload. Any failure
 * becomes an error result that carries only the exception message, so one bad task does not stop
 * the batch.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.rutoken.RutokenException;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.CreateCertificateRequestTaskData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public class CreateCertificateRequestTaskProcessor implements TaskProcessor {
    /**
     * Key looked up in the distinguished-name map to find the INN being requested.
     */
    private static final String INN_OID = "1.2.643.3.131.1.1";

    /**
     * Settings are read once when the processor is created, and every task in every batch uses
     * them.
     */
    private final CashSettings settings = SettingsManager.getSettings(CashSettings.class);

    private static final Logger log = LoggerFactory.getLogger(CreateCertificateRequestTaskProcessor.class);

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();

        tasks.forEach(task -> {
            try {
                DefaultServerMapper mapper = DefaultServerMapper.getInstance();
                CreateCertificateRequestTaskData data = mapper.createAnyData(task.getData(), CreateCertificateRequestTaskData.class);

                // A shop INN that is blank is rejected before any INN comparison, so an empty
                // setting can never count as a match.
                if (StringUtils.isBlank(settings.getShopINN())) {
                    throw new RutokenException("Невозможно создать запрос на сертификат, на кассе не заполнен ИНН");
                }

                // Leading zeros are stripped on both sides before comparing, so "007701" and
                // "7701" match. If the key is absent, inn is null, equals fails, and the task ends
                // with the incorrect-INN error.
                String inn = StringUtils.stripStart(data.getDistinguishedName().getOrDefault(INN_OID, null), "0");
                if (!StringUtils.equals(StringUtils.stripStart(settings.getShopINN(), "0"), inn)) {
                    throw new RutokenException("Невозможно создать запрос на сертификат, указан некорректный ИНН");
                }

                // Each entry becomes two consecutive elements, key then value: {a=1, b=2} becomes
                // [a, 1, b, 2]. Pair order follows the map's iteration order.
                String[] distinguishedName = data.getDistinguishedName().entrySet().stream()
                        .flatMap(entry -> Stream.of(entry.getKey(), entry.getValue()))
                        .toArray(String[]::new);

                String[] extensions = data.getExtensions().entrySet().stream()
                        .flatMap(entry -> Stream.of(entry.getKey(), entry.getValue()))
                        .toArray(String[]::new);

                String certificateRequest = Rutoken.INSTANCE.createCertificateRequest(distinguishedName, extensions);

                // The payload serializes through the holder's @JsonProperty as
                // {"certificateRequest": "..."}.
                result.add(TaskResult.success(task, mapper.getMapper().valueToTree(new CertificateRequestHolder(certificateRequest))));
            } catch (Exception e) {
                result.add(TaskResult.error(task, e.getMessage()));
                log.warn("Ошибка при создании запроса на сертификат", e);
            } catch (Throwable e) {
                result.add(TaskResult.error(task, e.getMessage()));
                log.error("Ошибка при создании запроса на сертификат", e);
            }
        });

        return result;
    }

    private static class CertificateRequestHolder {
        @JsonProperty("certificateRequest")
        private String certificateRequest;

        CertificateRequestHolder(String certificateRequest) {
            this.certificateRequest = certificateRequest;
        }
    }
}
