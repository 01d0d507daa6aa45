/*
 * Holds one goods attribute as id, name, value and value type, and FullInfo.getAttributeById finds
 * it by id.
 */
package ru.cynelin.start.server.crpt.objects;

public class GoodsAttribute {

    private int attrId;

    private String attrName;

    private String attrValue;

    private String attrValueType;

    /**
     * Leaves every field at its default, so attrId is 0 and the strings are null.
     */
    public GoodsAttribute() {
    }

    public GoodsAttribute(int attrId, String attrName, String attrValue, String attrValueType) {
        this.attrId = attrId;
        this.attrName = attrName;
        this.attrValue = attrValue;
        this.attrValueType = attrValueType;
    }

    public int getAttrId() {
        return attrId;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getAttrValueType() {
        return attrValueType;
    }
}
