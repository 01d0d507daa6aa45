/*
 * Lazily created singleton that builds the whole GWT user interface in one go. It makes the shared
 * core and property handler, then the reusable components, then one instance of each place. Last
 * it makes the GwtUIImpl and hands it all of them. The constructor runs these four steps in a
 * fixed order because createMainUI reads every field the earlier steps set. The first getInstance
 * call pays for the whole construction, and getMainUI returns the assembled UI.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.dialogs.Dialog;
import ru.vallera.viki.gwt.main.Core;
import ru.vallera.viki.gwt.main.GwtUI;
import ru.vallera.viki.gwt.main.Keyboard;
import ru.vallera.viki.gwt.main.properties.PropertyHandler;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlace;
import ru.vallera.viki.gwt.places.common.Header;
import ru.vallera.viki.gwt.places.common.Menu;
import ru.vallera.viki.gwt.places.common.PanicPlace;
import ru.vallera.viki.gwt.places.common.ScreenSaverPlace;
import ru.vallera.viki.gwt.places.common.Status;
import ru.vallera.viki.gwt.places.common.UpgradeDownloaderPlace;
import ru.vallera.viki.gwt.places.edo.EdoPlace;
import ru.vallera.viki.gwt.places.loader.LoaderPlace;
import ru.vallera.viki.gwt.places.login.LoginPlace;
import ru.vallera.viki.gwt.places.recovery.RecoveryPlace;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlace;
import ru.vallera.viki.gwt.places.sale.Purchase;
import ru.vallera.viki.gwt.places.sale.Tiles;
import ru.vallera.viki.gwt.places.search.SearchPlace;
import ru.vallera.viki.gwt.places.settings.SettingsPlace;
import ru.vallera.viki.gwt.places.shift.ShiftsPlace;

public class MainUIBuilder {

    /**
     * Made by the first getInstance call and returned by every later one.
     */
    private static MainUIBuilder instance;

    private GwtUIImpl mainUI;
    private Core core;
    private PropertyHandler propertyHandler;
    private Dialog dialog;
    private Menu menu;
    private Status status;
    private Header header;
    private Purchase purchase;
    private Keyboard keyboard;
    private Tiles tiles;
    private CommonPurchasePlace commonPurchasePlace;
    private LoaderPlace loaderPlace;
    private ShiftsPlace shiftsPlace;
    private SettingsPlace settingsPlace;
    private RecoveryPlace recoveryPlace;
    private LoginPlace loginPlace;
    private PanicPlace panicPlace;
    private ScreenSaverPlace screenSaverPlace;
    private UpgradeDownloaderPlace upgradeDownloaderPlace;
    private SearchPlace searchPlace;
    private AcceptancePlace acceptancePlace;
    private EdoPlace edoPlace;
    /**
     * Unlike the other places, this one is held as its concrete class, yet it is handed to mainUI
     * the same way.
     */
    private FirstStartWizardPlaceImpl firstStartWizardPlace;

    public static MainUIBuilder getInstance() {
        // The null check means later calls return the same builder, and with it the same UI.
        if (null == instance) {
            instance = new MainUIBuilder();
        }
        return instance;
    }

    /**
     * Private, so the only way to get a builder is getInstance.
     */
    private MainUIBuilder() {
        createCommons();
        createComponent();
        createPlaces();
        // Has to run last: it wires the fields set by the three steps above, which would still be
        // null before them.
        createMainUI();
    }

    private void createCommons() {
        core = new CoreImpl();
        propertyHandler = new PropertyHandlerImpl();
    }

    private void createComponent() {
        keyboard = new KeyboardImpl();
        // The keyboard is created on the line above because the dialog takes it as a constructor
        // argument.
        dialog = new DialogImpl(keyboard);
        purchase = new PurchaseImpl();
        tiles = new TilesImpl();
        status = new StatusImpl();
        header = new HeaderImpl();
        menu = new MenuImpl();
    }

    private void createPlaces() {
        // Each place is created once here and shared through mainUI.
        loaderPlace = new LoaderPlaceImpl();
        commonPurchasePlace = new CommonPurchasePlaceImpl();
        shiftsPlace = new ShiftsPlaceImpl();
        acceptancePlace = new AcceptancePlaceImpl();
        edoPlace = new EdoPlaceImpl();
        settingsPlace = new SettingsPlaceImpl();
        recoveryPlace = new RecoveryPlaceImpl();
        loginPlace = new LoginPlaceImpl();
        panicPlace = new PanicPlaceImpl();
        screenSaverPlace = new ScreenSaverPlaceImpl();
        upgradeDownloaderPlace = new UpgradeDownloaderPlaceImpl();
        firstStartWizardPlace = new FirstStartWizardPlaceImpl();
        searchPlace = new SearchPlaceImpl();
    }

    /**
     * Creates the UI and passes it each place, then the core, the property handler and every
     * component built earlier.
     */
    private void createMainUI() {
        mainUI = new GwtUIImpl();
        mainUI.setLoaderPlace(loaderPlace);
        mainUI.setCommonPurchasePlace(commonPurchasePlace);
        mainUI.setShiftsPlace(shiftsPlace);
        mainUI.setSettingsPlace(settingsPlace);
        mainUI.setRecoveryPlace(recoveryPlace);
        mainUI.setLoginPlace(loginPlace);
        mainUI.setScreenSaverPlace(screenSaverPlace);
        mainUI.setUpgradeDownloaderPlace(upgradeDownloaderPlace);
        mainUI.setFirstStartWizardPlace(firstStartWizardPlace);
        mainUI.setPanicPlace(panicPlace);
        mainUI.setSearchPlace(searchPlace);
        mainUI.setAcceptancePlace(acceptancePlace);
        mainUI.setEdoPlace(edoPlace);
        mainUI.setCore(core);
        mainUI.setPropertyHandler(propertyHandler);
        mainUI.setStatus(status);
        mainUI.setHeader(header);
        mainUI.setKeyboard(keyboard);
        mainUI.setDialog(dialog);
        mainUI.setMenu(menu);
        mainUI.setPurchase(purchase);
        mainUI.setTiles(tiles);
        // Called only after all the setters have run, so the UI is fully wired when the wrapping
        // step starts.
        mainUI.proxyWrapping();
    }

    /**
     * Exposes the assembled UI only through its GwtUI interface.
     */
    public GwtUI getMainUI() {
        return mainUI;
    }
}
