/*
 * Runs a touch-screen search for organizations. executeSynced stores the producer types, builds a
 * five-column search entity, shows it and opens the keyboard. Each search text queries the rests
 * DAO for producers and fills the table with rows whose matches are marked. Selecting a row
 * completes the scenario with that row's client reg id. The first Escape clears the search text,
 * and a second Escape or a finish event completes with no result.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.search;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.search.OrganizationSearchScenario;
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

public class OrganizationSearchScenarioImpl extends EgaisRawKeyHandler implements OrganizationSearchScenario, HeadableScenario, FinishEventListener {

	private static final Logger log = LoggerFactory.getLogger(OrganizationSearchScenarioImpl.class);
	/**
	 * Upper limit on producers requested from the DAO for one search.
	 */
	private static final int ROW_COUNT = 50;
	private EgaisRestsDAO egaisRestsDAO;
	private CashSettings cashSettings;
	@UI
	private SearchPlaceManager placeManager;
	@UI
	private KeyboardManager keyboardManager;
	private EgaisProducerType[] producerTypes;
	/**
	 * Rebuilt by changeLayout and passed to every keyboard show, so executeSynced sets it before
	 * the first show.
	 */
	private ShowKeyboardTask keyboardTask;

	@Override
	public void init() {
		// The DAO arrives through a callback and stays null until the bridge bean is available.
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, egais -> egaisRestsDAO = egais.getRestsDAO());
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced(EgaisProducerType[] producerTypes) {
		this.producerTypes = producerTypes;
		// Restores the layout last saved for this class, with RU as the default. changeLayout also
		// saves it back.
		changeLayout(KeyboardLayout.of(cashSettings.getSearchLayout(getClass(), KeyboardLayout.RU.name())));
		SearchEntity searchEntity = new SearchEntity(new SearchInfo().setPlaceHolder(V.L("Search.SearchOrganizationBySomeParameters")), this::onSearch, s -> keyboardManager.hide())
			.setSearchHeader(new TableItem()
				.put("org-client-reg-id", new TableFieldString(V.L("Egais.Return.Consignee.ClientRegId")))
				.put("org-type", new TableFieldString(V.L("Egais.Return.Consignee.Type")))
				.put("org-name", new TableFieldString(V.L("Common.Title")))
				.put("org-inn", new TableFieldString(V.L("Common.Inn")))
				.put("org-kpp", new TableFieldString(V.L("Common.Kpp")))
			);
		// The click handler reads keyboardTask when it runs, so a layout change made after setup
		// still takes effect.
		searchEntity.setOnChangeLayout(this::changeLayout).setOnClickSearchBox(new RunnableAction(() -> keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask)));
		placeManager.setSearchEntity(searchEntity);
		// The selected id is the row id, which onSearch sets to the organization's client reg id.
		placeManager.setOnSelectedId(this::completeScenario);
		placeManager.show();
		keyboardManager.show((KeyboardListener) searchEntity.getShadow(), keyboardTask);
	}

	private void changeLayout(KeyboardLayout layout) {
		keyboardTask = ShowKeyboardTask.stringTask(layout);
		// Saved per scenario class, so the next search screen opens with the same layout.
		cashSettings.setSearchLayout(getClass(), layout.name());
	}

	@Override
	public void onRawKey(Key key) {
		// The base class takes Escape; only other keys go to the on-screen keyboard.
		if (!rawKeyHandle(key, placeManager, this::completeScenarioVoidResult)) {
			keyboardManager.onRawKey(key);
		}
	}

	private void onSearch(String substring) {
		try {
			// Kept in the base-class field so Escape can tell whether to clear the text or leave
			// the screen.
			this.searchString = substring;
			// Lowercased once, so every column marks matches in the same case-insensitive way.
			String searchLower = substring.toLowerCase();
			// Each producer becomes a row keyed by its client reg id, with its address as the row
			// description.
			TableItem[] items = egaisRestsDAO.searchProducer(substring, ROW_COUNT, producerTypes)
				.map(org -> new TableItem(org.getClientRegId())
					.put("org-client-reg-id", MarkedFieldsMapper.createFieldMarked(org.getClientRegId(), searchLower))
					.put("org-type", MarkedFieldsMapper.createFieldMarked(org.getType().getDescription(), searchLower))
					.put("org-name", MarkedFieldsMapper.createFieldMarked(org.getFullName(), searchLower))
					.put("org-inn", MarkedFieldsMapper.createFieldMarked(org.getInn(), searchLower))
					.put("org-kpp", MarkedFieldsMapper.createFieldMarked(org.getKpp(), searchLower))
					.setDescription(org.getAddress())
				)
				.toArray(TableItem[]::new);
			placeManager.updateSearchResult(new UpdateSearchResultTask(items));
		} catch (Exception e) {
			log.error("Error on organization search", e);
		}
	}

	@Override
	public void completeScenario(String result) {
		// Hides the keyboard before the scenario completes, so it does not stay open.
		keyboardManager.hide();
		OrganizationSearchScenario.super.completeScenario(result);
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	public void onFinishEvent() {
		// A finish event ends the search with no selected organization.
		completeScenarioVoidResult();
	}
}
