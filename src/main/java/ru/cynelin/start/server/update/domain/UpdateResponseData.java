/*
 * Update description that also carries info text, set through the base setter after the common
 * fields.
 */
package ru.cynelin.start.server.update.domain;

import ru.cynelin.semver.Version;

public class UpdateResponseData extends UpdateBaseResponseData {

    public UpdateResponseData() { }

    public UpdateResponseData(String url, String md5, int size, Version version, String info) {
        super(url, md5, size, version);
        setInfo(info);
    }

}
