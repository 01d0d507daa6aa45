/*
 * Product record read by Jackson from a market catalog feed. Getters marked JsonIgnore derive POS
 * values from the string codes: category gives product type, goods attribute, marking group and
 * alcohol values; taxType gives the tax; measure gives precision and unit label. These derived
 * getters stay out of serialized output, and several of them switch on strings that must be set
 * before they are called. main prints a numbered table of how each known category is classified.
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
     * Accepts any of three property names for the excise flag on input.
     */
    @JsonAlias({"isExcise", "is_excise", "excise"})
    private Boolean excise;
    private BigDecimal bottleVolume;
    private Set<String> barcodes;
    private BigDecimal price;
    private String taxMode;
    private String taxType;
    private List<PackInfo> packInfos;
    private Boolean discountDisabled;

    public UUID getId() {
        return id;
    }

    public String getInventCode() {
        return inventCode;
    }

    public UUID getVersionId() {
        return versionId;
    }

    public String getName() {
        return name;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getCategory() {
        return category;
    }

    public String getMeasure() {
        return measure;
    }

    /**
     * True when the flag is set or when the category is one of the excise categories; a missing
     * flag counts as false, so "tobacco" with no flag still gives true.
     */
    public Boolean isExcise() {
        return ObjectUtils.defaultIfNull(excise, false)
                || getGoodsAttribute() == GoodsAttribute.EXCISE_PRODUCT;
    }

    public BigDecimal getBottleVolume() {
        return bottleVolume;
    }

    public Set<String> getBarcodes() {
        return barcodes;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getTaxMode() {
        return taxMode;
    }

    public String getTaxType() {
        return taxType;
    }

    /**
     * A null list is replaced with a stored empty ArrayList, so later calls return that same list
     * and anything added to it is kept.
     */
    public List<PackInfo> getPackInfos() {
        if (packInfos == null) packInfos = new ArrayList<>();
        return packInfos;
    }

    @JsonIgnore
    public ProductType getType() {
        // Category must not be null: a switch on a null String throws NullPointerException.
        switch (category) {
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
                // Only categories not listed above reach this branch: "grocery" with measure
                // "Kilogram" gives SCALABLE, with any case of the letters, while "lowAlcoholic"
                // gives ALCOHOL whatever the measure.
                return "kilogram".equalsIgnoreCase(measure) ?
                        ProductType.SCALABLE : ProductType.COUNTABLE;
        }
    }

    @JsonIgnore
    public TaxMeta getTax() {
        // taxType must not be null for the switch; unrecognized codes give TaxMeta.DEFAULT, and
        // each code with a second number after the rate maps to the matching CALCULATED constant.
        switch (taxType) {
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

    @JsonIgnore
    public double getPrecision() {
        // Measures of mass, volume, length and area give 0.001; others such as "piece" or "hour"
        // give 1.0. Measure must not be null.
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
                return 0.001;
            default:
                return 1.0;
        }
    }

    @JsonIgnore
    public String getMeasureCode() {
        // Unlisted measures give "ед"; "runningMeter" and "meter" share the label "м", and "set"
        // and "kit" share "наб.".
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

    @JsonIgnore
    public GoodsAttribute getGoodsAttribute() {
        // Category "anotherExcise" is excise here but has no case in getType, so it is typed as
        // countable or scalable by measure.
        switch (category) {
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
     * Prints one numbered line for each category in the list, using the same classification
     * methods that the catalog code uses.
     */
    public static void main(String[] args) {
        String groups = "default, highAlcoholic, lowAlcoholic, tobacco, anotherExcise, service, " +
                "prepayment, shoes, medicine, markedDress, tires, perfume, photoEquipment, " +
                "milkProducts, water, furs, bio, antiseptic, medicalDevices, softdrinks, vetpharma, " +
                "seafood, nabeer, bicycle, petFood, vegetableOil, conserve, autoFluids, grocery, chemistry";
        // A mutable counter is needed because lambdas can capture only effectively final locals;
        // each line increments it once, so numbering follows list order in this sequential stream.
        AtomicInteger i = new AtomicInteger();
        Arrays.stream(groups.split(", "))
                .map(g -> {
                    KonturMarketProduct kmp = new KonturMarketProduct();
                    kmp.category = g;
                    return kmp;
                })
                .map(g -> {
                    // Categories that have a marking group are described by that group; for
                    // example "lowAlcoholic" maps to beer and never reaches the fallback switch,
                    // while "highAlcoholic" has no group and does.
                    return Optional.ofNullable(g.getCrptProductGroup())
                            .map(crptProductGroup ->
                                    String.format("%2d. \"%s\" - Маркированный товар с группой %d (%s: \"%s\")",
                                            i.incrementAndGet(),
                                            g.category,
                                            crptProductGroup.getCrptCode(),
                                            crptProductGroup.name(),
                                            crptProductGroup.getDescription())
                            )
                            .orElseGet(() ->
                            {
                                switch (g.category) {
                                    case "highAlcoholic":
                                        return String.format("%2d. \"%s\" - %s",
                                                i.incrementAndGet(), g.category, "Алкогольный товар");
                                    case "anotherExcise":
                                        return String.format("%2d. \"%s\" - %s",
                                                i.incrementAndGet(), g.category, "Подакцизный товар");
                                    case "service":
                                        return String.format("%2d. \"%s\" - %s",
                                                i.incrementAndGet(), g.category, "Услуга");
                                    case "prepayment":
                                        return String.format("%2d. \"%s\" - %s",
                                                i.incrementAndGet(), g.category, "Не поддерживается");
                                    default:
                                        return String.format("%2d. \"%s\" - %s",
                                                i.incrementAndGet(), g.category, "Обычный товар");
                                }
                            });
                })
                .forEach(s -> System.out.printf("%s%n", s));
    }

    @JsonIgnore
    public CRPTProductGroup getCrptProductGroup() {
        // There is no default branch: unlisted categories such as "highAlcoholic",
        // "anotherExcise", "service", "prepayment" and "default" fall through to the null return
        // below.
        switch (category) {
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

    @JsonIgnore
    public boolean isMarked() {
        // Based only on the marking group, so "highAlcoholic" is not marked although isExcise is
        // true for it.
        return getCrptProductGroup() != null;
    }

    @JsonIgnore
    public String getAlcoholTypeCode() {
        // Only the two alcoholic categories get a code; every other category gives null.
        switch (category) {
            case "lowAlcoholic":
                return "500";
            case "highAlcoholic":
                return "200";
            default:
                return null;
        }
    }

    public BigDecimal getAlcContent() {
        // Fixed values chosen by category, not read from the feed: 5.0 for "lowAlcoholic", 40.0
        // for "highAlcoholic", null otherwise.
        switch (category) {
            case "lowAlcoholic":
                return BigDecimal.valueOf(5.0);
            case "highAlcoholic":
                return BigDecimal.valueOf(40.0);
            default:
                return null;
        }
    }
    public Boolean isDiscountDisabled() {
        // A missing flag counts as discounts allowed.
        return Optional.ofNullable(discountDisabled).orElse(false);
    }
}
