package ru.vallera.viki.catalog.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ru.vallera.pos.CashException;
import ru.vallera.viki.catalog.tiles.CatalogTile;
import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.catalog.tiles.TileType;

/** Загрузка файла быстрых плиток: вкладки, товары, подгруппы с номерами после базовых вкладок */
public class FastTileDataTest {

    private static final String FILE = "[{\"orderNumber\":1,\"name\":\"Напитки\",\"type\":\"GROUP\",\"tiles\":["
            + "{\"row\":0,\"column\":0,\"group\":1,\"name\":\"Вода\",\"item\":\"101\",\"price\":5000,\"type\":\"PRODUCT\",\"tiles\":[]},"
            + "{\"row\":0,\"column\":1,\"group\":1,\"name\":\"Соки\",\"groupId\":42,\"type\":\"GROUP\",\"tiles\":["
            + "  {\"row\":0,\"column\":0,\"group\":42,\"name\":\"Яблочный\",\"item\":\"201\",\"type\":\"PRODUCT\",\"tiles\":[]}]},"
            + "{\"row\":1,\"column\":0,\"group\":1,\"name\":\"Чай\",\"type\":\"GROUP\",\"tiles\":[]}]},"
            + "{\"orderNumber\":2,\"name\":\"Пусто\",\"type\":\"GROUP\",\"tiles\":[]}]";

    @Test
    public void loadRenumbersSubGroupsAfterBaseTabs() {
        List<CatalogTileGroup> groups = new ArrayList<>();
        List<CatalogTile> tiles = new ArrayList<>();
        int[] cleared = {0};

        FastTileData.INSTANCE.load(FILE, () -> cleared[0]++, groups::add, tiles::add);

        assertEquals(1, cleared[0]);
        assertEquals(2, groups.size());
        assertEquals(1, groups.get(0).getOrderNumber());
        assertEquals("Напитки", groups.get(0).getName());
        assertEquals(2, groups.get(1).getOrderNumber());

        // товар, затем подтовар группы "Соки" перед самой группой, затем пустая группа "Чай"
        assertEquals(4, tiles.size());
        CatalogTile water = tiles.get(0);
        assertEquals(TileType.PRODUCT, water.getType());
        assertEquals("101", water.getProductItem());
        assertEquals(Long.valueOf(5000), water.getPrice());

        CatalogTile juice = tiles.get(1);
        assertEquals(TileType.PRODUCT, juice.getType());
        assertEquals("201", juice.getProductItem());
        assertEquals(5, juice.getTileGroupOrderNumber());

        CatalogTile juices = tiles.get(2);
        assertEquals(TileType.GROUP, juices.getType());
        assertEquals(Integer.valueOf(5), juices.getGroupId()); // id из файла (42) не сохраняется
        assertEquals(1, juices.getTileGroupOrderNumber());

        assertEquals(Integer.valueOf(6), tiles.get(3).getGroupId());
    }

    @Test
    public void badFileKeepsCatalog() {
        int[] cleared = {0};
        try {
            FastTileData.INSTANCE.load("{not json", () -> cleared[0]++, g -> { }, t -> { });
            fail();
        } catch (CashException e) {
            assertTrue(e.getMessage().contains("Неверный формат файла"));
        }
        assertEquals(0, cleared[0]);
    }
}
