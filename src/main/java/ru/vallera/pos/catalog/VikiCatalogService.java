package ru.vallera.pos.catalog;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.settings.AbstractRestriction;
import ru.vallera.viki.settings.BaseAlcoholRestriction;
import ru.vallera.viki.settings.VikiSaleRestriction;
import ru.vallera.viki.settings.json.AlcoholRestriction;

/**
 * Каталог товаров кассы: поиск товаров, плитки быстрого выбора и ограничения продажи алкоголя.
 */
public interface VikiCatalogService {

	void start();

	// ------------------------------------------------- плитки -------------------------------------------------

	/** @return количество плиток в каждой группе */
	List<Long> getTilesCountList();

	/** @return количество плиток с картинками */
	long getTilesWithImagesCount();

	ProductTileEntity searchTileProduct(String item);

	void importTiles(Path file, boolean moveToImportData);

	void clearTiles();

	CatalogTileModel getCatalogTileModel();

	/** @return картинка товара (имя файла) или null */
	String getImageByItem(String item);

	String getImageUrlByIdentifiers(String item, String remoteId, String erpId);

	// ------------------------------------------------- товары -------------------------------------------------

	ProductEntity getGoodsByItem(String item);

	ProductEntity searchProductByItemOrRemoteId(String item, String remoteId);

	ProductEntity getGoodsByArticle(String article);

	ProductEntity getGoodsByBarcode(String barcode);

	ProductEntity searchProduct(String item);

	List<ProductBaseInfo> getGoodsByPrice(Long price, int rowCount);

	List<ProductBaseInfo> getGoodsByClass(Class<?> clazz, int rowCount);

	List<ProductBaseInfo> getGoodsByMarked(boolean isMarked, int rowCount);

	List<ProductBaseInfo> getGoodsByItemLike(String item, int rowCount);

	List<ProductBaseInfo> getGoodsByBarcodeLike(String barcode, int rowCount);

	List<ProductBaseInfo> getGoodsByArticleLike(String article, int rowCount);

	List<ProductBaseInfo> getGoodsByNameLike(String name, int rowCount);

	/** @return true, если в каталоге есть товары, загруженные из Frontol */
	boolean hasFrontolImportedGoods();

	// ------------------------------------------ ограничения продажи ------------------------------------------

	/** @return описание действующих ограничений по их видам */
	Map<String, String> getRestrictionsMap();

	List<AbstractRestriction> getAlcoholTimeRestrictions();

	void updateRestriction(BaseAlcoholRestriction restriction);

	void deleteRestriction(BaseAlcoholRestriction restriction);

	void createOrUpdateAlcoholTimeRestriction(VikiSaleRestriction restriction);

	void deleteAlcoholTimeRestriction(VikiSaleRestriction restriction);

	void importAlcoholRestrictions(List<AlcoholRestriction> restrictions);
}
