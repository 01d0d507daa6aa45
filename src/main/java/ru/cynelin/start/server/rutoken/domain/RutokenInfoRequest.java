/*
 * Describes a basic-auth request to "rutoken/info" that expects a RutokenInfoResponse. At
 * construction it takes the license UUID from settings and sets fixed login credentials, and it
 * adds no body or headers.
 */
package ru.cynelin.start.server.rutoken.domain;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;

public class RutokenInfoRequest extends BasicAuthRequest<RutokenInfoResponse> {

    private static final long serialVersionUID = 6908917281750512761L;

    public RutokenInfoRequest() {
        super(RutokenInfoResponse.class, "rutoken/info");
        setUuid(SettingsManager.getSettings(LicenseSettings.class).getUUID());
        setLogin("start");
        setPassword("<password>");
    }
}
