/*
 * Carries the JSON description of one marked item as Jackson reads it: its codes, product data,
 * dates, package types, owner and producer, status, and links to parent and child codes. The
 * fields are filled by annotation-driven deserialization and exposed through read-only getters.
 * Several fields start with defaults that remain when the JSON omits them. isTracking and isOwner
 * hold the only logic, and they decide whether an owner check applies at all.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.edo.cis.Status;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.server.hub.domain.PackageType;

public class CisInfoData {

    @JsonProperty("requestedCis")
    private String requestedCis;

    @JsonProperty("cis")
    private String cis;

    @JsonProperty("cisWithoutBrackets")
    private String cisWithoutBrackets;

    @JsonProperty("gtin")
    private String gtin;

    @JsonProperty("productName")
    private String productName;

    @JsonProperty("productGroup")
    private CRPTProductGroup productGroup;

    @JsonProperty("brand")
    private String brand;

    /**
     * The 'Z' in the pattern is a literal character. LocalDateTime keeps no zone, so the time is
     * read as written, with no offset conversion.
     */
    @JsonProperty("producedDate")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private LocalDateTime producedDate;

    @JsonProperty("emissionDate")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private LocalDateTime emissionDate;

    /**
     * Starts as UNIT, so an item whose JSON lacks packageType still has a type; an explicit value
     * goes through the custom deserializer.
     */
    @JsonProperty("packageType")
    @JsonDeserialize(using = CISInfo.PackageTypeDeserialize.class)
    private PackageType packageType = PackageType.UNIT;

    @JsonProperty("generalPackageType")
    @JsonDeserialize(using = CISInfo.PackageTypeDeserialize.class)
    private PackageType generalPackageType;

    @JsonProperty("ownerInn")
    private String ownerInn;

    @JsonProperty("ownerName")
    private String ownerName;

    @JsonProperty("status")
    @JsonDeserialize(using = CISInfo.StatusDeserialize.class)
    private Status status;

    /**
     * Starts empty, so a missing child list reads as no children rather than null.
     */
    @JsonProperty("child")
    private List<String> child = new ArrayList<>();

    @JsonProperty("parent")
    private String parent;

    @JsonProperty("producerInn")
    private String producerInn;

    @JsonProperty("producerName")
    private String producerName;

    @JsonProperty("markWithdraw")
    private Boolean markWithdraw = false;

    @JsonProperty("maxRetailPrice")
    private Long maxRetailPrice;

    /**
     * The JSON key isTracking maps onto this field. It defaults to true when the key is absent,
     * but an explicit null in the JSON still leaves it null.
     */
    @JsonProperty("isTracking")
    private Boolean tracking = true;

    public String getRequestedCis() {
        return requestedCis;
    }

    public String getCis() {
        return cis;
    }

    public String getCisWithoutBrackets() {
        return cisWithoutBrackets;
    }

    public String getGtin() {
        return gtin;
    }

    public String getProductName() {
        return productName;
    }

    public CRPTProductGroup getProductGroup() {
        return productGroup;
    }

    public String getBrand() {
        return brand;
    }

    public LocalDateTime getProducedDate() {
        return producedDate;
    }

    public LocalDateTime getEmissionDate() {
        return emissionDate;
    }

    public PackageType getPackageType() {
        return packageType;
    }

    public PackageType getGeneralPackageType() {
        return generalPackageType;
    }

    public String getOwnerInn() {
        return ownerInn;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<String> getChild() {
        return child;
    }

    public String getParent() {
        return parent;
    }

    public String getProducerInn() {
        return producerInn;
    }

    public String getProducerName() {
        return producerName;
    }

    public Boolean getMarkWithdraw() {
        return markWithdraw;
    }

    public Long getMaxRetailPrice() {
        return maxRetailPrice;
    }

    /**
     * Treats a null flag as true, so only an explicit false turns tracking off.
     */
    public boolean isTracking() {
        return Optional.ofNullable(tracking).orElse(true);
    }

    /**
     * Skips the owner check for untracked items: with tracking off, any inn, even null, counts as
     * owner. Otherwise the comparison is null-safe, so inn "7701" matches ownerInn "7701", and a
     * null inn matches only a null ownerInn.
     */
    public boolean isOwner(String inn) {
        return !isTracking() || StringUtils.equals(inn, getOwnerInn());
    }

}
