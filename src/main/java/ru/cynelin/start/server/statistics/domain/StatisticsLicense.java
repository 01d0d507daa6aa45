/*
 * Wraps the list of service activation entries; the list is stored as passed, not copied.
 */
package ru.cynelin.start.server.statistics.domain;

import java.util.List;

public class StatisticsLicense {

    private final List<StatisticsActivationInfo> services;


    public StatisticsLicense(List<StatisticsActivationInfo> services) {
        this.services = services;
    }
}
