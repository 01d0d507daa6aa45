package ru.vallera.viki.touch.scenarios.settings.shop;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.scenarios.settings.shop.ShopInfoScenario;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/** Реквизиты магазина без фискального режима: правки хранятся в строках страницы до выхода из неё */
public class ShopInfoScenarioTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private ScenarioTestSupport support;

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void editedRequisitesSurviveReturnFromFiasLoad() {
        support = new ScenarioTestSupport(fp);
        ShopInfoScenarioImpl scenario = (ShopInfoScenarioImpl) support.scenario(ShopInfoScenario.class);
        scenario.executeSynced();

        // кассир меняет юр. лицо, открывает загрузку ФИАС и возвращается
        ((EditableSettingsItem) organization()).set("ООО Ромашка");
        scenario.onResume();

        assertEquals("ООО Ромашка", organization().getDescriptionText());
    }

    /** Первая строка последней показанной страницы */
    private BaseSettingsItem<?> organization() {
        ArgumentCaptor<SettingsPageEntity> shown = ArgumentCaptor.forClass(SettingsPageEntity.class);
        verify(support.ui(SettingsPlaceManager.class), atLeastOnce()).showSettingPage(shown.capture());
        return shown.getValue().getItems().get(0);
    }
}
