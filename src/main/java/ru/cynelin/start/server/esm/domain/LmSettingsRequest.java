/*
 * Long-timeout request that applies the marking controller settings for one KKT, at SETTINGS_LM
 * followed by the serial.
 */
package ru.cynelin.start.server.esm.domain;

import static ru.cynelin.start.server.esm.ESMServiceConsts.SETTINGS_LM;

import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.esm.ESMSettings;

public class LmSettingsRequest extends LongRequest<EsmErrorResponse> {
    private static final long serialVersionUID = -8360759546324307799L;

    private final String address;
    private final int port;
    private final String login;
    private final String password;

    public LmSettingsRequest(String kktSerial) {
        super(EsmErrorResponse.class, SETTINGS_LM + kktSerial);
        // Address, port, login and password are copied from the shared ESMSettings at
        // construction, so later settings changes do not alter a request already built. The port
        // falls back to 50063 when no value is stored.
        var settings = SettingsManager.getSettings(ESMSettings.class);
        this.address = settings.getEsmCRPTControllerServerHost();
        this.port = settings.getEsmCRPTControllerPort();
        this.login = settings.getLogin();
        this.password = settings.getPassword();
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
