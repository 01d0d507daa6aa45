/*
 * Reads and writes a catalog grid of tiles and named tile groups, using the runStatement,
 * execStatement and execSQL helpers inherited from PostgreSQLDAO. A tile cell is addressed by
 * group order number, column index and row index. Reads come from the v_catalog_tiles view and
 * writes go to vs_catalog_tiles. Saving a tile deletes the row when the cell is empty, or else
 * tries an update and inserts when no row matched. The image-aware save also upserts the image
 * content by URL and its link to the product, and clear wipes every tile and group name.
 */
package ru.vallera.viki.catalog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.service.finder.PostgreSQLDAO;
import ru.vallera.viki.catalog.tiles.CatalogTile;
import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.catalog.tiles.TileType;
import ru.vallera.viki.gwt.core.client.dto.BaseTile;
import ru.cynelin.start.server.hub.KabinetImageLoader;

public class CatalogDAO extends PostgreSQLDAO{

    /**
     * Given at construction and handed back by getConnection; nothing in this class opens or
     * closes it.
     */
    private final Connection connection;

    /**
     * Binds the six value columns first, then the three address columns that pick the cell.
     */
    private static final String UPDATE_TILE = "UPDATE vs_catalog_tiles" +
            " SET product_item = ?, product_remote_id = ?, name = ?, group_id = ?, product_quantity = ?, product_price = ?" +
            " WHERE tile_group_order_number = ?" +
            " AND column_index = ?" +
            " AND row_index = ?";

    private static final String DELETE_TILE = "DELETE FROM vs_catalog_tiles" +
            " WHERE tile_group_order_number = ?" +
            " AND column_index = ?" +
            " AND row_index = ?";

    /**
     * The column order differs from UPDATE_TILE: group_id is the third parameter and name the
     * fourth, so the insert binder swaps indexes 3 and 4 relative to the update binder.
     */
    private static final String INSERT_TILE = "INSERT INTO vs_catalog_tiles" +
            " (product_item, product_remote_id, group_id, name, product_quantity, product_price, tile_group_order_number, column_index, row_index)" +
            " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * COALESCE keeps the stored content when null is bound, so a row that already exists does not
     * lose its image when no new content is available.
     */
    private static final String UPDATE_TILE_IMAGE = "UPDATE cg_images SET content = COALESCE(?, content) WHERE url = ?";

    private static final String INSERT_TILE_IMAGE = "INSERT INTO cg_images (content, url) VALUES (?, ?)";

    private static final String UPDATE_TILE_IMAGE_RELATION = "UPDATE cg_images_to_products" +
            " SET product_remote_id = ?, product_item = ?" +
            " WHERE image_url = ?";

    private static final String INSERT_TILE_IMAGE_RELATION = "INSERT INTO cg_images_to_products" +
            " (product_remote_id, product_item, image_url)" +
            " VALUES (?, ?, ?)";

    /**
     * Reads the view, which also supplies short_name, product_name, precision, readonly flag,
     * image_content and url, none of which the tile writes set directly.
     */
    private static final String SELECT_TILE = "SELECT * FROM v_catalog_tiles" +
            " WHERE tile_group_order_number = ?" +
            " AND column_index = ?" +
            " AND row_index = ?";

    /**
     * One more than the largest group_id; with no non-null group_id, MAX is null and the result is
     * 5 + 1 = 6.
     */
    private static final String NEXT_TILE_GROUP_ID = "SELECT COALESCE(MAX(group_id), 5) + 1 FROM vs_catalog_tiles";

    private static final String UPDATE_TILE_GROUPS = "UPDATE vs_catalog_tile_groups SET name = ? WHERE order_number = ?";

    private static final String UPDATE_TILES = "UPDATE vs_catalog_tiles SET name = ? WHERE group_id = ?";

    CatalogDAO(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection(){
        return connection;
    }

    /**
     * Parameters are bound as group, column, row to match the WHERE order. No row gives an EMPTY
     * tile. Null quantity and precision become 0 through getLong and getDouble, while price and
     * group id stay null through getObject. A set product_item marks a PRODUCT, otherwise a GROUP.
     */
    public CatalogTile getCatalogTile(BaseTile<?> tile) throws SQLException {
        CatalogTile result = new CatalogTile(tile.getGroup(), tile.getRow(), tile.getColumn());
        try (ResultSet rs = runStatement(SELECT_TILE, st -> {
            st.setInt(1, tile.getGroup());
            st.setInt(2, tile.getColumn());
            st.setInt(3, tile.getRow());
        })) {
            if (!rs.next())
                return result.setType(TileType.EMPTY);
            return result
                    .setShortName(rs.getString("short_name"))
                    .setProductName(rs.getString("product_name"))
                    .setProductItem(rs.getString("product_item"))
                    .setAmount(rs.getLong("product_quantity"))
                    .setPrice(rs.getObject("product_price", Long.class))
                    .setAmountReadonly(rs.getBoolean("product_quantity_readonly"))
                    .setPrecision(rs.getDouble("product_precision"))
                    .setGroupId((Integer) rs.getObject("group_id"))
                    .setType(rs.getString("product_item") != null ? TileType.PRODUCT : TileType.GROUP)
                    .setImage(rs.getString("image_content"))
                    .setRemoteId(rs.getString("product_remote_id"))
                    .setURL(rs.getString("url"));
        }
    }

    public Integer getNextGroupId(){

        try (ResultSet rs = runStatement(NEXT_TILE_GROUP_ID, st -> {})) {
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            // Errors are logged, not thrown, and the method falls through to the fixed result.
            log.error("Can't get next group id ", e);
        }
        // Reached on an SQL error or an empty result set; note this is 5, while an empty table
        // gives 6 through the query.
        return 5;
    }

    public void updateOrInsertTile(CatalogTile tile) throws SQLException {
       updateOrInsertTileWithImage(tile, false);
    }

    public void updateOrInsertTileWithImage(CatalogTile tile) throws SQLException {
        updateOrInsertTileWithImage(tile, true);
    }

    /**
     * Both public save methods end here; the flag only decides whether the image tables are
     * touched after the tile row is written.
     */
    private void updateOrInsertTileWithImage(CatalogTile tile, boolean insertOrUpdateImage) throws SQLException {

        int updateRows;

        // For an EMPTY tile, updateRows holds the delete count, which can be 0 when no row
        // existed.
        if (tile.getType() == TileType.EMPTY) {
            // Cell is empty, just delete tile row if exists
            updateRows = execStatement(DELETE_TILE, st -> {
                st.setInt(1, tile.getTileGroupOrderNumber());
                st.setInt(2, tile.getColumnIndex());
                st.setInt(3, tile.getRowIndex());
            });
        } else {
            // Try to update, if 0 rows - insert
            updateRows = execStatement(UPDATE_TILE, st -> {
                st.setString(1, tile.getProductItem());
                st.setString(2, tile.getRemoteId());
                // Names are cut to at most 30 characters; a null name stays null.
                st.setString(3, StringUtils.left(tile.getShortName(), 30));
                st.setObject(4, tile.getGroupId());
                st.setObject(5, tile.getAmount());
                st.setObject(6, tile.getPrice());

                st.setInt(7, tile.getTileGroupOrderNumber());
                st.setInt(8, tile.getColumnIndex());
                st.setInt(9, tile.getRowIndex());
            });
        }
        // The EMPTY check is needed because a delete that matched nothing also leaves 0, and
        // without it an empty cell would be inserted.
        if (updateRows == 0 && tile.getType() != TileType.EMPTY) {
            execStatement(INSERT_TILE, st -> {
                st.setString(1, tile.getProductItem());
                st.setString(2, tile.getRemoteId());
                st.setObject(3, tile.getGroupId());
                st.setString(4, StringUtils.left(tile.getShortName(), 30));
                st.setObject(5, tile.getAmount());
                st.setObject(6, tile.getPrice());

                st.setInt(7, tile.getTileGroupOrderNumber());
                st.setInt(8, tile.getColumnIndex());
                st.setInt(9, tile.getRowIndex());
            });
        }

        // update small system images only for real products
        if (insertOrUpdateImage && tile.getType() == TileType.PRODUCT && (tile.getImage() != null || tile.getURL() != null)) {

            // Content is fetched only when a URL is known and no content is set. A failed download
            // is logged and the image rows are still written; an existing row keeps its content.
            if (tile.getURL() != null && tile.getImage() == null) {
                try {
                    tile.setImage(KabinetImageLoader.loadTileImage(tile.getURL()));
                } catch (Exception e) {
                    // Any failure leaves the image null. The update then keeps the stored content
                    // through COALESCE, but a fresh insert stores null content.
                    log.warn("Can't download image by URL: {}/tile.jpg", tile.getURL());
                }
            }

            // Image rows are matched by URL. With a null URL, SQL equality with NULL matches no
            // row, so the insert branch runs.
            updateRows = execStatement(UPDATE_TILE_IMAGE, st -> {
                st.setString(1, tile.getImage());
                st.setString(2, tile.getURL());
            });
            if (updateRows == 0) {
                execStatement(INSERT_TILE_IMAGE, st -> {
                    st.setString(1, tile.getImage());
                    st.setString(2, tile.getURL());
                });
            }

            // Every relation row with this URL is pointed at the tile's remote id and product
            // item; the insert runs only when none exists.
            updateRows = execStatement(UPDATE_TILE_IMAGE_RELATION, st -> {
                st.setString(1, tile.getRemoteId());
                st.setString(2,tile.getProductItem());
                st.setString(3, tile.getURL());
            });
            if (updateRows == 0){
                execStatement(INSERT_TILE_IMAGE_RELATION, st -> {
                    st.setString(1, tile.getRemoteId());
                    st.setString(2,tile.getProductItem());
                    st.setString(3, tile.getURL());
                });
            }
        }
    }

    /**
     * Renames the group whose order_number matches; a null name is bound as a typed VARCHAR null,
     * which clears the name.
     */
    public void updateTileGroup(CatalogTileGroup group) throws SQLException {

        execStatement(UPDATE_TILE_GROUPS, st -> {
            if (group.getName() == null) {
                st.setNull(1, Types.VARCHAR);
            } else {
                st.setString(1, group.getName());
            }
            st.setInt(2, group.getOrderNumber());
        } );
    }

    /**
     * Writes the group's name into every tile whose group_id equals the group's order number, so
     * here the order number serves as the tile group id.
     */
    public void updateTileSubGroup(CatalogTileGroup group) throws SQLException {

        execStatement(UPDATE_TILES, st -> {
            if (group.getName() == null) {
                st.setNull(1, Types.VARCHAR);
            } else {
                st.setString(1, group.getName());
            }
            st.setInt(2, group.getOrderNumber());
        } );
    }

    /**
     * Обновить имя плитки
     * @param tile Плитка, имя короткое которой нужно обновить
     */
    public void refreshTileName(BaseTile<?> tile) throws SQLException {
        // Uses the same cell lookup as getCatalogTile; when no row matches, the tile data is left
        // unchanged.
        try (ResultSet rs = runStatement(SELECT_TILE, st -> {
            st.setInt(1, tile.getGroup());
            st.setInt(2, tile.getColumn());
            st.setInt(3, tile.getRow());
        })
        ) {
            if (rs.next()) {
                String shortName = rs.getString("short_name");
                String fullName = rs.getString("product_name");
                // A null quantity falls back to 1000 before it is unboxed into the long.
                long productQuantity = (long)ObjectUtils.defaultIfNull(rs.getObject("product_quantity", Long.class), 1000L);
                // Short name wins when it is non-empty; otherwise the full product name is shown,
                // which may itself be null.
                tile.getTileData()
                        .setName(StringUtils.isNotEmpty(shortName) ? shortName : fullName)
                        .setAmount(productQuantity)
                        .setAmountReadOnly(rs.getBoolean("product_quantity_readonly"))
                        .setPrecision(rs.getDouble("product_precision"))
                ;
            }
        }
    }

    public void deleteTile(Integer groupId) {
        try {
            // The id is placed into the SQL text; a null id yields "= null", which matches no
            // rows.
            execSQL("DELETE FROM vs_catalog_tiles WHERE tile_group_order_number = " + groupId);
        } catch (SQLException e) {
            log.warn("Can't delete children tiles of group {}", groupId, e);
        }
    }


    /**
     * Both statements share one try, so if the truncate fails, the group names are not cleared and
     * the error is only logged.
     */
    public void clear(){
        try {
            execSQL("TRUNCATE TABLE vs_catalog_tiles");
            execSQL("UPDATE vs_catalog_tile_groups SET name = null");
        } catch (SQLException e) {
            log.warn("Can't clear all tiles", e);
        }
    }

}
