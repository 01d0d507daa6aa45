package ru.vallera.viki.gwt.core.client.keyboard;

/**
 * Layout of the on-screen keyboard. Travels over GWT RPC (KeyboardService, SearchService),
 * and its name() is kept in the cash settings as the last search layout.
 */
public enum KeyboardLayout {
    RU,
    ENG,
    NUMPAD;

    /**
     * Layout by its stored name; a null or unknown name gives RU, the default layout of KeyboardInfo.
     */
    public static KeyboardLayout of(String name) {
        for (KeyboardLayout layout : values()) {
            if (layout.name().equals(name)) {
                return layout;
            }
        }
        return RU;
    }
}
