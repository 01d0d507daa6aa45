package ru.cynelin.start.server.kontur_market.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.cynelin.start.server.vnc.VNCRequestTaskData;

/**
 * Данные задания Контур.Маркета: изменённые и удалённые товары каталога или параметры
 * подключения удалённого доступа. Отсутствующие списки читаются пустыми.
 */
public class KonturMarketData {
    private List<KonturMarketProduct> updatedProducts;
    private List<UUID> deletedProductIds;
    private VNCRequestTaskData vncRequestTaskData;

    public List<KonturMarketProduct> getUpdatedProducts() {
        if (updatedProducts == null) updatedProducts = new ArrayList<>();
        return updatedProducts;
    }

    public List<UUID> getDeletedProductIds() {
        if (deletedProductIds == null) deletedProductIds = new ArrayList<>();
        return deletedProductIds;
    }

    public VNCRequestTaskData getVncRequestTaskData() {
        return vncRequestTaskData;
    }
}
