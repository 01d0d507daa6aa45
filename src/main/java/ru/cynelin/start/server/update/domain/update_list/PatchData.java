/*
 * Describes one patch as a file plus a version, with free-form JSON attributes alongside.
 */
package ru.cynelin.start.server.update.domain.update_list;

import com.fasterxml.jackson.databind.JsonNode;

public class PatchData {

    private FileData file;
    private VersionData version;
    private JsonNode attributes;

    public PatchData() {
    }

    public PatchData(FileData file, VersionData version) {
        this.file = file;
        this.version = version;
    }

    public FileData getFile() {
        return file;
    }

    public VersionData getVersion() {
        return version;
    }

    public JsonNode getAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PatchData patchData = (PatchData) o;

        // Equality uses only file and version, so two patches that differ only in attributes are
        // equal. file and version must be non-null.
        if (!file.equals(patchData.file)) {
            return false;
        }
        return version.equals(patchData.version);

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, which keeps the two methods consistent.
        int result = file.hashCode();
        result = 31 * result + version.hashCode();
        return result;
    }
}
