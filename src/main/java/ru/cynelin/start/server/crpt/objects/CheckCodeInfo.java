/*
 * Carries the result of checking one marking code: validity and verification flags, dates, prices,
 * package data, ownership and an error code with its text. Jackson fills it from JSON, and many
 * fields start with a default, so a key missing from the reply keeps that value instead of
 * becoming null: valid, verified, realizable, isOwner, tracking and found start true, while
 * utilised, sold, grayZone and isBlocked start false. Every setter returns this for chaining
 * except setProductGroup. Some getters derive their result: ownership depends on tracking, the
 * product group comes from the first group id, and the message text comes from the error code.
 */
package ru.cynelin.start.server.crpt.objects;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.start.server.crpt.json.LocalDateTimeDeserializer;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.server.hub.domain.PackageType;

public class CheckCodeInfo {
    @JsonProperty(value = "cis")
    private String cis;
    @JsonProperty(value = "valid")
    private Boolean valid = true;
    @JsonProperty("printView")
    private String printView;
    @JsonProperty(value = "gtin")
    private String gtin;
    /**
     * getProductGroup uses only the first id, and setProductGroup replaces the whole list.
     */
    @JsonProperty(value = "groupIds")
    private List<Integer> groupIds;
    @JsonProperty(value = "verified")
    private Boolean verified = true;
    @JsonProperty(value = "realizable")
    private Boolean realizable = true;
    @JsonProperty(value = "utilised")
    private Boolean utilised = false;
    /**
     * Reading goes through LocalDateTimeDeserializer, so an unparseable value or a year before
     * 1900 ends up null instead of failing the whole object.
     */
    @JsonProperty("expireDate")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    private LocalDateTime expireDate;
    @JsonProperty("productionDate")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    private LocalDateTime productionDate;
    @JsonProperty("prVetDocument")
    private String prVetDocument;
    /**
     * This value is consulted only while tracking holds; see getOwner.
     */
    @JsonProperty("isOwner")
    private Boolean isOwner = true;
    /**
     * The default 0 matches the no-errors text in getLocalizedMessage.
     */
    @JsonProperty("errorCode")
    private Integer errorCode = 0;
    /**
     * Bound to the isTracking key; an explicit JSON null stored here is read as true by
     * isTracking.
     */
    @JsonProperty("isTracking")
    private Boolean tracking = true;
    @JsonProperty("sold")
    private Boolean sold = false;
    /**
     * Stays UNIT when the key is absent; a present value is read through
     * CISInfo.PackageTypeDeserialize.
     */
    @JsonProperty("packageType")
    @JsonDeserialize(using = CISInfo.PackageTypeDeserialize.class)
    private PackageType packageType = PackageType.UNIT;
    @JsonProperty("parent")
    private String parent;
    /**
     * The aliases let the lower-case gray and grey spellings bind to the same field.
     */
    @JsonProperty("grayZone")
    @JsonAlias({"grayzone", "greyzone", "grayZone"})
    private Boolean grayZone = false;
    @JsonProperty("mrp")
    private Long mrp;
    @JsonProperty("smp")
    private Long smp;

    /**
     * Both alias spellings bind to this field; when the key is absent the value stays false.
     */
    @JsonProperty("isBlocked")
    @JsonAlias({"isBlocked", "isBlocсked"})
    private Boolean isBlocked = false;

    /**
     * Starts as an empty list, so getOgvs still returns a list when the key is absent.
     */
    @JsonProperty("ogvs")
    private List<String> ogvs = new ArrayList<>();

    @JsonProperty("producerInn")
    private String producerInn;

    @JsonProperty("found")
    private Boolean found = true;

    @JsonProperty("innerUnitCount")
    private Long innerUnitCount;

    @JsonProperty("soldUnitCount")
    private Long soldUnitCount;

    /**
     * Server text that getLocalizedMessage falls back to for error codes it does not map.
     */
    @JsonProperty("message")
    private String message;

    public String getCis() {
        return cis;
    }

    public CheckCodeInfo setCis(String cis) {
        this.cis = cis;
        return this;
    }

    public Boolean getValid() {
        return valid;
    }

    public CheckCodeInfo setValid(Boolean valid) {
        this.valid = valid;
        return this;
    }

    public String getPrintView() {
        return printView;
    }

    public CheckCodeInfo setPrintView(String printView) {
        this.printView = printView;
        return this;
    }

    public String getGtin() {
        return gtin;
    }

    public CheckCodeInfo setGtin(String gtin) {
        this.gtin = gtin;
        return this;
    }

    public List<Integer> getGroupIds() {
        return groupIds;
    }

    public CheckCodeInfo setGroupIds(List<Integer> groupIds) {
        this.groupIds = groupIds;
        return this;
    }

    public Boolean getVerified() {
        return verified;
    }

    public CheckCodeInfo setVerified(Boolean verified) {
        this.verified = verified;
        return this;
    }

    public Boolean getRealizable() {
        return realizable;
    }

    public CheckCodeInfo setRealizable(Boolean realizable) {
        this.realizable = realizable;
        return this;
    }

    public Boolean getUtilised() {
        return utilised;
    }

    public CheckCodeInfo setUtilised(Boolean utilised) {
        this.utilised = utilised;
        return this;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public CheckCodeInfo setExpireDate(LocalDateTime expireDate) {
        this.expireDate = expireDate;
        return this;
    }

    public LocalDateTime getProductionDate() {
        return productionDate;
    }

    public CheckCodeInfo setProductionDate(LocalDateTime productionDate) {
        this.productionDate = productionDate;
        return this;
    }

    public String getPrVetDocument() {
        return prVetDocument;
    }

    public boolean getOwner() {
        // When the code is not tracked the ownership check is skipped and true is returned; only
        // tracked codes report the stored isOwner value.
        return isTracking() ? isOwner : true;
    }

    public CheckCodeInfo setOwner(Boolean owner) {
        isOwner = owner;
        return this;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public CheckCodeInfo setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public boolean isTracking() {
        // A null tracking value counts as tracked.
        return Optional.ofNullable(tracking).orElse(true);
    }

    /**
     * The parameter is a primitive, so this setter can never store null.
     */
    public CheckCodeInfo setTracking(boolean tracking) {
        this.tracking = tracking;
        return this;
    }

    public Boolean getSold() {
        return sold;
    }

    public CheckCodeInfo setSold(Boolean sold) {
        this.sold = sold;
        return this;
    }

    public PackageType getPackageType() {
        return packageType;
    }

    public CheckCodeInfo setPackageType(PackageType packageType) {
        this.packageType = packageType;
        return this;
    }

    public String getProducerInn() {
        return producerInn;
    }

    public CheckCodeInfo setProducerInn(String producerInn) {
        this.producerInn = producerInn;
        return this;
    }

    public Boolean getFound() {
        return found;
    }

    public CheckCodeInfo setFound(Boolean found) {
        this.found = found;
        return this;
    }

    @JsonIgnore
    public CRPTProductGroup getProductGroup() {
        // Null or empty groupIds yields null; otherwise only the first id is mapped, so ids 3 and
        // 5 give the group for 3.
        return groupIds == null || groupIds.isEmpty() ? null : CRPTProductGroup.ofCrptCode(groupIds.iterator().next());
    }

    public void setProductGroup(CRPTProductGroup crptProductGroup) {
        // Replaces any existing ids with an immutable one-element list, so later attempts to
        // change that list throw; the argument must not be null.
        this.groupIds = Collections.singletonList(crptProductGroup.getCrptCode());
    }

    public Long getInnerUnitCount() {
        return innerUnitCount;
    }

    public CheckCodeInfo setInnerUnitCount(Long innerUnitCount) {
        this.innerUnitCount = innerUnitCount;
        return this;
    }

    public Long getSoldUnitCount() {
        return soldUnitCount;
    }

    public CheckCodeInfo setSoldUnitCount(Long soldUnitCount) {
        this.soldUnitCount = soldUnitCount;
        return this;
    }

    public String getParent() {
        return parent;
    }

    public Boolean getGrayZone() {
        return grayZone;
    }

    public CheckCodeInfo setGrayZone(Boolean grayZone) {
        this.grayZone = grayZone;
        return this;
    }

    public Long getMrp() {
        return mrp;
    }

    public CheckCodeInfo setMrp(Long mrp) {
        this.mrp = mrp;
        return this;
    }

    public Long getSmp() {
        return smp;
    }

    public CheckCodeInfo setSmp(Long smp) {
        this.smp = smp;
        return this;
    }

    public Boolean getBlocked() {
        return isBlocked;
    }

    public CheckCodeInfo setBlocked(Boolean blocked) {
        isBlocked = blocked;
        return this;
    }

    public List<String> getOgvs() {
        return ogvs;
    }

    public String getMessage() {
        return message;
    }

    public CheckCodeInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getLocalizedMessage() {
        // A null errorCode is treated as 0 and returns the no-errors text; codes 1 to 10 each map
        // to a fixed text.
        switch (ObjectUtils.defaultIfNull(errorCode, 0)) {
            case 0:
                return "ошибки отсутствуют";
            case 1:
                return "«Ошибка валидации КМ»";
            case 2:
                return "«КМ не содержит GTIN»";
            case 3:
                return "«КМ не содержит серийный номер»";
            case 4:
                return "«КМ содержит недопустимые символы»";
            case 5:
                return "«Ошибка верификации крипто-подписи КМ (формат крипто-подписи не соответствует типу КМ)»";
            case 6:
                return "«Ошибка верификации крипто-подписи КМ (крипто-подпись не валидная)»";
            case 7:
                return "«Ошибка верификации крипто-подписи КМ (крипто-ключ не валиден)»";
            case 8:
                return "«КМ не прошел верификацию в стране эмитента";
            case 9:
                return "«Найденные AI в КМ не поддерживаются»";
            case 10:
                return "«КМ не найден в ГИС МТ»";
            default:
                // Codes outside 0 to 10 fall back to the server message, which may be null; for
                // example, code 42 returns message.
                return message;
        }
    }
}
