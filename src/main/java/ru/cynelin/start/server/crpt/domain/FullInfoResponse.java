/*
 * Wraps a product-card reply holding a version number and a list of FullInfo entries. The helpers
 * read only the first entry: they look up attributes by numeric id and turn the string values into
 * numbers, so callers get a shelf life in hours or a tare amount without parsing the values
 * themselves.
 */
package ru.cynelin.start.server.crpt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.server.crpt.objects.FullInfo;
import ru.cynelin.start.server.crpt.objects.GoodsAttribute;

public class FullInfoResponse extends BaseResponse {

    @JsonProperty("apiversion")
    private Integer apiVersion;

    private List<FullInfo> result;

    public Integer getApiVersion() {
        return apiVersion;
    }

    public FullInfoResponse setApiVersion(Integer apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public List<FullInfo> getResult() {
        return result;
    }

    public FullInfoResponse setResult(List<FullInfo> result) {
        this.result = result;
        return this;
    }

    @JsonIgnore
    public GoodsAttribute getAttributeById(int id) {
        // A null or empty result gives null; otherwise only the first entry is searched for the
        // id.
        return result == null || result.isEmpty() ? null : result.iterator().next().getAttributeById(id);
    }

    /**
     * Срок годности в часах
     */
    @JsonIgnore
    public Integer getExpirationDuration() {
        GoodsAttribute attribute = getAttributeById(23052);
        if (attribute == null) {
            return null;
        }
        // A value type equal, ignoring case, to the one literal string is multiplied by 24, so 5
        // becomes 120; any other type returns the number unchanged. A non-numeric value throws
        // NumberFormatException.
        return StringUtils.equalsAnyIgnoreCase("сут; дн", attribute.getAttrValueType()) ?
                Integer.parseInt(attribute.getAttrValue()) * 24 :
                Integer.parseInt(attribute.getAttrValue());
    }

    /**
     * Объем/вес тары в граммах или миллилитрах
     */
    @JsonIgnore
    public Long getTareAmount() {
        // Id 15784 is tried first and 15448 only when it is absent; if neither exists the result
        // is null.
        GoodsAttribute attribute = getAttributeById(15784);
        if (attribute == null) {
            attribute = getAttributeById(15448);
            if(attribute == null) {
                return null;
            }
        }
        try {
            // The parsed value is scaled by 1000, so 2 becomes 2000; any parse failure returns
            // null instead of throwing.
            return Long.parseLong(attribute.getAttrValue()) * 1000L;
        } catch (Exception e) {
            return null;
        }
    }

    public String getGoodsName() {
        return result == null || result.isEmpty() ? null : result.iterator().next().getGoodName();
    }
}
