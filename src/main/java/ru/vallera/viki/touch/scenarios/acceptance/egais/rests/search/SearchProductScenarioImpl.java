/*
 * Looks up an alcohol product for acceptance. It first searches the stored rests by alcohol code
 * and form-2 value, limited to one rests type when the parameter gives one. If nothing is found
 * there, it falls back to the goods catalog by item. A rests hit gets its price from the catalog's
 * spirits entry with the same alcohol code, and a catalog hit is built into a new result item. If
 * the rests search fails, the exception goes to the error scenario; if both lookups miss, the
 * not-found scenario runs; both paths return null.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.search;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchProductParam;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.ErrorOnAddProductScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductParams;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;

public class SearchProductScenarioImpl implements SearchProductScenario {
	private static final Logger log = LoggerFactory.getLogger(SearchProductScenarioImpl.class);

	private EgaisRestsDAO rests;
	private StartCatalogService catalog;

	@Use private NotFoundProductScenario notFoundProductScenario;
	@Use private ErrorOnAddProductScenario errorOnAddProductScenario;

	@Override
	public void init() {
		// rests and catalog are assigned in callbacks once their beans are available, and each
		// stays null until its callback has run.
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> rests = it.getRestsDAO());
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalog = it);
	}

	/*
	 * Поиск в остатках
	 * если найдено несколько позиций, то берем первую: все операции происходят по алкогольному коду,
	 * все позиции с одним кодом отличаются только формой два, значит нужно взять только одну
	 */
	@Override
	public SearchProductResultItem execute(SearchProductParam searchParam) {
		String alcCode = searchParam.getAlcCode();
		String item = searchParam.getItem();

		List<SearchProductResultItem> result;
		try {
			// A null rests type becomes an empty set and a given one becomes a one-element set, so
			// searchByAlcCode always receives a non-null set.
			Set<RestsType> restsTypes = Optional.ofNullable(searchParam.getRestsType())
					.map(Collections::singleton)
					.orElseGet(Collections::emptySet);
			result = rests.searchByAlcCode(restsTypes, alcCode, searchParam.getForm2());
		} catch (Exception e) {
			log.error("Unable to search product with {} alcCode", alcCode, e);
			errorOnAddProductScenario.runWith(e);
			// A failed search stops here, so the catalog fallback below is not tried.
			return null;
		}

		if (CollectionUtils.isNotEmpty(result)) {
			// Only the first match is returned, and its price is replaced only when the catalog
			// knows that alcohol code; otherwise it keeps the price from the rests search.
			SearchProductResultItem sr = result.get(0);
			ProductSpiritsEntity alcohol = catalog.getSpiritsProductByAlcCode(sr.getAlcCode());
			if (alcohol != null) {
				sr.setPrice(alcohol.getFirstPriceBigDecimal());
			}
			return sr;
		}

		ProductEntity product = catalog.getGoodsByItem(item);
		// instanceof is false for null, so an unknown item and a non-spirits product both fall
		// through to the not-found path.
		if (product instanceof ProductSpiritsEntity) {
			ProductSpiritsEntity alcohol = (ProductSpiritsEntity) product;
			SearchProductResultItem sr = new SearchProductResultItem();

			// The alcohol code comes from the search parameter, not from the catalog entity.
			sr.setAlcCode(alcCode);
			sr.setVCode(alcohol.getAlcTypeCode().getAlcTypeCode());
			sr.setFullName(product.getName());
			// Alcohol content passes through a double, so a content of 40 becomes
			// BigDecimal.valueOf(40.0), which is 40.0.
			sr.setAlcVolume(BigDecimal.valueOf(alcohol.getAlcoholicContent().doubleValue()));
			sr.setUnitType(alcohol.getUnitType());
			sr.setCapacity(BigDecimal.valueOf(alcohol.getVolume()));
			sr.setProducer(EgaisProducer.of(alcohol.getProducer()));
			sr.setPrice(alcohol.getFirstPriceBigDecimal());
			return sr;
		}
		log.error("Unable to search product with {} item. Result is empty", item);
		notFoundProductScenario.executeSynced(NotFoundProductParams.byItem(item));
		return null;
	}
}
