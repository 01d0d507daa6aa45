package ru.cynelin.start.server.hub.domain;

/**
 * The parent (group) of a product as sent to the hub: its name and remote id.
 */
public class ParentProductMeta {
    private String name;
    private String remId;

    public String getName() {
        return name;
    }

    public ParentProductMeta setName(String name) {
        this.name = name;
        return this;
    }

    public String getRemId() {
        return remId;
    }

    public ParentProductMeta setRemId(String remId) {
        this.remId = remId;
        return this;
    }

    @Override
    public String toString() {
        return "ParentProductMeta{name='" + name + "', remId='" + remId + "'}";
    }
}
