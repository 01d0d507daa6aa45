package ru.cynelin.start.egais.api.domain;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.server.crpt.domain.NativeResponse;
import ru.vallera.utils.PropertyUtil;

/**
 * Сведения о RSA-сертификате УТМ. Ответ - текст сертификата; ИНН берётся из поля Subject
 * (атрибут INN или его OID 1.2.643.3.131.1.1).
 */
public class RSAInfoResponse implements NativeResponse {

    private static final String INN_OID = "OID.1.2.643.3.131.1.1";

    private String inn;

    public String getInn() {
        return inn;
    }

    /**
     * For example, "Subject: CN=..., INN=7700000000, O=..." gives 7700000000. Without a subject or
     * an INN attribute the INN stays null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T fill(ObjectMapper objectMapper, String response) {
        String subject = StringUtils.substringBetween(response, "Subject:", "Signature Algorithm:");
        if (subject == null) {
            subject = StringUtils.substringAfter(response, "Subject:");
        }
        if (StringUtils.isNotBlank(subject)) {
            Properties properties = PropertyUtil.parseProperties(subject, ",");
            String value = StringUtils.defaultIfBlank(properties.getProperty("INN"), properties.getProperty(INN_OID));
            inn = StringUtils.trimToNull(StringUtils.strip(value, "\" "));
        }
        return (T) this;
    }
}
