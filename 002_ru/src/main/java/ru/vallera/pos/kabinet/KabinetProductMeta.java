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

    /** Товар не удалось импортировать */
    boolean isError();

    String getErrorMessage();
}
