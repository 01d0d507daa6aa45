package ru.vallera.viki.touch.scenarios.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.cynelin.scannermodule.BarcodeScannerModuleImpl;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.time.TimeServiceImpl;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.settings.SettingsFileRule;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.egais.EgaisSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.date.DateTimeSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.EdoSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.OtherMarkedSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.ScannerSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.viki_server.KabinetSettingsScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsBaseEntity;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.VeterinaryDocumentType;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.cynelin.edo.EdoModule;

/**
 * The settings pages of a new register (no settings files yet) open, past their licence gates, with what is
 * chosen when nothing is set: the default tax, the layout-switch keys, the veterinary document type; the time
 * zone list offers the zones of dist/config/timezone-list.xml and keeps the one chosen.
 */
public class NewRegisterSettingsPagesTest {

    @Rule public final SettingsFileRule server = new SettingsFileRule("server.properties");
    @Rule public final SettingsFileRule egais = new SettingsFileRule("egais.properties");
    @Rule public final SettingsFileRule edo = new SettingsFileRule("edo.properties");
    @Rule public final SettingsFileRule scanner = new SettingsFileRule("scanner.properties");

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private ScenarioTestSupport support;
    private SettingsPageEntity page;

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void kabinetPageShowsDefaultTax() throws Exception {
        open(KabinetSettingsScenario.class, mock(HubServerBridge.class), mock(KonturMarketConnector.class));
        assertEquals(Tax.DEFAULT.getDescription(), description("Settings.Kabinet.Search.DefaultTax"));
    }

    @Test(timeout = 60000)
    public void egaisPageShowsDefaultTax() throws Exception {
        open(EgaisSettingsScenario.class, mock(HubServerBridge.class), mock(EgaisBridge.class), mock(KonturMarketConnector.class));
        assertEquals(Tax.DEFAULT.getDescription(), description("Settings.Egais.DefaultTax"));
    }

    @Test(timeout = 60000)
    public void edoPageShowsDefaultTax() throws Exception {
        LicenseState edoLicence = mock(LicenseState.class);
        when(edoLicence.isActive()).thenReturn(true);
        when(fp.getLicenseState(5)).thenReturn(edoLicence);
        open(EdoSettingsScenario.class, mock(EdoModule.class), mock(KonturMarketConnector.class));
        assertEquals(Tax.DEFAULT.getDescription(), description("Settings.Egais.DefaultTax"));
    }

    @Test(timeout = 60000)
    public void otherMarkedPageShowsVeterinaryDocumentType() throws Exception {
        open(OtherMarkedSettingsScenario.class);
        assertEquals(VeterinaryDocumentType.PRESCRIPTION.getDescription(), description("Settings.MarkedGoods.Veterinary.DefaultDocumentType"));
    }

    @Test(timeout = 60000)
    public void scannerPageShowsLayoutSwitchKeys() throws Exception {
        open(ScannerSettingsScenario.class, new BarcodeScannerModuleImpl());
        assertEquals("Alt+Shift", description("Settings.Scanner.SwitchLayout"));
    }

    @Test(timeout = 60000)
    public void timeZoneListOffersZonesAndKeepsChoice() throws Exception {
        CommandLine commandLine = mock(CommandLine.class);
        support = new ScenarioTestSupport(fp, new TimeServiceImpl(commandLine));
        // start.sh copies dist/config into config/ where it lacks the file; the support removes it afterwards
        Path list = Constants.PATH_CONFIG.resolve("timezone-list.xml");
        if (!Files.exists(list)) {
            Files.createDirectories(Constants.PATH_CONFIG);
            Files.copy(Paths.get("dist", "config", "timezone-list.xml"), list);
        }
        open(DateTimeSettingsScenario.class);

        RunnableSettingsItem timeZone = (RunnableSettingsItem) item("Settings.DateAndTime.TimeZone");
        List<RadioSettingsItem<String>> zones = chooseZone(timeZone, null);
        assertEquals(11, zones.size());
        assertTrue(zones.stream().anyMatch(z -> z.getId().equals("Europe/Kaliningrad")));
        assertTrue(zones.stream().anyMatch(z -> z.getId().equals("Asia/Kamchatka")));

        chooseZone(timeZone, "Asia/Yekaterinburg");
        verify(commandLine).execCommand("timedatectl set-timezone Asia/Yekaterinburg", 30_000L);
        assertTrue(timeZone.getDescriptionText(), timeZone.getDescriptionText().endsWith(", GMT+05:00"));
        assertTrue(chooseZone(timeZone, null).stream().filter(z -> z.onChangeProperty().get())
                .allMatch(z -> ZoneId.of(z.getId()).equals(ZoneId.of("Asia/Yekaterinburg"))));
    }

    @Test
    public void timeZoneThatTheSystemRefusesIsNotTakenAsSet() throws Exception {
        CommandLine commandLine = mock(CommandLine.class);
        when(commandLine.execCommand("timedatectl set-timezone Asia/Kamchatka", 30_000L)).thenThrow(new CommandLineException("Access denied"));
        TimeServiceImpl time = new TimeServiceImpl(commandLine);

        time.setTimeZone(ZoneId.of("Asia/Kamchatka"));

        assertFalse(time.isTimeChanged());
        assertEquals(ZoneId.systemDefault(), time.getNextTimeZone());
    }

    /** Opens the page of the scenario as the engine does once its gates let it run. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void open(Class<? extends Scenario<?, ?>> scenario, Object... beans) throws Exception {
        if (support == null) {
            Object[] all = new Object[beans.length + 1];
            all[0] = fp;
            System.arraycopy(beans, 0, all, 1, beans.length);
            support = new ScenarioTestSupport(all);
        }
        ((Scenario<Object, Object>) support.scenario(scenario)).execute((Object) null);
        ArgumentCaptor<SettingsPageEntity> shown = ArgumentCaptor.forClass(SettingsPageEntity.class);
        verify(support.ui(SettingsPlaceManager.class), timeout(20_000).atLeastOnce()).showSettingPage(shown.capture());
        page = shown.getValue();
    }

    /** Opens the zone list of the item and, given a zone, chooses it; returns the zones offered. */
    @SuppressWarnings("unchecked")
    private List<RadioSettingsItem<String>> chooseZone(RunnableSettingsItem timeZone, String zone) throws Exception {
        timeZone.getOnAction().run();
        ArgumentCaptor<SelectBoxEntity<RadioSettingsItem<String>>> box = ArgumentCaptor.forClass(SelectBoxEntity.class);
        verify(support.ui(DialogManager.class), timeout(20_000).atLeastOnce()).showSelectBox(box.capture());
        List<RadioSettingsItem<String>> zones = (List<RadioSettingsItem<String>>) field(box.getValue(), SelectBoxEntity.class, "items");
        if (zone != null) {
            // the Save button of the dialog hands the chosen item to the page
            ((Consumer<RadioSettingsItem<String>>) field(box.getValue(), SelectBoxEntity.class, "confirmConsumer"))
                    .accept(zones.stream().filter(z -> z.getId().equals(zone)).findFirst().orElseThrow());
        }
        return zones;
    }

    private String description(String titleKey) throws Exception {
        return item(titleKey).getDescriptionText();
    }

    @SuppressWarnings("unchecked")
    private BaseSettingsItem<?> item(String titleKey) throws Exception {
        List<BaseSettingsItem<?>> all = new ArrayList<>((List<BaseSettingsItem<?>>) field(page, SettingsBaseEntity.class, "items"));
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof SettingsGroupItem) {
                all.addAll(((SettingsGroupItem) all.get(i)).getItems());
            } else if (V.L(titleKey).equals(all.get(i).getTitleText())) {
                return all.get(i);
            }
        }
        throw new AssertionError("No item " + titleKey + " on the page");
    }

    private static Object field(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
