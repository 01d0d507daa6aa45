/*
 * Server model for a loading indicator, holding a progress value and a description as observable
 * properties. generateTask registers both with the shadow so the client task gets their handles.
 * The chainable setters then update the same properties, letting progress change after the task is
 * built.
 */
package ru.vallera.viki.gwt.entities.loader;

import ru.vallera.viki.gwt.core.client.dto.LoaderInfo;
import ru.vallera.viki.gwt.core.client.dto.LoaderTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiDoubleProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class LoaderEntity extends Entity<LoaderTask, BaseShadow, LoaderInfo> {

    /**
     * Progress starts at zero; no range is enforced by the setter.
     */
    private final VikiDoubleProperty percent = VikiDoubleProperty.of(0d);
    private final VikiStringProperty description = VikiStringProperty.of("");

    public LoaderEntity(final LoaderInfo info) {
        super(info);
    }

    public LoaderEntity(final String description) {
        // Builds a default LoaderInfo through the other constructor, then fills in the text.
        this(new LoaderInfo(0L));
        // The field initializer has already run inside the delegated constructor, so this
        // overwrites the empty default description.
        this.description.set(description);
    }

    @Override
    protected LoaderTask generateTask(final BaseShadow shadow) {
        final LoaderTask task = new LoaderTask();
        task.setPercent(shadow.registerClientProperty(percent));
        task.setDescription(shadow.registerClientProperty(description));
        return task;
    }

    @Override
    protected BaseShadow generateShadow(final int entityId) {
        return new BaseShadow(entityId);
    }

    public LoaderEntity setPercent(final double percent) {
        this.percent.set(percent);
        return this;
    }

    public LoaderEntity setDescription(final String description) {
        this.description.set(description);
        return this;
    }

}
