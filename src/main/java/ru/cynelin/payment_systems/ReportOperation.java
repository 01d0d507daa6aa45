/*
 * A named report action that wraps a function from a date range to lines of text, and execute
 * simply applies that function. The registry type is optional and stays null until it is set, and
 * its setter returns this for chaining.
 */
package ru.cynelin.payment_systems;

import java.util.List;
import java.util.function.Function;

import ru.cynelin.reports.ReportRangeDate;

public class ReportOperation {

    private final String title;
    private final Function<ReportRangeDate, List<String>> function;
    private RegistryType registryType;

    public ReportOperation(String title, Function<ReportRangeDate, List<String>> function) {
        this.title = title;
        this.function = function;
    }

    public String getTitle() {
        return title;
    }

    public List<String> execute(ReportRangeDate params) {
        return function.apply(params);
    }

    public RegistryType getRegistryType() {
        return registryType;
    }

    public ReportOperation setRegistryType(RegistryType registryType) {
        this.registryType = registryType;
        return this;
    }
}
