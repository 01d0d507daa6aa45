/*
 * Builds an upload request for the UPLOAD mapping, identifying the device by model, version and
 * serial number as query parameters.
 */
package ru.cynelin.start.server.hub.domain.upload;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.semver.Version;

@SuppressWarnings("unused")
public class UploadRequest extends BaseRequest<UploadResponseData> {
    public UploadRequest(String model, Version version, String serialNumber) {
        super(UploadResponseData.class, HubMethodMapping.UPLOAD);
        getQueryParameters().put("model", model);
        // The version is sent in its comparable string form and the serial number under
        // "factoryNumber"; a null version throws here.
        getQueryParameters().put("version", version.toComparableString());
        getQueryParameters().put("factoryNumber", serialNumber);
    }
}
