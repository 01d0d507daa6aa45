package ru.cynelin.edo;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.time.LocalDateTime;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;

import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;

/**
 * Сведения из сертификата X.509 (PEM или DER): владелец, организация, ИНН, серийный номер, отпечаток,
 * срок действия и признак алгоритма ГОСТ. Передается между кассой и удаленным Рутокеном в JSON.
 */
public class CertificateInfo {

    /** ИНН физического лица в сертификате */
    private static final ASN1ObjectIdentifier INN = new ASN1ObjectIdentifier("1.2.643.3.131.1.1");
    /** ИНН юридического лица в сертификате */
    private static final ASN1ObjectIdentifier INN_LE = new ASN1ObjectIdentifier("1.2.643.100.4");
    /** Алгоритмы ГОСТ (ключи и подписи) */
    private static final String GOST_OID_PREFIX = "1.2.643.";

    private byte[] content;
    private String serialNumber;
    private String hexSerialNumber;
    private String thumbPrint;
    private String commonName;
    private String organization;
    private String ownINN;
    private String lastName;
    private String firstName;
    private String secondName;
    private LocalDateTime dateFrom;
    private LocalDateTime dateTo;
    private boolean gost;

    public CertificateInfo() {
    }

    /**
     * @param content сертификат в PEM или DER
     * @throws CertificateException если это не сертификат X.509
     */
    public CertificateInfo(byte[] content) throws CertificateException {
        this.content = content;
        try {
            org.bouncycastle.asn1.x509.Certificate certificate = org.bouncycastle.asn1.x509.Certificate.getInstance(toDer(content));
            BigInteger serial = certificate.getSerialNumber().getValue();
            this.serialNumber = serial.toString();
            this.hexSerialNumber = serial.toString(16);
            this.thumbPrint = Hex.encodeHexString(MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded())).toUpperCase();
            X500Name subject = certificate.getSubject();
            this.commonName = value(subject, BCStyle.CN);
            this.organization = StringUtils.defaultIfBlank(value(subject, BCStyle.O), commonName);
            this.ownINN = StringUtils.defaultIfBlank(value(subject, INN), value(subject, INN_LE));
            this.lastName = value(subject, BCStyle.SURNAME);
            String givenName = StringUtils.trimToEmpty(value(subject, BCStyle.GIVENNAME));
            this.firstName = StringUtils.substringBefore(givenName, " ");
            this.secondName = StringUtils.trimToNull(StringUtils.substringAfter(givenName, " "));
            this.dateFrom = DateConverters.toLocalDateTime(certificate.getStartDate().getDate());
            this.dateTo = DateConverters.toLocalDateTime(certificate.getEndDate().getDate());
            this.gost = certificate.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm().getId().startsWith(GOST_OID_PREFIX);
        } catch (IOException | RuntimeException | NoSuchAlgorithmException e) {
            throw new CertificateException("Не удалось прочитать сертификат", e);
        }
    }

    private static byte[] toDer(byte[] content) throws IOException {
        String text = new String(content, StandardCharsets.US_ASCII);
        if (!text.contains("-----BEGIN")) {
            return content;
        }
        try (PemReader reader = new PemReader(new StringReader(text))) {
            PemObject pem = reader.readPemObject();
            if (pem == null) {
                throw new IOException("PEM без сертификата");
            }
            return pem.getContent();
        }
    }

    private static String value(X500Name name, ASN1ObjectIdentifier type) {
        RDN[] rdns = name.getRDNs(type);
        if (rdns.length == 0) {
            return null;
        }
        ASN1Encodable value = rdns[0].getFirst().getValue();
        return value instanceof ASN1String ? ((ASN1String) value).getString() : IETFUtils.valueToString(value);
    }

    public byte[] getContent() {
        return content;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getHexSerialNumber() {
        return hexSerialNumber;
    }

    public String getThumbPrint() {
        return thumbPrint;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getOrganization() {
        return organization;
    }

    public String getOwnINN() {
        return ownINN;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public LocalDateTime getDateFrom() {
        return dateFrom;
    }

    public LocalDateTime getDateTo() {
        return dateTo;
    }

    public boolean isGost() {
        return gost;
    }

    /** Срок действия: «с 01.02.2024 по 01.02.2025» */
    public String getWorkPeriod() {
        return String.format("с %s по %s",
                dateFrom == null ? "" : dateFrom.format(Pattern.DDMMYYYY_dots.formatter()),
                dateTo == null ? "" : dateTo.format(Pattern.DDMMYYYY_dots.formatter()));
    }

    /** Владелец и срок действия */
    public String getDescription() {
        return StringUtils.defaultString(commonName) + ", " + getWorkPeriod();
    }
}
