/*
 * Pairs a notification text with a list of ServerInfo entries.
 */
package ru.cynelin.start.server.update.domain.update_list;

import java.util.Collections;
import java.util.List;

import ru.cynelin.start.server.update.domain.ServerInfo;

public class DescriptionData {

    private String notificationText;
    /**
     * Starts as an empty list, so getInfo returns null only if setInfo has been given null.
     */
    private List<ServerInfo> info = Collections.emptyList();

    public String getNotificationText() {
        return notificationText;
    }

    public List<ServerInfo> getInfo() {
        return info;
    }

    public DescriptionData setInfo(List<ServerInfo> info) {
        this.info = info;
        return this;
    }
}
