package ru.cynelin.start.server.hub.task;

/**
 * Данные для процессинга транспортной задачи
 * импорта сертификата ЕГАИС <code>{@link ImportCertificateTaskData#remId}</code>
 *
 * <p>{@link #remId}          - идентификатор привязки ЕГАИС п.+локальный id
 * <p>{@link #cert}           - сертификат в формате x509
 *
 * @see ImportCertificateTaskProcessor
 * @see TaskType#IMPORT_CERTIFICATE
 */
public class ImportCertificateTaskData implements BaseTaskData {
    private static final long serialVersionUID = -1921864273321640540L;

    private String remId;
    /**
     * No setter exists for cert. It is filled only reflectively, for example by deserialization.
     */
    private String cert;

    public String getRemId() {
        return remId;
    }

    public ImportCertificateTaskData setRemId(String remId) {
        this.remId = remId;
        return this;
    }

    public String getCert() {
        return cert;
    }
}
