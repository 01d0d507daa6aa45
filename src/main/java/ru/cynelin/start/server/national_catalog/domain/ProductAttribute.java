/*
 * Holds one product attribute from the catalog: its id, name, raw string value, value type, the
 * group it belongs to and a value id. CatalogProduct matches on the id and value type and parses
 * the string value itself. The publication time is read with a pattern that requires an offset.
 */
package ru.cynelin.start.server.national_catalog.domain;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.ZonedDateTime;

import ru.cynelin.start.server.national_catalog.json.ZonedDateTimeKeyDeserializer;

public class ProductAttribute {


    private Long attrId;
    private String attrName;
    private String attrValue;
    private String attrValueType;
    private Long attrGroupId;
    private String attrGroupName;
    private Long valueId;

    /**
     * A date that cannot be parsed, or one before 1900, becomes null instead of failing the whole
     * response.
     */
    @JsonDeserialize(using = ZonedDateTimeKeyDeserializer.class)
    private ZonedDateTime publishedDate;

    public Long getAttrId() {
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

    public Long getAttrGroupId() {
        return attrGroupId;
    }

    public String getAttrGroupName() {
        return attrGroupName;
    }

    public Long getValueId() {
        return valueId;
    }

    public ZonedDateTime getPublishedDate() {
        return publishedDate;
    }

}
