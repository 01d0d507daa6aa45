package ru.vallera.pos.catalog.service.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;

/**
 * Построение запросов поиска и выбор класса товара (без базы).
 */
public class StartCatalogServiceImplTest {

    @Test
    public void likePatternsSearchTypedCharactersLiterally() {
        assertEquals("46\\_01\\%%", StartCatalogServiceImpl.startsWith("46_01%"));
        assertEquals("%водка%", StartCatalogServiceImpl.contains("водка"));
        assertEquals("%", StartCatalogServiceImpl.startsWith(null));
    }

    @Test
    public void listQueryTakesValuesAsParametersAndPagesByName() {
        String sql = StartCatalogServiceImpl.productListSql("p.name ILIKE ?");
        assertTrue(sql.contains("p.status = 0 AND (p.name ILIKE ?)"));
        assertTrue(sql.endsWith("ORDER BY p.name, p.item LIMIT ? OFFSET ?"));
        assertFalse(sql.contains("'"));
    }

    @Test
    public void productClassFollowsDiscriminator() {
        assertTrue(StartCatalogServiceImpl.newProduct("ProductSpiritsEntity") instanceof ProductSpiritsEntity);
        assertTrue(StartCatalogServiceImpl.newProduct("ProductWeightEntity") instanceof ProductWeightEntity);
        assertEquals(ProductEntity.class, StartCatalogServiceImpl.newProduct("SomethingElse").getClass());
        assertEquals("ProductWeightEntity", StartCatalogServiceImpl.discriminatorOf(ProductWeightEntity.class));
    }
}
