package ru.vallera.pos.kabinet;

/**
 * Товар из кабинета, как его видит каталог кассы: код товара, идентификаторы в кабинете и товароучетной
 * системе, картинка и ошибка импорта. Реализация - ProductMeta.
 */
public interface KabinetProductMeta {

    String getItem();

    String getRemId();

    String getErpId();

    String getImageUrl();

    /** Алкогольные данные товара; null, если товар не алкогольный */
    KabinetProductSpiritsMeta getAlcoholMeta();

    /** Товар не удалось импортировать */
    boolean isError();

    KabinetProductMeta setError(boolean error);

    String getErrorMessage();

    KabinetProductMeta setErrorMessage(String errorMessage);
}
