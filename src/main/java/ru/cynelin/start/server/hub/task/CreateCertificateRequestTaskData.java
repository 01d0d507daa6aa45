package ru.cynelin.start.server.hub.task;

import java.util.HashMap;
import java.util.Map;

/**
 * Данные для процессинга транспортной задачи
 * создания запроса на выпуск сертификата ЕГАИС <code>{@link CreateCertificateRequestTaskData#remId}</code>
 *
 * <p>{@link #remId}                   - идентификатор привязки ЕГАИС п.+локальный id
 * <p>{@link #distinguishedName}       - данные для rfc
 * <p>{@link #extensions}              - данные для rfc
 *
 * @see CreateCertificateRequestTaskProcessor
 * @see TaskType#CREATE_CERTIFICATE_REQUEST
 */
public class CreateCertificateRequestTaskData implements BaseTaskData {

    private static final long serialVersionUID = 5183474901758816563L;
    private String remId;

    /**
     * Both maps start empty and are final with no setters. Callers fill them through the getters,
     * which hand out the live field maps, so writes to them change this object.
     */
    private final Map<String, String> distinguishedName = new HashMap<>();
    private final Map<String, String> extensions = new HashMap<>();

    public String getRemId() {
        return remId;
    }

    public CreateCertificateRequestTaskData setRemId(String remId) {
        this.remId = remId;
        return this;
    }

    public Map<String, String> getDistinguishedName() {
        return distinguishedName;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }
}
