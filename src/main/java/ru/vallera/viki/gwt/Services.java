/*
 * Holds the relative servlet paths that the RPC interfaces pass to @RemoteServiceRelativePath, so
 * that each client proxy and its server mapping share one name per service. The values are
 * compile-time constant strings, which annotation arguments require. Changing a value changes the
 * URL the generated proxy posts to, so the server mapping must change with it.
 */
package ru.vallera.viki.gwt;

@SuppressWarnings("unused")
public final class Services {

    public static final String ACCEPTANCE = "AcceptanceService";
    public static final String EDO = "EdoService";
    public static final String CORE = "CoreService";
    public static final String DIALOG = "DialogService";
    public static final String TILES = "TilesService";
    public static final String PURCHASE = "PurchaseService";
    public static final String TIME = "TimeService";
    public static final String LOGIN = "LoginService";
    public static final String SHIFTS = "ShiftsService";
    public static final String PROPERTY = "PropertyService";
    public static final String SCREENSAVER = "ScreenSaverService";
    public static final String HEADER = "HeaderService";
    public static final String MENU = "MenuService";
    public static final String PANIC = "PanicService";
    public static final String SEARCH = "SearchService";
    public static final String KEYBOARD = "KeyboardService";
    public static final String STATUS = "StatusService";
    public static final String UPGRADE_DOWNLOADER = "UpgradeDownloaderService";
    /**
     * FirstStartWizardService refers to this constant, so its RPC path is the string value here.
     */
    public static final String FIRST_STAR_WIZARD = "FirstStartWizardService";
    public static final String EVENT_TRANSFER = "EventTransferService";

}
