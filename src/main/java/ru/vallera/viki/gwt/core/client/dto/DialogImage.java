/*
 * Lists the images a dialog can show, each paired with a lowercase string key that getName
 * returns. Most keys are the constant name in lower case, but a few differ and NONE has no key at
 * all, so a maintainer cannot derive a key from a constant's name.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Картинка, которую можно отобразить на диалоге
 */
public enum DialogImage {
    PASSPORT("passport"),

    /**
     * The key is mark_codes, not marked_codes.
     */
    MARKED_CODES("mark_codes"),

    CAT("cat"),

    CAT_HALF_BAG("cat_half_bag"),

    BARCODE("barcode"),

    BARCODE_ALERT("barcode_alert"),

    TOBACCO("tobacco"),

    /**
     * NONE is the only constant whose key is null, so getName returns null for it.
     */
    NONE(null),

    BAD("bad"),

    CYNELIN_KEY("cynelin_key"),

    LOAD_CYNELIN_KEY("load_cynelin_key"),

    PRINTER("printer"),

    CHANGE("change"),

    BANK("bank"),

    CARD_AND_SLIPS("card_and_slips"),

    NOT_FOUND("not_found"),

    VODKA("vodka"),

    BUBBLY("bubbly"),

    COGNAC("cognac"),

    WINE("wine"),

    TEQUILA("tequila"),

    ALCOHOL("alcohol"),

    ALCO("alco"),

    FIAS("fias"),

    TOKEN("token"),

    ALCO_RESTRICTION("alco_restriction"),

    INTERNET_BANKING_HINT("internet_banking_hint"),

    INTERNET_BANKING("internet_banking"),

    SCAN("scan"),

    SCAN_QR("scan_qr"),

    USB_STORAGE("usb_storage"),

    USB_STORAGE_WHITE("usb_storage_white"),

    WIFI_ALERT("wifi_alert"),

    WIFI_ALERT_WHITE("wifi_alert_white"),

    OK("ok"),

    DELETE_USER("delete_user"),

    PRODUCTS("products"),

    PRODUCTS_WARN("products_warn"),

    UPDATE("update"),

    UPDATE_OK("update_ok"),

    UPDATE_BAD("update_bad"),

    UPDATE_WAIT("update_wait"),

    CASH_DEAD("cash_dead"),

    SCALES("scales"),

    SCALES_NOT_FOUND("scales_not_found"),

    FN("fn"),

    DEFER("defer"),

    OFFICERS("officers"),

    TARA("tara"),

    ZERO("zero"),

    ZERO_LITTLE("zero_little"),

    SCALES_EMPTY("scales_empty"),

    SCALES_SCREAM("scales_scream"),

    PLATE("plate"),
    
    LOTTERY_WHITE("lottery_white"),
    
    LOTTERY_BLACK("lottery_black"),

    MAX("max"),

    MAX_CIRCLE("max_circle"),
    
    /**
     * The key is smile, which is unrelated to the constant name.
     */
    FOOLS_DAY("smile")
    ;

    /**
     * Each constant sets its key once in the constructor, and the key never changes after that.
     */
    private final String name;

    DialogImage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
