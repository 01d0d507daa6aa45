package ru.cynelin.rutoken;

import java.util.List;

import ru.cynelin.edo.CertificateInfo;

/**
 * Сведения об удаленном ключе Рутокен: серийный номер и сертификаты
 */
public interface RutokenInfo {

    String getRutokenSerial();

    List<CertificateInfo> getCertificates();
}
