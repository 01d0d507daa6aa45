/*
 * Holds the result of checking one marking code: its identity, product group, status, ownership,
 * block state, retail prices, unit counts and the metadata of the request that produced it. Four
 * constructors fill it from different sources: an online check response, an info item checked
 * against an INN, a local database response, or a bare barcode when the check failed. Each
 * constructor derives the status and, for the tobacco and ncp groups, the retail prices by its own
 * rules. Helper methods then derive the remaining unit count, an EAN, a tab-separated statistics
 * line and a Russian message naming the regulators that blocked the code.
 */
package ru.cynelin.start.server.hub.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.VeterinaryData;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.edo.cis.Status;
import ru.cynelin.server.crpt.CRPTReportData;
import ru.cynelin.start.server.crpt.domain.CodesCheckResponse;
import ru.cynelin.start.server.crpt.objects.CheckCodeInfo;
import ru.cynelin.start.server.crpt.objects.CisInfoData;
import ru.cynelin.start.server.crpt.objects.CisInfoItem;
import ru.cynelin.start.server.localcrpt.domain.GetCisFromDatabaseResponse;
import ru.cynelin.utils.formatters.Pattern;

/**
 * Информация по КМ в CyneLin-формате
 */
public class CISInfo {

    /**
     * Six tab-separated columns used by toStatistic: code, status, block state, ownership, product
     * group and expiry date.
     */
    private static final String STATISTICS_FORMAT = "%s\t%s\t%s\t%s\t%s\t%s";
    private String cis;
    private String gtin;
    private String productName;
    private String parent;
    @JsonDeserialize(using = PackageTypeDeserialize.class)
    private PackageType packageType;
    @JsonDeserialize(using = StatusDeserialize.class)
    private Status status;
    /**
     * Starts true; the failure constructor also sets true, and it changes only through the other
     * constructors or setOwner.
     */
    private boolean owner = true; // стартовое значение
    private LocalDateTime producedDate;
    private String producerInn;
    private String producerName;
    @JsonDeserialize(using = ProductGroupDeserialize.class)
    private CRPTProductGroup productGroup;
    private LocalDateTime expireDate;
    /**
     * Boxed and defaulting to false; isGrayZone and isBlocked still read null as false.
     */
    private Boolean grayZone = false;
    private Boolean blocked = false;
    @JsonProperty("ogvs")
    private List<String> regulators;
    private Long innerUnitCount; // milli
    /**
     * Same scale as innerUnitCount: toString prints both with three decimals, and getLeftUnitCount
     * subtracts one from the other.
     */
    private Long soldUnitCount;
    /**
     * Read as hours, which is how toString labels it.
     */
    private Integer expirationDuration;

    /**
     * Максимальная розничная цена
     */
    @JsonProperty("mrp")
    private Long maxRetailPrice;
    /**
     * Минимальная розничная цена
     */
    private Long minRetailPrice;

    private String errorMessage;
    private String reqId;
    /**
     * Parsed from a string in the online-check constructor and taken as a number from the local
     * database response.
     */
    private Long reqTimestamp;
    /**
     * Set only when the check ran offline, either from the online-check response with its offline
     * flag or from the local database constructor.
     */
    private String reqInst;
    private String reqVersion;

    private CRPTReportData reportData;

    @JsonIgnore
    private VeterinaryData veterinaryData;

    /**
     * Always true after the local database constructor; copied from the response in the
     * online-check constructor; false otherwise unless set.
     */
    private boolean checkedOffline;

    public CISInfo() {
    }

    /**
     * Reads only the first entry of the response codes; an empty collection makes
     * iterator().next() throw NoSuchElementException.
     */
    public CISInfo(CodesCheckResponse crptCheckResponse, CRPTProductGroup crptProductGroup) {
        this();
        CheckCodeInfo info = crptCheckResponse.getCodes().iterator().next();
        // The fallback group is written back into the response's own entry, so the caller's object
        // changes too.
        if (info.getProductGroup() == null && crptProductGroup != null) {
            info.setProductGroup(crptProductGroup);
        }
        this.cis = info.getCis();
        this.gtin = info.getGtin();
        this.parent = info.getParent();
        this.packageType = info.getPackageType();
        this.productGroup = info.getProductGroup();
        this.owner = info.getOwner();
        this.producedDate = info.getProductionDate();
        this.producerInn = info.getProducerInn();
        this.expireDate = info.getExpireDate();
        this.grayZone = info.getGrayZone();
        this.blocked = info.getBlocked();
        this.regulators = info.getOgvs();
        this.innerUnitCount = info.getInnerUnitCount();
        this.soldUnitCount = info.getSoldUnitCount();
        this.reqId = crptCheckResponse.getReqId();
        // A missing timestamp stays null; a non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        this.reqTimestamp = Optional.ofNullable(crptCheckResponse.getReqTimestamp()).map(Long::parseLong).orElse(null);
        this.checkedOffline = crptCheckResponse.isCheckedOffline();
        if (checkedOffline) {
            this.reqInst = crptCheckResponse.getInst();
            this.reqVersion = crptCheckResponse.getVersion();
        }
        // For tobacco, mrp is kept only when it exceeds smp (or 0 when smp is null); otherwise smp
        // wins, and min equals max. Example: mrp 15000 and smp 16000 give 16000; mrp null and smp
        // 12000 give 12000.
        Long smp = info.getSmp();
        if (this.productGroup == CRPTProductGroup.tobacco) {
            this.maxRetailPrice = Optional.ofNullable(info.getMrp()).filter(v -> v > Optional.ofNullable(smp).orElse(0L)).orElse(smp);
            this.minRetailPrice = maxRetailPrice;
        } else if (this.productGroup == CRPTProductGroup.ncp) {
            this.minRetailPrice = Optional.ofNullable(info.getMrp()).filter(v -> v > 0).orElse(null);
            if (smp != null && (minRetailPrice == null || minRetailPrice < smp)) {
                this.minRetailPrice = smp;
            }
        }

        // The first matching branch wins, so not found, gray zone and unverified take priority
        // over the lifecycle flags. Example: realizable false, utilised true and sold true skip
        // APPLIED and EMITTED and end as RETIRED.
        if (!info.getFound()) {
            this.status = Status.DK_NOT_FOUND;
        } else if (info.getGrayZone()) {
            this.status = Status.IN_GRAY_ZONE;
        } else if (!info.getVerified()) {
            this.status = Status.UNREACHABLE;
            this.errorMessage = info.getLocalizedMessage();
        } else if (!info.getRealizable() && info.getUtilised() && !info.getSold()) {
            this.status = Status.APPLIED;
        } else if (!info.getRealizable() && !info.getUtilised()) {
                this.status = Status.EMITTED;
        } else if (info.getRealizable()) {
            this.status = Status.INTRODUCED;
        } else if (info.getSold()) {
            this.status = Status.RETIRED;
        } else if (info.getUtilised()) {
            this.status = Status.RECYCLED;
        }
    }

    /**
     * A null item or null info gives an object whose only field set is status DK_NOT_FOUND; an
     * error code keeps just the code and that status, leaving every other field at its default.
     */
    public CISInfo(final String inn, final CisInfoItem item) {
        this();
        if (item == null || item.getCisInfo() == null) {
            this.status = Status.DK_NOT_FOUND;
        } else {
            CisInfoData info = item.getCisInfo();
            this.cis = info.getCis();
            if (item.getErrorCode() != null) {
                this.status = Status.DK_NOT_FOUND;
                return;
            }
            this.gtin = info.getGtin();
            this.productName = info.getProductName();
            this.parent = info.getParent();
            this.packageType = info.getPackageType();
            // Ownership is decided against the INN passed in, not taken as a stored flag.
            this.owner = info.isOwner(inn);
            this.producedDate = info.getProducedDate();
            this.producerInn = info.getProducerInn();
            this.producerName = info.getProducerName();
            productGroup = info.getProductGroup();
            this.status = info.getStatus();
            // Non-positive prices become null; tobacco mirrors max into min, while ncp sets only
            // min.
            if (productGroup == CRPTProductGroup.tobacco) {
                maxRetailPrice = Optional.ofNullable(info.getMaxRetailPrice()).filter(v -> v > 0L).orElse(null);
                minRetailPrice = maxRetailPrice;
            } else if (productGroup == CRPTProductGroup.ncp) {
                minRetailPrice = Optional.ofNullable(info.getMaxRetailPrice()).filter(v -> v > 0).orElse(null);
            }
        }
    }

    /**
     * A present response starts as INTRODUCED; gray zone then overrides sold. A null response
     * yields only DK_NOT_FOUND and leaves checkedOffline false.
     */
    public CISInfo(GetCisFromDatabaseResponse localCRPTModuleData) {
        this();
        if (localCRPTModuleData != null) {
            status = Status.INTRODUCED;
            ru.cynelin.start.server.localcrpt.domain.CisInfoData cisInfoData = localCRPTModuleData.getCisInfoData();
            if (cisInfoData != null) {
                if (cisInfoData.isBlocked()) {
                    this.blocked = true;
                    // A blocked code gets a single UNKNOWN regulator, so getBlockedDescription
                    // still has a name to print.
                    regulators = Collections.singletonList(Regulator.UNKNOWN.name());
                }
                if (cisInfoData.isGreyZone()) {
                    status = Status.IN_GRAY_ZONE;
                } else if (cisInfoData.isSold()) {
                    status = Status.RETIRED;
                }
                this.cis = cisInfoData.getCis();
                this.gtin = cisInfoData.getGtin();
                // The product group comes from parsing the code itself; without a code the group
                // stays null and no price is set.
                if (this.cis != null) {
                    productGroup = ParsedExciseBarcode.of(this.cis).getCrptGroup();
                }
                if (productGroup == CRPTProductGroup.tobacco) {
                    maxRetailPrice = Optional.ofNullable(cisInfoData.getMrp()).filter(v -> v > 0L).orElse(null);
                    minRetailPrice = maxRetailPrice;
                } else if (productGroup == CRPTProductGroup.ncp) {
                    minRetailPrice = Optional.ofNullable(cisInfoData.getMrp()).filter(v -> v > 0).orElse(null);
                }
            }
            this.reqTimestamp = localCRPTModuleData.getReqTimestamp();
            this.reqId = localCRPTModuleData.getReqId();
            this.reqInst = localCRPTModuleData.getInst();
            this.reqVersion = localCRPTModuleData.getVersion();
            this.checkedOffline = true;
        } else {
            status = Status.DK_NOT_FOUND;
        }
    }

    /**
     * Used when no check result is available: it fills a usable default record from the parsed
     * barcode alone. The group found in the barcode is preferred over the argument, and a null
     * message falls back to the localized connection-error text.
     */
    public CISInfo(final String exciseBarcode, CRPTProductGroup crptGroup, String errorMessage) {
        ParsedExciseBarcode parsedBarcode = ParsedExciseBarcode.of(exciseBarcode);
        this.cis = parsedBarcode.getBarcode();
        this.gtin = parsedBarcode.getProductCode();
        this.status = Status.UNREACHABLE;
        this.owner = true;
        this.blocked = false;
        this.productGroup = Optional.ofNullable(parsedBarcode.getCrptGroup()).orElse(crptGroup);
        this.regulators = Collections.emptyList();
        this.packageType = PackageType.UNIT;
        this.errorMessage = Optional.ofNullable(errorMessage).orElse(V.L("Settings.Network.ConnectionError"));
    }

    /**
     * A null cisInfo still yields a six-column line: the raw barcode followed by dashes. Null
     * fields inside a present object print as "—"; owner is a primitive, so it is never null.
     */
    public static String toStatistic(final String exciseBarcode, final CISInfo cisInfo) {
        return Optional.ofNullable(cisInfo)
                .map(info -> String.format(STATISTICS_FORMAT,
                info.cis,
                Optional.ofNullable(info.status).map(Status::name).orElse("—"),
                BooleanUtils.toString(info.blocked, "Blocked", "NOT Blocked", "—"),
                BooleanUtils.toString(info.owner, "Owned", "NOT Owned", "—"),
                Optional.ofNullable(info.productGroup).map(CRPTProductGroup::name).orElse("—"),
                Optional.ofNullable(info.expireDate).map(e -> e.format(Pattern.DDMMYYYY_dots.formatter())).orElse("—")))
                .orElse(String.format(STATISTICS_FORMAT, exciseBarcode, "—", "—", "—", "—", "—"));
    }

    @JsonIgnore
    public Long getLeftUnitCount() {
        // Either count missing gives null; the difference is clamped at 0, so inner 1000 with sold
        // 1500 gives 0, not -500.
        if (innerUnitCount == null || soldUnitCount == null) {
            return null;
        }
        return Math.max(0, innerUnitCount - soldUnitCount);
    }

    /**
     * With sold unknown the inner count itself is tested, so sold is true only for a non-positive
     * inner count. Example: inner 1000 and sold 1000 give left 0, hence true.
     */
    public boolean isSold() {
        if (innerUnitCount == null) {
            return false;
        }
        return Optional.ofNullable(getLeftUnitCount()).orElse(innerUnitCount) <= 0;
    }

    public Integer getExpirationDuration() {
        return expirationDuration;
    }

    public void setExpirationDuration(Integer expirationDuration) {
        this.expirationDuration = expirationDuration;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public CISInfo setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public CISInfo setReportData(CRPTReportData reportData) {
        this.reportData = reportData;
        return this;
    }

    public CRPTReportData getReportData() {
        return reportData;
    }

    public static void main(String[] args) {
        // Prints the combined message for a blocked code with three regulators.
        CISInfo cisInfo = new CISInfo().setBlocked(true).setRegulators(Arrays.asList("RAR", "FTS", "VETRF"));
        System.out.println(cisInfo.getBlockedDescription());
    }

    public CISInfo setBlocked(boolean blocked) {
        this.blocked = blocked;
        return this;
    }

    public CISInfo setRegulators(List<String> regulators) {
        this.regulators = regulators;
        return this;
    }

    public void setVeterinaryData(VeterinaryData veterinaryData) {
        this.veterinaryData = veterinaryData;
    }

    public VeterinaryData getVeterinaryData() {
        return veterinaryData;
    }

    /**
     * A null product group gives false here and in the two checks below.
     */
    public boolean isExpireDurationRequired() {
        return Optional.ofNullable(productGroup).map(CRPTProductGroup::isExpireDurationRequired).orElse(false);
    }

    public boolean isBeer() {
        return Optional.ofNullable(productGroup).map(CRPTProductGroup::isBeer).orElse(false);
    }

    /**
     * True only for a tobacco group whose package type is LEVEL1.
     */
    public boolean isTobaccoBlock() {
        return Optional.ofNullable(productGroup).map(CRPTProductGroup::isTobacco).orElse(false) && packageType == PackageType.LEVEL1;
    }

    public String getParent() {
        return parent;
    }

    public String getCis() {
        return cis;
    }

    public String getGtin() {
        return gtin;
    }

    /**
     * Leading zeros are stripped, then the digits are padded back to 8 or 13; longer values stay
     * stripped, and a null gtin gives null. Example: "00000040123455" becomes "40123455";
     * "04601234567890" becomes "4601234567890".
     */
    @JsonIgnore
    public String getEan() {
        String ean = StringUtils.stripStart(getGtin(), "0");
        int length = StringUtils.length(ean);
        if (length <= 8) {
            ean = StringUtils.leftPad(ean, 8, '0');
        } else if (length <= 13) {
            ean = StringUtils.leftPad(ean, 13, '0');
        }
        return ean;
    }

    public LocalDateTime getProducedDate() {
        return producedDate;
    }

    public PackageType getPackageType() {
        return packageType;
    }

    /**
     * owner is primitive, so it is autoboxed and never null, and the default of true is never
     * used.
     */
    public boolean isOwner() {
        return BooleanUtils.toBooleanDefaultIfNull(owner, true);
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public Status getStatus() {
        return status;
    }

    public CRPTProductGroup getProductGroup() {
        return productGroup;
    }

    public String getProducerName() {
        return producerName;
    }

    /**
     * Lines end with CRLF; prices print with two decimals and unit counts with three, and null
     * optional fields are omitted.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CISInfo{\r\n");
        sb.append("\t\t").append("parent='").append(parent).append("'\r\n");
        sb.append("\t\t").append("cis='").append(cis).append("'\r\n");
        sb.append("\t\t").append("gtin='").append(gtin).append("'\r\n");
        sb.append("\t\t").append("productName='").append(productName).append("'\r\n");
        if (packageType != null) {
            sb.append("\t\t").append("packageType=").append(packageType).append(" (").append(packageType.getDescription()).append(")").append("\r\n");
        }
        if (status != null) {
            sb.append("\t\t").append("status=").append(status).append("\r\n");
        }
        if (producedDate != null) {
            sb.append("\t\t").append("producedDate='").append(producedDate.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())).append("'\r\n");
        }
        if (producerInn != null) {
            sb.append("\t\t").append("producerInn='").append(producerInn).append("'\r\n");
        }
        sb.append("\t\t").append("owner=").append(owner).append("\r\n");
        if (producerName != null) {
            sb.append("\t\t").append("producerName='").append(producerName).append("'\r\n");
        }
        if (productGroup != null) {
            sb.append("\t\t").append("productGroup='").append(productGroup).append("'\r\n");
        }
        if (regulators != null) {
            sb.append("\t\t").append("regulators=").append(regulators).append("\r\n");
        }
        if (maxRetailPrice != null) {
            sb.append("\t\t").append("maxRetailPrice=").append(BigDecimalConverter.toString(maxRetailPrice, 2)).append("\r\n");
        }
        if (minRetailPrice != null) {
            sb.append("\t\t").append("minRetailPrice=").append(BigDecimalConverter.toString(minRetailPrice, 2)).append("\r\n");
        }
        if (expireDate != null) {
            sb.append("\t\t").append("expireDate='").append(expireDate.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())).append("'\r\n");
        }
        if (expirationDuration != null) {
            sb.append("\t\t").append("expirationDuration=").append(expirationDuration).append(" hours").append("\r\n");
        }
        if (innerUnitCount != null) {
            sb.append("\t\t").append("innerUnitCount=").append(BigDecimalConverter.toString(innerUnitCount, 3)).append("\r\n");
        }
        if (soldUnitCount != null) {
            sb.append("\t\t").append("soldUnitCount=").append(BigDecimalConverter.toString(soldUnitCount, 3)).append("\r\n");
        }
        if (blocked != null) {
            sb.append("\t\t").append("blocked=").append(blocked).append("\r\n");
        }
        if (reqId != null) {
            sb.append("\t\t").append("reqId=").append(reqId).append("\r\n");
        }
        if (reqTimestamp != null) {
            sb.append("\t\t").append("reqTimestamp=").append(reqTimestamp).append("\r\n");
        }
        sb.append("\t}");
        return sb.toString();
    }

    public String getProducerInn() {
        return producerInn;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public CISInfo setExpireDate(LocalDateTime expireDate) {
        this.expireDate = expireDate;
        return this;
    }

    public Boolean isGrayZone() {
        return BooleanUtils.toBooleanDefaultIfNull(grayZone, false);
    }

    public boolean isBlocked() {
        return BooleanUtils.toBooleanDefaultIfNull(blocked, false);
    }

    public Long getInnerUnitCount() {
        return innerUnitCount;
    }

    public void setInnerUnitCount(Long innerUnitCount) {
        this.innerUnitCount = innerUnitCount;
    }

    public Long getSoldUnitCount() {
        return soldUnitCount;
    }

    /**
     * Returns an empty string for an unblocked code. Otherwise it builds a Russian sentence: an
     * optional RD safety clause, then the regulator names, then a verb and a fixed phrase.
     * Example: RAR, FTS, VETRF give the descriptions of RAR and FTS joined by a comma, then " и "
     * and VETRF, with the plural verb.
     */
    @JsonIgnore
    public String getBlockedDescription() {
        if (!isBlocked()) {
            return "";
        }
        if (regulators == null || regulators.isEmpty()) {
            // Writes the UNKNOWN list back into the field, so later getters and toString see it
            // too.
            regulators = new ArrayList<>();
            regulators.add(Regulator.UNKNOWN.name());
        }
        // A copy, so removing RD below leaves the stored regulators intact.
        List<String> regs = new ArrayList<>(regulators);
        String rd = "";
        if (regs.contains(Regulator.RD.name())) {
            rd = "По данному товару выявлены несоответствия установленным требованиям безопасности";
            regs.remove(Regulator.RD.name());
            // RD alone yields only the safety clause, with no organization list.
            if (regs.isEmpty()) {
                return rd;
            }
            rd = rd + ",\nа так же ";
        }
        // All names but the last are joined by commas; the last is appended after " и " only when
        // something precedes it.
        String organization = regs.stream().limit(regs.size() - 1).map(Regulator::ofName).map(Regulator::getDescription).collect(Collectors.joining(", "));
        organization = organization + (StringUtils.isNotBlank(organization) ? " и " : "") + Regulator.ofName(regs.get(regs.size() - 1)).getDescription();
        String block;
        // Several regulators always take the plural verb.
        if (regs.size() > 1) {
            block = "заблокировали";
        } else {
            // for a single regulator the verb agrees with its grammatical gender
            Regulator regulator = Regulator.ofName(regs.get(0));
            switch (regulator.getDeclination()) {
                case FEMALE:
                    block = "заблокировала";
                    break;
                case NEUTER:
                    block = "заблокировало";
                    break;
                case PLURAL:
                    block = "заблокировали";
                    break;
                default:
                    block = "заблокировал";
            }
        }
        // Code point 0xA0 is a non-breaking space, which keeps the closing phrase from being split
        // across lines.
        String format = "%s%s %s" + (char)0xA0 + "операции" + (char)0xA0 + "с" + (char)0xA0 + "товаром";
        return String.format(format, rd, organization, block);
    }

    public String getReqId() {
        return reqId;
    }

    public CISInfo setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }

    public Long getReqTimestamp() {
        return reqTimestamp;
    }

    public CISInfo setReqTimestamp(Long reqTimestamp) {
        this.reqTimestamp = reqTimestamp;
        return this;
    }

    public String getReqInst() {
        return reqInst;
    }

    public String getReqVersion() {
        return reqVersion;
    }

    public Long getMaxRetailPrice() {
        return maxRetailPrice;
    }

    public CISInfo setMaxRetailPrice(Long maxRetailPrice) {
        this.maxRetailPrice = maxRetailPrice;
        return this;
    }

    public Long getMinRetailPrice() {
        return minRetailPrice;
    }

    public CISInfo setMinRetailPrice(Long minRetailPrice) {
        this.minRetailPrice = minRetailPrice;
        return this;
    }

    public boolean isCheckedOffline() {
        return checkedOffline;
    }

    public CISInfo setCheckedOffline(boolean checkedOffline) {
        this.checkedOffline = checkedOffline;
        return this;
    }

    /**
     * Maps the JSON string value through PackageType.ofName.
     */
    public static class PackageTypeDeserialize extends JsonDeserializer<PackageType> {
        @Override
        public PackageType deserialize(final JsonParser jsonParser, final DeserializationContext deserializationContext) throws IOException {
            return PackageType.ofName(jsonParser.getValueAsString());
        }
    }

    /**
     * Maps the JSON string value through Status.ofName.
     */
    public static class StatusDeserialize extends JsonDeserializer<Status> {
        @Override
        public Status deserialize(final JsonParser jsonParser, final DeserializationContext deserializationContext) throws IOException {
            return Status.ofName(jsonParser.getValueAsString());
        }
    }


}
