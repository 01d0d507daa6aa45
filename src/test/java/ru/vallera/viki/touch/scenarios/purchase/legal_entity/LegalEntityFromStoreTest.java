package ru.vallera.viki.touch.scenarios.purchase.legal_entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.cynelin.start.server.dadata.DaDataBridge;
import ru.cynelin.start.server.dadata.domain.Suggestion;
import ru.cynelin.start.server.hub.HubServerException;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.LegalEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.DaDataSearchParam;
import ru.vallera.viki.core.scenarios.purchase.legal_entity.DaDataSearchScenario;
import ru.vallera.viki.gwt.entities.search.SearchEntity;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Choosing a buyer in the legal entity search: a row of the cash register's own store ("id_" and the key the store
 * gave the entity on saving) gives back that stored entity; a key the store does not know gives an empty entity.
 */
public class LegalEntityFromStoreTest {

    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final DaDataBridge dadata = mock(DaDataBridge.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        support = new ScenarioTestSupport(checkService, mock(FiscalPrinter.class, RETURNS_MOCKS), dadata);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @SuppressWarnings("unchecked")
    private LegalEntity choose(String rowId) throws Exception {
        CompletableFuture<Optional<LegalEntity>> result = CompletableFuture.supplyAsync(() -> support.scenario(DaDataSearchScenario.class)
                .runWith(new DaDataSearchParam("sale", checkService)));
        ArgumentCaptor<Consumer<String>> onSelected = ArgumentCaptor.forClass(Consumer.class);
        verify(support.ui(SearchPlaceManager.class), timeout(20000).atLeastOnce()).setOnSelectedId(onSelected.capture());
        onSelected.getValue().accept(rowId);
        return result.get(20, TimeUnit.SECONDS).orElse(null);
    }

    @Test(timeout = 60000)
    public void storedEntityIsChosenByItsKey() throws Exception {
        LegalEntity stored = new LegalEntity("7700000000", "ООО Ромашка", "Москва");
        checkService.saveLegalEntity(stored);

        assertSame(stored, choose("id_" + stored.getId()));
    }

    @Test(timeout = 60000)
    public void unknownKeyGivesAnEmptyEntity() throws Exception {
        LegalEntity stored = new LegalEntity("7700000000", "ООО Ромашка", "Москва");
        checkService.saveLegalEntity(stored);

        LegalEntity chosen = choose("id_" + (stored.getId() + 100));

        assertNotSame(stored, chosen);
        assertNull(chosen.getInn());
        assertEquals(chosen, checkService.getLegalEntityById(chosen.getId()));
    }

    @Test(timeout = 60000)
    @SuppressWarnings("unchecked")
    public void typingIsStillSearchedAfterASuggestionFailure() throws Exception {
        when(dadata.searchSuggestion("ООО")).thenThrow(new HubServerException("DaData is not available"));
        when(dadata.searchSuggestion("Ромашка")).thenReturn(Collections.singletonList(new Suggestion("770001001")));
        // without a check service only the suggestions are searched
        CompletableFuture<Optional<LegalEntity>> result = CompletableFuture.supplyAsync(() -> support.scenario(DaDataSearchScenario.class)
                .runWith(new DaDataSearchParam("sale", "")));
        SearchPlaceManager place = support.ui(SearchPlaceManager.class);
        ArgumentCaptor<SearchEntity> search = ArgumentCaptor.forClass(SearchEntity.class);
        verify(place, timeout(20000)).setSearchEntity(search.capture());

        search.getValue().getInput().set("ООО");
        verify(dadata, timeout(20000)).searchSuggestion("ООО");
        search.getValue().getInput().set("Ромашка");

        verify(place, timeout(20000)).updateSearchResult(argThat(task -> "Ромашка".equals(task.getSubstring()) && task.getItems().length == 1));
        ArgumentCaptor<Consumer<String>> onSelected = ArgumentCaptor.forClass(Consumer.class);
        verify(place).setOnSelectedId(onSelected.capture());
        onSelected.getValue().accept("id_1");
        result.get(20, TimeUnit.SECONDS);
    }
}
