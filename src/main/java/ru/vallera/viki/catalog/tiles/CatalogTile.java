package ru.vallera.viki.catalog.tiles;

/**
 * Плитка каталога в базе: место в группе (номер группы, строка, столбец) и содержимое - товар или группа.
 */
public class CatalogTile {

    private final int tileGroupOrderNumber;
    private final int rowIndex;
    private final int columnIndex;
    private TileType type = TileType.EMPTY;
    private String shortName;
    private String productName;
    private String productItem;
    private String remoteId;
    private Long amount;
    private Long price;
    private boolean amountReadonly;
    private double precision;
    private Integer groupId;
    private String image;
    private String URL;

    public TileType getType() {
        return type;
    }

    public CatalogTile setType(TileType type) {
        this.type = type;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public CatalogTile setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public CatalogTile setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductItem() {
        return productItem;
    }

    public CatalogTile setProductItem(String productItem) {
        this.productItem = productItem;
        return this;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public CatalogTile setRemoteId(String remoteId) {
        this.remoteId = remoteId;
        return this;
    }

    public Long getAmount() {
        return amount;
    }

    public CatalogTile setAmount(Long amount) {
        this.amount = amount;
        return this;
    }

    public Long getPrice() {
        return price;
    }

    public CatalogTile setPrice(Long price) {
        this.price = price;
        return this;
    }

    public boolean isAmountReadonly() {
        return amountReadonly;
    }

    public CatalogTile setAmountReadonly(boolean amountReadonly) {
        this.amountReadonly = amountReadonly;
        return this;
    }

    public double getPrecision() {
        return precision;
    }

    public CatalogTile setPrecision(double precision) {
        this.precision = precision;
        return this;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public CatalogTile setGroupId(Integer groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getImage() {
        return image;
    }

    public CatalogTile setImage(String image) {
        this.image = image;
        return this;
    }

    public String getURL() {
        return URL;
    }

    public CatalogTile setURL(String URL) {
        this.URL = URL;
        return this;
    }

    public CatalogTile(int tileGroupOrderNumber, int rowIndex, int columnIndex) {
        this.tileGroupOrderNumber = tileGroupOrderNumber;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

    /** Номер группы (вкладки), в которой лежит плитка */
    public int getTileGroupOrderNumber() {
        return tileGroupOrderNumber;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    @Override
    public String toString() {
        return "CatalogTile{" + tileGroupOrderNumber + ":" + rowIndex + ":" + columnIndex + ", type=" + type + ", item='" + productItem
                + "', groupId=" + groupId + '}';
    }
}
