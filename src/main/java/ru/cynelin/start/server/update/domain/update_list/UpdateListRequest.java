/*
 * Builds the request for the list of available updates for a product, sending the client UUID to
 * the base request and as a header, plus an optional license flag.
 */
package ru.cynelin.start.server.update.domain.update_list;

import java.util.UUID;

import org.apache.commons.lang3.BooleanUtils;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.semver.Version;
import ru.cynelin.start.server.update.UpdateMethodMapping;
import ru.cynelin.start.server.update.UpdateProduct;

public class UpdateListRequest extends BaseRequest<UpdateListResponse> {

    public UpdateListRequest(UpdateProduct product, Version version, UUID uuid, Boolean licenseActive) {
        super(UpdateListResponse.class, UpdateMethodMapping.UPDATE.getUrl(product, version), uuid);

        getHeaderParameters().put("uuid", uuid.toString());

        // A null licenseActive leaves the header out; otherwise it is sent as TRUE or FALSE.
        if (licenseActive != null) {
            getHeaderParameters().put("licenseActive", BooleanUtils.toString(licenseActive, "TRUE", "FALSE"));
        }
    }

    public UpdateListRequest(UpdateProduct product, UUID uuid) {
        // Delegates with a null version and a null license flag, so no licenseActive header is
        // set.
        this(product, null, uuid, null);
    }

}
