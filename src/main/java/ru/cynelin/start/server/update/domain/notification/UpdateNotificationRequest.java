/*
 * Builds the update-check request for a product and version, passing the client UUID both to the
 * base request and as a header, with an optional license flag.
 */
package ru.cynelin.start.server.update.domain.notification;

import java.util.UUID;

import org.apache.commons.lang3.BooleanUtils;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.semver.Version;
import ru.cynelin.start.server.update.UpdateMethodMapping;
import ru.cynelin.start.server.update.UpdateProduct;

public class UpdateNotificationRequest extends BaseRequest<UpdateNotificationResponse> {

    public UpdateNotificationRequest(UpdateProduct product, Version version, UUID uuid, Boolean licenseActive) {
        super(UpdateNotificationResponse.class, UpdateMethodMapping.CHECK.getUrl(product, version), uuid);

        // uuid must be non-null, because toString is called on it directly.
        getHeaderParameters().put("uuid", uuid.toString());

        // A null licenseActive leaves the header out; otherwise it is sent as the text TRUE or
        // FALSE.
        if (licenseActive != null) {
            getHeaderParameters().put("licenseActive", BooleanUtils.toString(licenseActive, "TRUE", "FALSE"));
        }
    }

}
