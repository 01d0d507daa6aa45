/*
 * Maps marking product groups to enum constants. Each constant holds a ProductType, an integer
 * crpt code, an optional atol code, three sale flags and a description. The static lookups find a
 * constant by name, crpt code or atol code. They scan values() in declaration order and return
 * null when nothing matches. The predicate methods compare this constant with particular
 * constants, and main prints every group plus the subsets picked out by two of the flags.
 */
package ru.vallera.pos.start;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.kabinet.ProductType;

public enum CRPTProductGroup {
    /**
     * Constants with four arguments leave all three flags false. Constants with seven arguments
     * pass checkExpire, canSimpleModeSale and transferPartialData in that order before the
     * description.
     */
    lp(ProductType.CLOTHES, 1, null, "Предметы одежды, бельё постельное, столовое, туалетное и кухонное"),
    shoes(ProductType.SHOES, 2, 5, "Обувные товары"),
    tobacco(ProductType.TOBACCO, 3, 4, "Табачная продукция"),
    perfumery(ProductType.COUNTABLE, 4, 9, "Духи и туалетная вода"),
    tires(ProductType.COUNTABLE, 5, 10, "Шины и покрышки пневматические резиновые новые"),
    electronics(ProductType.COUNTABLE, 6, 8, "Фотокамеры (кроме кинокамер), фотовспышки и лампы вспышки"),
    /**
     * pharma only needs an expiry check: checkExpire is true while simple-mode sale and partial
     * data transfer stay false.
     */
    pharma(ProductType.COUNTABLE, 7, 3, true,false, false,"Лекарственные препараты для медицинского применения"),
    milk(ProductType.MILK, 8, 13, true, true, true,"Молочная продукция"),
    bicycle(ProductType.COUNTABLE, 9, 27, "Велосипеды и велосипедные рамы"),
    wheelchairs(ProductType.COUNTABLE, 10, 21, "Медицинские изделия"),
    otp(ProductType.TOBACCO, 12, 12, "Альтернативная табачная продукция"),
    water(ProductType.COUNTABLE, 13, 15, true, true, true,"Упакованная вода"),
    furs(ProductType.CLOTHES, 14, 2, "Товары из натурального меха"),
    beer(ProductType.ALCOHOL, 15, 17, true, true, true,"Пиво, напитки, изготавливаемые на основе пива, слабоалкогольные напитки"),
    ncp(ProductType.COUNTABLE, 16, 16, "Никотиносодержащая продукция"),
    bio(ProductType.COUNTABLE, 17, 19, true, false, false,"Биологически активные добавки к пище"),
    antiseptic(ProductType.COUNTABLE, 19, 20, true, false, false,"Антисептики и дезинфицирующие средства"),
    petfood(ProductType.COUNTABLE, 20, 29, true, false, false,"Корма для животных"),
    seafood(ProductType.COUNTABLE, 21, 26, true, true, true,"Морепродукты"),
    nabeer(ProductType.COUNTABLE, 22, 25, true, true, true,"Безалкогольное пиво"),
    softdrinks(ProductType.COUNTABLE, 23, 23, true, true, true,"Соковая продукция и безалкогольные напитки"),
    meat(ProductType.COUNTABLE, 25, null, true, false, true,"Мясные изделия"),
    vetpharma(ProductType.COUNTABLE, 26, 28, true, false, true,"Ветеринарные препараты"),
    toys(ProductType.COUNTABLE, 27, 36, true, false, true,"Игры и игрушки для детей"),
    radio(ProductType.COUNTABLE, 28, null, "Радиоэлектронная продукция"),
    /**
     * titan has the same crpt code as radio (28), and radio is declared first, so ofCrptCode(28)
     * returns radio and never titan.
     */
    titan(ProductType.COUNTABLE, 28, null, "Титановая металлопродукция"),
    conserve(ProductType.COUNTABLE, 32, 32, true, false, false,"Консервированная продукция"),
    vegetableoil(ProductType.COUNTABLE, 33, 30, true, false, true,"Растительные масла"),
    opticfiber(ProductType.COUNTABLE, 34, null, "Оптоволокно и оптоволоконная продукция"),
    chemistry(ProductType.COUNTABLE, 35, null, "Косметика, бытовая химия и товары личной гигиены"),
    books(ProductType.COUNTABLE, 36, null, "Печатная продукция"),
    grocery(ProductType.COUNTABLE, 37, 33, true, false, false,"Бакалейная продукция"),
    pharmaraw(ProductType.COUNTABLE, 38, null, "Фармацевтическое сырьё, лекарственные средства"),
    construction(ProductType.COUNTABLE, 39, null, "Строительные материалы"),
    fire(ProductType.COUNTABLE, 40, null, true,false,false,"Пиротехника и огнетушащее оборудование"),
    heater(ProductType.COUNTABLE, 41, null, "Отопительные приборы"),
    cableraw(ProductType.COUNTABLE, 42, null, "Кабельно-проводниковая продукция"),
    autofluids(ProductType.COUNTABLE, 43, 34, true, false, false,"Моторные масла"),
    polymer(ProductType.COUNTABLE, 44, null, "Полимерные трубы"),
    sweets(ProductType.COUNTABLE, 45, null, "Сладости и кондитерские изделия"),
    carparts(ProductType.COUNTABLE, 48, null, "Автозапчасти и комплектующие транспортных средств"),
    nicotindev(ProductType.COUNTABLE, 50, null,"Радиоэлектронная продукция. Электронные системы доставки никотина"),
    gadgets(ProductType.COUNTABLE, 51, null,"Радиоэлектронная продукция. Ноутбуки и смартфоны"),
    frozen(ProductType.COUNTABLE, 52, null, true,false,false,"Полуфабрикаты и замороженные продукты"),
    fertilizers(ProductType.COUNTABLE, 53, null,"Удобрения в потребительской упаковке"),
    homeware(ProductType.COUNTABLE, 54, null,"Товары для дома и интерьера");

    private final ProductType productType;
    private final int crptCode;
    /**
     * Boxed so a group can have no atol code. Constants built with null here, such as lp or meat,
     * can never be found through ofAtolCode.
     */
    private final Integer atolCode;
    private final boolean checkExpire;
    private final boolean canSimpleModeSale;
    private final boolean transferPartialData;
    private final String description;

    /**
     * Prints three blocks: every group, then the groups with canSimpleModeSale, then the groups
     * with transferPartialData. Each line is formatted as the code padded to two characters, the
     * constant name and the description in brackets, so milk prints as " 8 milk (Молочная
     * продукция)".
     */
    public static void main(String[] args) {
        System.out.printf("Все Группы:\n\t%s%n",
            Stream.of(CRPTProductGroup.values())
                .map(group -> String.format("%2d %s (%s)", group.crptCode, group.name(), group.description))
                .collect(Collectors.joining("\n\t"))
        );
        System.out.printf("Группы, доступные к продаже по ОСУ:\n\t%s%n",
            Stream.of(CRPTProductGroup.values())
                .filter(CRPTProductGroup::isCanSimpleModeSale)
                .map(group -> String.format("%2d %s (%s)", group.crptCode, group.name(), group.description))
                .collect(Collectors.joining("\n\t"))
        );
        System.out.printf("Группы, допускающие частичную продажу:\n\t%s%n",
                Stream.of(CRPTProductGroup.values())
                        .filter(CRPTProductGroup::isTransferPartialData)
                        .map(group -> String.format("%2d %s (%s)", group.crptCode, group.name(), group.description))
                        .collect(Collectors.joining("\n\t"))
        );
    }

    /**
     * Sets checkExpire, canSimpleModeSale and transferPartialData to false for groups that need
     * none of them.
     */
    CRPTProductGroup(ProductType productType, int crptCode, Integer atolCode, String description) {
        this(productType, crptCode, atolCode, false, false, false,description);
    }

    CRPTProductGroup(ProductType productType, int crptCode, Integer atolCode, boolean checkExpire, boolean canSimpleModeSale, boolean transferPartialData, String description) {
        this.productType = productType;
        this.crptCode = crptCode;
        this.atolCode = atolCode;
        this.checkExpire = checkExpire;
        this.canSimpleModeSale = canSimpleModeSale;
        this.transferPartialData = transferPartialData;
        this.description = description;
    }

    /**
     * Compares the argument with the constant names without regard to case, so "MILK" and "milk"
     * both give milk. An unknown name gives null, and a null argument returns null before any
     * scan.
     */
    public static CRPTProductGroup ofName(String name) {
        if (name == null) {
            return null;
        }
        return Arrays.stream(values()).filter(e -> StringUtils.equalsIgnoreCase(e.name(), name)).findFirst().orElse(null);
    }
    /**
     * The Integer argument is unboxed when compared with the int code, so values are compared
     * rather than references. A null argument returns null early. For example, 15 gives beer and
     * 11 gives null because no constant uses it.
     */
    public static CRPTProductGroup ofCrptCode(Integer crptCode) {
        if (crptCode == null) {
            return null;
        }
        return Arrays.stream(values()).filter(e -> crptCode == e.getCrptCode()).findFirst().orElse(null);
    }
    /**
     * An argument of 0 returns null at once, since no group is meant to carry code 0. Otherwise
     * the first constant with a matching, non-null atol code wins. For example, 17 gives beer, and
     * 1 gives null because lp has no atol code.
     */
    public static CRPTProductGroup ofAtolCode(int atolCode) {
        if (atolCode==0){
            return null;
        }
        return Arrays.stream(values()).filter(e -> e.atolCode != null && e.atolCode==atolCode).findFirst().orElse(null);
    }

    public ProductType getProductType() {
        return productType;
    }

    public Integer getAtolCode() {
        return atolCode;
    }

    public int getCrptCode() {
        return crptCode;
    }

    public boolean isCheckExpire() {
        return checkExpire;
    }

    public boolean isCanSimpleModeSale() {
        return canSimpleModeSale;
    }

    public boolean isTransferPartialData() {
        return transferPartialData;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Complement of isBeer, for filtering with a method reference.
     */
    public boolean isNotBeer(){
        return !isBeer();
    }
    /**
     * Counts both beer and nabeer as beer. nabeer is typed COUNTABLE rather than ALCOHOL, so a
     * check on ProductType alone would not catch it.
     */
    public boolean isBeer(){
        return this==beer || this==nabeer;
    }

    public boolean isAutofluids() {
        return this==autofluids;
    }
    public boolean isNotAutofluids() {
        return !isAutofluids();
    }

    /**
     * Chosen by identity rather than by the checkExpire flag, so only beer, nabeer and softdrinks
     * answer true. Groups such as milk or water also have checkExpire set but answer false here.
     */
    public boolean isExpireDurationRequired() {
        return this==beer||this==nabeer||this==softdrinks;
    }

    /**
     * Only the tobacco constant matches. otp shares ProductType.TOBACCO but is a different
     * constant, so it answers false.
     */
    public boolean isTobacco() {
        return this == tobacco;
    }

}
