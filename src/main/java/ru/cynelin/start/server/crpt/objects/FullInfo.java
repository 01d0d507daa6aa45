/*
 * Holds a goods name and its attribute list; the setters return this, so both can be set in one
 * chained call.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class FullInfo {

    private String goodName;

    private List<GoodsAttribute> goodAttrs;

    public List<GoodsAttribute> getGoodAttrs() {
        return goodAttrs;
    }

    public FullInfo setGoodAttrs(List<GoodsAttribute> goodAttrs) {
        this.goodAttrs = goodAttrs;
        return this;
    }

    /**
     * Returns the first attribute with that id, or null if none matches; the list must be set
     * before calling.
     */
    @JsonIgnore
    public GoodsAttribute getAttributeById(int id) {
        return goodAttrs.stream().filter(a -> a.getAttrId() == id).findFirst().orElse(null);
    }

    public String getGoodName() {
        return goodName;
    }

    public FullInfo setGoodName(String goodName) {
        this.goodName = goodName;
        return this;
    }

}
