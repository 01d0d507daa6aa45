/*
 * Gives access to every UI manager in the application: core, dialogs, status, header, menu,
 * keyboard, property handlers, and one manager for each screen place. Callers either use the fixed
 * getters or look a manager up by its type. The getters' return types are their contract, and some
 * names do not match them. For example, getSalePlaceManager returns CommonPurchasePlaceManager and
 * getSearchManager returns SearchPlaceManager.
 */
package ru.vallera.viki.gwt.main;

import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.properties.PropertyHandlerManager;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.gwt.places.common.HeaderManager;
import ru.vallera.viki.gwt.places.common.MenuManager;
import ru.vallera.viki.gwt.places.common.PanicPlaceManager;
import ru.vallera.viki.gwt.places.common.ScreenSaverPlaceManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.common.UpgradeDownloaderPlaceManager;
import ru.vallera.viki.gwt.places.edo.EdoPlaceManager;
import ru.vallera.viki.gwt.places.loader.LoaderPlaceManager;
import ru.vallera.viki.gwt.places.login.LoginPlaceManager;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.gwt.places.sale.TilesManager;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.gwt.places.shift.ShiftsPlaceManager;
import ru.vallera.viki.gwt.places.wizard.FirstStartWizardPlaceManager;

public interface GwtUIManager {

    CoreManager getCoreManager();

    DialogManager getDialogManager();

    StatusManager getStatusManager();

    HeaderManager getHeaderManager();

    SearchPlaceManager getSearchManager();

    ScreenSaverPlaceManager getScreenSaverManager();

    UpgradeDownloaderPlaceManager getUpgradeDownloaderPlaceManager();

    FirstStartWizardPlaceManager getFirstStartWizardPlaceManager();

    PanicPlaceManager getPanicManager();

    PropertyHandlerManager getPropertyHandlerManager();

    PurchaseManager getPurchaseManager();

    TilesManager getTilesManager();

    LoaderPlaceManager getLoaderPlaceManager();

    CommonPurchasePlaceManager getSalePlaceManager();

    AcceptancePlaceManager getAcceptancePlaceManager();

    EdoPlaceManager getEdoPlaceManager();

    SettingsPlaceManager getSettingsPlaceManager();

    ShiftsPlaceManager getShiftsPlaceManager();

    LoginPlaceManager getLoginPlaceManager();

    MenuManager getMenuManager();

    KeyboardManager getKeyboardManager();

    /**
     * Declares the checked IllegalAccessException, so every caller must handle it or pass it on.
     */
    Object findManagerByType(Class<?> type) throws IllegalAccessException;

    /**
     * Takes any object; what gets injected into it is left to the implementation.
     */
    void injectUIHere(Object object);
}
