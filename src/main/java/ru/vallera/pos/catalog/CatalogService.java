package ru.vallera.pos.catalog;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.exception.CashStartupException;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.products.limits.ProductLimitsChecker;

/**
 * Extends ProductLimitsChecker, as ProductPlugin does, so limit checks have the same contract at
 * catalog level and at plugin level.
 */
public interface CatalogService extends ProductLimitsChecker {
	
	enum State {
		/** Окончание работы - всё в порядке */
		OK,
		/** Окончание работы - результат отменить */
		CANCEL,
		/** Окончание работы - выйти из цикла обработки, но выполнить инициализацию и начать сначала */
		RESTART
	}
	
	void start();
	void stop();

	void checkDBTables()
			throws CashStartupException;

	ProductEntity getGoodsByItem(String item, boolean dispenseByWeight) throws CashException;

	ProductConfig getProductType(String groupCode);
	/**
	 * offset and max page the result list in this and the two methods below.
	 */
	List<ProductBaseInfo> getGoodsByItemLike(String item, int offset, int max);
	List<ProductBaseInfo> getGoodsByPrice(Long price, int offset, int max);

	List<ProductBaseInfo> getGoodsByNameLike(String name, int offset, int max);

	Map<String, ProductConfig> getProductTypes();

	ProductEntity searchProduct(String key) throws CashException;

	ProductEntity searchProduct(String key, boolean dispenseByWeight)
			throws CashException;

	// currency methods

	CurrencyEntity getCurrency(String currencyCode);
	CurrencyEntity getCurrency();
	CurrencyEntity[] getAllCurrencies();
	Double getCourse(String currencyCode);
	BankNoteEntity[] getAllBanknotes();
	BankNoteEntity[] getAllBanknotes(CurrencyEntity currency);

	List<?> getLoyalGoodsBatchByItems(List<String> items);

	/**
	 * Each row comes back as an untyped Object[], so callers depend on the column order of the
	 * query.
	 */
	List<Object[]> searchSaleGroups();
	
	ProductBaseInfo[] getProductsInSaleGroup(String saleGroupCode) throws CashException;

	BankNoteEntity getMaxBankNote();


	/**
	 * This method and canUseAdminCommand are purchase-level counterparts of the per-position
	 * methods in ProductPlugin.
	 */
	void preparePrintCheck(Check check, PurchaseEntity purchase);

	boolean canUseAdminCommand(PurchaseEntity purchase);

	boolean needConfirmAge(Collection<PositionEntity> positions);

	ProductEntity getGoodsByItem(String item) throws CashException;

	/** Ищет товар по штрихкоду (в том числе весовому) */
	ProductEntity processBarcode(String barcode) throws CashException;

	ProductEntity getGoodsByBarCode(String barcode) throws CashException;

	ProductEntity getGoodsByArticle(String article) throws CashException;

	ProductSpiritsEntity getSpiritsProductByAlcCode(String alcCode);

	/** Запоминает производителя алкогольной продукции с этим кодом */
	void saveAlcoholProducer(String alcCode, EgaisProducer producer);

	/** Перечитывает справочник единиц измерения */
	void updateMeasures();

	void deleteAllProducts() throws SQLException;

	/** Вскрытая тара на кране tap для чека purchaseId (null - без чека) */
	TareData getOpenedTare(Long purchaseId, Integer tap);

	/** Вскрытая тара на кране tap */
	TareData getOpenedTare(int tap);
}
