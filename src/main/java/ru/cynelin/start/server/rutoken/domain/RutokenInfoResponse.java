/*
 * Extends the token response with a version, the token serial and a certificate list. The setters
 * for certificates and serial return this, so calls can be chained. assignCertificates turns raw
 * certificates into CertificateInfo objects, drops any whose content fails to parse, and is left
 * out of JSON.
 */
package ru.cynelin.start.server.rutoken.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import ru.cynelin.edo.Certificate;
import ru.cynelin.edo.CertificateInfo;

public class RutokenInfoResponse extends RutokenResponse {
    private String version;

    private String rutokenSerial;

    /**
     * Starts empty, so getCertificates returns an empty list when nothing was assigned.
     * setCertificates can still replace it with null.
     */
    private List<CertificateInfo> certificates = new ArrayList<>();

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public RutokenInfoResponse setCertificates(List<CertificateInfo> certificates) {
        this.certificates = certificates;
        return this;
    }

    @JsonIgnore
    public RutokenInfoResponse assignCertificates(List<Certificate> certificates) {
        // Replaces the current list rather than adding to it.
        this.certificates = certificates.stream()
                .map(c -> {
                    try {
                        return new CertificateInfo(c.getContent());
                    } catch (CertificateException e) {
                        // A CertificateException becomes null, which the next filter removes, so
                        // one bad certificate does not fail the whole conversion. Other exception
                        // types still propagate.
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        return this;
    }

    public List<CertificateInfo> getCertificates() {
        return certificates;
    }

    public String getRutokenSerial() {
        return rutokenSerial;
    }

    public RutokenInfoResponse setRutokenSerial(String rutokenSerial) {
        this.rutokenSerial = rutokenSerial;
        return this;
    }

}
