package ru.cynelin.start.server.update.domain.update_list;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The patches the update server offers for a product, the description shown to the user, and
 * whether some patches were withheld (hasForbidden, e.g. without an active licence). meta keeps the
 * reply as received so it can be stored with a download.
 */
public class PatchResponseData {

    private List<PatchData> patches = Collections.emptyList();
    private DescriptionData description;
    private boolean hasForbidden;
    @JsonIgnore
    private String meta;

    public List<PatchData> getPatches() {
        return patches;
    }

    public DescriptionData getDescription() {
        return description;
    }

    public boolean isHasForbidden() {
        return hasForbidden;
    }

    public String getMeta() {
        return meta;
    }

    public PatchResponseData setMeta(String meta) {
        this.meta = meta;
        return this;
    }

    /**
     * Two replies are equal when they offer the same patches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(patches, ((PatchResponseData) o).patches);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(patches);
    }
}
