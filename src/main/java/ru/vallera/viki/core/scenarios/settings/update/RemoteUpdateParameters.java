/*
 * Immutable holder for an update product, a target version, patch data and two flags, used as the
 * type argument of DownloadAndUpdateScenario and RemoteUpdateScenario. All five fields are set
 * once in the constructor and are only read back through getters, and nothing here checks them for
 * null.
 */
package ru.vallera.viki.core.scenarios.settings.update;

import ru.cynelin.semver.Version;
import ru.cynelin.start.server.update.UpdateProduct;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;

public class RemoteUpdateParameters {
    private final UpdateProduct updateProduct;
    private final Version updateVersion;
    private final PatchResponseData patchData;
    private final boolean alreadyDownloaded;
    private final boolean hasForbidden;

    public RemoteUpdateParameters(UpdateProduct product,
                                  Version updateVersion,
                                  PatchResponseData patchData,
                                  boolean downloaded,
                                  boolean hasForbidden) {
        this.updateProduct = product;
        this.updateVersion = updateVersion;
        this.patchData = patchData;
        // The constructor parameter is named downloaded but is stored as alreadyDownloaded, which
        // is the value that isAlreadyDownloaded returns.
        this.alreadyDownloaded = downloaded;
        this.hasForbidden = hasForbidden;
    }

    public PatchResponseData getPatchData() {
        return patchData;
    }

    public boolean isAlreadyDownloaded() {
        return alreadyDownloaded;
    }

    public boolean isHasForbidden() {
        return hasForbidden;
    }

    public UpdateProduct getUpdateProduct() {
        return updateProduct;
    }

    public Version getUpdateVersion() {
        return updateVersion;
    }
}
