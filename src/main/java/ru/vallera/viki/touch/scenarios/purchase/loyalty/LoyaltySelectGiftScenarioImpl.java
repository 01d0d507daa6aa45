/*
 * Lets the cashier pick a gift from an external loyalty module for a given customer.
 * executeSynced() first asks whether gifts are available by phone, email and card, then fetches
 * gifts by phone only. It ends with a void result when the list is empty, and otherwise hands the
 * list to showSearch(). showSearch() shows a searchable table whose rows come from find().
 * Choosing a row maps the row id back to a Gift and completes the scenario. The keyboard task
 * built by changeLayout() is shared state, and it must exist before the keyboard is shown.
 */
package ru.vallera.viki.touch.scenarios.purchase.loyalty;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.scenarios.purchase.loyalty.LoyaltySelectGiftScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.dto.SearchInfo;
import ru.vallera.viki.gwt.core.client.dto.TableFieldString;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLoyalty;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.RunnableAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.utils.MarkedFieldsMapper;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.loyalty.domain.Gift;
import ru.cynelin.server.CustomerMeta;

public class LoyaltySelectGiftScenarioImpl implements LoyaltySelectGiftScenario, HeadableScenario, FinishEventListener {

    @UI
    private DialogManager dialogManager;

    @UI
    private SearchPlaceManager placeManager;

    @UI
    private KeyboardManager keyboardManager;

    /**
     * Rebuilt on every layout change and passed to every keyboardManager.show call; it stays null
     * until changeLayout first runs.
     */
    private ShowKeyboardTask keyboardTask;

    /**
     * Holds the per-class search keyboard layout, both when reading it and when saving it.
     */
    private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

    private ExternalLoyaltyModule loyalty;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.BACKWARD;
    }

    @Override
    public void onFinishEvent() {
        // A finish event ends the scenario without a gift.
        completeScenarioVoidResult();
    }

    @Override
    public void completeScenario(final Gift gift) {
        // The sale place is shown before the result is delivered, so the search screen is replaced
        // whether or not a gift was matched.
        placeManager.show("sale");
        LoyaltySelectGiftScenario.super.completeScenario(gift);
    }

    @Override
    public void executeSynced(final CustomerMeta customerMeta) {
        try {
            // When gifts are not available, a repeat dialog is shown instead of the search. Repeat
            // reruns the whole check and cancel completes with a void result.
            if (!loyalty.isGiftAvailable(customerMeta.getPhone(), customerMeta.getEmail(), customerMeta.getCard())) {
                dialogManager.showDialog((Entity) DialogsLoyalty.repeatRequestGifts(
                        loyalty.getPluginImage(),
                        V.L("Purchase.ExternalLoyalty.Gift.NotActive"),
                        V.L("Purchase.ExternalLoyalty.Gift.NotActive.Hint"),
                        this::completeScenarioVoidResult,
                        () -> executeSynced(customerMeta)));
                // Returning here keeps the gift list from being requested.
                return;
            }
            // Only the phone number is used to fetch gifts, although availability was checked with
            // phone, email and card.
            Collection<Gift> availableGifts = loyalty.getAvailableGifts(customerMeta.getPhone());
            if (availableGifts.isEmpty()) {
                completeScenarioVoidResult();
                return;
            }
            showSearch(availableGifts);
        } catch (Exception e) {
            // Exceptions from either loyalty call, or from building the search screen, land here
            // with the same cancel-or-repeat choice.
            dialogManager.showDialog((Entity) DialogsLoyalty.repeatRequestGifts(
                    loyalty.getPluginImage(),
                    V.L("Purchase.ExternalLoyalty.Error", loyalty.getPluginReadableName()),
                    e.getMessage(),
                    this::completeScenarioVoidResult,
                    () -> executeSynced(customerMeta)));
        }
    }

    private void showSearch(final Collection<Gift> availableGifts) {
        // Calling this first sets keyboardTask, which the show call at the end of this method
        // needs. The layout saved for this class is used, or NUMPAD when none is saved.
        changeLayout(KeyboardLayout.of(cashSettings.getSearchLayout(getClass(), KeyboardLayout.NUMPAD.name())));

        TableItem header = new TableItem()
                .put("gift-item", new TableFieldString(V.L("Search.SearchProductBy.Item")))
                .put("gift-name", new TableFieldString(V.L("Search.SearchProductBy.Name")));

        // Each query string rebuilds the rows through find and passes the substring on for
        // highlighting. The second callback hides the keyboard.
        SearchEntity searchEntity = new SearchEntity(new SearchInfo().setPlaceHolder(V.L("Search.SearchTitle")),
                s -> placeManager.updateSearchResult(new UpdateSearchResultTask(find(availableGifts, s).toArray(new TableItem[0])).setSubstring(s)),
                s -> keyboardManager.hide())
                .setSearchHeader(header)
                .setItems(find(availableGifts, "").toArray(new TableItem[0]));

        // Changing the layout in the search entity rebuilds keyboardTask. Tapping the search box
        // reopens the keyboard with the current task.
        searchEntity.setOnChangeLayout(this::changeLayout)
                    .setOnClickSearchBox(new RunnableAction(() -> keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask)));

        dialogManager.closeDialog();
        placeManager.setSearchEntity(searchEntity);
        // The selected row id is matched to a gift's product id with null-safe equals. With
        // duplicate ids the first gift wins, and an unmatched id completes with null.
        placeManager.setOnSelectedId(gift -> completeScenario(availableGifts.stream()
                .filter(g -> StringUtils.equals(gift, g.getProductId()))
                .findFirst()
                .orElse(null)));
        placeManager.show();
        keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask);
    }

    private List<TableItem> find(final Collection<Gift> availableGifts, final String toSearch) {
        // A gift is kept when the query occurs in its name or product id, ignoring case. For
        // example, the query "a1" fails against the name "Coffee" but matches the id "A12", so
        // that row is kept with id A12.
        return availableGifts.stream()
                .filter(gift -> StringUtils.containsIgnoreCase(gift.getName(), toSearch)
                        || StringUtils.containsIgnoreCase(gift.getProductId(), toSearch))
                .sorted()
                .map(gift -> new TableItem(gift.getProductId())
                        .put("gift-item", MarkedFieldsMapper.createFieldMarked(gift.getProductId(), toSearch))
                        .put("gift-name", MarkedFieldsMapper.createFieldMarked(gift.getName(), toSearch)))
                .collect(Collectors.toList());
    }

    private void changeLayout(final KeyboardLayout layout) {
        // The QWERTY keyboard type is fixed, and only the layout varies. The keyboard is not
        // locked and shows its add button.
        keyboardTask = new ShowKeyboardTask(new KeyboardInfo(KeyboardType.QWERTY, layout, null)
                .setLocker(false)
                .setVisibleAddButton(true));

        // The chosen layout is saved under this class, so the next gift search opens with it.
        cashSettings.setSearchLayout(getClass(), layout.name());
    }
}
