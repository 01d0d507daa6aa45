/*
 * Turns the catalog's tile groups into pretty-printed JSON and rebuilds them from such JSON. save
 * walks each non-summarize base group, fetches its tiles through the supplied function and nests
 * one level of group contents. load parses the text first, clears the catalog through a callback,
 * and then hands groups and tiles to the callbacks in file order. It renumbers sub-groups from a
 * counter as it goes. The single instance reads the grid size from DeviceInfo once, when it is
 * first used.
 */
package ru.vallera.viki.catalog.exchange;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.catalog.tiles.CatalogTile;
import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.catalog.tiles.TileType;
import ru.vallera.viki.gwt.core.client.dto.GroupTile;
import ru.vallera.viki.gwt.core.client.dto.ProductTile;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.dto.TileData;
import ru.vallera.viki.gwt.core.client.dto.TileGroup;
import ru.vallera.viki.gwt.core.client.dto.TileProduct;

import static java.util.stream.Collectors.toList;
import static ru.vallera.viki.catalog.exchange.FastTileType.GROUP;
import static ru.vallera.viki.catalog.exchange.FastTileType.PRODUCT;

public enum FastTileData {
    INSTANCE;

    private final static Logger log = LoggerFactory.getLogger(FastTileData.class);
    /**
     * First sub-group id that load assigns, so the first group tile it reads gets 5 and the next
     * gets 6.
     */
    private final static int BASE_TILEGROUPS_COUNT = 5;

    private final ObjectMapper mapper = new ObjectMapper();
    private final int maxColumnsCount;
    private final int maxRowsCount;

    FastTileData() {
	DeviceInfo deviceInfo = DeviceInfo.getInfo();
	this.maxColumnsCount = deviceInfo.getTilesColumns();
	this.maxRowsCount = deviceInfo.getTilesRows();
    }

    /**
     * getTiles is keyed both by a base group's order number and by a group tile's groupId, so both
     * kinds of id must resolve through the same function. Tiles for which notEmpty is false are
     * dropped at both levels.
     */
    public String save(List<CatalogTileGroup> tileGroupTabs, Function<Integer, List<Tile<?>>> getTiles) {
	try {
	    List<FastTile> data = tileGroupTabs.stream()
		    .filter(baseGroup -> !baseGroup.isSummarizeMode())
		    .map(baseGroup -> {
			FastTile groupTile = new FastTile()
				.setType(GROUP)
				.setOrderNumber(baseGroup.getOrderNumber())
				.setName(baseGroup.getName());
			groupTile.tiles.addAll(getTiles.apply(baseGroup.getOrderNumber()).stream()
				.filter(Tile::notEmpty)
				.map(tile -> {
				    TileData tileData = tile.getTileData();
				    FastTile fastTile = new FastTile()
					    .setRow(tile.getRow())
					    .setColumn(tile.getColumn())
					    .setGroup(tile.getGroup())
					    .setName(tileData.getName());
				    // Any tile that is not a GroupTile is cast to ProductTile, so the list must
				    // hold only these two kinds.
				    if (tile instanceof GroupTile) {
					TileGroup groupTileData = ((GroupTile) tile).getTileData();
					fastTile.setType(GROUP)
						.setGroupId(groupTileData.getGroupId())
						.tiles.addAll(getTiles.apply(groupTileData.getGroupId()).stream()
						.filter(Tile::notEmpty)
						.map(subTile -> {
						    // Children of a group tile are read only as products, so a group
						    // nested inside a group is not carried into the file.
						    TileProduct subTileTileData = ((ProductTile) subTile).getTileData();
						    return new FastTile()
							    .setType(PRODUCT)
							    .setRow(subTile.getRow())
							    .setColumn(subTile.getColumn())
							    .setGroup(subTile.getGroup())
							    .setName(subTileTileData.getName())
							    .setItem(subTileTileData.getItem())
							    .setRemoteId(subTileTileData.getRemoteId())
							    .setImage(subTileTileData.getImageBase64())
							    .setUrl(subTileTileData.getUrl())
							    .setAmount(subTileTileData.getAmount())
							    .setPrice(subTileTileData.getPrice());
						}).collect(toList()));
				    } else {
					TileProduct productData = ((ProductTile) tile).getTileData();
					fastTile.setType(PRODUCT)
						.setItem(productData.getItem())
						.setRemoteId(productData.getRemoteId())
						.setImage(productData.getImageBase64())
						.setUrl(productData.getUrl())
						.setAmount(productData.getAmount())
						.setPrice(productData.getPrice());
				    }
				    return fastTile;
				}).collect(toList()));
			return groupTile;
		    }).collect(toList());
	    return mapper
		    .writerWithDefaultPrettyPrinter()
		    .writeValueAsString(data);
	} catch (JsonProcessingException e) {
	    log.error("Ошибка выгрузки быстрых плиток", e);
	    throw new CashException("Ошибка формирования файла:\n" + e.getMessage());
	}
    }

    /**
     * Calls onClear once, then for each base group calls updateTileGroup and passes each of its
     * tiles. The children of a group tile are passed before the group tile itself.
     */
    public void load(
	    final String json,
	    final Runnable onClear,
	    final Consumer<CatalogTileGroup> updateTileGroup,
	    final Consumer<CatalogTile> updateOrInsertTileWithImage
    ) {

	try {
	    // sub-group ids are allocated after the base tile groups
	    int subGroupId = BASE_TILEGROUPS_COUNT;
	    List<FastTile> data = mapper.readValue(json, new TypeReference<List<FastTile>>() {
	    });
	    // Runs only once the file has parsed, so a malformed file leaves the catalog as it was.
	    onClear.run();

	    for (FastTile baseGroup : data) {
		// The row and column counts come from the device, not from the file.
		updateTileGroup.accept(new CatalogTileGroup(baseGroup.orderNumber, maxRowsCount, maxColumnsCount)
			.setName(baseGroup.name));
		// A group with no tiles is still created, and nothing more is done for it.
		if (baseGroup.tiles.isEmpty()) {
		    continue;
		}

		for (FastTile fastTile : baseGroup.tiles) {
		    CatalogTile tile = new CatalogTile(fastTile.group, fastTile.row, fastTile.column)
			    .setProductName(fastTile.name)
			    .setShortName(fastTile.name);
		    // Any type other than PRODUCT, including a missing one, is handled as a group.
		    if (fastTile.type == PRODUCT) {
			tile.setType(TileType.PRODUCT)
				.setProductItem(fastTile.item)
				.setImage(fastTile.image)
				.setURL(fastTile.url)
				.setRemoteId(fastTile.remoteId)
				.setAmount(fastTile.amount)
				.setPrice(fastTile.price);
		    } else {
			// The groupId stored in the file is ignored. For example, two group tiles in the first
			// base group and one in the second get 5, 6 and 7.
			tile.setType(TileType.GROUP)
				.setGroupId(subGroupId);

			for (FastTile subFastTile : fastTile.tiles) {
			    // Each child is placed in the new sub-group id, whatever group value the file
			    // holds for it.
			    CatalogTile prevSubTile = new CatalogTile(subGroupId, subFastTile.row, subFastTile.column)
				    .setType(TileType.PRODUCT)
				    .setProductName(subFastTile.name)
				    .setShortName(subFastTile.name)
				    .setProductItem(subFastTile.item)
				    .setImage(subFastTile.image)
				    .setURL(subFastTile.url)
				    .setRemoteId(subFastTile.remoteId)
				    .setAmount(subFastTile.amount)
				    .setPrice(subFastTile.price);
			    updateOrInsertTileWithImage.accept(prevSubTile);
			}
			// Only group tiles advance the counter, and they do so even when they have no
			// children.
			subGroupId++;
		    }
		    updateOrInsertTileWithImage.accept(tile);
		}
	    }

	} catch (JsonParseException | JsonMappingException e) {
	    log.error("Ошибка загрузки быстрых плиток", e);
	    throw new CashException("Неверный формат файла");
	} catch (Exception e) {
	    log.error("Ошибка загрузки быстрых плиток", e);
	    throw new CashException(e.getMessage());
	}
    }
}
