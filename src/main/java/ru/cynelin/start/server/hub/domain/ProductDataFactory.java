/*
 * Converts products between several forms and a ProductMeta/ProductData pair: catalog entities,
 * receipt positions, EGAIS waybill and rests-act positions, and EDO waybill positions. It also
 * builds a catalog entity back from a ProductMeta. Catalog-backed paths look the product up, copy
 * its fields into a ProductMeta through getMetaFromProduct, and compute a string index key through
 * getIndex. The EGAIS paths first fill the meta from the document and then overlay catalog data
 * when an entity with that alcohol code exists. The catalog and fiscal printer references come
 * from bean callbacks, so methods that use them depend on those beans having arrived.
 */
package ru.cynelin.start.server.hub.domain;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.MeasureEntity;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductClothesEntity;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductMarkedEntity;
import ru.vallera.pos.catalog.ProductMilkEntity;
import ru.vallera.pos.catalog.ProductPieceEntity;
import ru.vallera.pos.catalog.ProductServiceEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.EdoWayBillPosition;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.StopTimer;

/**
 * Single-instance enum, so the catalog and printer fields below are shared by every caller.
 */
public enum ProductDataFactory {
	INSTANCE;

	private static final Logger log = LoggerFactory.getLogger(ProductDataFactory.class);

	/**
	 * Both fields are assigned only by the callbacks registered in the constructor; until then
	 * they hold null.
	 */
	private FiscalPrinter fp;
	private CatalogService catalog;

	/**
	 * Registers callbacks that store the CatalogService and FiscalPrinter beans when the bundle
	 * manager makes them available.
	 */
	ProductDataFactory() {
		VikiBundleManager.getBeanWhenAvailable(CatalogService.class, it -> catalog = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
	}

	/**
	 * Builds a catalog entity whose subclass matches the meta's type and copies the meta's fields
	 * into it. A meta with no type yields null.
	 */
	public ProductEntity createDataFromPositionEntity(
		ProductMeta productMeta,
		boolean sale
	) {
		if (productMeta.getType() == null) {
			return null;
		}

		ProductEntity result;
		switch (productMeta.getType()) {
			case ALCOHOL:
				ProductSpiritsEntity alco = new ProductSpiritsEntity();
				ProductSpiritsMeta alcoMeta = productMeta.getAlcoholMeta();
				alco.setAlcCodes(alcoMeta.getAlcCodes());
				alco.setAlcTypeCode((new ProductSpiritsAlcoholTypeEntity()).setAlcTypeCode(alcoMeta.getAlcTypeCode()));
				alco.setAlcoholicContent(alcoMeta.getAlcContent());
				// A missing capacity counts as zero, which forces the unpacked unit type below.
				double capacity = ObjectUtils.defaultIfNull(alcoMeta.getCapacity(), 0.0D);
				alco.setVolume(capacity);
				// PACKED only when the item is not a keg and has a volume. For example, capacity
				// 0.5 with keg false gives PACKED, while capacity 0.0 or keg true gives UNPACKED.
				alco.setUnitType(!alcoMeta.isKeg() && capacity != 0.0D ? EgaisUnitType.PACKED : EgaisUnitType.UNPACKED);
				result = alco;
				break;
			case TOBACCO:
				result = new ProductTobaccoEntity();
				break;
			case SCALABLE:
				result = new ProductWeightEntity();
				break;
			case CLOTHES:
				result = new ProductClothesEntity();
				break;
			case SHOES:
				result = new ProductShoesEntity();
				break;
			case MILK:
				result = new ProductMilkEntity();
				break;
			case SERVICE:
				result = new ProductServiceEntity();
				break;
			// COUNTABLE and any other type not listed become a piece entity.
			default:
				result = new ProductPieceEntity();
		}

		// Config is looked up by the simple class name, so it depends on the subclass chosen by
		// the switch above.
		result.setProductConfig(ProductConfig.getConfig(result.getClass().getSimpleName()));
		result.getBarcodes().addAll(productMeta.getBarcodes().stream().map(BarcodeEntity::new).collect(Collectors.toSet()));
		result.setItem(productMeta.getItem());
		result.setName(productMeta.getName());
		// The meta's measure string serves as both code and name; without it, the localized
		// free-item measure code and name are used.
		result.setMeasure(Optional.ofNullable(productMeta.getMeasure())
			.map((me) -> new MeasureEntity(me, me))
			.orElse(new MeasureEntity(V.L("Purchase.FreeItem.MeasureCode"), V.L("Purchase.FreeItem.MeasureName"))));
		// The price entity is linked back to its product.
		result.setPrice((new PriceEntity()).setPrice(productMeta.getPrice()).setProduct(result));
		result.setPrecision(productMeta.getPrecision());
		result.setRemoteId(productMeta.getRemId());
		result.setErpId(productMeta.getErpId());
		result.setTax(productMeta.getTax().toTax());
		result.getArticles().addAll(productMeta.getArticles());
		result.setRootGroupName(productMeta.getGroupName());
		result.setExcise(productMeta.isExcise());
		result.setGoodsAttribute(GoodsAttribute.ofTag(productMeta.getGoodsAttribute()));
		// A piece attribute flagged as excise is upgraded to the excise attribute; other
		// attributes are kept as given.
		if (result.getGoodsAttribute() == GoodsAttribute.PIECE_PRODUCT && productMeta.isExcise()) {
			result.setGoodsAttribute(GoodsAttribute.EXCISE_PRODUCT);
		}

		return result;
	}

	/**
	 * Resolves the position's catalog product; the timer logs the lookup and conversion durations
	 * separately.
	 */
	public ProductData createDataFromPositionEntity(PositionEntity position) throws CashException {
		StopTimer timer = new StopTimer();
		ProductEntity product = this.getProductEntity(position);
		log.debug("Try to call sendDocumentsInner: getProductEntity complete in {}", timer.getElapsedTimeAsStringAndRestart());
		// With no catalog product, an external purchase gets a full meta rebuilt from the
		// position's own fields. Any other purchase gets only its ids, name and tax, with no
		// index.
		if (product == null) {
			if (position.getPurchase().isExternal()) {
				// The position stores its product type as an entity class name, which is mapped
				// back here.
				ProductType productType = this.getType(position.getProductType());
				// Barcode and article each become a one-element set, or an empty set when absent.
				Set<String> barcodes = position.getBarCode() != null ? Collections.singleton(position.getBarCode()) : Collections.emptySet();
				Set<String> articles = position.getArticle() != null ? Collections.singleton(position.getArticle()) : Collections.emptySet();
				return new ProductData((new ProductMeta()).setBarcodes(barcodes).setItem(position.getItem())
					.setType(productType).setName(position.getName())
					.setMeasure(position.getMeasure() != null ? position.getMeasure().getCode() : null).setPrice(position.getPriceEnd())
					.setPrecision(position.getPrecision()).setRemId(position.getRemoteId()).setErpId(position.getErpId())
					.setTax(TaxMeta.of(position.getTax())).setArticles(articles).setGroupName(position.getRootGroupName())
					.setGoodsAttribute(position.getGoodsAttribute().getTagValue()).setMarked(EdoUtils.isValid(position.getExciseBarcode()))
					.setMinAge(productType.getDefaultMinAge()).setExcise(position.isExcise()), this.getIndex(productType, null,
					position.getItem(), barcodes, articles));
			} else {
				return new ProductData((new ProductMeta()).setRemId(position.getRemoteId())
					.setErpId(position.getErpId()).setName(position.getName()).setTax(TaxMeta.of(position.getTax())));
			}
		} else {
			ProductData data;
			try {
				// The mappers reorder the entity's alcohol codes, barcodes and articles so that
				// the value on the position comes first and the rest follow in natural order.
				data = this.createDataFromProductEntity(product,
					(alcoCodes) -> sortAndGetSetOfT(alcoCodes,
						position instanceof PositionSpiritsEntity ? ((PositionSpiritsEntity) position).getAlcCode() : ""),
					(barcodes) -> sortAndGetSetOfT(barcodes, position.getBarCode()),
					(articles) -> sortAndGetSetOfT(articles, position.getArticle()));
			} finally {
				// Logged in finally so the duration is recorded even when conversion throws.
				log.debug("Try to call sendDocumentsInner: createDataFromProductEntity complete in {}", timer.getElapsedTimeAsStringAndRestart());
			}

			return data;
		}
	}

	/**
	 * Identity mappers keep the entity's own code, barcode and article sets in the meta.
	 */
	public ProductData createDataFromProductEntity(ProductEntity product) {
		return this.createDataFromProductEntity(product, (alcoCodes) -> alcoCodes, (barcodes) -> barcodes,
			(articles) -> articles);
	}

	private ProductData createDataFromProductEntity(
		ProductEntity product,
		Function<Set<String>,
			Set<String>> metaAlcoCodesMapper,
		Function<Set<String>,
			Set<String>> metaBarcodesMapper,
		Function<Set<String>,
			Set<String>> metaArticlesMapper
	) {
		// Alcohol codes are mapped inside getMetaFromProduct; barcodes and articles are mapped
		// here.
		ProductMeta meta = this.getMetaFromProduct(product, metaAlcoCodesMapper);
		// Both the meta and the index use the valid barcodes. The index gets the unmapped sets,
		// but getIndex sorts them, so mapper order cannot change the key.
		Set<String> barcodes = product.getValidBarcodes();
		Set<String> articles = product.getArticles();
		meta.setBarcodes(metaBarcodesMapper.apply(barcodes)).setArticles(metaArticlesMapper.apply(articles));
		ProductData result = new ProductData(meta, this.getIndex(product, barcodes, articles));
		// Recurses up the parent chain with identity mappers, so only the top call applies the
		// position-specific ordering.
		if (product.getParent() != null) {
			result.setParent(this.createDataFromProductEntity(product.getParent()));
		}

		return result;
	}

	/**
	 * Copies the common entity fields into a new meta, then applies alcohol and marking overrides,
	 * then group, price and measure.
	 */
	private ProductMeta getMetaFromProduct(
		ProductEntity product,
		Function<Set<String>,
			Set<String>> metaAlcoCodesMapper
	) {
		ProductType productType = this.getType(product);
		ProductMeta result = (new ProductMeta()).setRemId(product.getRemoteId()).setErpId(product.getErpId())
			.setName(product.getName()).setVarietyName(product.getShortName()).setSortOrder(product.getSortOrder())
			.setItem(product.getItem()).setTax(TaxMeta.of(product.getTax())).setPrecision(product.getPrecision()).setType(productType)
			.setMinPrice(product.getMinRetailPriceLong()).setOriginCountryCode(product.getOriginCountryCode())
			.setCustomEntryNum(product.getCustomEntryNum()).setExciseDuty(product.getExciseDuty()).setGoodsAttribute(
				product.getGoodsAttribute().getTagValue()).setMarked(product.isMarked())
			.setPartialContent(product.getPartialContent())
			.setAdditionalInfo(product.getAdditionalInfo())
			.setCrptProductGroup(product.getCrptProductGroup()).setBarcodes(
				product.getBarcodes().stream().map(BarcodeEntity::getBarCode).collect(Collectors.toSet()))
			.setMinAge(ObjectUtils.defaultIfNull(product.getMinAge(), productType.getDefaultMinAge()))
			.setExcise(product.isExcise());
		ProductEntity parent = product.getParent();
		// Only the parent's name and remote id are carried in the meta; the full parent data is
		// built by the caller.
		if (parent != null) {
			result.setParent((new ParentProductMeta()).setName(parent.getName()).setRemId(parent.getRemoteId()));
		}

		if (product instanceof ProductSpiritsEntity) {
			ProductSpiritsEntity productSpirits = (ProductSpiritsEntity) product;
			// The keg flag is true for an UNPACKED unit type or a zero volume, the same rule used
			// in reverse by the entity builder above.
			result.setAlcoholMeta((new ProductSpiritsMeta().setAlcCodes(metaAlcoCodesMapper.apply(productSpirits.getAlcCodes())))
				.setAlcTypeCode(productSpirits.getAlcTypeCode().getAlcTypeCode()).setCapacity(productSpirits.getVolume())
				.setAlcContent(productSpirits.getAlcoholicContent()).setKeg(productSpirits.getUnitType() == EgaisUnitType.UNPACKED || productSpirits.getVolume() == 0.0D));
			// For spirits, the marked flag follows isUnpacked, and the min age and excise flag are
			// forced to alcohol values regardless of the entity's own.
			result.setMarked(productSpirits.isUnpacked()).setMinAge(ProductType.ALCOHOL.getDefaultMinAge()).setExcise(true);
		}

		// Runs after the spirits block, so a marked entity always ends up marked.
		if (product instanceof ProductMarkedEntity) {
			result.setMarked(true);
		}

		result.setGroupName(product.getRootGroupName());
		// Uses the entity's main price, or else the first entry of its price list. When both are
		// missing, the meta price is left unset.
		this.npeSafe(ObjectUtils.defaultIfNull(product.getPrice(), product.getPrices().stream().findFirst().orElse(null)), PriceEntity::getPrice, result::setPrice);
		// The meta's measure is the measure name, not its code.
		this.npeSafe(product.getMeasure(), MeasureEntity::getName, result::setMeasure);
		return result;
	}

	/**
	 * Maps entity simple class names to product types; any unknown name gives COUNTABLE. A null
	 * name throws NullPointerException from the switch.
	 */
	private ProductType getType(String productType) {
		switch (productType) {
			case "ProductSpiritsEntity":
				return ProductType.ALCOHOL;
			case "ProductTobaccoEntity":
				return ProductType.TOBACCO;
			case "ProductShoesEntity":
				return ProductType.SHOES;
			case "ProductWeightEntity":
				return ProductType.SCALABLE;
			case "ProductClothesEntity":
				return ProductType.CLOTHES;
			case "ProductServiceEntity":
				return ProductType.SERVICE;
			case "ProductMilkEntity":
				return ProductType.MILK;
			default:
				return ProductType.COUNTABLE;
		}
	}

	/**
	 * Checks entity subclasses in a fixed order; anything not matched is COUNTABLE.
	 */
	private ProductType getType(ProductEntity product) {
		if (product instanceof ProductSpiritsEntity) {
			return ProductType.ALCOHOL;
		} else if (product instanceof ProductTobaccoEntity) {
			return ProductType.TOBACCO;
		} else if (product instanceof ProductShoesEntity) {
			return ProductType.SHOES;
		} else if (product instanceof ProductMilkEntity) {
			return ProductType.MILK;
		} else if (product instanceof ProductWeightEntity) {
			return ProductType.SCALABLE;
		} else if (product instanceof ProductClothesEntity) {
			return ProductType.CLOTHES;
		} else {
			return product instanceof ProductServiceEntity ? ProductType.SERVICE : ProductType.COUNTABLE;
		}
	}

	private String getIndex(ProductEntity product, Set<String> barcodes, Set<String> articles) {
		ProductType productType = this.getType(product);
		// The cast holds because getType returns ALCOHOL only for ProductSpiritsEntity.
		Set<String> alcCodes = productType == ProductType.ALCOHOL ? ((ProductSpiritsEntity) product).getAlcCodes() : null;
		return this.getIndex(productType, alcCodes, product.getItem(), barcodes, articles);
	}

	// Index key prefix: A_ alcohol code, B_ barcodes, R_ articles, I_ item
	private String getIndex(ProductType productType, Set<String> alcCodes, String item, Set<String> barcodes,
			Set<String> articles) {
		// Key precedence is alcohol code (alcohol only), then barcodes, then articles, then item.
		// For example, codes {b, a} give A_a; barcodes {460, 123} give B_123,460; with neither,
		// item X gives I_X, and a null item gives I_null.
		if (productType == ProductType.ALCOHOL && CollectionUtils.isNotEmpty(alcCodes)) {
			String alcoCode = alcCodes.stream().sorted().findFirst().orElse(null);
			if (alcoCode != null) {
				return "A_" + alcoCode;
			}
		}

		if (CollectionUtils.isNotEmpty(barcodes)) {
			return "B_" + barcodes.stream().sorted().collect(Collectors.joining(","));
		} else if (CollectionUtils.isNotEmpty(articles)) {
			return "R_" + articles.stream().sorted().collect(Collectors.joining(","));
		} else {
			return "I_" + item;
		}
	}

	/**
	 * Calls the consumer only for a non-null source; the mapped value is passed on even if it is
	 * null.
	 */
	private <T, R> void npeSafe(T src, Function<T, R> mapper, Consumer<R> consumer) {
		if (src != null) {
			consumer.accept(mapper.apply(src));
		}
	}

	// Sorted set with masterValue placed first
	public static <T extends Comparable<T>> Set<T> sortAndGetSetOfT(Set<T> src, T masterValue) {
		// The comparator ranks the master value before everything and the rest by natural order;
		// LinkedHashSet keeps that order. For example, {c, a, m} with master m gives m, a, c. A
		// master not in the set, or null, leaves a plain sorted set.
		return src.stream().sorted((o1, o2) -> {
			if (Objects.equals(o1, masterValue)) {
				return -1;
			} else if (Objects.equals(o2, masterValue)) {
				return 1;
			} else {
				return o1.compareTo(o2);
			}
		}).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	private ProductEntity getProductEntity(PositionEntity position) throws CashException {
		// Positions without a product skip the catalog entirely.
		if (position.noneProduct()) {
			return null;
		} else {
			try {
				// The catalog lookup is bounded to ten seconds, and any exception from it is
				// rethrown as CashException.
				return ThreadUtils.execWithTimeout(() -> this.catalog.getGoodsByItem(position.getItem()), Duration.ofSeconds(10L));
			} catch (Exception e) {
				throw new CashException(e);
			}
		}
	}

	@NotNull
	private ProductData fillFromCatalog(
		String alcCode,
		String barcode,
		ProductMeta meta
	) {
		// The initial key uses the document's alcohol code and barcode, with the barcode also
		// standing in as item. It stays unchanged when the catalog has no entity for that code.
		// AtomicReference lets the lambda below replace it.
		AtomicReference<String> index = new AtomicReference<>(this.getIndex(ProductType.ALCOHOL, Collections.singleton(alcCode),
			barcode, Collections.singleton(barcode), Collections.emptySet()));
		Optional.ofNullable(this.catalog.getSpiritsProductByAlcCode(alcCode)).ifPresent((product) -> {
			// Catalog values overwrite the document's name, ids, price, tax and origin data, and
			// its barcodes and articles are split out of the entity's barcode entries.
			meta.setName(product.getName()).setItem(product.getItem()).setRemId(product.getRemoteId()).setErpId(product.getErpId())
				.setPrice(product.getFirstPrice()).setTax(TaxMeta.of(product.getTax())).setCustomEntryNum(
				product.getCustomEntryNum()).setOriginCountryCode(product.getOriginCountryCode())
				.setAdditionalInfo(product.getAdditionalInfo())
				.setBarcodes(getBarcodes(product, BarcodeEntity::isBarcode))
				.setArticles(getBarcodes(product, BarcodeEntity::isArticle));
			Set<String> alcCodes = product.getAlcCodes();
			// The document's code is added to the catalog codes so that the meta always lists it.
			alcCodes.add(alcCode);
			meta.getAlcoholMeta().setAlcCodes(alcCodes);
			// Recomputed with the catalog item and barcodes; since the alcohol code is present,
			// the key still resolves to A_ plus the document code.
			index.set(this.getIndex(ProductType.ALCOHOL, Collections.singleton(alcCode), product.getItem(), meta.getBarcodes(),
				meta.getArticles()));
		});
		return new ProductData(meta, index.get());
	}

	/**
	 * Builds an alcohol meta from an EGAIS waybill line. It is marked and placed in the beer CRPT
	 * group only when the type code is not an excise one. An unpacked line gets precision 0.001
	 * and measure "л"; a packed line gets precision 1.0 and the line's measure code. Tax is the
	 * EGAIS settings default.
	 */
	public ProductData createDataFromWaybillPosition(EgaisWayBillPosition position) {
		String alcCode = position.getProductAlcCode();
		ProductMeta meta = (new ProductMeta()).setType(ProductType.ALCOHOL)
			.setGoodsAttribute(GoodsAttribute.EXCISE_PRODUCT.getTagValue())
			.setMarked(!EgaisUtils.isExciseVCode(position.getProductVCode()))
			.setPrecision(position.isUnpacked() ? 0.001 : 1.0)
			.setTax(TaxMeta.of(SettingsManager.getSettings(EgaisSettings.class).getDefaultTax()))
			.setName(position.getProductFullName()).setVarietyName(position.getProductShortName())
			.setItem(position.getItem()).setRemId(position.getRemoteId()).setErpId(position.getErpId())
			.setBarcodes(Collections.singleton(position.getBarcode()))
			.setMeasure(position.isUnpacked() ? "л" : position.getMeasureCode())
			.setOriginCountryCode(Optional.ofNullable(position.getProducer()).map(EgaisProducer::getCountry).orElse(null))
			.setCrptProductGroup(EgaisUtils.isExciseVCode(position.getProductVCode()) ? null : CRPTProductGroup.beer)
			.setMinAge(ProductType.ALCOHOL.getDefaultMinAge()).setExcise(true)
			.setAlcoholMeta((new ProductSpiritsMeta()).setAlcCode(alcCode).setAlcCodes(Collections.singleton(alcCode))
				.setAlcTypeCode(position.getProductVCode()).setCapacity(position.getCapacity().doubleValue())
				.setAlcContent(position.getAlcVolume().doubleValue()).setKeg(position.isUnpacked()));
		// Catalog data, when found by alcohol code, overrides these document values.
		return this.fillFromCatalog(alcCode, position.getBarcode(), meta);
	}

	/**
	 * Same rules as the waybill conversion, with the rests-act keg flag in place of the unpacked
	 * flag.
	 */
	public ProductData createDataFromRestActPosition(EgaisRestsActPosition position) {
		String alcCode = position.getAlcCode();
		ProductMeta meta = (new ProductMeta()).setType(ProductType.ALCOHOL)
			.setGoodsAttribute(GoodsAttribute.EXCISE_PRODUCT.getTagValue())
			.setMarked(!EgaisUtils.isExciseVCode(position.getProductVCode()))
			.setPrecision(position.isKeg() ? 0.001 : 1.0)
			.setTax(TaxMeta.of(SettingsManager.getSettings(EgaisSettings.class).getDefaultTax()))
			.setName(position.getFullName()).setVarietyName(position.getShortName()).setItem(position.getItem())
			.setRemId(position.getRemoteId()).setErpId(position.getErpId())
			.setBarcodes(Collections.singleton(position.getBarcode()))
			.setMeasure(position.isKeg() ? "л" : position.getMeasureCode())
			.setOriginCountryCode(Optional.ofNullable(position.getProducer()).map(EgaisProducer::getCountry).orElse(null))
			.setCrptProductGroup(EgaisUtils.isExciseVCode(position.getProductVCode()) ? null : CRPTProductGroup.beer)
			.setMinAge(ProductType.ALCOHOL.getDefaultMinAge()).setExcise(true)
			.setAlcoholMeta((new ProductSpiritsMeta()).setAlcCode(alcCode).setAlcCodes(Collections.singleton(alcCode))
				.setAlcTypeCode(position.getProductVCode()).setCapacity(position.getCapacity().doubleValue())
				.setAlcContent(position.getAlcVolume().doubleValue()).setKeg(position.isKeg()));
		return this.fillFromCatalog(alcCode, position.getBarcode(), meta);
	}

	@NotNull
	private static Set<String> getBarcodes(ProductSpiritsEntity product, Predicate<BarcodeEntity> filter) {
		// Keeps only the barcode entries accepted by the filter, which separates true barcodes
		// from articles.
		return product.getBarcodes().stream().filter(filter).map(BarcodeEntity::getBarCode).collect(Collectors.toSet());
	}

	/**
	 * Builds a meta from an EDO waybill line, optionally replaced by a catalog entity found by
	 * barcode.
	 */
	public ProductData createDataFromEdoWaybillPosition(EdoWayBillPosition position) {
		TaxMeta taxMeta;
		try {
			// When the printer supports the DEFAULT tax mode, a 10% position maps to NDS_10 and
			// any other tax to NDS_20. Without that mode the tax is NDS_NO_TAX, and if printer
			// info cannot be read, the position's own tax is used.
			if (this.fp.getInfo().getTaxModes().contains(TaxMode.DEFAULT)) {
				taxMeta = position.getTax() == Tax.NDS_10 ? TaxMeta.NDS_10 : TaxMeta.NDS_20;
			} else {
				taxMeta = TaxMeta.NDS_NO_TAX;
			}
		} catch (Exception e) {
			log.warn("Не смогли определить на какие СНО зарегистрирована ККТ", e);
			taxMeta = TaxMeta.of(position.getTax());
		}

		String productName = position.getProductName();
		// A block position gets the suffix " (Блок)" unless its name already contains "блок" in
		// any case.
		if (position.isBlock() && !StringUtils.containsIgnoreCase(position.getProductName(), "блок")) {
			productName = productName + " (Блок)";
		}

		ProductType productType = position.getProductType();
		ProductMeta productMeta = (new ProductMeta()).setName(productName).setTax(taxMeta).setPrecision(position.getPrecision())
			.setMeasure(position.getMeasureCode()).setType(productType).setMarked(position.isMarked())
			.setGoodsAttribute(position.getGoodsAttribute()).setCrptProductGroup(position.getCrptProductGroup())
			.setExcise(position.isExcise()).setMinAge(productType.getDefaultMinAge());
		String barcode = position.getProductBarcode();
		if (StringUtils.isNotBlank(barcode)) {
			// The barcode doubles as the item.
			productMeta.setItem(barcode).setBarcodes(Collections.singleton(barcode));
			ProductEntity product = this.catalog.getGoodsByBarCode(barcode);
			if (product != null) {
				// A catalog match replaces the whole meta, including name, type and barcodes,
				// keeping only the tax chosen above.
				productMeta = this.getMetaFromProduct(product, (alcoCodes) -> alcoCodes);
				productMeta.setTax(taxMeta);
			}
		} else {
			// Without a barcode, the item is the first 30 hex characters of the MD5 of the
			// original name, without the block suffix, so equal names give equal items.
			productMeta.setItem(DigestUtils.md5Hex(position.getProductName()).substring(0, 30));
		}

		// The index uses the position's type and no articles, so it becomes B_ plus the barcodes
		// when present, otherwise I_ plus the item.
		return new ProductData(productMeta, this.getIndex(productType, null, productMeta.getItem(), productMeta.getBarcodes(),
			Collections.emptySet()));
	}
}
