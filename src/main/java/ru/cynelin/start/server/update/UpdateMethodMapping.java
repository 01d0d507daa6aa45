/*
 * Names the update-server endpoints, each a path template with two slots, filled with project and
 * product, plus the API version the path is served under.
 */
package ru.cynelin.start.server.update;

import ru.cynelin.semver.Version;

public enum UpdateMethodMapping {
    CHANGELOG("projects/%s/products/%s/changelog", 1),
    CHECK("projects/%s/products/%s/updates/check", 2),
    DISTRIB("projects/%s/products/%s/distrib", 2),
    UPDATE("projects/%s/products/%s/updates", 2);

    private final String method;
    private final int version;

    UpdateMethodMapping(String method, int version) {
        this.method = method;
        this.version = version;
    }

    public String getMethod() {
        return method;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * The version argument shadows the field: this.version is the API prefix, the argument an
     * optional product version appended last. Example: CHECK for project start, product utm_arm
     * and a null version gives v2/projects/start/products/utm_arm/updates/check.
     */
    public String getUrl(UpdateProduct product, Version version) {
        String result = "v" + this.version + "/" + String.format(getMethod(), product.getProject(), product.getProduct());
        if (version != null) {
            result += "/" + version.toComparableString();
        }
        return result;
    }
}
