/*
 * Backs the sales screen's product catalog, its tile layout and its alcohol sale limits. start()
 * must run first: it builds the CatalogTileModel on the start catalog's connection and, once the
 * UI is ready, takes the tile, header and status managers and listens for tile upserts. Tile
 * imports and clears change the model, then updateView pushes it to the screen, renames the header
 * tabs and runs a closing step such as a status message. Product lookups go straight to the start
 * catalog service. Restriction edits load all alcohol limits, find entries by guid, change them
 * and write them back through the limits service.
 */
package ru.vallera.viki.catalog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import ru.vallera.bundles.BundleManager;
import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.DayOfWeek;
import ru.vallera.pos.catalog.ProductBaseInfo;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductTileEntity;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.catalog.limits.AlcoholLimitEntity;
import ru.vallera.pos.catalog.limits.BaseLimitEntity;
import ru.vallera.pos.catalog.limits.ProductLimitsService;
import ru.vallera.pos.catalog.limits.RestrictionType;
import ru.vallera.pos.catalog.service.start.StartCatalogServiceImpl;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.TilesSizeType;
import ru.vallera.utils.FilesUtils;
import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.entities.header.TileGroupServerAction;
import ru.vallera.viki.gwt.places.common.HeaderManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.sale.TilesManager;
import ru.vallera.viki.settings.AbstractRestriction;
import ru.vallera.viki.settings.BaseAlcoholRestriction;
import ru.vallera.viki.settings.VikiSaleRestriction;
import ru.vallera.viki.settings.json.AlcoholRestriction;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.start.server.hub.taskprocessor.TaskProcessorFactory;
import ru.cynelin.start.server.hub.taskprocessor.UpsertTilesProcessor;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;

@Service
public class VikiCatalogServiceImpl implements VikiCatalogService {
  private final StartCatalogServiceImpl startCatalogService;
  private final ProductLimitsService limitsService;
  private final ObjectMapper mapper;
  /**
   * Null until start() runs; every tile method reads it.
   */
  private CatalogTileModel catalogTileModel;
  /**
   * These three managers are set only inside the UI-ready callback, so updateView and any tile
   * import or clear must wait until the UI is ready.
   */
  private TilesManager tileManager;
  private HeaderManager headerManager;
  private StatusManager statusManager;

  public VikiCatalogServiceImpl(StartCatalogServiceImpl startCatalogService, ProductLimitsService limitsService) {
    this.startCatalogService = startCatalogService;
    this.limitsService = limitsService;
    // Used only to parse the JSON that the tile upsert listener receives.
    mapper = new ObjectMapper();
  }

  @Override
  public void start() {
    catalogTileModel = new CatalogTileModel(startCatalogService.getConnection());
    UIManager.onUIReady(ui -> {
      tileManager = ui.getTilesManager();
      headerManager = ui.getHeaderManager();
      statusManager = ui.getStatusManager();
      // If no UpsertTilesProcessor is registered, ofNullable skips this step and remote tile
      // upserts are never handled.
      Optional.ofNullable(TaskProcessorFactory.getProcessor(UpsertTilesProcessor.class)).ifPresent(processor -> processor.setListener(json -> {
        try {
          JsonNode data = mapper.readValue(json, JsonNode.class);
          // "format" is optional; without it the current format is kept, so a message holding only
          // "tiles" reloads tiles at the same size.
          TilesSizeType format = Optional.ofNullable(data.get("format")).map(n -> TilesSizeType.parse(n.textValue())).orElse(catalogTileModel.getSelectedFormat());
          catalogTileModel.setSelectedFormat(format);
          // The "tiles" node is written back to text for the string overload; a message without
          // "tiles" fails here, and the error is wrapped below.
          catalogTileModel.importTiles(data.get("tiles").toPrettyString());
          updateView(() -> statusManager.addTemporaryStatus(InfoStatusItem.TILES_LOADED));
        } catch (Exception e) {
          // Any parse or import error is rethrown as an unchecked CashException that wraps the
          // cause.
          throw new CashException(e);
        }
      }));
    });
    BundleManager.add(VikiCatalogServiceImpl.class, this);
  }

  @Override
  public List<Long> getTilesCountList() {
    return catalogTileModel.getTilesCountList();
  }

  @Override
  public long getTilesWithImagesCount() {
    return catalogTileModel.getTilesWithImagesCount();
  }

  @Override
  public ProductTileEntity searchTileProduct(String item) {
    return startCatalogService.getDataFinder().getTileProduct(item);
  }

  @Override
  public void importTiles(Path file, boolean moveToImportData) {
    // The model is loaded first; the file is moved only inside the closing step, after the screen
    // has been refreshed.
    catalogTileModel.importTiles(file);
    updateView(() -> {
      if (moveToImportData) {
        String fileName = file.getFileName().toString();
        // The file is moved into the catalog import-data folder under its own name; a name not
        // ending in json gets ".json" added, so "tiles.txt" becomes "tiles.txt.json" while
        // "tiles.json" is kept.
        Path dest = StartConstants.IMPORTDATA_CATALOG.resolve(fileName);
        if (!FilenameUtils.isExtension(fileName, "json")) {
          dest = dest.getParent().resolve(fileName + ".json");
        }
        FilesUtils.move(file, dest);
      }
      statusManager.addTemporaryStatus(InfoStatusItem.TILES_LOADED);
    });
  }

  @Override
  public void clearTiles() {
    catalogTileModel.clear();
    updateView(() -> statusManager.addTemporaryStatus(InfoStatusItem.TILES_CLEARED));
  }

  private void updateView(Runnable onComplete) {
    // Tiles are pushed before the tab captions change, and onComplete runs last.
    tileManager.updateTiles(catalogTileModel.getInitTiles(), catalogTileModel.getTilesPerGroup(), catalogTileModel.getTileSizeData());
    // Summarize-mode groups are left out and the rest are keyed by order number; two groups with
    // the same order number make toMap throw IllegalStateException.
    Map<Integer, CatalogTileGroup> tabs =
        catalogTileModel.getHeaderTabs().stream().filter(CatalogTileGroup::notSummarizeMode).collect(Collectors.toMap(CatalogTileGroup::getOrderNumber, t -> t));
    for (TileGroupServerAction action : headerManager.getHeaderEntity().getTabs()) {
      // Each header tab needs a matching non-summarize group with the same order number, or get
      // returns null and this line throws.
      String displayName = tabs.get(action.getGroup().getOrderNumber()).getDisplayName();
      action.getGroup().setName(displayName);
      action.getCaption().set(displayName);
    }
    onComplete.run();
  }

  @Override
  public Map<String, String> getRestrictionsMap() {
    // A HashMap keyed by statistic title, so the result has no order; base limits go in first, and
    // a later entry with the same title replaces the earlier one.
    Map<String, String> result = new HashMap<>();
    List<AlcoholLimitEntity> limits = limitsService.getAllAlcoholLimits();
    getBaseLimit(limits).stream().map(BaseAlcoholRestriction::new).forEach(l -> result.put(l.getStatisticTitle(), l.getStatisticValue()));
    limits.stream()
        .filter(limit -> !limit.isBase())
        .map(limit -> new VikiSaleRestriction(limit, DayOfWeek.decode(limit.getDayOfWeek())))
        .sorted()
        .forEach(l -> result.put(l.getStatisticTitle(), l.getStatisticValue()));
    return result;
  }

  @Override
  public CatalogTileModel getCatalogTileModel() {
    return catalogTileModel;
  }

  @Override
  public ProductEntity getGoodsByItem(String item) {
    return startCatalogService.getGoodsByItem(item);
  }

  @Override
  public ProductEntity searchProductByItemOrRemoteId(String item, String remoteId) {
    return startCatalogService.searchProductByItemOrRemoteId(item, remoteId);
  }

  @Override
  public String getImageByItem(String item) {
    return startCatalogService.getDataFinder().getImageByItem(item);
  }

  @Override
  public String getImageUrlByIdentifiers(String item, String remoteId, String erpId) {
    return startCatalogService.getDataFinder().getImageUrlByIdentifiers(item, remoteId, erpId);
  }

  @Override
  public ProductEntity getGoodsByArticle(String article) {
    return startCatalogService.getGoodsByArticle(article);
  }

  @Override
  public List<ProductBaseInfo> getGoodsByPrice(Long price, int rowCount) {
    // Always asks from offset 0, so only the first rowCount matches come back; the list lookups
    // below do the same.
    return startCatalogService.getGoodsByPrice(price, 0, rowCount);
  }

  @Override
  public List<ProductBaseInfo> getGoodsByClass(Class<?> clazz, int rowCount) {
    return startCatalogService.getGoodsByClass(clazz, 0, rowCount);
  }

  @Override
  public List<ProductBaseInfo> getGoodsByMarked(boolean isMarked, int rowCount) {
    return startCatalogService.getGoodsByMarked(isMarked, 0, rowCount);
  }

  @Override
  public List<ProductBaseInfo> getGoodsByItemLike(String item, int rowCount) {
    return startCatalogService.getGoodsByItemLike(item, 0, rowCount);
  }

  @Override
  public List<ProductBaseInfo> getGoodsByBarcodeLike(String item, int rowCount) {
    return startCatalogService.getGoodsByBarcodeLike(item, 0, rowCount);
  }

  @Override
  public List<ProductBaseInfo> getGoodsByArticleLike(String item, int rowCount) {
    return startCatalogService.getGoodsByArticleLike(item, 0, rowCount);
  }

  @Override
  public ProductEntity getGoodsByBarcode(String item) {
    return startCatalogService.processBarcode(item);
  }

  @Override
  public List<ProductBaseInfo> getGoodsByNameLike(String name, int rowCount) {
    return startCatalogService.getGoodsByNameLike(name, 0, rowCount);
  }

  @Override
  public ProductEntity searchProduct(String item) {
    return startCatalogService.searchProduct(item);
  }

  /**
   * Keeps only the limits flagged as base, in their stored order.
   */
  private List<AlcoholLimitEntity> getBaseLimit(List<AlcoholLimitEntity> alcoholTimeRestrictions) {
    return alcoholTimeRestrictions.stream().filter(BaseLimitEntity::isBase).collect(Collectors.toList());
  }

  @Override
  public List<AbstractRestriction> getAlcoholTimeRestrictions() {
    List<AlcoholLimitEntity> limits = limitsService.getAllAlcoholLimits();
    List<AlcoholLimitEntity> baseLimit = getBaseLimit(limits);
    // Sorted non-base restrictions come first and base restrictions are appended after them.
    List<AbstractRestriction> result = limits.stream()
        .filter(limit -> !limit.isBase())
        .map(limit -> new VikiSaleRestriction(limit, DayOfWeek.decode(limit.getDayOfWeek())))
        .sorted()
        .collect(Collectors.toList());
    result.addAll(baseLimit.stream().map(BaseAlcoholRestriction::new).collect(Collectors.toList()));
    return result;
  }

  @Override
  public void updateRestriction(BaseAlcoholRestriction restriction) {
    // Matches by guid with StringUtils.equals, so a null guid matches a stored limit whose guid is
    // also null; a match is updated in place, otherwise a new limit is inserted.
    AlcoholLimitEntity baseLimit =
        limitsService.getAllAlcoholLimits().stream().filter(e -> StringUtils.equals(e.getGuid(), restriction.getGuid())).findFirst().orElse(null);
    if (baseLimit != null) {
      restriction.updateLimit(baseLimit);
      limitsService.updateLimits(Collections.singletonList(baseLimit));
    } else {
      limitsService.insertLimit(new AlcoholLimitEntity(restriction));
    }
  }

  @Override
  public void deleteRestriction(BaseAlcoholRestriction restriction) {
    AlcoholLimitEntity baseLimit =
        limitsService.getAllAlcoholLimits().stream().filter(e -> StringUtils.equals(e.getGuid(), restriction.getGuid())).findFirst().orElse(null);
    if (baseLimit != null) {
      // Deletion only sets the deleted flag and saves; an unknown guid changes nothing.
      baseLimit.setDeleted(true);
      limitsService.updateLimits(Collections.singletonList(baseLimit));
    }
  }

  @Override
  public void createOrUpdateAlcoholTimeRestriction(VikiSaleRestriction restriction) {
    List<AlcoholLimitEntity> alcoholTimeRestrictions = limitsService.getAllAlcoholLimits();
    // Uses getGuid().equals, so every stored limit must have a non-null guid.
    Optional<AlcoholLimitEntity> exist = alcoholTimeRestrictions.stream().filter(limit -> limit.getGuid().equals(restriction.getGuid())).findAny();
    List<AlcoholLimitEntity> base = getBaseLimit(alcoholTimeRestrictions);
    if (exist.isPresent()) {
      AlcoholLimitEntity limitEntity = exist.get();
      limitEntity.setAlcoholPercent(restriction.getAlcoholPercent());
      limitEntity.setUpdateDate(DateConverters.toDate(Now.localDateTime()));
      if (limitEntity.getType() == RestrictionType.EXCLUSION) {
        base.forEach(b -> b.addDay(limitEntity.getDayOfWeek()));
      }
      restriction.updateLimit(limitEntity);
    } else {
      // A new restriction is appended to the loaded list so the single save below writes it
      // together with the rest.
      alcoholTimeRestrictions.add(restriction.toLimit());
    }
    // Any exclusion with a day, new or existing, takes that day out of every base limit.
    if (restriction.getType() == RestrictionType.EXCLUSION && restriction.getDay() != null) {
      base.forEach(b -> b.removeDay(restriction.getDay().getAsShort()));
    }
    // The whole list is saved, including any base limits whose days changed above.
    limitsService.updateLimits(alcoholTimeRestrictions);
  }

  @Override
  public void deleteAlcoholTimeRestriction(VikiSaleRestriction restriction) {
    List<AlcoholLimitEntity> alcoholTimeRestrictions = limitsService.getAllAlcoholLimits();
    AlcoholLimitEntity toDelete =
        alcoholTimeRestrictions.stream().filter(limit -> limit.getGuid().equals(restriction.getGuid())).findAny().orElse(null);
    if (toDelete != null) {
      toDelete.setDeleted(true);
      // Checks the type of the restriction passed in, not of the stored entity, and removes the
      // deleted entry's day from the base limits.
      if (restriction.getType() == RestrictionType.EXCLUSION) {
        getBaseLimit(alcoholTimeRestrictions).forEach(b -> b.removeDay(toDelete.getDayOfWeek()));
      }
    }
    // Every base limit goes to restriction.addToBaseLimit, even when no entry with this guid was
    // found.
    alcoholTimeRestrictions.stream().filter(BaseLimitEntity::isBase).forEach(restriction::addToBaseLimit);
    limitsService.updateLimits(alcoholTimeRestrictions);
  }

  @Override
  public void importAlcoholRestrictions(List<AlcoholRestriction> restrictions) {
    // Base restrictions sort ahead of all others; List.sort is stable, so the rest keep their
    // order, and every class name must be non-null.
    restrictions.sort((r1, r2) -> {
      if (r1.getClassName().equals("BaseAlcoholRestriction")) {
        return r2.getClassName().equals("BaseAlcoholRestriction") ? 0 : -1;
      } else if (r2.getClassName().equals("BaseAlcoholRestriction")) {
        return 1;
      } else {
        return 0;
      }
    });
    // Import replaces everything: all existing limits are cleared before the imported ones are
    // inserted.
    limitsService.clear();
    for (AlcoholRestriction restriction : restrictions) {
      // Entries whose class name is neither of the two known names are skipped.
      if ("BaseAlcoholRestriction".equals(restriction.getClassName())) {
        BaseAlcoholRestriction baseRestriction = new BaseAlcoholRestriction();
        baseRestriction.setType(restriction.getType());
        baseRestriction.setDateFrom(restriction.getDateFrom());
        baseRestriction.setDateTo(restriction.getDateTo());
        baseRestriction.setTimeFrom(restriction.getTimeFrom());
        baseRestriction.setTimeTo(restriction.getTimeTo());
        baseRestriction.setAlcoholPercent(restriction.getAlcoholPercent());
        // The default day set is emptied so it holds exactly the imported days.
        baseRestriction.getDays().clear();
        baseRestriction.getDays().addAll(restriction.getDays());
        limitsService.insertLimit(new AlcoholLimitEntity(baseRestriction));
      } else if ("VikiSaleRestriction".equals(restriction.getClassName())) {
        // Built as a RESTRICTION, but the next line replaces that with the imported type.
        VikiSaleRestriction saleRestriction = new VikiSaleRestriction(RestrictionType.RESTRICTION);
        saleRestriction.setType(restriction.getType());
        saleRestriction.setDateFrom(restriction.getDateFrom());
        saleRestriction.setDateTo(restriction.getDateTo());
        saleRestriction.setTimeFrom(restriction.getTimeFrom());
        saleRestriction.setTimeTo(restriction.getTimeTo());
        saleRestriction.setAlcoholPercent(restriction.getAlcoholPercent());
        saleRestriction.setDay(restriction.getDay());
        limitsService.insertLimit(saleRestriction.toLimit());
      }
    }
  }

  @Override
  public boolean hasFrontolImportedGoods() {
    return startCatalogService.hasFrontolImportedGoods();
  }
}
