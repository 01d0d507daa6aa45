/*
 * Immutable entry holding one service's description, numeric code and expiry date, as listed in a
 * license.
 */
package ru.cynelin.start.server.statistics.domain;

import java.time.LocalDate;

public class StatisticsActivationInfo {
    private final String description;
    private final int code;
    private final LocalDate expireDate;

    public StatisticsActivationInfo(String description, int code, LocalDate expireDate) {
        this.description = description;
        this.code = code;
        this.expireDate = expireDate;
    }
}
