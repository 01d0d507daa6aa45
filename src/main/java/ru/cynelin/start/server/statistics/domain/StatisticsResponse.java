/*
 * Server response that adds a version string and a notification text to the fields inherited from
 * HubBaseResponse; both fields have getters only, and toString prints them under the label
 * UpdateResponse.
 */
package ru.cynelin.start.server.statistics.domain;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public class StatisticsResponse extends HubBaseResponse {
    private String version;
    private String notificationText;

    public String getVersion() {
        return version;
    }

    public String getNotificationText() {
        return notificationText;
    }

    @Override
    public String toString() {
        return "UpdateResponse{" +
                ", version='" + version + '\'' +
                ", notificationText='" + notificationText + '\'' +
                '}';
    }
}
