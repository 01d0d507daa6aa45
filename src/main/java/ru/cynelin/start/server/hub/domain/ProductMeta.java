/*
 * Holds a flat description of one product for a task, used both as a Java object and as its JSON
 * form. The static factory copies a ProductEntity into it, including alcohol data for spirits
 * products. Jackson annotations shape the JSON: tax and CRPT product group arrive as plain strings
 * and go through dedicated deserializers, imageUrl is named "image", and the error, error message,
 * manual-creation and update flags never reach JSON. Several getters substitute defaults for
 * absent values: empty barcodes, zero price, default tax, precision by type, COUNTABLE type and
 * not marked. Those defaults are what equals and hashCode compare, so a null price and a zero
 * price count as the same.
 */
package ru.cynelin.start.server.hub.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.kabinet.KabinetProductMeta;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.server.hub.task.BaseTaskData;

@SuppressWarnings({"SameParameterValue", "WeakerAccess"})
public class ProductMeta implements BaseTaskData, KabinetProductMeta {

    private static final long serialVersionUID = 827983737398111438L;

    // Turns the tax value, given in JSON as a string, into a TaxMeta through TaxMeta.parse, so the
    // JSON never holds a nested tax object.
    private static class TaxMetaDeserializer extends JsonDeserializer<TaxMeta> {

        @Override
        public TaxMeta deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            return TaxMeta.parse(jsonParser.getValueAsString());
        }
    }

    // Copies a catalog product field by field and marks the result as an update. Spirits products
    // also get an alcoholMeta; other products leave it null. The image URL is looked up only when
    // a VikiCatalogService bean is available, and stays null otherwise.
    public static ProductMeta of(ProductEntity product) {
        ProductMeta meta = new ProductMeta();
        meta.name = product.getName();
        meta.type = ProductType.ofClass(product.getClass());
        // The short name is the first 30 characters of the product name, so a 45-character name
        // loses its last 15; a null name stays null.
        meta.varietyName = StringUtils.left(product.getName(), 30);
        meta.sortOrder = 0;
        meta.item = product.getItem();
        meta.articles = product.getArticles();
        meta.barcodes = product.getValidBarcodes();
        meta.price = product.getFirstPrice();
        meta.minPrice = product.getMinRetailPriceLong();
        meta.tax = TaxMeta.of(product.getTax());
        if (product instanceof ProductSpiritsEntity) {
            final ProductSpiritsEntity alcohol = (ProductSpiritsEntity) product;
            // setAlcCodes already takes the first code as alcCode, and setAlcCode then adds that
            // same first code back to the set, where it is already present. Keg is true only for
            // the UNPACKED unit type.
            meta.alcoholMeta = new ProductSpiritsMeta()
                    .setAlcCodes(alcohol.getAlcCodes())
                    .setAlcCode(alcohol.getAlcCodes().stream().findFirst().orElse(null))
                    .setAlcTypeCode(alcohol.getAlcTypeCode().getAlcTypeCode())
                    .setAlcContent(alcohol.getAlcoholicContent())
                    .setCapacity(alcohol.getVolume())
                    .setKeg(alcohol.getUnitType() == EgaisUnitType.UNPACKED);
        }
        meta.precision = product.getPrecision();
        meta.measure = product.getMeasureCode();
        // Goes through setRemId rather than assigning the field, so a remote id spelled "null" is
        // stored as a real null.
        meta.setRemId(product.getRemoteId());
        meta.erpId = product.getErpId();
        meta.groupName = product.getRootGroupName();
        meta.imageUrl = VikiBundleManager.getBeanOptional(VikiCatalogService.class)
                .map(catalog -> catalog.getImageUrlByIdentifiers(
                        product.getItem(), product.getRemoteId(), product.getErpId()))
                .orElse(null);
        meta.originCountryCode = product.getOriginCountryCode();
        meta.customEntryNum = product.getCustomEntryNum();
        meta.exciseDuty = product.getExciseDuty();
        meta.goodsAttribute = product.getGoodsAttribute().getTagValue();
        // A parent reference is built only when the product has a parent, and it keeps just the
        // parent's name and remote id.
        meta.parent = Optional.ofNullable(product.getParent())
                .map(p -> new ParentProductMeta().setName(p.getName()).setRemId(p.getRemoteId()))
                .orElse(null);
        meta.marked = product.isMarked();
        meta.excise = product.isExcise();
        meta.minAge = product.getMinAge();
        meta.partialContent = product.getPartialContent();
        meta.additionalInfo = product.getAdditionalInfo();
        meta.crptProductGroup = product.getCrptProductGroup();
        // Marks every meta built from a catalog product as an update; metas read from JSON keep
        // false, because the flag is ignored there.
        meta.update = true;
        return meta;
    }

    // The value is parsed from a string by TaxMetaDeserializer; when it is absent, getTax falls
    // back to TaxMeta.DEFAULT.
    @JsonDeserialize(using = TaxMetaDeserializer.class)
    private TaxMeta tax;
    private String name;
    private ProductType type;
    private String varietyName;
    private Integer sortOrder;
    private String item;
    // Both sets start empty and sorted, but the setters and of can replace them with any set,
    // including null.
    private Set<String> articles = new TreeSet<>();
    private Set<String> barcodes = new TreeSet<>();
    private Long price;
    private Long minPrice;
    private ProductSpiritsMeta alcoholMeta;
    private Double precision;
    private String measure;
    private String remId;
    private String erpId;
    private String groupName;

    // Serialized and read under the JSON name "image", matching the getter's annotation.
    @JsonProperty("image")
    private String imageUrl;
    private String originCountryCode;
    private String customEntryNum;
    private Long exciseDuty;

    private Integer goodsAttribute;

    private ParentProductMeta parent;

    private Boolean marked;
    private Boolean excise;
    private Integer partialContent;
    private String additionalInfo;
    private Integer minAge;

    // Read from a string through ProductGroupDeserialize.
    @JsonDeserialize(using = ProductGroupDeserialize.class)
    private CRPTProductGroup crptProductGroup;

    // The error flag and its message are processing state for the task and are kept out of JSON.
    @JsonIgnore
    private boolean error;
    @JsonIgnore
    private String errorMessage;

    @JsonIgnore
    private boolean createdManual;

    // Set by of and read through isUpdate; it has no setter and is excluded from JSON.
    @JsonIgnore
    private boolean update;

    public boolean isUpdate() {
        return update;
    }

    public ProductMeta setName(String name) {
        this.name = name;
        return this;
    }

    public ProductMeta setPrecision(Double precision) {
        this.precision = precision;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getItem() {
        return item;
    }

    public ProductMeta setItem(String item) {
        this.item = item;
        return this;
    }

    @NotNull
    public Set<String> getBarcodes() {
        // When the field is null this returns a new empty set each call, so anything added to that
        // returned set is not kept on the object.
        return ObjectUtils.defaultIfNull(barcodes, new TreeSet<>());
    }

    public ProductMeta setBarcodes(Set<String> barcodes) {
        this.barcodes = barcodes;
        return this;
    }

    public Long getPrice() {
        // A missing price reads as 0.
        return ObjectUtils.defaultIfNull(price, 0L);
    }

    public ProductMeta setPrice(Long price) {
        this.price = price;
        return this;
    }

    public Long getMinPrice() {
        return minPrice;
    }

    public ProductMeta setMinPrice(Long minPrice) {
        this.minPrice = minPrice;
        return this;
    }

    public TaxMeta getTax() {
        return ObjectUtils.defaultIfNull(tax, TaxMeta.DEFAULT);
    }

    public ProductMeta setTax(TaxMeta tax) {
        this.tax = tax;
        return this;
    }

    @Override
    public ProductSpiritsMeta getAlcoholMeta() {
        return alcoholMeta;
    }

    public ProductMeta setAlcoholMeta(ProductSpiritsMeta alcoholMeta) {
        this.alcoholMeta = alcoholMeta;
        return this;
    }

    public Double getPrecision() {
        // When precision is unset, the default depends on the raw type field: SCALABLE gives
        // 0.001, anything else gives 1.0. A null type therefore also gives 1.0, which agrees with
        // getType defaulting to COUNTABLE.
        return ObjectUtils.defaultIfNull(precision, type == ProductType.SCALABLE ? 0.001 : 1.0);
    }

    public String getMeasure() {
        return measure;
    }

    public ProductMeta setMeasure(String measure) {
        this.measure = measure;
        return this;
    }

    public String getRemId() {
        return remId;
    }

    public ProductMeta setRemId(String remId) {
        // The string "null" is matched case-insensitively and stored as null, so "NULL", "Null"
        // and an actual null all end up as null.
        this.remId = StringUtils.equalsIgnoreCase(remId, "null") ? null : remId;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public ProductMeta setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    @JsonProperty("image")
    public String getImageUrl() {
        return imageUrl;
    }

    @NotNull
    public Set<String> getArticles() {
        return articles;
    }

    public ProductMeta setArticles(Set<String> articles) {
        this.articles = articles;
        return this;
    }

    public String getOriginCountryCode() {
        return originCountryCode;
    }

    public ProductMeta setOriginCountryCode(String originCountryCode) {
        this.originCountryCode = originCountryCode;
        return this;
    }

    public String getCustomEntryNum() {
        return customEntryNum;
    }

    public ProductMeta setCustomEntryNum(String customEntryNum) {
        this.customEntryNum = customEntryNum;
        return this;
    }

    public Long getExciseDuty() {
        return exciseDuty;
    }

    public ProductMeta setExciseDuty(Long exciseDuty) {
        this.exciseDuty = exciseDuty;
        return this;
    }

    // Comparison goes through the getters, so defaulted values apply. Varieties, sort order,
    // articles, barcodes, min price, parent, marking, excise and the ignored flags do not affect
    // equality.
    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ProductMeta that = (ProductMeta) o;

        if (!Objects.equals(getName(), that.getName())) return false;
        if (!Objects.equals(getItem(), that.getItem())) return false;
        if (!Objects.equals(getPrice(), that.getPrice())) return false;
        if (!Objects.equals(getTax(), that.getTax())) return false;
        if (!Objects.equals(getAlcoholMeta(), that.getAlcoholMeta())) return false;
        if (!Objects.equals(getType(), that.getType())) return false;
        if (!Objects.equals(getPrecision(), that.getPrecision())) return false;
        if (!Objects.equals(getMeasure(), that.getMeasure())) return false;
        if (!Objects.equals(getRemId(), that.getRemId())) return false;
        if (!Objects.equals(getErpId(), that.getErpId())) return false;
        if (!Objects.equals(getGroupName(), that.getGroupName())) return false;
        if (!Objects.equals(getOriginCountryCode(), that.getOriginCountryCode())) return false;
        if (!Objects.equals(getCustomEntryNum(), that.getCustomEntryNum())) return false;
        if (!Objects.equals(getExciseDuty(), that.getExciseDuty())) return false;
        if (!Objects.equals(getImageUrl(), that.getImageUrl())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares; erpId is left out. Price, tax, type
        // and precision use the same defaulting getters as equals, so objects that are equal
        // always hash alike.
        return Objects.hash(name, item, getPrice(), getTax(), alcoholMeta, getType(), getPrecision(), measure, remId, groupName, imageUrl,
                originCountryCode, customEntryNum, exciseDuty);
    }

    @Override
    public String toString() {
        // Prints the raw field values rather than the defaulted ones, so an unset price shows as
        // null here while getPrice returns 0.
        return "ProductMeta{" +
                "name='" + name + '\'' +
                ", varietyName='" + varietyName + '\'' +
                ", item='" + item + '\'' +
                ", articles=" + articles +
                ", barcodes=" + barcodes +
                ", price=" + price +
                ", tax=" + tax +
                ", alcoholMeta=" + alcoholMeta +
                ", type=" + type +
                ", precision=" + precision +
                ", measure='" + measure + '\'' +
                ", remId='" + remId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", originCountryCode='" + originCountryCode + '\'' +
                ", customEntryNum='" + customEntryNum + '\'' +
                ", exciseDuty='" + exciseDuty + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                ", parent='" + Optional.ofNullable(parent).map(ParentProductMeta::toString).orElse("null") +
                '}';
    }

    public String getVarietyName() {
        return varietyName;
    }

    public ProductMeta setVarietyName(String shortName) {
        this.varietyName = shortName;
        return this;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public ProductMeta setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    // Returns null when there is no parent.
    public String getParentRemId() {
        return Optional.ofNullable(parent).map(ParentProductMeta::getRemId).orElse(null);
    }

    public void setParent(ParentProductMeta parent) {
        this.parent = parent;
    }

    public ProductType getType() {
        // An unset type reads as COUNTABLE, and isExcise and equals both rely on this.
        return ObjectUtils.defaultIfNull(type, ProductType.COUNTABLE);
    }

    public ProductMeta setType(ProductType type) {
        this.type = type;
        return this;
    }

    public Integer getGoodsAttribute() {
        return goodsAttribute;
    }

    public ProductMeta setGoodsAttribute(Integer goodsAttribute) {
        this.goodsAttribute = goodsAttribute;
        return this;
    }

    public Boolean isMarked() {
        // An unset marking reads as false.
        return ObjectUtils.defaultIfNull(marked, false);
    }

    public boolean createdManual() {
        return createdManual;
    }

    public void setCreatedManual(boolean createdManual) {
        this.createdManual = createdManual;
    }

    public ProductMeta setMarked(Boolean marked) {
        this.marked = marked;
        return this;
    }

    public Integer getPartialContent() {
        return this.partialContent;
    }

    public ProductMeta setPartialContent(Integer partialContent) {
        this.partialContent = partialContent;
        return this;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public ProductMeta setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
        return this;
    }

    public CRPTProductGroup getCrptProductGroup() {
        return crptProductGroup;
    }

    public ProductMeta setCrptProductGroup(CRPTProductGroup productGroup) {
        this.crptProductGroup = productGroup;
        return this;
    }

    public String getErpId() {
        return erpId;
    }

    public ProductMeta setErpId(String erpId) {
        this.erpId = erpId;
        return this;
    }

    public Boolean isExcise() {
        // When the type is an excise type, reading this stores true in the field and returns true,
        // even after setExcise(false). Otherwise an unset value falls back to the type's flag,
        // which is false on that branch, and an explicit value is returned as it is.
        if (getType().isExcise()) {
            excise = true;
        }
        return ObjectUtils.defaultIfNull(excise, getType().isExcise());
    }

    public ProductMeta setExcise(Boolean excise) {
        this.excise = excise;
        return this;
    }

    // Error state is changed through the fluent setters below and is held only on the object,
    // never in JSON.
    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public ProductMeta setError(boolean error) {
        this.error = error;
        return this;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public ProductMeta setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public ProductMeta setMinAge(Integer minAge) {
        this.minAge = minAge;
        return this;
    }
}
