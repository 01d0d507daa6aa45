/*
 * Describes a changelog call: the address comes from the changelog mapping for the given product
 * and version, the reply is read as a ChangelogResponse, and no headers are added.
 */
package ru.cynelin.start.server.update.domain.changelog;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.semver.Version;
import ru.cynelin.start.server.update.UpdateMethodMapping;
import ru.cynelin.start.server.update.UpdateProduct;

public class ChangelogRequest extends BaseRequest<ChangelogResponse> {

    public ChangelogRequest(UpdateProduct product, Version version) {
        super(ChangelogResponse.class, UpdateMethodMapping.CHANGELOG.getUrl(product, version));
    }

}
