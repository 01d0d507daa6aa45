/*
 * Models one catalog product as Jackson reads it, with dates parsed by a lenient deserializer and
 * a list of typed attributes. The name getters capitalize the raw strings, getProductName combines
 * good name, brand and a volume taken from the attributes, and getAlcocodes collects the values of
 * one attribute id. The attribute list is created on first access, so these derived getters also
 * work when the JSON omits it.
 */
package ru.cynelin.start.server.national_catalog.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

import ru.vallera.utils.BigDecimalConverter;
import ru.cynelin.start.server.national_catalog.json.LocalDateTimeDeserializer;

public class CatalogProduct {

    private Long goodId;
    private List<ProductIdentifier> identifiedBy;
    private String goodName;
    private String brandName;
    @JsonProperty("is_kit")
    private boolean kit;
    @JsonProperty("is_set")
    private boolean set;
    private String goodUrl;
    private String goodImg;
    private String goodStatus;

    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    private LocalDateTime createDate;

    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    private LocalDateTime updateDate;

    private List<Category> categories;
    private List<ProductAttribute> goodAttrs;
    private boolean isTechGtin;

    public Long getGoodId() {
        return goodId;
    }

    public List<ProductIdentifier> getIdentifiedBy() {
        return identifiedBy;
    }

    public String getGoodName() {
        // StringUtils.capitalize uppercases only the first character and returns null for null, so
        // "red wine" becomes "Red wine".
        return StringUtils.capitalize(goodName);
    }

    public String getBrandName() {
        return StringUtils.capitalize(brandName);
    }

    @JsonIgnore
    public String getProductName() {
        // If the good name already contains the brand, ignoring case, the name alone is used.
        // Otherwise a missing brand gives the name or "", a missing name gives the brand, and if
        // both are present they are joined with a space: name "Red wine" and brand "Acme" give
        // "Red wine Acme".
        return (StringUtils.containsIgnoreCase(getGoodName(), getBrandName())
                ? getGoodName()
                : getBrandName() == null ? StringUtils.defaultString(getGoodName())
                : getGoodName() == null ? getBrandName()
                : String.format("%s %s", getGoodName(), getBrandName()))
                + Optional.ofNullable(getVolume())
                .map(v -> String.format(" %s л", BigDecimalConverter.toString(v))).orElse("");
    }

    @JsonIgnore
    public BigDecimal getVolume() {
        // Only the first attribute with id 23792 whose value type equals "л", ignoring case,
        // counts. If no attribute matches, the volume is null.
        return getGoodAttrs().stream()
                .filter(a -> a.getAttrId() == 23792L && StringUtils.equalsIgnoreCase(a.getAttrValueType(), "л"))
                .findFirst()
                .map(a -> BigDecimalConverter.fromString(a.getAttrValue(), null))
                .orElse(null);
    }

    public boolean isKit() {
        return kit;
    }

    public boolean isSet() {
        return set;
    }

    public String getGoodUrl() {
        return goodUrl;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public String getGoodStatus() {
        return goodStatus;
    }

    public LocalDateTime getCreateDate() {
        return createDate;
    }

    public LocalDateTime getUpdateDate() {
        return updateDate;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<ProductAttribute> getGoodAttrs() {
        if (goodAttrs == null) {
            goodAttrs = new ArrayList<>();
        }
        return goodAttrs;
    }

    public boolean getTechGtin() {
        return isTechGtin;
    }

    @JsonIgnore
    public List<String> getAlcocodes() {
        // Takes the values of attributes with id 15844 in list order, and distinct() drops
        // repeated values.
        return getGoodAttrs().stream().filter(a -> 15844L == a.getAttrId()).map(ProductAttribute::getAttrValue)
                .distinct().collect(Collectors.toList());
    }

}
