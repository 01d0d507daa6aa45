package ru.vallera.pos.kabinet;

import java.util.Set;

/**
 * Алкогольные сведения о товаре из кабинета: алкокоды и код вида продукции. Реализация - ProductSpiritsMeta.
 */
public interface KabinetProductSpiritsMeta {

    Set<String> getAlcCodes();

    String getAlcTypeCode();
}
