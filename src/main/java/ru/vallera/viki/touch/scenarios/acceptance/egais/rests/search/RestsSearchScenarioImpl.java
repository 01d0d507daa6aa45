package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.search;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.ExciseEntity;
import ru.vallera.pos.egais.rests.SearchProductResultItem;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.RestsSearchScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchParams;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.SearchProductParam;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.SearchInfo;
import ru.vallera.viki.gwt.core.client.dto.TableFieldString;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.RunnableAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.utils.MarkedFieldsMapper;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class RestsSearchScenarioImpl extends EgaisRawKeyHandler implements
	RestsSearchScenario, ValidBarcodeEventListener, ExciseEventListener, UnhandledBarcodeEventListener, IdleEventListener, HeadableScenario, FinishEventListener {

	private static final Logger log = LoggerFactory.getLogger(RestsSearchScenarioImpl.class);

	private static final int ROW_COUNT = 50;
	// Separates rests type, item, alc code and form 2 inside a result row id
	private static final String DELIMITER = "\u0001";
	private static final DecimalFormat DF = new DecimalFormat("#0.#");
	private EgaisRestsDAO egaisRestsDAO;
	private StartCatalogService catalogService;
	private Set<RestsType> restsType;
	private CashSettings cashSettings;
	private ShowKeyboardTask keyboardTask;
	@UI
	private SearchPlaceManager placeManager;
	@UI
	private KeyboardManager keyboardManager;
	@Nullable
	private String searchByLower;
	@Nullable
	private String searchForm2;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, egais -> egaisRestsDAO = egais.getRestsDAO());
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, e -> catalogService = e);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced(SearchParams searchParams) {
		restsType = searchParams.getRestsType();
		changeLayout(KeyboardLayout.of(cashSettings.getSearchLayout(getClass(), KeyboardLayout.RU.name())));
		TableItem header = new TableItem()
			.put("resttype", new TableFieldString(V.L("Egais.Rests.Search.Place")))
			.put("name", new TableFieldString(V.L("Common.Name")))
			.put("alccode", new TableFieldString(V.L("Egais.Rests.Search.AlcCode")));
		if (restsType.isEmpty() || restsType.contains(RestsType.WAREHOUSE)) {
			header.put("form2", new TableFieldString(V.L("Egais.Rests.Search.Form2")));
		}
		header.put("quantity", new TableFieldString(V.L("Egais.Rests.Search.RestQuantity")));
		SearchEntity searchEntity = new SearchEntity(new SearchInfo().setPlaceHolder(!restsType.isEmpty() && !restsType.contains(RestsType.WAREHOUSE)
			? V.L("Search.SearchProductByNameAlcCodeOrName") : V.L("Search.SearchProductByNameAlcCodeOrNameOrForm2")),
			this::onSearch, s -> keyboardManager.hide()).setSearchHeader(header);
		searchEntity.setOnChangeLayout(this::changeLayout).setOnClickSearchBox(new RunnableAction(() -> keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask)));
		placeManager.setSearchEntity(searchEntity);
		placeManager.setOnSelectedId(key -> {
			String[] params = key.split(DELIMITER);
			RestsType restsType = Optional.ofNullable(StringUtils.trimToNull(params[0])).map(RestsType::valueOf).orElse(null);
			String item = params[1];
			String alcoCode = params.length > 2 ? params[2] : null;
			String form2 = params.length > 3 ? params[3] : null;
			completeScenario(new SearchProductParam(restsType, item, alcoCode, form2));
		});
		placeManager.show(() -> {
			ThreadUtils.sleep(300);
			keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask);
			searchEntity.getShadow().applyString(searchParams.getSearchString());
		});
	}

	private void changeLayout(KeyboardLayout layout) {
		keyboardTask = ShowKeyboardTask.stringTask(layout);
		cashSettings.setSearchLayout(getClass(), layout.name());
	}

	@Override
	public void onRawKey(Key key) {
		if (!rawKeyHandle(key, placeManager, this::completeScenarioVoidResult)) {
			keyboardManager.onRawKey(key);
		}
	}

	private void onSearch(String substring) {
		searchString = substring;
		searchByLower = substring == null ? null : substring.toLowerCase();
		searchForm2 = searchByLower;
		try {
			List<SearchProductResultItem> rests = egaisRestsDAO.search(restsType, substring, ROW_COUNT);
			Set<String> names = rests.stream().map(SearchProductResultItem::getFullName).filter(Objects::nonNull)
				.map(String::toLowerCase).collect(Collectors.toSet());
			List<TableItem> restsItems = getRestsItems(rests);
			if (restsType.isEmpty()) {
				restsItems.addAll(
					Stream.concat(
						catalogService.getSpiritsProductsByAlcCodeLike(substring, ROW_COUNT).stream(),
						catalogService.getSpiritsProductsByNameLike(substring, ROW_COUNT).stream()
					)
						.filter(product -> product.getName() != null && !names.contains(product.getName().toLowerCase()))
						.map(this::mapSpiritEntity)
						.collect(Collectors.toList())
				);
			}
			placeManager.updateSearchResult(new UpdateSearchResultTask(restsItems.toArray(new TableItem[0])));
		} catch (Exception e) {
			log.error("Exception on search rests with {}", searchString, e);
		}
	}

	private TableItem mapSpiritEntity(ProductSpiritsEntity product) {
		TableItem result = new TableItem(DELIMITER + product.getItem() + DELIMITER + product.getAlcCodes().stream().findFirst()
			.orElse("") + DELIMITER + "").setAdditionalStyle("-rests")
			.put("resttype", new TableFieldString(V.L("Egais.Rests.Search.Catalog")))
			.put("name", MarkedFieldsMapper.createFieldMarked(product.getName(), searchByLower).setDescription(getSearchDescription(product)))
			.put("alccode", MarkedFieldsMapper.createFieldMarked(product.getAlcCodes().stream().findFirst().orElse(""), searchByLower));
		if (restsType.isEmpty() || restsType.contains(RestsType.WAREHOUSE)) {
			result.put("form2", new TableFieldString());
		}
		result.put("quantity", new TableFieldString());
		return result;
	}

	private String getSearchDescription(SearchProductResultItem product) {
		StringBuilder result = new StringBuilder(EgaisUtils.isExciseVCode(product.getVCode()) ? "Акцизный, " : "Неакцизный, ").append(product.getUnitType().getDescription()).append(", ");
		if (product.getUnitType() == EgaisUnitType.PACKED) {
			result.append("Объем: ").append(product.getCapacity().doubleValue()).append("л, ");
		}
		result.append("Алкоголь: ").append(product.getAlcVolume().doubleValue()).append("%,\n");
		if (StringUtils.isNotBlank(product.getForm1())) {
			result.append("Справка 1: ").append(product.getForm1()).append("\n");
		}
		result.append(fillProducer(product.getProducer()));
		return result.toString();
	}

	private String getSearchDescription(ProductSpiritsEntity product) {
		StringBuilder result = new StringBuilder(EgaisUtils.isExciseVCode(product.getAlcTypeCode().getAlcTypeCode()) ? "Акцизный, " : "Неакцизный, ")
			.append(product.getUnitType().getDescription()).append(", ");
		if (product.getVolume() != 0) {
			result.append("Объем: ").append(product.getVolume()).append("л, ");
		}
		result.append("Алкоголь: ").append(product.getAlcoholicContent().doubleValue()).append("%,\n");
		result.append(fillProducer(EgaisProducer.of(product.getProducer())));
		return result.toString();
	}

	private String fillProducer(EgaisProducer producer) {
		StringBuilder result = new StringBuilder();
		if (producer != null) {
			result.append('[').append(producer.getClientRegId()).append("] ").append(StringUtils.trimToEmpty(producer.getShortName()));
			if (StringUtils.isNoneBlank(producer.getAddress())) {
				result.append(" (").append(producer.getAddress()).append(")");
			}
		}
		return result.toString();
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	public void completeScenario(SearchProductParam result) {
		keyboardManager.hide();
		RestsSearchScenario.super.completeScenario(result);
	}

	@Override
	public void onFinishEvent() {
		completeScenarioVoidResult();
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
	}

	@Override
	public void onExciseBarcode(String barcode) {
		ThreadUtils.waitWhile(() -> restsType != null, Duration.ofSeconds(5), Duration.ofSeconds(1));
		if (restsType == null || restsType.isEmpty()) {
			return;
		}
		String alcCode = null;
		String form2 = null;
		if (EgaisUtils.isNewExcise(barcode)) {
			ExciseEntity exciseEntity = egaisRestsDAO.getExciseData(barcode);
			if (exciseEntity != null) {
				alcCode = exciseEntity.getAlcCode();
				form2 = exciseEntity.getForm2();
			}
		} else {
			alcCode = EgaisUtils.extractAlcoCodeFromExcise(barcode);
		}
		searchString = alcCode;
		searchByLower = StringUtils.lowerCase(searchString);
		searchForm2 = StringUtils.lowerCase(form2);
		try {
			List<SearchProductResultItem> rests = egaisRestsDAO.searchByAlcCode(restsType, alcCode, form2);
			placeManager.updateSearchResult(new UpdateSearchResultTask(getRestsItems(rests).toArray(new TableItem[0])));
		} catch (Exception e) {
			log.error("Exception on search rests with {}", searchString, e);
		}
	}

	@NotNull
	private List<TableItem> getRestsItems(List<SearchProductResultItem> rests) {
		return rests.stream().map(p -> {
				TableItem result = new TableItem((p.getRestsType() != null ? p.getRestsType().name() : "") + DELIMITER + DELIMITER + p.getAlcCode() + DELIMITER + StringUtils.trimToEmpty(p.getForm2())).setAdditionalStyle("-rests")
					.put("resttype", new TableFieldString(p.getRestsType() != null ? p.getRestsType().getDescription() : V.L("Egais.Rests.Search.Catalog")))
					.put("name", MarkedFieldsMapper.createFieldMarked(p.getFullName(), searchByLower).setDescription(getSearchDescription(p)))
					.put("alccode", MarkedFieldsMapper.createFieldMarked(p.getAlcCode(), searchByLower));
				if (restsType.isEmpty() || restsType.contains(RestsType.WAREHOUSE)) {
					result.put("form2", MarkedFieldsMapper.createFieldMarked(p.getForm2(), searchForm2));
				}
				result.put("quantity", new TableFieldString(p.getQuantity() == null ? "-" : DF.format(p.getQuantity()) + ' ' + p.getUnitType().getUnit()));
				return result;
			}
		).collect(Collectors.toList());
	}

	@Override
	public void eventValidBarcode(String barcode) {
		ThreadUtils.waitWhile(() -> restsType != null, Duration.ofSeconds(5), Duration.ofSeconds(1));
		if (restsType == null || restsType.isEmpty()) {
			return;
		}
		ProductSpiritsEntity product = (ProductSpiritsEntity) Optional.ofNullable(catalogService.searchProduct(barcode))
			.filter(p -> p instanceof ProductSpiritsEntity)
			.orElse(null);
		if (product == null) {
			return;
		}
		searchString = product.getAlcCodes().stream().findFirst().orElse("");
		searchByLower = StringUtils.lowerCase(searchString);
		searchForm2 = null;
		try {
			placeManager.updateSearchResult(new UpdateSearchResultTask(new TableItem[]{mapSpiritEntity(product)}));
		} catch (Exception e) {
			log.error("Exception on search rests with {}", searchString, e);
		}
	}
}
