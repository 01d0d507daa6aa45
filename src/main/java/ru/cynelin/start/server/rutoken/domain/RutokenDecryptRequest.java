/*
 * Describes a basic-auth request to "rutoken/decrypt" that expects a RutokenResponse. The full
 * constructor chains to the no-arg one, which sets the path and the license UUID from settings. It
 * then stores the data, puts the serial number and PIN into headers and sets fixed credentials.
 * validate rejects a request whose data is missing.
 */
package ru.cynelin.start.server.rutoken.domain;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class RutokenDecryptRequest extends BasicAuthRequest<RutokenResponse> {

    private static final long serialVersionUID = -4903301187205227493L;

    private byte[] decryptData;

    public RutokenDecryptRequest(String serialNumber, String pin, byte[] decryptData) {
        // Chaining sets the response type, path and UUID. The no-arg form alone leaves data,
        // headers and credentials unset, so validate throws on such a request.
        this();
        this.decryptData = decryptData;
        this.getHeaderParameters().put("serialNumber", serialNumber);
        this.getHeaderParameters().put("pin", pin);
        this.setLogin("start");
        this.setPassword("<password>");
    }

    public RutokenDecryptRequest() {
        super(RutokenResponse.class, "rutoken/decrypt");
        setUuid(SettingsManager.getSettings(LicenseSettings.class).getUUID());
    }


    public byte[] getDecryptData() {
        return decryptData;
    }

    @Override
    public void validate() {
        // Only the data is checked; the serial number and PIN are not checked here.
        if (decryptData == null) {
            throw new RuntimeException(String.format("Не заполнен обязательный параметр '%s'", "decrypt_data"));
        }
    }
}
