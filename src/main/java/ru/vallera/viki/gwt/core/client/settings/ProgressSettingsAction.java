/*
 * Settings entry that adds a progress value, held as a Double client property, to the common
 * settings fields.
 */
package ru.vallera.viki.gwt.core.client.settings;

import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Действие для вывода прогрессбара в настройках.
 */
public class ProgressSettingsAction extends BaseSettingsAction {

    private VikiClientProperty<Double> progressProperty;


    public VikiClientProperty<Double> getProgressProperty() {
        return progressProperty;
    }

    /**
     * Returns void like the base setters, so it cannot be chained.
     */
    public void setProgressProperty(VikiClientProperty<Double> progressProperty) {
        this.progressProperty = progressProperty;
    }
}
