/*
 * Base for the display requests. Each one it builds is tagged with this terminal's license UUID as
 * a "uuid" header, then passed with its path and response type to the shared base class.
 */
package ru.cynelin.customerdisplay.android.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;

public class BaseRequest<T> extends ru.cynelin.domain.BaseRequest<T> {

    @JsonIgnore
    String ownUUID = SettingsManager.getSettings(LicenseSettings.class).getUUIDAsString();

    public BaseRequest(Class<T> responseType, String path) {
        super(responseType, path);
        getHeaderParameters().put("uuid", ownUUID);
    }
}
