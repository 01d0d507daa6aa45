/*
 * Settings row that displays a progress number. The value lives in a VikiProperty that is
 * registered with the shadow as a client property when the client action is built, and setProgress
 * updates that same property afterwards.
 */
package ru.vallera.viki.gwt.entities.settings;

import ru.vallera.viki.gwt.core.client.settings.ProgressSettingsAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiProperty;

public class ProgressSettingsItem extends BaseSettingsItem<ProgressSettingsAction> {

    private final VikiProperty<Double> progressProperty = new VikiProperty<>(0d);

    public ProgressSettingsItem(String title, String description, Double progress) {
        super(title, description);
        // Overwrites the initial 0 with the given value, including the null passed by the
        // two-argument constructor.
        progressProperty.set(progress);
    }

    public ProgressSettingsItem(String title, String description) {
        this(title, description, null);
    }

    @Override
    public ProgressSettingsAction createClientAction(Shadow shadow) {
        ProgressSettingsAction action = new ProgressSettingsAction();
        fillBaseClientAction(action, shadow);
        action.setProgressProperty(shadow.registerClientProperty(progressProperty));
        return action;
    }

    public void setProgress(double progress) {
        progressProperty.set(progress);
    }
}
