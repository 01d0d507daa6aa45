/*
 * Describes a basic-auth request to "rutoken/sign" that expects a RutokenResponse and carries the
 * data to sign plus three signing flags. The short constructor sets the path, the license UUID and
 * the serial number and PIN headers. The full constructor adds the data, the flags and fixed
 * credentials. validate checks each required field in turn and throws on the first one that is
 * missing.
 */
package ru.cynelin.start.server.rutoken.domain;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class RutokenSignRequest extends BasicAuthRequest<RutokenResponse> {

    private static final long serialVersionUID = 7612403732968391516L;

    private byte[] signData;
    /**
     * Boxed Booleans let validate tell "not set" apart from false. The short constructor leaves
     * all three flags null.
     */
    private Boolean detached;
    private Boolean includeCert;
    private Boolean derEncoding;

    /**
     * Sets no login or password, unlike the full constructor.
     */
    public RutokenSignRequest(String serialNumber, String pin) {
        super(RutokenResponse.class, "rutoken/sign");
        setUuid(SettingsManager.getSettings(LicenseSettings.class).getUUID());
        this.getHeaderParameters().put("serialNumber", serialNumber);
        this.getHeaderParameters().put("pin", pin);
    }

    public RutokenSignRequest(String serialNumber, String pin, byte[] signData, boolean detached, boolean includeCert, boolean derEncoding) {
        this(serialNumber, pin);
        this.signData = signData;
        this.detached = detached;
        this.includeCert = includeCert;
        this.derEncoding = derEncoding;
        this.setLogin("start");
        this.setPassword("<password>");
    }

    public byte[] getSignData() {
        return signData;
    }

    public Boolean isDetached() {
        return detached;
    }

    public Boolean isIncludeCert() {
        return includeCert;
    }

    public Boolean isDerEncoding() {
        return derEncoding;
    }

    @Override
    public void validate() {
        // Checks run in the order data, detached, includeCert, derEncoding, so the message names
        // only the first missing field, using its snake_case parameter name.
        if (signData == null) {
            throw new RuntimeException(String.format("Не заполнен обязательный параметр '%s'", "sign_data"));
        }
        if (detached == null) {
            throw new RuntimeException(String.format("Не заполнен обязательный параметр '%s'", "detached"));
        }
        if (includeCert == null) {
            throw new RuntimeException(String.format("Не заполнен обязательный параметр '%s'", "include_cert"));
        }
        if (derEncoding == null) {
            throw new RuntimeException(String.format("Не заполнен обязательный параметр '%s'", "der_encoding"));
        }
    }
}
