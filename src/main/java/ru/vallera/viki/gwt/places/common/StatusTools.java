/*
 * Defines the built-in status tools, each created once with its allowed skins. The first skin
 * listed is the one StatusTool.show() with no argument uses.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;

public enum StatusTools {

    EXCEL(UISkins.STATUS_EXCEL_IMPORT),
    DB_IMPORT(UISkins.STATUS_DB_IMPORT),
    SCALES(UISkins.STATUS_SCALES_OFFLINE),
    USB(UISkins.STATUS_HAS_USB_STORAGE),
    CLOUD(UISkins.STATUS_CLOUD_CONNECTED, UISkins.STATUS_CLOUD_DISCONNECTED, UISkins.STATUS_CLOUD_SYNC),
    ERP(UISkins.STATUS_ERP_OPEN, UISkins.STATUS_ERP_CONNECTED, UISkins.STATUS_ERP_DISCONNECTED, UISkins.STATUS_ERP_INCOMING, UISkins.STATUS_ERP_OUTGOING),
    WIFI(UISkins.STATUS_WIFI_CONNECTED, UISkins.STATUS_WIFI_DISCONNECTED, UISkins.STATUS_WIFI_ERROR),
    UPDATE(UISkins.STATUS_UPDATE),
    LICENSE(UISkins.LICENSE);

    private final StatusTool tool;

    StatusTools(IconSkin... icons) {
        // Each constant's ordinal becomes the tool's ordinal, so reordering the constants changes
        // the values sent to the event source.
        this.tool = new StatusTool(ordinal(), icons);
    }

    public StatusTool getTool() {
        return tool;
    }
}
