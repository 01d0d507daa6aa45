/*
 * Keeps the catalog's quick-tile layout in step between the database and the client tile DTOs. The
 * constructor builds the header tabs: a first tab made with CatalogTileGroup(true), then one tab
 * per row of vs_catalog_tile_groups. getTiles(Integer) loads one group into a rows-by-columns grid
 * and stores it as the current group. The edit methods write into that grid through
 * updateCatalogTileInGroup, so a group must be loaded before any edit. Export and import turn the
 * tabs and every group's tiles into JSON through FastTileData; an import first saves the current
 * state as JSON, reloads it if loading fails, and always rebuilds the tabs afterwards.
 */
package ru.vallera.viki.catalog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.TilesSizeType;
import ru.vallera.utils.StartFileUtils;
import ru.vallera.viki.catalog.exchange.FastTileData;
import ru.vallera.viki.catalog.tiles.CatalogTile;
import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.catalog.tiles.TileType;
import ru.vallera.viki.gwt.core.client.dto.BaseTile;
import ru.vallera.viki.gwt.core.client.dto.EmptyTile;
import ru.vallera.viki.gwt.core.client.dto.GroupTile;
import ru.vallera.viki.gwt.core.client.dto.ProductTile;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.dto.TileData;
import ru.vallera.viki.gwt.core.client.dto.TileGroup;
import ru.vallera.viki.gwt.core.client.dto.TileProduct;
import ru.vallera.viki.gwt.core.client.dto.TileSizeData;
import ru.vallera.viki.gwt.core.client.dto.header.HeaderToolInfo;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.header.HeaderToolServerAction;
import ru.vallera.viki.gwt.entities.header.TileGroupServerAction;
import ru.cynelin.utils.time.StopTimer;

/**
 * Модель данных для плиток каталога
 */
public class CatalogTileModel {
    
    private final static Logger log = LoggerFactory.getLogger(CatalogTileModel.class);
    
    /**
     * Number of tile groups: getInitTiles loads the groups with numbers from 0 up to this value,
     * not including it, and getHeaderTabs(Consumer) shows only tabs whose order number is below
     * it.
     */
    public final static int MAX_CATALOG_TILE_GROUPS_COUNT = 5;
    public final static int TILE_NAME_LENGTH = 30;

    /**
     * Set only by getTiles(Integer), and getProductTilesStream briefly restores it. It stays null
     * until the first load, and updateCatalogTileInGroup then throws NullPointerException.
     */
    private CatalogTileGroup tileGroup; // текущая группа с плитками
    private final Connection connection;
    private final CatalogDAO catalogDAO;
    
    private final VikiBooleanProperty useSummarizeModeProperty;
    private final VikiBooleanProperty withoutSummarizeModeProperty;
    private boolean subMode;
    private String headerTitle;
    /**
     * Rebuilt by initGroupTabs. Element 0 is always the tab built with CatalogTileGroup(true),
     * followed by database groups in order_number order. getHeaderTabs() hands out this same list.
     */
    private final List<CatalogTileGroup> tileGroupTabs = new ArrayList<>();
    private Integer groupId;

    /**
     * The DAO shares this connection, and the summarize setting is read only once, here. Because
     * initGroupTabs runs a query, a database error makes construction fail with a
     * RuntimeException.
     */
    CatalogTileModel(Connection connection) {
        super();
        this.connection = connection;
        catalogDAO = new CatalogDAO(connection);
        useSummarizeModeProperty = VikiBooleanProperty.of(SettingsManager.getSettings(CashSettings.class).isUseSummarizeCash());
        withoutSummarizeModeProperty = VikiBooleanProperty.of(false);
        initGroupTabs();
    }

    /**
     * Clears the list before filling it, so the calls made after import and clear do not add
     * duplicate tabs. Each database tab gets a grid sized to the device's current rows and
     * columns.
     */
    private void initGroupTabs() {
        final DeviceInfo info = DeviceInfo.getInfo();
        tileGroupTabs.clear();
        tileGroupTabs.add(new CatalogTileGroup(true));
        final String sql = "SELECT " +
                " t.order_number, " +
                " t.name short_name " +
                " FROM vs_catalog_tile_groups t " +
                " ORDER BY t.order_number";
        // Any failure is rethrown as a RuntimeException, which can leave the list holding only the
        // first tab and the rows read before the error.
        try(Statement stmt = connection.createStatement()) {
            try (ResultSet rs = stmt.executeQuery(sql)) {
                while (rs.next()) {
                    final CatalogTileGroup group = new CatalogTileGroup(rs.getInt("order_number"),
                        info.getTilesRows(), info.getTilesColumns());
                    group.setName(rs.getString("short_name"));
                    tileGroupTabs.add(group);
                }
            }
        } catch (Exception e) {
            log.error("initGroupTabs()", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Marks the tile EMPTY, puts it in the current grid and saves it. If the tile carries a group
     * id, that id is then passed to catalogDAO.deleteTile. A SQLException is only logged, so the
     * in-memory grid can already show the tile as empty while the database does not.
     */
    public void resetTile(CatalogTile tile) {
        tile.setType(TileType.EMPTY);
        try {
            updateCatalogTileInGroup(tile);
            catalogDAO.updateOrInsertTile(tile);
            if (tile.getGroupId() != null) {
                catalogDAO.deleteTile(tile.getGroupId());
            }
        } catch (SQLException e) {
            log.error("", e);
        }
    }

    /**
     * Rereads the stored tile that matches the client tile, puts it into the current grid and
     * returns it as a fresh DTO, without writing anything. On a SQLException the caller's own tile
     * is returned unchanged.
     */
    public Tile<?> updateAndGetTile(ProductTile tile) {
        Tile<?> outTile = tile;
        try {
            final CatalogTile dbTile = catalogDAO.getCatalogTile(tile);
            updateCatalogTileInGroup(dbTile);
            outTile = getTileFromCatalogTile(dbTile);
        } catch (SQLException e) {
            log.error("", e);
        }
        return outTile;
    }

    /**
     * Works like updateAndGetTile, except that the record reread from the database is also written
     * back with updateOrInsertTile before it is converted.
     */
    public Tile<?> updateTileName(ProductTile tile) {
        Tile<?> outTile = tile;
        try {
            final CatalogTile dbTile = catalogDAO.getCatalogTile(tile);
            updateCatalogTileInGroup(dbTile);
            catalogDAO.updateOrInsertTile(dbTile);
            outTile = getTileFromCatalogTile(dbTile);
        } catch (SQLException e) {
            log.error("", e);
        }
        return outTile;
    }
    
    /**
     * Copies the client tile's data onto the stored record, then updates both the grid and the
     * database. A ProductTile sets PRODUCT with its item, remote id, amount and price. A GroupTile
     * sets GROUP with its group id. Any other tile type keeps the type already stored.
     */
    public void updateTileShortName(final BaseTile<?> tile, final String newShortName, final Long tileAmount, final Long tilePrice) {
        try {
            final CatalogTile dbTile = catalogDAO.getCatalogTile(tile);
            final TileData tileData = tile.getTileData();
            if (tile instanceof ProductTile) {
                final ProductTile productTile = (ProductTile) tile;
                final TileProduct product = productTile.getTileData();
                dbTile.setType(TileType.PRODUCT);
                dbTile.setProductItem(product.getItem());
                dbTile.setRemoteId(product.getRemoteId());
                dbTile.setAmount(tileAmount);
                dbTile.setPrice(tilePrice);
            } else if (tile instanceof GroupTile) {
                dbTile.setType(TileType.GROUP);
                final GroupTile groupTile = (GroupTile) tile;
                final TileGroup group = groupTile.getTileData();
                dbTile.setGroupId(group.getGroupId());
            }
            // trimToNull stores a blank name as null, so getTileFromCatalogTile falls back to the
            // product name when building the DTO.
            dbTile.setShortName(StringUtils.trimToNull(newShortName));
            // This must run before the name is replaced two lines below, because it stores the
            // DTO's current name as the product name.
            dbTile.setProductName(tileData.getName());
            dbTile.setImage(tileData.getImageBase64());
            // isEmpty does not trim, so it differs from the stored value. For "  ", the database
            // keeps null but the client DTO's name becomes "  ". Only null or "" falls back to the
            // product name.
            tileData.setName(StringUtils.isEmpty(newShortName) ? dbTile.getProductName() : newShortName);
            updateCatalogTileInGroup(dbTile);
            catalogDAO.updateOrInsertTile(dbTile);
        } catch (SQLException e) {
            log.error("", e);
        }
    }

    public Integer getNextGroupId() {
        return catalogDAO.getNextGroupId();
    }

    /**
     * Needs tileGroup to be set by an earlier getTiles call.
     */
    private void updateCatalogTileInGroup(CatalogTile tile) {
        tileGroup.setTile(tile);
    }

    /**
     * Saves the group, then renames the first in-memory tab that has the same order number and for
     * which notSummarizeMode() is true. This method is also the group callback during import.
     */
    public void updateTileGroup(CatalogTileGroup group) {
        try {
            catalogDAO.updateTileGroup(group);
            tileGroupTabs.stream().filter(g -> g.notSummarizeMode() && g.getOrderNumber() == group.getOrderNumber()).findFirst().ifPresent(g -> g.setName(group.getName()));
        } catch (SQLException e) {
            log.error("", e);
        }
    }

    public void updateTileSubGroup(CatalogTileGroup group) {
        try {
            catalogDAO.updateTileSubGroup(group);
        } catch (SQLException e) {
            log.error("", e);
        }
    }

    /**
     * Unlike the other writes, this turns a SQLException into a CashException. That is the
     * exception importTiles(String) catches before it restores the backup.
     */
    private void updateOrInsertTileWithImage(CatalogTile catalogTile) {
        try {
            catalogDAO.updateOrInsertTileWithImage(catalogTile);
        } catch (SQLException e) {
            log.error("", e);
            throw new CashException(e.getMessage());
        }
    }

    public VikiBooleanProperty useSummarizeModeProperty() {
        return useSummarizeModeProperty;
    }

    public VikiBooleanProperty withoutSummarizeModeProperty() {
        return withoutSummarizeModeProperty;
    }
    
    /**
     * The stream is sequential, so groups are loaded in order 0 to 4, and the current group
     * (tileGroup) ends up as group 4.
     */
    public Map<Integer, List<Tile<?>>> getInitTiles() {
        final Map<Integer, List<Tile<?>>> result = IntStream.range(0, MAX_CATALOG_TILE_GROUPS_COUNT).boxed()
            .collect(Collectors.toMap(i -> i, this::getTiles));
        log.info("Catalog Tiles is:\n{}", result);
        return result;
    }
    
    /**
     * Loads one group into a new rows-by-columns grid, makes that grid the current group and
     * returns all its cells as DTOs, empty cells included. The SQL falls back to the product's
     * precision times 1000 when the tile has no quantity. It finds the product by item, remote id,
     * ERP id or barcode. It skips rows outside the current grid size and tiles that have no item,
     * no remote id and no group id.
     */
    public List<Tile<?>> getTiles(final Integer groupId) {
        final StopTimer timer = new StopTimer();
        final DeviceInfo info = DeviceInfo.getInfo();
        List<Tile<?>> result = new ArrayList<>();
        try {
            final CatalogTileGroup group = new CatalogTileGroup(groupId, info.getTilesRows(), info.getTilesColumns());
            final String sql = "SELECT t.row_index," +
                "t.column_index," +
                "t.name short_name," +
                "p.name product_name," +
                "t.product_item, " +
                "COALESCE(t.product_quantity, p.precision * 1000)::BIGINT as product_quantity, " +
                "t.product_price::BIGINT as product_price, ci.content AS image_content, ci.url, t.product_remote_id AS remote_id, t.group_id " +
                " FROM vs_catalog_tiles t " +
                " LEFT JOIN cg_barcode b ON b.barcode = t.product_item " +
                " LEFT JOIN cg_product p ON (p.item = t.product_item OR p.remote_id = t.product_remote_id OR p.erp_id = t.product_remote_id OR p.item = b.product_item) " +
                " LEFT JOIN cg_images_to_products cip ON (cip.product_remote_id = t.product_remote_id OR cip.product_item = t.product_item) " +
                " LEFT JOIN cg_images ci ON ci.url = cip.image_url " +
                " WHERE t.tile_group_order_number = " + groupId +
                " AND t.row_index < " + info.getTilesRows() +
                " AND t.column_index < " + info.getTilesColumns() +
                " AND (t.product_item IS NOT NULL OR t.product_remote_id IS NOT NULL OR t.group_id IS NOT NULL)";
            try (Statement stmt = connection.createStatement()) {
                try (ResultSet rs = stmt.executeQuery(sql)) {
                    while (rs.next()) {
                        final String product_item = rs.getString("product_item");
                        final String product_remote_id = rs.getString("remote_id");
                        // getLong returns 0 for SQL NULL, so a missing quantity becomes 0, while
                        // the price uses getObject and stays null.
                        final long product_amount = rs.getLong("product_quantity");
                        final Long product_price = rs.getObject("product_price", Long.class);
                        group.getTile(rs.getInt("row_index"), rs.getInt("column_index"))
                            .setShortName(rs.getString("short_name"))
                            .setProductName(rs.getString("product_name"))
                            .setProductItem(product_item)
                            .setAmount(product_amount)
                            .setPrice(product_price)
                            .setImage(rs.getString("image_content"))
                            .setGroupId((Integer)rs.getObject("group_id"))
                            .setType(ObjectUtils.anyNotNull(product_item, product_remote_id) ? TileType.PRODUCT : TileType.GROUP)
                            .setURL(rs.getString("url"))
                            .setRemoteId(product_remote_id);
                    }
                }
            } catch (Exception e) {
                log.error("", e);
                throw new RuntimeException(e);
            }
            // Assigned only after the query succeeds, so a failed load leaves the previous current
            // group in place.
            tileGroup = group;
            result = getTiles(group);
        } catch (Exception e) {
            log.error("getTiles({})", groupId, e);
            throw e;
        } finally {
            // Runs even on failure, and then logs an empty result together with the elapsed time.
            log.debug("Get Tiles for Group ID {} is\n{}\ncomplete in {}", groupId, result, timer.getElapsedTimeAsStringAndRestart());
        }
        return result;
    }

    /**
     * Converts cells in the order group.getTiles() returns them.
     */
    private List<Tile<?>> getTiles(final CatalogTileGroup group) {
        final List<Tile<?>> result = new ArrayList<>();
        for (final CatalogTile catalogTile : group.getTiles()) {
            final Tile<?> tile = getTileFromCatalogTile(catalogTile);
            result.add(tile);
        }
        return result;
    }

    private Tile<?> getTileFromCatalogTile(final CatalogTile catalogTile) {
        final Tile<?> tile;
        final DeviceInfo info = DeviceInfo.getInfo();
        // Flat index across all groups, computed as columns × (group × rows + row) + column. For 4
        // rows and 5 columns, group 1, row 2, column 3 gives 5 × (4 + 2) + 3 = 33.
        final int index = info.getTilesColumns() * (catalogTile.getTileGroupOrderNumber() * info.getTilesRows() + catalogTile.getRowIndex()) + catalogTile.getColumnIndex();
        switch (catalogTile.getType()) {
            case PRODUCT:
                final TileProduct product = new TileProduct()
                        .setItem(catalogTile.getProductItem())
                        .setRemoteId(catalogTile.getRemoteId())
                        .setUrl(catalogTile.getURL())
                        .setName(StringUtils.isNotEmpty(catalogTile.getShortName()) ?
                                catalogTile.getShortName() : catalogTile.getProductName())
                        .setAmount(catalogTile.getAmount())
                        .setPrice(catalogTile.getPrice())
                        .setImageBase64(catalogTile.getImage());
                tile = new ProductTile(catalogTile.getTileGroupOrderNumber(), catalogTile.getColumnIndex(), catalogTile.getRowIndex(), index, product);
                break;
            case GROUP:
                final TileGroup group = new TileGroup();
                group.setGroupId(catalogTile.getGroupId());
                group.setName(StringUtils.isNotEmpty(catalogTile.getShortName()) ? catalogTile.getShortName() : catalogTile.getProductName());
                group.setImageBase64(catalogTile.getImage());
                tile = new GroupTile(catalogTile.getTileGroupOrderNumber(), catalogTile.getColumnIndex(), catalogTile.getRowIndex(), index, group);
                break;
            // EMPTY and any other type become an EmptyTile that holds only its position.
            default:
                tile = new EmptyTile(catalogTile.getTileGroupOrderNumber(), catalogTile.getColumnIndex(), catalogTile.getRowIndex(), index);
                break;
        }
        tile.setRow(catalogTile.getRowIndex());
        tile.setColumn(catalogTile.getColumnIndex());
        return tile;
    }

    /**
     * Returns the live list, so caller changes affect the model, and the next initGroupTabs clears
     * it.
     */
    public List<CatalogTileGroup> getHeaderTabs() {
        return tileGroupTabs;
    }
    
    /**
     * Wraps each tab with an order number below the limit in an action, captioned with its display
     * name. Each action's handler passes that same action to the consumer.
     */
    public List<TileGroupServerAction> getHeaderTabs(Consumer<TileGroupServerAction> action) {
        return tileGroupTabs.stream()
                // отсекаем доп.плитки как кнопки навигации
                .filter(group -> group.getOrderNumber() < MAX_CATALOG_TILE_GROUPS_COUNT)
                .map(group -> {
                    final TileGroupServerAction tabAction =
                        new TileGroupServerAction(
                            new HeaderToolInfo().setCaption(group.getDisplayName()), true, group);
                    tabAction.setOnAction(() -> action.accept(tabAction));
                    return tabAction;
                }).collect(Collectors.toList());
    }
    
    /**
    *   Кнопка редактирования тайла
    */
   public HeaderToolServerAction getHeaderEditAction(Consumer<HeaderToolServerAction> action) {
       // Builds an action with an empty HeaderToolInfo and null data. Its handler passes the
       // action itself to the consumer.
       final HeaderToolServerAction result =
           new HeaderToolServerAction(
               new HeaderToolInfo(), true, null);
       result.setOnAction(() -> action.accept(result));
       return result;
   }
   
    /**
     * Returns the same object it was given, after catalogDAO.refreshTileName(tile). A SQLException
     * is only logged.
     */
    public BaseTile<?> refreshTileNameFromDB(BaseTile<?> tile) {
        try {
            catalogDAO.refreshTileName(tile);
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
        }
        return tile;
    }
    
    /**
     * The stream is lazy, so the database reads happen when a caller consumes it, not when this
     * method returns. Each other group is read through getTiles, which replaces tileGroup, so the
     * saved current group is put back after each read. Products of the current group come from its
     * in-memory grid rather than the database. The method needs tileGroup to be non-null.
     */
    public Stream<ProductTile> getProductTilesStream() {
        final CatalogTileGroup current = tileGroup;
        return Stream.concat(IntStream.range(0, 5)
            .filter(i -> i != current.getOrderNumber())
            .mapToObj(i -> {
                final List<Tile<?>> tiles = getTiles(i);
                tileGroup = current;
                return tiles;
            })
            .flatMap(gr -> gr.stream()
                .filter(t -> t instanceof ProductTile)
                .map(ProductTile.class::cast)),
            current.getTiles().stream()
                .filter(ct -> ct.getType() == TileType.PRODUCT)
                .map(this::getTileFromCatalogTile)
                .map(ProductTile.class::cast));
    }
    
    public void setSubMode(boolean subMode) {
        this.subMode = subMode;
    }

    public boolean isSubMode() {
        return subMode;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Counts tiles that have a product item, one value per group number in ascending order. Groups
     * without such tiles give no entry, so list positions are not group numbers. For example,
     * tiles only in groups 0 and 2 give a list of two counts. Tiles that have only a remote id are
     * not counted.
     */
    public List<Long> getTilesCountList() {
        final List<Long> result = new ArrayList<>();
        final String sql = "SELECT t.tile_group_order_number, COUNT(t.*) " +
            " FROM vs_catalog_tiles " +
            " t " +
            " WHERE t.product_item IS NOT NULL " +
            " GROUP BY 1 " +
            " ORDER BY 1";
        try(Statement stmt = connection.createStatement()) {
            try (ResultSet rs = stmt.executeQuery(sql)) {
                while (rs.next()) {
                    result.add(rs.getLong(2));
                }
            }
        } catch (Exception e) {
            log.error("", e);
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Counts tiles whose product item matches a product that has at least one linked image with
     * non-null content. COUNT returns one row, so the 0L at the end is reached only if no row
     * comes back.
     */
    public long getTilesWithImagesCount() {
        final String sql = "SELECT COUNT(t.*) FROM vs_catalog_tiles " +
            " t WHERE EXISTS (SELECT 1 FROM cg_product p" +
            " JOIN cg_images_to_products cip ON (cip.product_remote_id = p.remote_id OR cip.product_remote_id = p.erp_id OR cip.product_item = t.product_item)" +
            " JOIN cg_images ci ON ci.url = cip.image_url" +
            " WHERE p.item = t.product_item AND ci.content IS NOT NULL)";
        try(Statement stmt = connection.createStatement()) {
            try (ResultSet rs = stmt.executeQuery(sql)) {
                while (rs.next()) {
                    return rs.getLong(1);
                }
            }
        } catch (Exception e) {
            log.error("", e);
            throw new RuntimeException(e);
        }
        return 0L;
    }
    
    /**
     * Builds the result from the first tile row with this group id, passing group_id as the first
     * constructor argument. The fallback does the same with the requested id but leaves the name
     * unset.
     */
    public CatalogTileGroup getGroupById(final Integer groupId) {
        final DeviceInfo info = DeviceInfo.getInfo();
        final String sql = "SELECT " +
            " t.tile_group_order_number, " +
            " t.group_id, " +
            " t.name short_name " +
            " FROM vs_catalog_tiles t " +
            " WHERE t.group_id = " + groupId;
        try(Statement stmt = connection.createStatement()) {
            try (ResultSet rs = stmt.executeQuery(sql)) {
                while (rs.next()) {
                    final CatalogTileGroup group = new CatalogTileGroup(rs.getInt("group_id"),
                        info.getTilesRows(), info.getTilesColumns());
                    group.setName(rs.getString("short_name"));
                    return group;
                }
            }
        } catch (Exception e) {
            log.error("", e);
            throw new RuntimeException(e);
        }
        return new CatalogTileGroup(groupId, info.getTilesRows(), info.getTilesColumns());
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    /**
     * Cells in one group, for example 4 rows × 5 columns = 20.
     */
    public int getTilesPerGroup() {
        final DeviceInfo info = DeviceInfo.getInfo();
        return info.getTilesRows() * info.getTilesColumns();
    }

    /**
     * The file is named tiles.json, with a new name chosen if it already exists in the folder.
     * Saving loads every group through getTiles, which changes the current group. An IOException
     * is rethrown as a CashException with the file path in its message.
     */
    public Path exportTiles(final Path path) {
        final Path result = StartFileUtils.generateNewNameIfExists(path, getFileName());
        try {
            final String json = FastTileData.INSTANCE.save(tileGroupTabs, this::getTiles);
            FileUtils.writeStringToFile(result.toFile(), json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            final String errorMessage = String.format("Ошибка записи быстрых плиток в файл %s", result);
            log.error(errorMessage, e);
            throw new CashException(errorMessage);
        }
        return result;
    }

    @NotNull
    private static String getFileName() {
        return "tiles.json";
    }

    /**
     * The backup is taken before the file is read. On an IOException the backup is loaded again
     * through clear and the write callbacks, and a CashException is thrown. A successful read goes
     * to importTiles(String), which takes its own backup.
     */
    public void importTiles(final Path path) {
        final String backUp = FastTileData.INSTANCE.save(tileGroupTabs, this::getTiles);
        try {
            final String json = FileUtils.readFileToString(path.toFile(), StandardCharsets.UTF_8);
            importTiles(json);
        } catch (IOException e) {
            FastTileData.INSTANCE.load(backUp, catalogDAO::clear, this::updateTileGroup, this::updateOrInsertTileWithImage);
            final String errorMessage = String.format("Ошибка чтения быстрых плиток из файла %s ", path);
            log.error(errorMessage, e);
            throw new CashException(errorMessage);
        }
    }

    /**
     * Loading clears the tiles through the DAO, then writes groups and tiles through the
     * callbacks. Only a CashException triggers reloading the backup. The finally block rebuilds
     * the tabs from the database whether loading succeeds or fails.
     */
    public void importTiles(final String json) {
        final String backUp = FastTileData.INSTANCE.save(tileGroupTabs, this::getTiles);
        try {
            FastTileData.INSTANCE.load(json, catalogDAO::clear, this::updateTileGroup, this::updateOrInsertTileWithImage);
        } catch (CashException e) {
            FastTileData.INSTANCE.load(backUp, catalogDAO::clear, this::updateTileGroup, this::updateOrInsertTileWithImage);
            log.error(e.getMessage(), e);
            throw new CashException(e.getMessage());
        } finally {
            initGroupTabs();
        }
    }

    /**
     * Copies the device's size values into the client DTO. The device type has the same simple
     * name, so it is written fully qualified.
     */
    public TileSizeData getTileSizeData() {
        final ru.vallera.pos.start.TileSizeData data = DeviceInfo.getInfo().getTileSizeData();
        return new TileSizeData(data.getWidth(), data.getHeight(),
                data.getNameHeight(), data.getNameRowsCount(),
                data.getThumbFontSize(), data.getNameFontSize(),
                data.getNameHeightGroup(), data.getThumbFontSizeGroup());
    }

    /**
     * Reads and writes the selected size directly on the shared DeviceInfo instance.
     */
    public TilesSizeType	getSelectedFormat() {
        return DeviceInfo.getInfo().getSelectedSize();
    }

    public void setSelectedFormat(final TilesSizeType value) {
        DeviceInfo.getInfo().setSelectedSize(value);
    }

    /**
     * The tabs are rebuilt from the database even if clearing throws.
     */
    public void clear() {
        try {
            catalogDAO.clear();
        } finally {
            initGroupTabs();
        }
    }
}
