package ru.vallera.pos.kabinet;

import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductClothesEntity;
import ru.vallera.pos.catalog.ProductMilkEntity;
import ru.vallera.pos.catalog.ProductServiceEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;

/**
 * Тип товара в кабинете: штучный, весовой, алкоголь, табак, обувь, одежда, молочная продукция, услуга
 */
public enum ProductType {
    COUNTABLE("Штучный", null),
    SCALABLE("Весовой", ProductWeightEntity.class),
    ALCOHOL("Алкоголь", ProductSpiritsEntity.class),
    TOBACCO("Табак", ProductTobaccoEntity.class),
    SHOES("Обувь", ProductShoesEntity.class),
    CLOTHES("Одежда", ProductClothesEntity.class),
    MILK("Молочная продукция", ProductMilkEntity.class),
    SERVICE("Услуга", ProductServiceEntity.class);

    private final String description;
    private final Class<?> productClass;

    ProductType(String description, Class<?> productClass) {
        this.description = description;
        this.productClass = productClass;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return тип с этим описанием, или COUNTABLE, если такого нет
     */
    public static ProductType ofDescription(String description) {
        return Stream.of(values()).filter(t -> StringUtils.equals(t.description, description)).findFirst().orElse(COUNTABLE);
    }

    /**
     * @return тип по классу товара каталога (сначала точное совпадение, потом по наследованию); класс без своего типа - COUNTABLE
     */
    public static ProductType ofClass(Class<?> productClass) {
        return Stream.of(values())
                .filter(t -> t.productClass != null && t.productClass.equals(productClass))
                .findFirst()
                .orElseGet(() -> Stream.of(values())
                        .filter(t -> t.productClass != null && productClass != null && t.productClass.isAssignableFrom(productClass))
                        .findFirst()
                        .orElse(COUNTABLE));
    }
}
