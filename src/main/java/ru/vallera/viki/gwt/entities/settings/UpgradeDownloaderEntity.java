/*
 * Gives the client a title, a description and a progress value for an upgrade download. The
 * constructor seeds the title and description from the info, and progress starts at 0.0.
 * generateTask registers each property with the shadow and puts the results on an
 * UpgradeDownloaderTask. The setters then update those same property objects.
 */
package ru.vallera.viki.gwt.entities.settings;

import ru.vallera.viki.gwt.core.client.dto.UpgradeDownloaderInfo;
import ru.vallera.viki.gwt.core.client.tasks.UpgradeDownloaderTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class UpgradeDownloaderEntity extends Entity<UpgradeDownloaderTask, BaseShadow, UpgradeDownloaderInfo> {

    private final VikiStringProperty titleProperty = VikiStringProperty.of("");

    private final VikiStringProperty descriptionProperty = VikiStringProperty.of("");

    /**
     * Starts at 0.0 until setProgress is called; no range is checked here.
     */
    private final VikiProperty<Double> progressProperty = new VikiProperty<>(0.0);

    public UpgradeDownloaderEntity(UpgradeDownloaderInfo info) {
        // The base constructor runs first, then the empty starting strings are replaced with the
        // info's initial title and description.
        super(info);
        titleProperty.set(info.getInitTitle());
        descriptionProperty.set(info.getInitDescription());
    }

    @Override
    protected UpgradeDownloaderTask generateTask(BaseShadow shadow) {
        // Each value returned by registerClientProperty is stored on the task, linking the task to
        // that property.
        UpgradeDownloaderTask task = new UpgradeDownloaderTask();
        task.setTitle(shadow.registerClientProperty(titleProperty));
        task.setDescription(shadow.registerClientProperty(descriptionProperty));
        task.setProgress(shadow.registerClientProperty(progressProperty));
        return task;
    }

    @Override
    protected BaseShadow generateShadow(int entityId) {
        // A plain BaseShadow with the given entity id is enough here.
        return new BaseShadow(entityId);
    }

    public void setTitle(String title) {
        titleProperty.set(title);
    }

    public void setDescription(String description) {
        descriptionProperty.set(description);
    }

    public void setProgress(double progress) {
        progressProperty.set(progress);
    }

}
