package ru.vallera.pos.catalog.service.finder;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import ru.vallera.pos.catalog.ProductTileEntity;

/**
 * Данные плиток и картинки товаров из справочника кассы (cg_product, cg_price, cg_images_to_products, cg_images).
 */
public class PostgreSQLDataFinder implements DataFinder {

    /** Количество на плитке по умолчанию: 1 (в тысячных долях), как в CatalogDAO */
    private static final long DEFAULT_AMOUNT = 1000L;

    /** Цена товара p (cg_product): цена с наименьшим номером, при равных номерах - записанная первой */
    public static final String PRICE_OF_PRODUCT = "(SELECT pr.price FROM cg_price pr WHERE pr.product_item = p.item"
            + " ORDER BY pr.price_number NULLS LAST, pr.id LIMIT 1)";

    private static final String SELECT_TILE_PRODUCT = "SELECT p.item, p.remote_id, COALESCE(p.short_name, p.name) AS name, "
            + PRICE_OF_PRODUCT + " AS price,"
            + " ci.url, ci.content"
            + " FROM cg_product p"
            + " LEFT JOIN cg_images_to_products cip ON (cip.product_item = p.item OR cip.product_remote_id = p.remote_id)"
            + " LEFT JOIN cg_images ci ON ci.url = cip.image_url"
            + " WHERE p.item = ? ORDER BY ci.content IS NULL LIMIT 1";

    private static final String SELECT_IMAGE_BY_ITEM = "SELECT ci.content FROM cg_product p"
            + " JOIN cg_images_to_products cip ON (cip.product_item = p.item OR cip.product_remote_id = p.remote_id OR cip.product_remote_id = p.erp_id)"
            + " JOIN cg_images ci ON ci.url = cip.image_url"
            + " WHERE p.item = ? AND ci.content IS NOT NULL LIMIT 1";

    private static final String SELECT_IMAGE_URL = "SELECT cip.image_url FROM cg_images_to_products cip"
            + " WHERE cip.product_item = ? OR cip.product_remote_id = ? OR cip.product_remote_id = ? LIMIT 1";

    private final JdbcTemplate jdbcTemplate;

    public PostgreSQLDataFinder(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public ProductTileEntity getTileProduct(String item) {
        List<ProductTileEntity> result = jdbcTemplate.query(SELECT_TILE_PRODUCT, (rs, rowNum) -> {
            ProductTileEntity tile = new ProductTileEntity();
            tile.setItem(rs.getString("item"));
            tile.setRemoteId(rs.getString("remote_id"));
            tile.setName(rs.getString("name"));
            tile.setPrice(rs.getObject("price", Long.class));
            tile.setAmount(DEFAULT_AMOUNT);
            tile.setUrl(rs.getString("url"));
            tile.setImageContent(rs.getString("content"));
            return tile;
        }, item);
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public String getImageByItem(String item) {
        List<String> result = jdbcTemplate.queryForList(SELECT_IMAGE_BY_ITEM, String.class, item);
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public String getImageUrlByIdentifiers(String item, String remoteId, String erpId) {
        List<String> result = jdbcTemplate.queryForList(SELECT_IMAGE_URL, String.class, item, remoteId, erpId);
        return result.isEmpty() ? null : result.get(0);
    }
}
