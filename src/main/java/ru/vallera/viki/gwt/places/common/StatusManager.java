/*
 * Manager-side control of status items. It adds items, optionally in named groups or temporarily,
 * and removes them singly, several at a time or all together. It also updates the shown time and
 * the user name. Each built-in indicator is exposed as a constant.
 */
package ru.vallera.viki.gwt.places.common;

import java.time.LocalTime;

import ru.vallera.viki.gwt.main.Manager;
import ru.cynelin.header.status.StatusItem;

public interface StatusManager extends Manager {

    /**
     * These constants take the tools built by the StatusTools enum, so each name refers to a
     * single shared StatusTool instance.
     */
    StatusTool WIFI = StatusTools.WIFI.getTool();
    StatusTool SCALES = StatusTools.SCALES.getTool();
    StatusTool CLOUD = StatusTools.CLOUD.getTool();
    StatusTool ERP = StatusTools.ERP.getTool();
    StatusTool USB = StatusTools.USB.getTool();
    StatusTool EXCEL = StatusTools.EXCEL.getTool();
    StatusTool DB_IMPORT = StatusTools.DB_IMPORT.getTool();
    StatusTool UPDATE = StatusTools.UPDATE.getTool();
    StatusTool LICENSE = StatusTools.LICENSE.getTool();

    void removeStatus(StatusItem statusItem);

    void removeAllStatuses();

    void addStatus(StatusItem statusItem, String... group);

    void updateTime(LocalTime localTime);

    void addTemporaryStatus(StatusItem statusItem, String... s);

    void removeStatuses(StatusItem... tools);

    void clearAllStatuses();

    void setUserName(String id);
}
