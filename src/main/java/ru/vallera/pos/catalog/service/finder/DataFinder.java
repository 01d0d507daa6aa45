package ru.vallera.pos.catalog.service.finder;

import ru.vallera.pos.catalog.ProductTileEntity;

/**
 * Поиск в справочнике товаров данных для плиток и картинок товаров.
 */
public interface DataFinder {

    /** Товар для плитки по коду товара (null, если нет) */
    ProductTileEntity getTileProduct(String item);

    /** Картинка товара в base64 по коду товара (null, если нет) */
    String getImageByItem(String item);

    /** Адрес картинки товара по коду, внешнему идентификатору или коду ERP (null, если нет) */
    String getImageUrlByIdentifiers(String item, String remoteId, String erpId);
}
