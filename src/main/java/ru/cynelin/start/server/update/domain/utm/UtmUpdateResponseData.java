/*
 * Update description for a distribution package, whose file name is derived from its version.
 */
package ru.cynelin.start.server.update.domain.utm;

import ru.cynelin.semver.Version;
import ru.cynelin.start.server.update.domain.UpdateBaseResponseData;

public class UtmUpdateResponseData extends UpdateBaseResponseData {

    public UtmUpdateResponseData() { }

    public UtmUpdateResponseData(String url, String md5, long size, Version version) {
        super(url, md5, size, version);
    }

    @Override
    public String getFileName() {
        // Ignores any stored fileName: a version that prints as 1.2.3 yields utm_1.2.3.start, and
        // a null version throws NullPointerException.
        return "utm_" + getVersion().toString() + ".start";
    }

}
