/*
 * Converts one catalog product record, read from JSON, into the register's own enums and codes.
 * The category string drives the product type, goods attribute, marking group, alcohol code and
 * alcohol content. The measure string drives the scale flag, the quantity precision and the
 * printed unit label, and taxType picks the VAT meta. Every derived value is recomputed on each
 * call from the stored strings, and the getters marked @JsonIgnore are kept out of serialized
 * JSON. Each switch throws NullPointerException when the string it switches on is null, so
 * category, measure and taxType must be set before their getters run.
 */
package ru.cynelin.start.server.kontur_market.data;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.start.catalog.GoodsAttribute;

public class KonturMarketProduct {

    private UUID id;
    private String inventCode;
    private UUID versionId;
    private String name;
    private String vendorCode;
    private String category;
    private String measure;
    /**
     * The keys isExcise, is_excise and excise all fill this flag when JSON is read; a missing key
     * leaves it null, which isExcise treats as false.
     */
    @JsonAlias({"isExcise", "is_excise", "excise"})
    private Boolean excise;
    private BigDecimal bottleVolume;
    private Set<String> barcodes;
    private BigDecimal price;
    private String taxMode;
    private String taxType;
    /**
     * May be null after reading; getPackInfos replaces null with an empty list.
     */
    private List<PackInfo> packInfos;
    private Boolean discountDisabled;

    public UUID getId() {
        return this.id;
    }

    public String getInventCode() {
        return this.inventCode;
    }

    public UUID getVersionId() {
        return this.versionId;
    }

    public String getName() {
        return this.name;
    }

    public String getVendorCode() {
        return this.vendorCode;
    }

    public String getCategory() {
        return this.category;
    }

    public String getMeasure() {
        return this.measure;
    }

    /**
     * True when the stored flag is true, or when getGoodsAttribute gives EXCISE_PRODUCT, so an
     * alcohol or tobacco category counts as excise even without the flag. The || short-circuits:
     * with the flag true the category is never read, otherwise a null category throws inside
     * getGoodsAttribute. Example: flag null with category "anotherExcise" gives true; flag null
     * with category "shoes" gives false.
     */
    public Boolean isExcise() {
        return ObjectUtils.defaultIfNull(excise, false) || getGoodsAttribute() == GoodsAttribute.EXCISE_PRODUCT;
    }

    public BigDecimal getBottleVolume() {
        return bottleVolume;
    }

    public Set<String> getBarcodes() {
        return this.barcodes;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    public String getTaxMode() {
        return this.taxMode;
    }

    public String getTaxType() {
        return this.taxType;
    }

    /**
     * On the first call with a null field, this creates and stores an empty ArrayList, so callers
     * get the same mutable list every time and anything they add stays on the product.
     */
    public List<PackInfo> getPackInfos() {
        if (packInfos == null) {
            packInfos = new ArrayList<>();
        }
        return packInfos;
    }

    /**
     * Both alcohol categories, tobacco, service, shoes, milk products and the two clothing
     * categories map to fixed types. Any other category, including "anotherExcise", becomes
     * SCALABLE when measure equals "kilogram" ignoring case, and COUNTABLE otherwise. That default
     * branch tolerates a null measure, because equalsIgnoreCase(null) is false, which gives
     * COUNTABLE. Example: "grocery" with measure "Kilogram" is SCALABLE, while getPrecision and
     * getMeasureCode match case-sensitively and treat "Kilogram" as an unknown unit.
     */
    @JsonIgnore
    public ProductType getType() {
        switch (this.category) {
            case "highAlcoholic":
            case "lowAlcoholic":
                return ProductType.ALCOHOL;
            case "tobacco":
                return ProductType.TOBACCO;
            case "service":
                return ProductType.SERVICE;
            case "shoes":
                return ProductType.SHOES;
            case "milkProducts":
                return ProductType.MILK;
            case "markedDress":
            case "furs":
                return ProductType.CLOTHES;
            default:
                return "kilogram".equalsIgnoreCase(this.measure) ? ProductType.SCALABLE : ProductType.COUNTABLE;
        }
    }

    /**
     * Matches taxType exactly, including the mixed-case "no_Vat". The codes with a second number
     * pick the CALCULATED variants, and any unlisted string falls to TaxMeta.DEFAULT. Example:
     * "vat_20_120" gives NDS_20_CALCULATED, but "VAT_20" gives DEFAULT.
     */
    @JsonIgnore
    public TaxMeta getTax() {
        switch (this.taxType) {
            case "no_Vat":
                return TaxMeta.NDS_NO_TAX;
            case "vat_0":
                return TaxMeta.NDS_0;
            case "vat_10":
                return TaxMeta.NDS_10;
            case "vat_20":
                return TaxMeta.NDS_20;
            case "vat_22":
                return TaxMeta.NDS_22;
            case "vat_10_110":
                return TaxMeta.NDS_10_CALCULATED;
            case "vat_20_120":
                return TaxMeta.NDS_20_CALCULATED;
            case "vat_22_122":
                return TaxMeta.NDS_22_CALCULATED;
            case "vat_5":
                return TaxMeta.NDS_5;
            case "vat_7":
                return TaxMeta.NDS_7;
            case "vat_5_105":
                return TaxMeta.NDS_5_CALCULATED;
            case "vat_7_107":
                return TaxMeta.NDS_7_CALCULATED;
            default:
                return TaxMeta.DEFAULT;
        }
    }

    /**
     * Mass, volume, length and area units allow fractional quantities in steps of 0.001. Piece,
     * package, time, energy and unknown units give 1. Matching is case-sensitive, so "Liter" gives
     * 1.
     */
    @JsonIgnore
    public double getPrecision() {
        switch (measure) {
            case "tonne":
            case "kilogram":
            case "gram":
            case "milligram":
            case "cubicMeter":
            case "liter":
            case "milliliter":
            case "runningMeter":
            case "kilometer":
            case "meter":
            case "centimeter":
            case "millimeter":
            case "squareMeter":
            case "squareCentimeter":
                return 0.001d;
            default:
                return 1d;
        }
    }

    /**
     * Returns the short Russian unit label for measure. "meter" and "runningMeter" share one
     * label, as do "set" and "kit", and every unknown unit gets the generic default label.
     */
    @JsonIgnore
    public String getMeasureCode() {
        switch (measure) {
            case "piece":
                return "шт";
            case "package":
                return "уп";
            case "pair":
                return "пар";
            case "set":
            case "kit":
                return "наб.";
            case "tonne":
                return "т";
            case "kilogram":
                return "кг";
            case "gram":
                return "г";
            case "milligram":
                return "мг";
            case "cubicMeter":
                return "куб.м";
            case "liter":
                return "л";
            case "milliliter":
                return "мл";
            case "runningMeter":
                return "м";
            case "kilometer":
                return "км";
            case "meter":
                return "м";
            case "centimeter":
                return "см";
            case "millimeter":
                return "мм";
            case "squareMeter":
                return "кв.м";
            case "squareCentimeter":
                return "кв.см";
            case "month":
                return "мес";
            case "week":
                return "нед";
            case "day":
                return "дн";
            case "hour":
                return "час";
            case "minute":
                return "мин";
            case "kilowattHour":
                return "кВт/ч";
            case "gigacalorie":
                return "Гкал";
            case "megawattHour":
                return "мВт/ч";
            default:
                return "ед";
        }
    }

    /**
     * Both alcohol categories, tobacco and anotherExcise map to EXCISE_PRODUCT, and service maps
     * to SERVICE_PRODUCT. Every other string maps to PIECE_PRODUCT. isExcise relies on this
     * mapping.
     */
    @JsonIgnore
    public GoodsAttribute getGoodsAttribute() {
        switch (this.category) {
            case "highAlcoholic":
            case "lowAlcoholic":
            case "tobacco":
            case "anotherExcise":
                return GoodsAttribute.EXCISE_PRODUCT;
            case "service":
                return GoodsAttribute.SERVICE_PRODUCT;
            default:
                return GoodsAttribute.PIECE_PRODUCT;
        }
    }

    /**
     * Prints one numbered line per listed category to show how it is classified. A category with a
     * marking group prints that group's code, name and description; any other category prints a
     * fixed label from the inner switch. Exactly one branch runs per category and increments the
     * AtomicInteger, so the lines are numbered 1 to 30 in list order. Example: "lowAlcoholic" has
     * the beer group and takes the first branch, while "highAlcoholic" has no group and takes the
     * alcohol label.
     */
    static public void main(String[] args) {
        String types = "default, highAlcoholic, lowAlcoholic, tobacco, anotherExcise, service, prepayment, shoes, medicine, markedDress, tires, perfume, photoEquipment, milkProducts, water, furs, bio, antiseptic, medicalDevices, softdrinks, vetpharma, seafood, nabeer, bicycle, petFood, vegetableOil, conserve, autoFluids, grocery, chemistry";
        AtomicInteger i = new AtomicInteger();
        Arrays.stream(types.split(", "))
                .map(s -> {
                    KonturMarketProduct product = new KonturMarketProduct();
                    product.category = s;
                    return product;
                })
                .map(product ->
                        Optional.ofNullable(product.getCrptProductGroup())
                                .map(crptProductGroup ->
                                        String.format("%2d. \"%s\" - Маркированный товар с группой %d (%s: \"%s\")", i.incrementAndGet(), product.category, crptProductGroup.getCrptCode(), crptProductGroup.name(), crptProductGroup.getDescription()))
                                .orElseGet(() -> {
                                    // Reached only for categories that have no marking group;
                                    // "default" matches no case here and gets the plain-goods
                                    // label.
                                    switch (product.category) {
                                        case "highAlcoholic":
                                            return String.format("%2d. \"%s\" - %s", i.incrementAndGet(), product.category, "Алкогольный товар");
                                        case "anotherExcise":
                                            return String.format("%2d. \"%s\" - %s", i.incrementAndGet(), product.category, "Подакцизный товар");
                                        case "service":
                                            return String.format("%2d. \"%s\" - %s", i.incrementAndGet(), product.category, "Услуга");
                                        case "prepayment":
                                            return String.format("%2d. \"%s\" - %s", i.incrementAndGet(), product.category, "Не поддерживается");
                                        default:
                                            return String.format("%2d. \"%s\" - %s", i.incrementAndGet(), product.category, "Обычный товар");
                                    }
                                })
                )
                .forEach(s -> {
                    System.out.printf("%s%n", s);
                });
    }

    /**
     * Categories not listed, such as highAlcoholic, anotherExcise, service and prepayment, return
     * null. Some names differ from their group; for example lowAlcoholic gives beer and
     * medicalDevices gives wheelchairs.
     */
    @JsonIgnore
    public CRPTProductGroup getCrptProductGroup() {
        switch (this.category) {
            case "lowAlcoholic":
                return CRPTProductGroup.beer;
            case "tobacco":
                return CRPTProductGroup.tobacco;
            case "shoes":
                return CRPTProductGroup.shoes;
            case "medicine":
                return CRPTProductGroup.pharma;
            case "markedDress":
                return CRPTProductGroup.lp;
            case "tires":
                return CRPTProductGroup.tires;
            case "perfume":
                return CRPTProductGroup.perfumery;
            case "photoEquipment":
                return CRPTProductGroup.electronics;
            case "milkProducts":
                return CRPTProductGroup.milk;
            case "water":
                return CRPTProductGroup.water;
            case "furs":
                return CRPTProductGroup.furs;
            case "bio":
                return CRPTProductGroup.bio;
            case "antiseptic":
                return CRPTProductGroup.antiseptic;
            case "medicalDevices":
                return CRPTProductGroup.wheelchairs;
            case "softdrinks":
                return CRPTProductGroup.softdrinks;
            case "vetpharma":
                return CRPTProductGroup.vetpharma;
            case "seafood":
                return CRPTProductGroup.seafood;
            case "nabeer":
                return CRPTProductGroup.nabeer;
            case "bicycle":
                return CRPTProductGroup.bicycle;
            case "petFood":
                return CRPTProductGroup.petfood;
            case "vegetableOil":
                return CRPTProductGroup.vegetableoil;
            case "conserve":
                return CRPTProductGroup.conserve;
            case "autoFluids":
                return CRPTProductGroup.autofluids;
            case "grocery":
                return CRPTProductGroup.grocery;
            case "chemistry":
                return CRPTProductGroup.chemistry;
        }
        return null;
    }

    /**
     * A product is marked exactly when it has a marking group. So highAlcoholic is excise but not
     * marked, while lowAlcoholic is both.
     */
    @JsonIgnore
    public boolean isMarked() {
        return getCrptProductGroup() != null;
    }

    /**
     * Returns fixed code strings for the two alcohol categories; every other category returns
     * null.
     */
    @JsonIgnore
    public String getAlcoholTypeCode() {
        switch (this.category) {
            case "lowAlcoholic":
                return "500";
            case "highAlcoholic":
                return "200";
        }
        return null;
    }

    /**
     * The alcohol content does not come from the record. It is a fixed 5.0 for lowAlcoholic and
     * 40.0 for highAlcoholic, and null for every other category.
     */
    public BigDecimal getAlcContent() {
        switch (this.category) {
            case "lowAlcoholic":
                return BigDecimal.valueOf(5.0);
            case "highAlcoholic":
                return BigDecimal.valueOf(40.0);
        }
        return null;
    }

    /**
     * A missing discountDisabled value means discounts are allowed, so this never returns null.
     */
    public Boolean isDiscountDisabled() {
        return Optional.ofNullable(discountDisabled).orElse(false);
    }

}
