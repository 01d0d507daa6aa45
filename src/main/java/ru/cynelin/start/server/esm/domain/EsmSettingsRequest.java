/*
 * Long-timeout request that applies service settings for one KKT. Its path is SETTINGS followed by
 * the serial. It carries compatibility mode, remote-connection permission and the GISMT address.
 */
package ru.cynelin.start.server.esm.domain;

import static ru.cynelin.start.server.esm.ESMServiceConsts.SETTINGS;

public class EsmSettingsRequest extends LongRequest<EsmErrorResponse> {
    private static final long serialVersionUID = 3030774919121457280L;

    private final boolean compatibilityMode;
    private final boolean allowRemoteConnection;
    private final String gismtAddress;

    public EsmSettingsRequest(String kktSerial, boolean compatibilityMode, boolean allowRemoteConnection, String gismtAddress) {
        // For example, serial ABC123 gives the path settings/ABC123.
        super(EsmErrorResponse.class, SETTINGS + kktSerial);
        this.compatibilityMode = compatibilityMode;
        this.allowRemoteConnection = allowRemoteConnection;
        this.gismtAddress = gismtAddress;
    }

    public boolean isCompatibilityMode() {
        return compatibilityMode;
    }

    public boolean isAllowRemoteConnection() {
        return allowRemoteConnection;
    }

    public String getGismtAddress() {
        return gismtAddress;
    }
}
