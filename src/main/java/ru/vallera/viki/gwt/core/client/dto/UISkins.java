/*
 * Holds the client's shared look-and-feel presets as static constants. The first group is plain
 * color and style name strings. IconSkin presets pair an ExtendedIconType with an optional color
 * name and, through chained setters, an icon position or spin. ButtonSkin presets pair two color
 * names with either a waves type and button type, or an icon. Each skin object is built once when
 * the class is initialized, and every caller that reads the field gets that same object. The class
 * has no methods and no instance state, so callers only read these fields.
 */
package ru.vallera.viki.gwt.core.client.dto;

import gwt.material.design.client.constants.ButtonType;
import gwt.material.design.client.constants.IconPosition;
import gwt.material.design.client.constants.WavesType;

/**
 * The class declares no constructor, so Java supplies a public no-argument one; since every member
 * is static, an instance would carry nothing.
 */
public class UISkins {

    /** Цвета */
    public static final String OK_COLOR = "ok_color";
    /**
     * The public color names can be read by other classes, while the private ones below are
     * reachable only through the skins declared here. Every one is a compile-time String constant,
     * so its value is copied into each class that reads it, and changing it means recompiling
     * those classes too.
     */
    public static final String ALERT_COLOR = "alert_color";
    /**
     * Private; within this class only WARNING further down passes it to an IconSkin.
     */
    private static final String WARNING_COLOR = "warning_color";
    /**
     * Used by IN_PROGRESS and USER_ACTION. It is a different name from BLUE, which only the
     * ButtonSkin presets use, so switching one does not affect the other.
     */
    public static final String BLUE_COLOR = "blue_color";
    public static final String PURPLE_COLOR = "purple_color";
    /**
     * Shared by MENU_SALE and UNLOCKED, so changing this value changes the color of both skins.
     */
    private static final String SALE_COLOR = "sale_color";
    /**
     * Only MENU_PACKAGING uses it; SETTINGS_PACKAGING has the same icon but is built without a
     * color.
     */
    private static final String PACKAGING_COLOR = "packaging_color";
    /**
     * Only MENU_REFUND uses this color.
     */
    private static final String REFUND_COLOR = "refund_color";
    /**
     * Only MENU_EGAIS uses it; SETTINGS_EGAIS shares the icon but takes no color.
     */
    private static final String EGAIS_COLOR = "egais_color";
    /**
     * Only MENU_EDO uses it; SETTINGS_EDO shares the icon but takes no color.
     */
    private static final String EDO_COLOR = "edo_color";
    /**
     * Used only by ESM_EXECUTING, the spinning skin.
     */
    public static final String GRAY_COLOR = "gray_color";
    /**
     * Unlike the names above, this one ends in _text rather than _color; LOCKED is the only skin
     * that uses it.
     */
    public static final String BLACK_TEXT = "black_text";

    /** Цвета */
    public static final String BLACK = "black";
    /**
     * These plain names are the only values passed as the two color arguments of the ButtonSkin
     * presets below.
     */
    public static final String WHITE = "white";
    public static final String BLUE = "blue";
    /**
     * The only color value that contains a space, so it holds two separate words. Wherever the
     * value is used as a space-separated class list, it adds two class names. BUTTON_RED and
     * BUTTON_CARD_CLEAR use it.
     */
    public static final String RED = "red darken-1";

    /** Комбинации иконок и кнопок */
    public static final IconSkin ESM_FAIL =
            new IconSkin(ExtendedIconType.CLOSE_CIRCLE, ALERT_COLOR).setIconPosition(IconPosition.RIGHT);
    /**
     * The only skin that also calls setSpin(true). The setters are chained and the result is
     * stored in an IconSkin field, so each setter in the chain must return an IconSkin for this to
     * compile.
     */
    public static final IconSkin ESM_EXECUTING =
            new IconSkin(ExtendedIconType.AUTO_RENEW, GRAY_COLOR).setIconPosition(IconPosition.RIGHT).setSpin(true);
    /**
     * Same icon and color as SUCCESS but with the icon on the right, and a separate object, so
     * comparing the two with == is false.
     */
    public static final IconSkin ESM_COMPLETE =
            new IconSkin(ExtendedIconType.CHECK_CIRCLE, OK_COLOR).setIconPosition(IconPosition.RIGHT);

    /**
     * Four-argument form: two color names, then a waves type and a button type. In these four
     * presets WavesType.LIGHT goes with the pairs whose second color is BLUE or RED, and DEFAULT
     * with the pairs whose second color is WHITE.
     */
    public static final ButtonSkin BUTTON_WHITE    = new ButtonSkin(BLACK, WHITE, WavesType.DEFAULT, ButtonType.RAISED);
    public static final ButtonSkin BUTTON_BLUE     = new ButtonSkin(WHITE, BLUE, WavesType.LIGHT, ButtonType.RAISED);
    public static final ButtonSkin BUTTON_RED      = new ButtonSkin(WHITE, RED, WavesType.LIGHT, ButtonType.RAISED);
    public static final ButtonSkin BUTTON_CARD     = new ButtonSkin(BLUE, WHITE, WavesType.DEFAULT, ButtonType.RAISED);
    /**
     * From here ButtonSkin takes an ExtendedIconType instead of the waves and button types. Most
     * presets use the WHITE, BLUE pair. REFRESH_BUTTON, BUTTON_WEIGHT, PAYMENT_SYSTEMS and
     * BUTTON_REPORT use BLACK, WHITE, and ADD_BUTTON_WHITE and BUTTON_SEARCH use BLUE, WHITE.
     */
    public static final ButtonSkin ENTER_BUTTON    = new ButtonSkin(WHITE, BLUE, ExtendedIconType.KEYBOARD_RETURN);
    public static final ButtonSkin ADD_BUTTON      = new ButtonSkin(WHITE, BLUE, ExtendedIconType.PLAYLIST_PLUS);
    /**
     * Same icon as ADD_BUTTON with the two color arguments swapped.
     */
    public static final ButtonSkin ADD_BUTTON_WHITE = new ButtonSkin(BLUE, WHITE, ExtendedIconType.PLAYLIST_PLUS);
    public static final ButtonSkin TAB_BUTTON      = new ButtonSkin(WHITE, BLUE, ExtendedIconType.KEYBOARD_TAB);
    public static final ButtonSkin QRCODE_BUTTON   = new ButtonSkin(WHITE, BLUE, ExtendedIconType.QRCODE_SCAN);
    public static final ButtonSkin REFRESH_BUTTON  = new ButtonSkin(BLACK, WHITE, ExtendedIconType.REFRESH);
    /**
     * The only icon button whose first color is RED; its second color is WHITE.
     */
    public static final ButtonSkin BUTTON_CARD_CLEAR = new ButtonSkin(RED, WHITE, ExtendedIconType.CLOSE);
    public static final ButtonSkin BUTTON_WEIGHT   = new ButtonSkin(BLACK, WHITE, ExtendedIconType.SCALE);
    public static final ButtonSkin HELP_BUTTON     = new ButtonSkin(WHITE, BLUE, ExtendedIconType.HELP);
    /**
     * Uses QRCODE, whereas QRCODE_BUTTON and SETTINGS_PAYMENT_SYSTEMS both use QRCODE_SCAN.
     */
    public static final ButtonSkin PAYMENT_SYSTEMS = new ButtonSkin(BLACK, WHITE, ExtendedIconType.QRCODE);
    public static final ButtonSkin BUTTON_SEARCH   = new ButtonSkin(BLUE, WHITE, ExtendedIconType.MAGNIFY);
    /**
     * Shares the KEY_PLUS icon with the SETTINGS_LICENSE_INPUT IconSkin further down.
     */
    public static final ButtonSkin ACTIVATE_LICENSE = new ButtonSkin(WHITE, BLUE, ExtendedIconType.KEY_PLUS);
    public static final ButtonSkin BUTTON_REPORT   = new ButtonSkin(BLACK, WHITE, ExtendedIconType.FILE_WORD);
    /**
     * Shares its icon with the TRASH IconSkin further down, but this one is a ButtonSkin and is
     * not interchangeable with it.
     */
    public static final ButtonSkin TRASH_BUTTON    = new ButtonSkin(WHITE, BLUE, ExtendedIconType.TRASH_CAN_OUTLINE);
    public static final ButtonSkin PLUS_BUTTON     = new ButtonSkin(WHITE, BLUE, ExtendedIconType.PLUS);
    public static final ButtonSkin PLUS_MINUS_BUTTON = new ButtonSkin(WHITE, BLUE, ExtendedIconType.PLUS_MINUS_VARIANT);
    public static final ButtonSkin ADD_KEYBOARD_HOTKEY = new ButtonSkin(WHITE, BLUE, ExtendedIconType.KEYBOARD_SETTINGS_OUTLINE);

    /**
     * Menu entries built with a second argument pass one of the private color names above. The
     * rest use the one-argument IconSkin constructor, which takes no color.
     */
    public static final IconSkin MENU_SALE = new IconSkin(ExtendedIconType.DESKPHONE, SALE_COLOR);
    public static final IconSkin MENU_REFUND = new IconSkin(ExtendedIconType.INVOICE_TEXT_ARROW_LEFT, REFUND_COLOR);
    public static final IconSkin MENU_SETTINGS = new IconSkin(ExtendedIconType.COG);
    /**
     * Like MENU_SETTINGS, this skin and the other menu entries without a color rely only on the
     * icon constant.
     */
    public static final IconSkin MENU_SHIFTS = new IconSkin(ExtendedIconType.POLL);
    public static final IconSkin MENU_PACKAGING = new IconSkin(ExtendedIconType.TAG_TEXT_OUTLINE, PACKAGING_COLOR);
    public static final IconSkin MENU_DEVELOP = new IconSkin(ExtendedIconType.LANGUAGE_JAVA);
    public static final IconSkin MENU_DEBUG = new IconSkin(ExtendedIconType.BUG);
    public static final IconSkin MENU_EGAIS = new IconSkin(ExtendedIconType.LIQUOR, EGAIS_COLOR);
    public static final IconSkin MENU_EDO = new IconSkin(ExtendedIconType.PACKAGE_VARIANT, EDO_COLOR);
    public static final IconSkin MENU_HELP = new IconSkin(ExtendedIconType.COMMENT_QUESTION_OUTLINE);
    public static final IconSkin MENU_POWER = new IconSkin(ExtendedIconType.POWER_SETTINGS);

    /**
     * Most settings skins use only the one-argument constructor. A position is set only where
     * setIconPosition is chained on.
     */
    public static final IconSkin SETTINGS_KABINET = new IconSkin(ExtendedIconType.CLOUD_OUTLINE);
    public static final IconSkin SETTINGS_RULES = new IconSkin(ExtendedIconType.CART_VARIANT);
    public static final IconSkin SETTINGS_UPDATE = new IconSkin(ExtendedIconType.CELLPHONE_ARROW_DOWN);
    public static final IconSkin SETTINGS_USERS = new IconSkin(ExtendedIconType.ACCOUNT_MULTIPLE);
    public static final IconSkin SETTINGS_SALE_RESTRICTIONS = new IconSkin(ExtendedIconType.RECEIPT_TEXT_CLOCK);
    public static final IconSkin SETTINGS_ETHERNET = new IconSkin(ExtendedIconType.LAN_PENDING);
    public static final IconSkin SETTINGS_WIFI = new IconSkin(ExtendedIconType.WIFI);
    /**
     * LEFT is set explicitly here. Without the chained call, the position stays whatever the
     * one-argument IconSkin constructor leaves.
     */
    public static final IconSkin SETTINGS_CHECK_NUMBERING = new IconSkin(ExtendedIconType.ORDER_NUMERIC_ASCENDING)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_NARROW_PAPER = new IconSkin(ExtendedIconType.FILE_SWAP_OUTLINE)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_VPN = new IconSkin(ExtendedIconType.VPN);
    /**
     * Both printer settings skins here place the icon on the left, like the other printer-related
     * LEFT entries further down.
     */
    public static final IconSkin SETTINGS_WIFI_PRINTER = new IconSkin(ExtendedIconType.PRINTER_WIRELESS)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_TYPE_PRINTER = new IconSkin(ExtendedIconType.PRINTER_POS_NETWORK)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_ABOUT = new IconSkin(ExtendedIconType.INFORMATION_OUTLINE);
    public static final IconSkin SETTINGS_PRISMA = new IconSkin(ExtendedIconType.CCTV);
    public static final IconSkin SETTINGS_CASH_DRAWER = new IconSkin(ExtendedIconType.CASH_100);
    public static final IconSkin SETTINGS_BANKS = new IconSkin(ExtendedIconType.CREDIT_CARD_OUTLINE);
    /**
     * Uses the same icon as QRCODE_BUTTON, not the QRCODE icon of the PAYMENT_SYSTEMS button.
     */
    public static final IconSkin SETTINGS_PAYMENT_SYSTEMS = new IconSkin(ExtendedIconType.QRCODE_SCAN);
    public static final IconSkin SETTINGS_EXTERNAL_LOYALTY = new IconSkin(ExtendedIconType.CLOUD_PERCENT);
    public static final IconSkin SETTINGS_SAVE = new IconSkin(ExtendedIconType.SAVE);
    public static final IconSkin SETTINGS_SERIAL = new IconSkin(ExtendedIconType.SERIAL);
    public static final IconSkin SETTINGS_DATETIME = new IconSkin(ExtendedIconType.CALENDAR_CLOCK);
    public static final IconSkin SETTINGS_DATABASE = new IconSkin(ExtendedIconType.DATABASE);
    /**
     * Grouped with the settings skins but named without the SETTINGS_ prefix; it uses its own
     * STATE_DATABASE icon constant.
     */
    public static final IconSkin STATE_DATABASE = new IconSkin(ExtendedIconType.STATE_DATABASE);
    public static final IconSkin SETTINGS_ERP = new IconSkin(ExtendedIconType.DATABASE_SYNC);
    public static final IconSkin SETTINGS_LOCAL_CRPT_DB = new IconSkin(ExtendedIconType.DATABASE_CHECK);
    /**
     * Grouped with the settings skins but named with the same prefix as ESM_FAIL, ESM_EXECUTING
     * and ESM_COMPLETE.
     */
    public static final IconSkin ESM_MODULE = new IconSkin(ExtendedIconType.ESM);
    public static final IconSkin SETTINGS_TOBACCO = new IconSkin(ExtendedIconType.SMOKING);
    public static final IconSkin SETTINGS_SHOES = new IconSkin(ExtendedIconType.SHOE_FORMAL);
    public static final IconSkin SETTINGS_OTHER_MARKED = new IconSkin(ExtendedIconType.SHOPPING);
    public static final IconSkin SETTINGS_MARKED_GOODS = new IconSkin(ExtendedIconType.DATAMATRIX_SCAN);
    /**
     * Same icon as MENU_EDO but without EDO_COLOR, so the two entries can differ in color.
     */
    public static final IconSkin SETTINGS_EDO = new IconSkin(ExtendedIconType.PACKAGE_VARIANT);
    public static final IconSkin SETTINGS_RUTOKEN = new IconSkin(ExtendedIconType.CERTIFICATE_OUTLINE);
    public static final IconSkin SETTINGS_KKM_COG = new IconSkin(ExtendedIconType.PRINTER_POS_COG);
    public static final IconSkin SETTINGS_KKM = new IconSkin(ExtendedIconType.PRINTER_POS);
    public static final IconSkin SETTINGS_SHOP = new IconSkin(ExtendedIconType.STORE);
    /**
     * Same icon as MENU_EGAIS but built without EGAIS_COLOR.
     */
    public static final IconSkin SETTINGS_EGAIS = new IconSkin(ExtendedIconType.LIQUOR);
    public static final IconSkin SETTINGS_SCALES = new IconSkin(ExtendedIconType.SCALE);
    public static final IconSkin SETTINGS_SCANNER = new IconSkin(ExtendedIconType.BARCODE_SCAN);
    public static final IconSkin SETTINGS_EXTERNAL_PURCHASES = new IconSkin(ExtendedIconType.CLOUD_PRINT_OUTLINE);
    public static final IconSkin SETTINGS_LOTTERY = new IconSkin(ExtendedIconType.SLOT_MACHINE);
    public static final IconSkin SETTINGS_CUSTOMER_DISPLAY = new IconSkin(ExtendedIconType.MONITOR_DASHBOARD);
    public static final IconSkin SETTINGS_LICENSE_INPUT = new IconSkin(ExtendedIconType.KEY_PLUS);
    public static final IconSkin SETTINGS_LICENSE_LOAD = new IconSkin(ExtendedIconType.FILE_KEY_OUTLINE);
    /**
     * Same icon as MENU_PACKAGING but built without PACKAGING_COLOR.
     */
    public static final IconSkin SETTINGS_PACKAGING = new IconSkin(ExtendedIconType.TAG_TEXT_OUTLINE);
    public static final IconSkin SETTINGS_PUT_LOGO = new IconSkin(ExtendedIconType.IMAGE_PLUS)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_PRINT = new IconSkin(ExtendedIconType.PRINTER_POS_ALERT)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_REMOVE_LOGO = new IconSkin(ExtendedIconType.IMAGE_REMOVE)
            .setIconPosition(IconPosition.LEFT);
    /**
     * From here to SETTINGS_KEY the chained position is RIGHT rather than LEFT.
     */
    public static final IconSkin SETTINGS_COPY = new IconSkin(ExtendedIconType.CONTENT_COPY)
            .setIconPosition(IconPosition.RIGHT);
    public static final IconSkin SETTINGS_USB = new IconSkin(ExtendedIconType.USB_FLASH_DRIVE_OUTLINE)
            .setIconPosition(IconPosition.RIGHT);
    public static final IconSkin SETTINGS_LOAD = new IconSkin(ExtendedIconType.CLOUD_CLOUD_ARROW_DOWN)
            .setIconPosition(IconPosition.RIGHT);
    public static final IconSkin SETTINGS_KEY = new IconSkin(ExtendedIconType.CLOUD_CLOUD_KEY)
            .setIconPosition(IconPosition.RIGHT);
    /**
     * The remaining settings skins in this run take no color and no position.
     */
    public static final IconSkin SETTINGS_UPDATE_CHECK = new IconSkin(ExtendedIconType.CLOUD_REFRESH_VARIANT);
    public static final IconSkin SETTINGS_UPDATE_HISTORY = new IconSkin(ExtendedIconType.CLOUD_QUESTION);
    public static final IconSkin SETTINGS_LOGS = new IconSkin(ExtendedIconType.RECEIPT_TEXT_SEND_OUTLINE);
    public static final IconSkin SETTINGS_JUSTICE_INFO = new IconSkin(ExtendedIconType.BOOK_INFORMATION_VARIANT);
    public static final IconSkin SETTINGS_TEMPERATURE = new IconSkin(ExtendedIconType.THERMOMETER_LINES);
    public static final IconSkin SETTINGS_BRIGHTNESS = new IconSkin(ExtendedIconType.BRIGHTNESS_7);
    public static final IconSkin SETTINGS_APPLICATION = new IconSkin(ExtendedIconType.APPLICATION);
    public static final IconSkin SETTINGS_DOCUMENT = new IconSkin(ExtendedIconType.FILE_DOCUMENT);
    public static final IconSkin SETTINGS_POS_NUMBER = new IconSkin(ExtendedIconType.SORT_NUMERIC_VARIANT);
    public static final IconSkin SETTINGS_LICENSE = new IconSkin(ExtendedIconType.KEY_CHAIN);
    public static final IconSkin SETTINGS_FULL_SCREEN = new IconSkin(ExtendedIconType.OVERSCAN);
    public static final IconSkin SETTINGS_OPTIMAL_SIZE = new IconSkin(ExtendedIconType.MONITOR_SCREENSHOT);
    public static final IconSkin SETTINGS_AUTO_RUN = new IconSkin(ExtendedIconType.AUTO_UPLOAD);

    /**
     * Named TILES_ but placed among the settings skins; it takes neither color nor position.
     */
    public static final IconSkin TILES_EDIT = new IconSkin(ExtendedIconType.VIEW_DASHBOARD_EDIT_OUTLINE);
    /**
     * Same icon as BUTTON_SEARCH but as an IconSkin, with the icon placed on the right.
     */
    public static final IconSkin SETTINGS_SEARCH = new IconSkin(ExtendedIconType.MAGNIFY)
            .setIconPosition(IconPosition.RIGHT);
    public static final IconSkin SETTINGS_FIX_TAX = new IconSkin(ExtendedIconType.AUTO_FIX)
            .setIconPosition(IconPosition.LEFT);
    /**
     * This and the three skins after it all use printer_pos icon variants and place the icon on
     * the left.
     */
    public static final IconSkin SETTINGS_REGISTER_WO_FN = new IconSkin(ExtendedIconType.PRINTER_POS_EDIT)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_REGISTER_WITH_FN = new IconSkin(ExtendedIconType.PRINTER_POS_REMOVE)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_CLEAR_FN = new IconSkin(ExtendedIconType.PRINTER_POS_REFRESH)
            .setIconPosition(IconPosition.LEFT);
    public static final IconSkin SETTINGS_TECH_RESET = new IconSkin(ExtendedIconType.PRINTER_POS_CANCEL)
            .setIconPosition(IconPosition.LEFT);

    /**
     * Shift-related skins, all built from the icon alone.
     */
    public static final IconSkin SHIFT_PRINT_REPORT = new IconSkin(ExtendedIconType.PRINTER_OUTLINE);
    public static final IconSkin SHIFT_REPORT = new IconSkin(ExtendedIconType.FILE_CHART_OUTLINE);
    public static final IconSkin SHIFT_XREPORT = new IconSkin(ExtendedIconType.FILE_EXCEL_OUTLINE);
    public static final IconSkin SHIFT_COPIES = new IconSkin(ExtendedIconType.INVOICE_TEXT_MULTIPLE_OUTLINE);
    public static final IconSkin SHIFT_FN = new IconSkin(ExtendedIconType.PRINTER_POS_CHECK);

    /**
     * Every skin in this group is built from the icon alone with the one-argument constructor.
     */
    public static final IconSkin EGAIS_REST = new IconSkin(ExtendedIconType.INVOICE_TEXT_EDIT);
    public static final IconSkin EGAIS_REQUEST_WAYBILL = new IconSkin(ExtendedIconType.INVOICE_TEXT_CLOCK);
    public static final IconSkin EGAIS_REQUEST_NATTN = new IconSkin(ExtendedIconType.INVOICE_TEXT_CLOCK_OUTLINE);
    public static final IconSkin EGAIS_REST_SYNC = new IconSkin(ExtendedIconType.INVOICE_TEXT_OUTLINE);
    public static final IconSkin EGAIS_REST_EXPORT = new IconSkin(ExtendedIconType.INVOICE_EXPORT_OUTLINE);
    /**
     * These two skins pair the DATAMATRIX_PLUS and DATAMATRIX_REMOVE icons.
     */
    public static final IconSkin EGAIS_MARK_FIX = new IconSkin(ExtendedIconType.DATAMATRIX_PLUS);
    public static final IconSkin EGAIS_MARK_UNFIX = new IconSkin(ExtendedIconType.DATAMATRIX_REMOVE);
    public static final IconSkin EGAIS_TRANSFER = new IconSkin(ExtendedIconType.INVOICE_TEXT_FAST);
    public static final IconSkin EGAIS_CHARGE_ON = new IconSkin(ExtendedIconType.INVOICE_TEXT_PLUS);
    public static final IconSkin EGAIS_WRITE_OFF = new IconSkin(ExtendedIconType.INVOICE_TEXT_MINUS);
    public static final IconSkin EGAIS_WRITE_OFF_SALE = new IconSkin(ExtendedIconType.RECEIPT_TEXT_MINUS);
    public static final IconSkin EGAIS_RETURN = new IconSkin(ExtendedIconType.INVOICE_TEXT_ARROW_RIGHT);
    public static final IconSkin EGAIS_MOVE = new IconSkin(ExtendedIconType.INVOICE_TEXT_ARROW_RIGHT_OUTLINE);
    public static final IconSkin EGAIS_INVENTORY = new IconSkin(ExtendedIconType.INVOICE_TEXT_CHECK);

    /**
     * General action icons with no color or position.
     */
    public static final IconSkin BUILD = new IconSkin(ExtendedIconType.PROGRESS_WRENCH);
    public static final IconSkin REFRESH = new IconSkin(ExtendedIconType.REFRESH);
    public static final IconSkin RESTART = new IconSkin(ExtendedIconType.RESTART);
    public static final IconSkin ROLLBACK = new IconSkin(ExtendedIconType.FILE_UNDO);
    public static final IconSkin POWER = new IconSkin(ExtendedIconType.POWER);
    public static final IconSkin EXIT = new IconSkin(ExtendedIconType.EXIT);
    public static final IconSkin LOCK_OUTLINE = new IconSkin(ExtendedIconType.LOCK_OUTLINE);

    /**
     * Three WiFi status skins, each a separate object.
     */
    public static final IconSkin STATUS_WIFI_CONNECTED = new IconSkin(ExtendedIconType.WIFI_STRENGTH_4);
    public static final IconSkin STATUS_WIFI_DISCONNECTED = new IconSkin(ExtendedIconType.WIFI_STRENGTH_OFF);
    public static final IconSkin STATUS_WIFI_ERROR = new IconSkin(ExtendedIconType.WIFI_STRENGTH_4_ALERT);

    /**
     * Cloud status trio built the same way as the WiFi group.
     */
    public static final IconSkin STATUS_CLOUD_CONNECTED = new IconSkin(ExtendedIconType.CLOUD_CHECK_VARIANT);
    public static final IconSkin STATUS_CLOUD_DISCONNECTED = new IconSkin(ExtendedIconType.CLOUD_OFF_OUTLINE);
    public static final IconSkin STATUS_CLOUD_SYNC = new IconSkin(ExtendedIconType.CLOUD_SYNC);

    /**
     * Five ERP status skins, all on the briefcase icon family.
     */
    public static final IconSkin STATUS_ERP_OPEN = new IconSkin(ExtendedIconType.BRIEFCASE);
    public static final IconSkin STATUS_ERP_CONNECTED = new IconSkin(ExtendedIconType.BRIEFCASE_CHECK);
    public static final IconSkin STATUS_ERP_DISCONNECTED = new IconSkin(ExtendedIconType.BRIEFCASE_OFF);
    public static final IconSkin STATUS_ERP_OUTGOING = new IconSkin(ExtendedIconType.BRIEFCASE_UPLOAD);
    public static final IconSkin STATUS_ERP_INCOMING = new IconSkin(ExtendedIconType.BRIEFCASE_DOWNLOAD);

    /**
     * Transfer-direction icons for cloud and folder, with no color.
     */
    public static final IconSkin CLOUD_DOWNLOAD = new IconSkin(ExtendedIconType.CLOUD_DOWNLOAD);
    public static final IconSkin CLOUD_UPLOAD = new IconSkin(ExtendedIconType.CLOUD_UPLOAD);
    public static final IconSkin FOLDER_DOWNLOAD = new IconSkin(ExtendedIconType.FOLDER_DOWNLOAD);
    public static final IconSkin FOLDER_UPLOAD = new IconSkin(ExtendedIconType.FOLDER_UPLOAD);

    public static final IconSkin TILES_FORMAT = new IconSkin(ExtendedIconType.DOTS_GRID);

    /**
     * A plain IconSkin, separate from the TRASH_BUTTON ButtonSkin that uses the same icon.
     */
    public static final IconSkin TRASH = new IconSkin(ExtendedIconType.TRASH_CAN_OUTLINE);
    public static final IconSkin DELETE = new IconSkin(ExtendedIconType.DELETE);

    /**
     * Storage and database status skins, all built from the icon alone.
     */
    public static final IconSkin STATUS_HAS_USB_STORAGE = new IconSkin(ExtendedIconType.USB_FLASH_DRIVE);
    public static final IconSkin STATUS_EXCEL_IMPORT = new IconSkin(ExtendedIconType.FILE_TABLE);
    public static final IconSkin STATUS_DB_IMPORT = new IconSkin(ExtendedIconType.DATABASE_IMPORT);
    public static final IconSkin STATUS_DB_EXPORT = new IconSkin(ExtendedIconType.DATABASE_EXPORT);
    public static final IconSkin STATUS_DB_MAINTENANCE = new IconSkin(ExtendedIconType.DATABASE_REFRESH);
    public static final IconSkin STATUS_DB_VACUUM = new IconSkin(ExtendedIconType.DATABASE_COG);
    public static final IconSkin STATUS_DB_VACUUM_AUTO = new IconSkin(ExtendedIconType.DATABASE_COG_OUTLINE);

    public static final IconSkin STATUS_SCALES_OFFLINE = new IconSkin(ExtendedIconType.SCALE_OFF);

    /**
     * Same icon as SETTINGS_UPDATE but a separate object, so the two compare unequal by reference.
     */
    public static final IconSkin STATUS_UPDATE = new IconSkin(ExtendedIconType.CELLPHONE_ARROW_DOWN);

    /**
     * Same icon and color as ESM_FAIL but left at the constructor's default position.
     */
    public static final IconSkin FAIL = new IconSkin(ExtendedIconType.CLOSE_CIRCLE, ALERT_COLOR);
    /**
     * The only skin in this group that chains setIconPosition(IconPosition.RIGHT).
     */
    public static final IconSkin CART_OFF_ALERT = new IconSkin(ExtendedIconType.CART_OFF, ALERT_COLOR)
            .setIconPosition(IconPosition.RIGHT);
    /**
     * Same icon and color as ESM_COMPLETE, without the right-hand position.
     */
    public static final IconSkin SUCCESS = new IconSkin(ExtendedIconType.CHECK_CIRCLE, OK_COLOR);
    public static final IconSkin LICENSE = new IconSkin(ExtendedIconType.KEY);
    /**
     * Reads the private SALE_COLOR, so it always shows the same color as MENU_SALE.
     */
    public static final IconSkin UNLOCKED = new IconSkin(ExtendedIconType.CHECK_DECAGRAM, SALE_COLOR);
    /**
     * The only skin that uses BLACK_TEXT.
     */
    public static final IconSkin LOCKED = new IconSkin(ExtendedIconType.LOCK, BLACK_TEXT);

    /**
     * The only use of the private WARNING_COLOR.
     */
    public static final IconSkin WARNING = new IconSkin(ExtendedIconType.ALERT_CIRCLE, WARNING_COLOR);
    public static final IconSkin SKIP = new IconSkin(ExtendedIconType.MINUS_CIRCLE);
    public static final IconSkin SKIP_ALL = new IconSkin(ExtendedIconType.CLOSE_OCTAGON);
    /**
     * IN_PROGRESS and USER_ACTION both use BLUE_COLOR, not the BLUE name used by the buttons.
     */
    public static final IconSkin IN_PROGRESS = new IconSkin(ExtendedIconType.TIMER_SAND_EMPTY, BLUE_COLOR);
    public static final IconSkin USER_ACTION = new IconSkin(ExtendedIconType.ARROW_RIGHT, BLUE_COLOR);
    /**
     * Uses ALERT_COLOR, like FAIL, ESM_FAIL, CART_OFF_ALERT and BATTERY_LOW.
     */
    public static final IconSkin ALERT = new IconSkin(ExtendedIconType.ALERT, ALERT_COLOR);

    /**
     * Battery levels: low uses ALERT_COLOR, medium has no color and high uses OK_COLOR. All three
     * put the icon on the right.
     */
    public static final IconSkin BATTERY_LOW     = new IconSkin(ExtendedIconType.BATTERY_LOW, ALERT_COLOR)
            .setIconPosition(IconPosition.RIGHT);
    public static final IconSkin BATTERY_MEDIUM  = new IconSkin(ExtendedIconType.BATTERY_MEDIUM)
            .setIconPosition(IconPosition.RIGHT);
    public static final IconSkin BATTERY_HIGH    = new IconSkin(ExtendedIconType.BATTERY_HIGH, OK_COLOR)
            .setIconPosition(IconPosition.RIGHT);

    /**
     * Account and customer detail skins, all built from the icon alone.
     */
    public static final IconSkin PIN = new IconSkin(ExtendedIconType.DIALPAD);
    public static final IconSkin CARD = new IconSkin(ExtendedIconType.CARD_ACCOUNT_DETAILS_STAR_OUTLINE);
    public static final IconSkin RIGHTS = new IconSkin(ExtendedIconType.ACCOUNT_FILE_TEXT);
    public static final IconSkin INN = new IconSkin(ExtendedIconType.ID);
    public static final IconSkin NUMBER = new IconSkin(ExtendedIconType.NUMERIC);
    public static final IconSkin NAME = new IconSkin(ExtendedIconType.ACCOUNT_EDIT);
    public static final IconSkin ADD_CUSTOMER = new IconSkin(ExtendedIconType.ACCOUNT_PLUS);
    public static final IconSkin ACTIVATE_CARD = new IconSkin(ExtendedIconType.TICKET_PERCENT);
    public static final IconSkin CUSTOMER_ADDED = new IconSkin(ExtendedIconType.ACCOUNT_CHECK);
    public static final IconSkin CUSTOMER_HEART = new IconSkin(ExtendedIconType.ACCOUNT_HEART);
    public static final IconSkin ACCOUNT = new IconSkin(ExtendedIconType.ACCOUNT);
    public static final IconSkin ACCOUNT_GROUP = new IconSkin(ExtendedIconType.ACCOUNT_GROUP);
    /**
     * The only skin in this group with a chained position, set to RIGHT.
     */
    public static final IconSkin FILE_SAVE = new IconSkin(ExtendedIconType.FLOPPY).setIconPosition(IconPosition.RIGHT);

    public static final IconSkin REFUND_BY_CHECK = new IconSkin(ExtendedIconType.CONTENT_DUPLICATE);

    public static final IconSkin COMPLETE_FOOD_SERVICE_CHECK = new IconSkin(ExtendedIconType.INVOICE_TEXT_CHECK_OUTLINE);

    /**
     * These three skins use the KEG, WATER_PUMP and WATER_PUMP_OFF icons, all built without a
     * color.
     */
    public static final IconSkin TARE_OPENING = new IconSkin(ExtendedIconType.KEG);
    public static final IconSkin TAP_INFO = new IconSkin(ExtendedIconType.WATER_PUMP);
    public static final IconSkin TAP_DISCONNECT = new IconSkin(ExtendedIconType.WATER_PUMP_OFF);

    public static final IconSkin PREPAYMENT = new IconSkin(ExtendedIconType.SWAP_VERTICAL_CIRCLE_OUTLINE);

    /**
     * These three skins take no color or position.
     */
    public static final IconSkin LEGAL_ENTITY = new IconSkin(ExtendedIconType.ACCOUNT_CASH_OUTLINE);
    public static final IconSkin ADD_REQUISITE = new IconSkin(ExtendedIconType.INVOICE_TEXT_ARROW_LEFT_OUTLINE);
    public static final IconSkin AGENT = new IconSkin(ExtendedIconType.TRUCK_OUTLINE);

    public static final IconSkin CORRECTION = new IconSkin(ExtendedIconType.INVOICE_TEXT_EDIT_OUTLINE);
    public static final IconSkin DISCOUNT = new IconSkin(ExtendedIconType.SALE_OUTLINE);
    public static final IconSkin TAX_MODE = new IconSkin(ExtendedIconType.PERCENT_BOX);

    /**
     * Each of these skins is built from a single icon with no color.
     */
    public static final IconSkin HOME = new IconSkin(ExtendedIconType.HOME);
    public static final IconSkin HOME_GROUP = new IconSkin(ExtendedIconType.HOME_GROUP);
    public static final IconSkin DOCUMENTS = new IconSkin(ExtendedIconType.DOCUMENTS);
    public static final IconSkin TABLE_FILTER = new IconSkin(ExtendedIconType.TABLE_FILTER);

    /**
     * Plain style names with hyphens, unlike the underscored color names. They are compile-time
     * constants, so they are copied into the classes that read them.
     */
    public static final String CUSTOMER_DISPLAY_STYLE = "customer-display";
    public static final String PRINTER_TEST_STYLE = "printer-test";

    /**
     * One-argument ButtonSkin form: only an icon, with no color names or waves and button types
     * passed in.
     */
    public static final ButtonSkin PAGE_FIRST = new ButtonSkin(ExtendedIconType.PAGE_FIRST);
    public static final ButtonSkin PAGE_PRIOR = new ButtonSkin(ExtendedIconType.CHEVRON_LEFT);
    public static final ButtonSkin PAGE_NEXT = new ButtonSkin(ExtendedIconType.CHEVRON_RIGHT);
    public static final ButtonSkin PAGE_LAST = new ButtonSkin(ExtendedIconType.PAGE_LAST);
}
