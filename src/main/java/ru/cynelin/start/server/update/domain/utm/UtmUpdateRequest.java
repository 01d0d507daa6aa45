/*
 * Builds the distribution-download request for a product and version and reads the reply as a
 * UtmUpdateResponse.
 */
package ru.cynelin.start.server.update.domain.utm;

import java.util.UUID;

import org.apache.commons.lang3.BooleanUtils;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.semver.Version;
import ru.cynelin.start.server.update.UpdateMethodMapping;
import ru.cynelin.start.server.update.UpdateProduct;

public class UtmUpdateRequest extends BaseRequest<UtmUpdateResponse> {

    public UtmUpdateRequest(UpdateProduct product, Version version, UUID uuid, Boolean licenseActive) {
        // The UUID is not passed to the base request here. It travels only in the uuid header,
        // which requires it to be non-null.
        super(UtmUpdateResponse.class, UpdateMethodMapping.DISTRIB.getUrl(product, version));

        getHeaderParameters().put("uuid", uuid.toString());

        if (licenseActive != null) {
            getHeaderParameters().put("licenseActive", BooleanUtils.toString(licenseActive, "TRUE", "FALSE"));
        }
    }

}
