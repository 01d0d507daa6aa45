/*
 * Runs the point-of-sale catalog search screen and returns the product the cashier picks. On start
 * it first tries to resolve an amount already typed on the sale screen as an article or item code,
 * and completes at once if one matches. Otherwise it shows the search place with an on-screen
 * keyboard. Typed text and scanned barcodes update the shared `substring`, and a one-permit
 * semaphore lets only one background search run; that search repeats until its result matches the
 * latest text, then sends table rows to the UI. Each row's item code maps to a
 * `CatalogSearchResult` in `searchResults`, which is returned when the row is selected.
 */
package ru.vallera.viki.touch.scenarios.common;

import static java.util.Optional.ofNullable;
import static org.apache.commons.lang3.StringUtils.deleteWhitespace;
import static org.apache.commons.lang3.StringUtils.isNotEmpty;
import static org.apache.commons.lang3.StringUtils.trimToNull;
import static ru.vallera.pos.catalog.SearchType.ARTICLE;
import static ru.vallera.pos.catalog.SearchType.ARTICLE_LIKE;
import static ru.vallera.pos.catalog.SearchType.BARCODE;
import static ru.vallera.pos.catalog.SearchType.BARCODE_LIKE;
import static ru.vallera.pos.catalog.SearchType.ITEM;
import static ru.vallera.pos.catalog.SearchType.ITEM_LIKE;
import static ru.vallera.pos.catalog.SearchType.NAME_LIKE;
import static ru.vallera.pos.catalog.SearchType.PRICE;
import static ru.vallera.pos.check.InsertType.Article;
import static ru.vallera.pos.check.InsertType.BarcodeByHand;
import static ru.vallera.pos.check.InsertType.Directory;
import static ru.vallera.pos.check.InsertType.DirectoryByPrice;
import static ru.vallera.pos.check.InsertType.Scanner;
import static ru.vallera.pos.settings.SettingsManager.getSettings;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.executors.CoreExecutor.getExecutor;
import static ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout.RU;
import static ru.vallera.viki.lang.V.L;
import static ru.cynelin.utils.concurrent.ThreadUtils.sleep;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductBaseInfo;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;
import ru.vallera.pos.catalog.SearchType;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.common.CatalogSearchResult;
import ru.vallera.viki.core.scenarios.common.CatalogSearchScenario;
import ru.vallera.viki.core.scenarios.purchase.products.SearchProductByItemScenario;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.SearchInfo;
import ru.vallera.viki.gwt.core.client.dto.TableFieldMarked;
import ru.vallera.viki.gwt.core.client.dto.TableFieldString;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.RunnableAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.entities.summarize.SummarizeEntity;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.touch.scenarios.utils.MarkedFieldsMapper;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.utils.formatters.ExactPriceFormatter;
import ru.cynelin.utils.time.StopTimer;

public class CatalogSearchScenarioImpl implements CatalogSearchScenario, UnhandledBarcodeEventListener, ValidBarcodeEventListener,
        MarkedBarcodeEventListener, IdleEventListener, HeadableScenario, FinishEventListener {

    private static final Logger log = LoggerFactory.getLogger(CatalogSearchScenarioImpl.class);

    /**
     * Item codes starting with this prefix are never shown as the article fallback in a row.
     */
    private static final String KABINET_PREFIX = "REM";
    /**
     * Cap on rows for the limited lookups. Exact item and article matches are added without
     * checking it, and the exact barcode lookup only checks it beforehand, so the total can exceed
     * it.
     */
    private static final int LIMIT = 50;
    /**
     * Matches the literal ",0" so a whole-number precision such as "2,0" can be shortened to "2".
     */
    private static final Pattern PRECISION_PATTERN = Pattern.compile(",0", Pattern.LITERAL);

    private final ExactPriceFormatter PRICE_FORMATTER = new ExactPriceFormatter();
    /**
     * Latest requested search text, shared by the UI callbacks and the search worker; the worker
     * compares its finished result against it to detect stale searches.
     */
    private final AtomicReference<String> substring = new AtomicReference<>("");
    /**
     * Item code to the result returned when that row is selected; written by the worker during
     * `find` and read on selection, cleared at each search and on completion.
     */
    private final Map<String, CatalogSearchResult> searchResults = Collections.synchronizedMap(new HashMap<>());

    private VikiCatalogService vikiCatalog;
    private CatalogService catalog;
    /**
     * Single permit that marks "no search running": `onSearch` drains it to claim the worker, and
     * `executeSearch`, `executeSynced` and `completeScenario` release it.
     */
    private final Semaphore searchLock = new Semaphore(1);

    @UI
    private PurchaseManager purchaseManager;

    @UI
    private SearchPlaceManager placeManager;

    @UI
    private KeyboardManager keyboardManager;

    @Use
    private SearchProductByItemScenario searchProductByItem;

    private CashSettings cashSettings;
    private EnumSet<SearchType> searchSettings;
    /**
     * Set by barcode events and consumed by the next `onSearch(String)` call, so that only the
     * scanned search is tagged `Scanner`.
     */
    private boolean fromScanner;
    /**
     * Lower-cased text of the search in progress, used to highlight matching parts of row fields.
     */
    private String searchByLower;
    private TableItem searchHeader;
    private SearchEntity searchEntity;
    /**
     * Keyboard task for the current layout, replaced whenever the layout changes and passed to
     * every keyboard show.
     */
    private ShowKeyboardTask keyboardTask;


    @Override
    public void init() {
        // Both catalog beans are assigned asynchronously once available, so they stay null until
        // then.
        getBeanWhenAvailable(VikiCatalogService.class, vikiCatalog -> this.vikiCatalog = vikiCatalog);
        getBeanWhenAvailable(CatalogService.class, catalog -> this.catalog = catalog);
        cashSettings = getSettings(CashSettings.class);
    }


    /**
     * Search-box callback: empty text is ignored, and the scanner flag is reset after use so later
     * typed text counts as manual input.
     */
    private void onSearch(String toSearch) {
        if (isNotEmpty(toSearch)) {
            onSearch(toSearch, fromScanner);
            fromScanner = false;
        }
    }


    private void onSearch(String toSearch, boolean fromScanner) {
        substring.set(toSearch);

        // `substring` is set before this check, so if a worker is already running (no permit
        // left), that worker notices the new text and searches again instead of this call.
        if (searchLock.drainPermits() <= 0) {
            log.debug("Search '{}' discarded, another search in process", toSearch);
            return;
        }
        log.debug("Start search '{}'", toSearch);
        getExecutor().execute(() -> executeSearch(fromScanner));
    }

    @Override
    public void onRawKey(Key key) {
        // Escape leaves the scenario with no result when the box is already empty; otherwise it
        // only clears the search text.
        if (!key.isEscape()) {
            keyboardManager.onRawKey(key);
        } else if (substring.get().isEmpty()) {
            completeScenarioVoidResult();
        } else {
            searchByString("");
        }
    }

    /**
     * Repeats `find` until a result matches the current text, so only the newest search is shown.
     * Example: the worker finishes "12" while the user has typed "123"; the substrings differ, so
     * it searches "123" and publishes that. The permit is released in `finally` even on failure,
     * so the next `onSearch` can start a worker.
     */
    private void executeSearch(boolean fromScanner) {
        StopTimer timer = new StopTimer();
        try {
            do {
                UpdateSearchResultTask result = find(substring.get(), fromScanner);
                if (result.getSubstring().equals(substring.get())) {
                    log.debug("Search '{}' executed in {}, size {}",
                            result.getSubstring(), timer.getElapsedTimeAsString(), result.getItems() != null ? result.getItems().length : 0);
                    placeManager.updateSearchResult(result);
                    break;
                }
                log.debug("Search string changed, new search '{}'", substring.get());
                timer.restart();
            } while (!Thread.currentThread().isInterrupted());
        } finally {
            searchLock.release();
        }
    }

    @Override
    public void eventValidBarcode(String barcode) {
        // Marks the input as scanned, then puts the barcode into the search box; the flag is read
        // when the next `onSearch` runs.
        fromScanner = true;
        searchByString(barcode);
    }

    @Override
    public void onUnhandledBarcode(String barcode) {
        fromScanner = true;
        searchByString(barcode);
    }

    @Override
    public void onMarkedBarcode(ParsedExciseBarcode barcode) {
        fromScanner = true;
        searchByString(barcode.getEan());
    }


    /**
     * Updates the shared text first and then the visible search box.
     */
    private void searchByString(String search) {
        substring.set(search);
        placeManager.setSearchSubstring(search);
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.BACKWARD;
    }


    /**
     * Runs the enabled exact lookups and then the enabled partial lookups in a fixed order. The
     * `LinkedHashSet` keeps insertion order, so exact matches appear above partial ones. The
     * result is tagged with `searchBy` so `executeSearch` can tell whether it is stale, and
     * `searchResults` is rebuilt from scratch each time.
     */
    private UpdateSearchResultTask find(String searchBy, boolean fromScanner) {
        Set<TableItem> result = new LinkedHashSet<>();
        searchResults.clear();
        searchByLower = searchBy.toLowerCase();
        // поиск по полному совпадению
        if (searchSettings.contains(ITEM)) {
            findByItem(searchBy, result);
        }
        if (searchSettings.contains(ARTICLE)) {
            findByArticle(searchBy, result);
        }
        if (searchSettings.contains(BARCODE)) {
            findByBarcode(searchBy, result, fromScanner);
        }
        if (searchSettings.contains(PRICE)) {
            findByPrice(searchBy, result);
        }

        // поиск по приблизительному совпадению
        if (searchSettings.contains(ITEM_LIKE)) {
            findByItemLike(searchBy, result);
        }
        if (searchSettings.contains(ARTICLE_LIKE)) {
            findByArticleLike(searchBy, result);
        }
        if (searchSettings.contains(BARCODE_LIKE)) {
            findByBarcodeLike(searchBy, result);
        }
        if (searchSettings.contains(NAME_LIKE)) { // всегда последний
            findByNameLike(searchBy, result);
        }

        return new UpdateSearchResultTask(result.toArray(new TableItem[0])).setSubstring(searchBy);
    }

    private void findByItem(String searchBy, Set<TableItem> result) {
        // должны быть ВСЕГДА самыми первыми
        addToResult(vikiCatalog.getGoodsByItem(searchBy), searchBy, result, Directory);
    }

    private void findByArticle(String searchBy, Set<TableItem> result) {
        addToResult(vikiCatalog.getGoodsByArticle(searchBy), searchBy, result, Article);
    }

    /**
     * Only all-digit text is tried as a barcode; an empty string fails `isDigits`. The insert type
     * records whether the code was scanned or typed.
     */
    private void findByBarcode(String searchBy, Set<TableItem> result, boolean fromScanner) {
        if (result.size() < LIMIT && NumberUtils.isDigits(searchBy)) {
            addToResult(vikiCatalog.getGoodsByBarcode(searchBy), searchBy, result, fromScanner ? Scanner : BarcodeByHand);
        }
    }

    private void findByPrice(String searchBy, Set<TableItem> result) {
        // поиск по цене
        if (result.size() < LIMIT && !searchBy.startsWith("00")) {
            Long expectedPrice = PRICE_FORMATTER.parse(searchBy);
            if (expectedPrice != null) {
                // Asks only for the remaining slots, e.g. 12 rows found gives a request for 38.
                addToResult(vikiCatalog.getGoodsByPrice(expectedPrice, LIMIT - result.size()), searchBy, result, DirectoryByPrice);
            }
        }
    }

    private void findByItemLike(String searchBy, Set<TableItem> result) {
        if (result.size() >= LIMIT) return;
        addToResult(vikiCatalog.getGoodsByItemLike(searchBy, LIMIT - result.size()), searchBy, result, Directory);
    }

    private void findByBarcodeLike(String searchBy, Set<TableItem> result) {
        if (result.size() < LIMIT && NumberUtils.isDigits(searchBy)) {
            addToResult(vikiCatalog.getGoodsByBarcodeLike(searchBy, LIMIT - result.size()), searchBy, result, Directory);
        }
    }

    private void findByArticleLike(String searchBy, Set<TableItem> result) {
        if (result.size() < LIMIT) {
            addToResult(vikiCatalog.getGoodsByArticleLike(searchBy, LIMIT - result.size()), searchBy, result, Article);
        }
    }

    private void findByNameLike(String searchBy, Set<TableItem> result) {
        if (result.size() < LIMIT) {
            addToResult(vikiCatalog.getGoodsByNameLike(searchBy, LIMIT - result.size()), searchBy, result, Directory);
        }
    }

    /**
     * A null list adds nothing. Each product adds a row plus a result without a loaded entity, so
     * the full product is fetched only when that row is chosen.
     */
    private void addToResult(List<ProductBaseInfo> productInfoList, String subString, Set<TableItem> result, InsertType insertType) {
        if (productInfoList == null) {
            return;
        }

        for (ProductBaseInfo product : productInfoList) {
            result.add(map(product, subString));

            String article = makeArticleStringForReport(product.getArticles(), subString);
            searchResults.put(product.getItem(), computeSearchResult(null, product, article, insertType));
        }
    }

    /**
     * Single-product overload: the stored result carries the loaded entity, so completion needs no
     * further lookup.
     */
    private void addToResult(ProductEntity product, String subString, Set<TableItem> result, InsertType insertType) {
        if (product == null) {
            return;
        }

        result.add(map(product, subString));

        String article = makeArticleStringForReport(product.getArticles(), subString);
        searchResults.put(product.getItem(), computeSearchResult(product, null, article, insertType));
    }

    /**
     * When an item is already recorded in this search, a stored result with an entity is kept as
     * it is. Otherwise the insert type with the smaller priority value wins: stored 1 and new 3
     * keeps the stored type.
     */
    private CatalogSearchResult computeSearchResult(ProductEntity productEntity, ProductBaseInfo productInfo, String article,
            InsertType insertType) {
        String item = productEntity != null ? productEntity.getItem() : productInfo.getItem();
        CatalogSearchResult csr = searchResults.get(item);
        if (csr != null) {
            if (csr.isEntity()) {
                return csr;
            }
            if (csr.getInsertType().getPriority() < insertType.getPriority()) {
                insertType = csr.getInsertType();
            }
        }
        return productEntity != null ? new CatalogSearchResult(productEntity, article, insertType) :
                new CatalogSearchResult(item, productInfo.getBarcode(), article, insertType);
    }

    /**
     * Builds a row from base info; the name gets a precision suffix, and the barcode and article
     * shown prefer values containing the search text.
     */
    private TableItem map(ProductBaseInfo info, String subString) {
        String barcode = makeBarcodeString(info, subString);
        String name = info.getName() + makePrecisionString(info.isWeight(), info.getPrecision(), info.getMeasureCode());
        String item = info.getItem();
        String article = makeArticleStringForView(item, info.getArticles(), barcode, subString);
        long price = info.getPrice();
        return createCatalogSearchItem(item, barcode, name, article, price, info.isMarked());
    }

    private TableItem map(ProductEntity product, String substring) {
        String item = product.getItem();
        String barcode = makeBarcodeString(product, substring);
        String name = product.getName()
                + makePrecisionString(product instanceof ProductWeightEntity, product.getPrecision(), product.getMeasure().getCode());
        String article = makeArticleStringForView(item, product.getArticles(), barcode, substring);
        PriceEntity priceEntity = product.getPrice();
        // A product with no price entity is shown with price 0.
        long price = priceEntity != null ? priceEntity.getPrice() : 0;
        return createCatalogSearchItem(item, barcode, name, article, price, product.isMarked());
    }

    /**
     * The icon is the catalog image or, if there is none, a letter icon made from the name. The
     * name, article and barcode fields are highlighted with the search text only when the matching
     * search type is enabled, and the price field only when price search is enabled. Marked
     * products get the DataMatrix glyph.
     */
    private TableItem createCatalogSearchItem(String item, String barcode, String name, String article, long price, boolean marked) {
        return new TableItem(item)
                .put("icon", ofNullable(vikiCatalog.getImageByItem(item)).map(MarkedFieldsMapper::createFieldIcon).orElse(
                        MarkedFieldsMapper.createFieldLiteralIcon(name)))
                .put("marked", new TableFieldMarked(marked ? ExtendedIconType.DATAMATRIX.getChar() : ""))
                .put("name", searchSettings.contains(NAME_LIKE)
                        ? MarkedFieldsMapper.createFieldMarked(name, searchByLower) : new TableFieldString(name))
                .put("article", CSStringUtils.containsAny(searchSettings, ARTICLE, ARTICLE_LIKE)
                        ? MarkedFieldsMapper.createFieldMarked(article, searchByLower) : new TableFieldString(article))
                .put("barcode", CSStringUtils.containsAny(searchSettings, BARCODE, BARCODE_LIKE)
                        ? MarkedFieldsMapper.createFieldMarked(barcode, searchByLower) : new TableFieldString(barcode))
                .put("price", MarkedFieldsMapper.createFieldMarkedPrice(price, searchSettings.contains(PRICE) ? searchByLower : null));
    }

    /**
     * Article stored for the result: the first one containing the text (case-insensitive), else
     * the first article, else null.
     */
    private String makeArticleStringForReport(Set<String> articles, String substring) {
        return articles.stream()
                .filter(a -> StringUtils.containsIgnoreCase(a, substring))
                .findFirst()
                .orElse(articles.isEmpty() ? null : articles.iterator().next());
    }

    /**
     * Article shown in the row: the first matching article, else the item code. The item code is
     * used only if it differs from the barcode, has at most 13 characters and lacks the prefix.
     * Example: item "12345" with barcode "4600001" shows "12345".
     */
    private String makeArticleStringForView(String item, Set<String> articles, String barcode, String substring) {
        return articles.stream()
                .filter(a -> StringUtils.containsIgnoreCase(a, substring))
                .findFirst()
                .orElse(!item.equals(barcode) && item.length() <= 13 && !item.startsWith(KABINET_PREFIX) ? item : null);
    }

    /**
     * Shows the first barcode containing the text (case-sensitive), else the product's main
     * barcode.
     */
    private String makeBarcodeString(ProductBaseInfo info, String substring) {
        return info.getBarcodes().stream()
                .filter(b -> b.contains(substring))
                .findFirst()
                .orElse(info.getBarcode());
    }

    private String makeBarcodeString(ProductEntity entity, String substring) {
        // Without a main barcode entity, falls back to the first barcode. Otherwise it prefers a
        // barcode-type entry containing the text, else the main one.
        if (entity.getBarCode() == null) {
            return entity.getFirstBarcode();
        }
        return entity.getBarcodes().stream()
                .filter(b -> b.getBarCode() != null && b.isBarcode() && b.getBarCode().contains(substring))
                .map(BarcodeEntity::getBarCode)
                .findFirst()
                .orElse(entity.getBarCode().getBarCode());
    }



    /**
     * Weight goods and precision 1 get no suffix. Precision 0.5 becomes " (0,5 <code>)". Precision
     * 2.0 gives "2,0"; its fraction is below 0.001, so ",0" is removed and the suffix is " (2
     * <code>)".
     */
    private String makePrecisionString(boolean isWeight, double precision, String measureCode) {
        if (!isWeight && precision != 1) {
            String v = Double.toString(precision).replace('.', ',');
            if (precision - (int) precision < 0.001) {
                v = PRECISION_PATTERN.matcher(v).replaceAll(Matcher.quoteReplacement(""));
            }
            return " (" + v + ' ' + measureCode + ')';
        }
        return "";
    }


    @Override
    public void executeSynced() {
        final SummarizeEntity summarizeEntity = purchaseManager.getSummarizeEntity();
        final String searchValue = getSearchValue(summarizeEntity);
        if (searchValue != null) {
            final CatalogSearchResult searchResult = findByArticleOrItem(searchValue);
            if (searchResult != null) {
                completeScenario(searchResult);
                return;
            }
        }

        changeLayout(KeyboardLayout.of(cashSettings.getSearchLayout(getClass(), RU.name())));
        searchLock.release();
        searchSettings = cashSettings.getSearchSettings();

        // The entity is built once and reused, so its hint reflects the settings at first use
        // only.
        if (searchEntity == null) {
            searchEntity = new SearchEntity(new SearchInfo().setPlaceHolder(getSearchHint()), this::onSearch, s -> keyboardManager.hide())
                    .setOnChangeLayout(this::changeLayout)
                    .setSearchHeader(getSearchHeader());

            searchEntity.setOnClickSearchBox(new RunnableAction(() -> keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask)));
        }
        placeManager.setSearchEntity(searchEntity);
        // Selecting a row completes with the stored result for that item id, which may be null if
        // it is not in the map.
        placeManager.setOnSelectedId(this::complete);
        placeManager.show(() -> {
            keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask);
            if (searchValue != null) {
                sleep(300);
                searchEntity.getShadow().applyString(searchValue);
            }
        });
    }

    /**
     * Saves the chosen layout per scenario class so the next run starts with it.
     */
    private void changeLayout(KeyboardLayout layout) {
        keyboardTask = ShowKeyboardTask.stringTask(layout);
        cashSettings.setSearchLayout(getClass(), layout.name());
    }

    /**
     * Article lookup wins over item lookup; both results use the `Article` insert type and the
     * typed value as the article.
     */
    private CatalogSearchResult findByArticleOrItem(String searchValue) {
        return ofNullable(catalog.getGoodsByArticle(searchValue))
                .map(product -> new CatalogSearchResult(product.getItem(), product.getFirstBarcode(), searchValue, Article))
                .orElse(ofNullable(catalog.getGoodsByItem(searchValue))
                        .map(product -> new CatalogSearchResult(product.getItem(), product.getFirstBarcode(), searchValue, Article))
                        .orElse(null));
    }

    /**
     * Takes the sale screen amount with all whitespace removed (" 12 34 " gives "1234"). Missing,
     * blank or "0" input gives null. The summarize entity is reset in every case, so the amount is
     * used only once.
     */
    private String getSearchValue(SummarizeEntity summarizeEntity) {
        String searchValue;
        try {
            if (summarizeEntity == null || summarizeEntity.getAmount() == null) {
                return null;
            }
            searchValue = trimToNull(deleteWhitespace(summarizeEntity.getAmount().get()));
            if ("0".equals(searchValue)) {
                return null;
            }
        } finally {
            if (summarizeEntity != null) {
                summarizeEntity.init();
            }
        }
        return searchValue;
    }

    /**
     * Column titles are built once and cached.
     */
    private TableItem getSearchHeader() {
        if (searchHeader == null) {
            searchHeader = new TableItem().put("name", new TableFieldString(L("Search.SearchProductBy.Name")))
                    .put("article", new TableFieldString(L("Search.SearchProductBy.Article")))
                    .put("barcode", new TableFieldString(L("Search.SearchProductBy.Barcode")))
                    .put("price", new TableFieldString(L("Search.SearchProductBy.Price")));
        }

        return searchHeader;
    }

    /**
     * Joins the distinct non-null hints of enabled types: three hints A, B, C give "A, B" +
     * or-text + "C", two give A + or-text + B, and one gives just A.
     */
    private String getSearchHint() {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> values = searchSettings.stream().map(SearchType::getHint).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        for (int i = 0; i < values.size(); i++) {
            stringBuilder.append(values.get(i));

            if (i < values.size() - 1) {
                stringBuilder.append(i < values.size() - 2 ? ", " : L("Search.SearchProductBy.Or"));
            }
        }

        return L("Search.SearchProductBy", stringBuilder.toString());
    }

    private void complete(String item) {
        completeScenario(searchResults.get(item));
    }

    @Override
    public void completeScenario(CatalogSearchResult result) {
        keyboardManager.hide();
        log.debug("Search '{}' completed with '{}'", substring.get(), result != null ? result.getItem() : "null");
        searchResults.clear();
        searchLock.release();
        if (result == null) {
            CatalogSearchScenario.super.completeScenario(null);
            return;
        }
        if (!result.isEntity()) {
            searchProductByItem.runWith(result.getItem()).ifPresent(p -> {
                p.setArticle(result.getArticle());
                if (result.getBarcode() != null) {
                    p.setBarCode(new BarcodeEntity(result.getBarcode()));
                }
                result.setProductEntity(p);
            });
        }
        CatalogSearchScenario.super.completeScenario(result);
    }

    @Override
    public void onFinishEvent() {
        // A finish event ends the scenario with no selection.
        completeScenario(null);
    }
}
