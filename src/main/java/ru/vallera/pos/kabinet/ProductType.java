package ru.vallera.pos.kabinet;

import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Тип товара в кабинете: штучный, весовой, алкоголь, табак, обувь, одежда, молочная продукция, услуга
 */
public enum ProductType {
    COUNTABLE("Штучный", null),
    SCALABLE("Весовой", "ProductWeightEntity"),
    ALCOHOL("Алкоголь", "ProductSpiritsEntity"),
    TOBACCO("Табак", "ProductTobaccoEntity"),
    SHOES("Обувь", "ProductShoesEntity"),
    CLOTHES("Одежда", "ProductClothesEntity"),
    MILK("Молочная продукция", "ProductMilkEntity"),
    SERVICE("Услуга", "ProductServiceEntity");

    private final String description;
    /** Простое имя класса товара каталога (ru.vallera.pos.catalog) этого типа */
    private final String productClass;

    ProductType(String description, String productClass) {
        this.description = description;
        this.productClass = productClass;
    }

    public String getDescription() {
        return description;
    }

    /** Подакцизный товар: алкоголь и табак */
    public boolean isExcise() {
        return this == ALCOHOL || this == TOBACCO;
    }

    /**
     * Тип товара позиции чека (discriminator товара каталога): простое имя класса товара, для штучного - ProductPieceEntity
     */
    public String getDiscriminator() {
        return productClass != null ? productClass : "ProductPieceEntity";
    }

    /**
     * Возраст покупателя по умолчанию для товара этого типа: 18 для алкоголя и табака, иначе null (без ограничения)
     */
    public Integer getDefaultMinAge() {
        return this == ALCOHOL || this == TOBACCO ? 18 : null;
    }

    /**
     * @return тип с этим описанием, или COUNTABLE, если такого нет
     */
    public static ProductType ofDescription(String description) {
        return Stream.of(values()).filter(t -> StringUtils.equals(t.description, description)).findFirst().orElse(COUNTABLE);
    }

    /**
     * @return тип по классу товара каталога (сам класс, затем его предки); класс без своего типа - COUNTABLE
     */
    public static ProductType ofClass(Class<?> productClass) {
        for (Class<?> cls = productClass; cls != null; cls = cls.getSuperclass()) {
            String name = cls.getSimpleName();
            for (ProductType type : values()) {
                if (name.equals(type.productClass)) {
                    return type;
                }
            }
        }
        return COUNTABLE;
    }
}
