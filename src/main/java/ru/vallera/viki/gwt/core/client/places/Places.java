/*
 * Holds the string keys that name each place of the application, from the loader and sale screens
 * through the EDO screens to unregister. The class is final and has only constants, so it cannot
 * be subclassed.
 */
package ru.vallera.viki.gwt.core.client.places;

public final class Places {

    /**
     * Keys are lowercase words joined by underscores, such as refund_by_check, and a new key
     * should follow that form.
     */
    public static final String LOADER = "loader";
    public static final String SALE = "sale";
    public static final String REFUND = "refund";
    public static final String OPEN_TARE = "open_tare";
    public static final String PACKAGING = "packaging";
    public static final String EDIT_TILES = "edit_tiles";
    public static final String REFUND_BY_CHECK = "refund_by_check";
    public static final String DEFER = "defer";
    public static final String ACCEPTANCE = "acceptance";
    public static final String LOGIN = "login";
    public static final String SCREENSAVER = "screensaver";
    public static final String SETTINGS = "settings";
    public static final String RECOVERY = "recovery";
    public static final String SHIFTS = "shifts";
    public static final String PANIC = "panic";
    public static final String SEARCH = "search";
    public static final String UPGRADE_DOWNLOADER = "upgrade_downloader";
    public static final String FIRST_START_WIZARD = "first_start_wizard";
    public static final String RESTS = "rests";
    /**
     * The three EDO keys share a prefix: edo, edo_document and edo_contact.
     */
    public static final String EDO = "edo";
    public static final String EDO_DOCUMENT = "edo_document";
    public static final String EDO_CONTACT = "edo_contact";
    public static final String UNREGISTER = "unregister";
}
