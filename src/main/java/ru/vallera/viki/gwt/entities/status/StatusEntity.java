/*
 * Feeds a status line with four texts: info, time, alert and user name, each empty at start.
 * generateTask registers every property with the shadow and sets the results on a StatusTask. The
 * setters then change those same property objects. The entity has no info object, so the
 * constructor passes null to the base.
 */
package ru.vallera.viki.gwt.entities.status;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.header.StatusTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class StatusEntity extends Entity<StatusTask, BaseShadow, Info> {

    /**
     * Holds the info text shown in the status line, not the entity's Info type parameter.
     */
    private final VikiProperty<String> info = VikiStringProperty.empty();

    private final VikiProperty<String> time = VikiStringProperty.empty();

    private final VikiProperty<String> alertText = VikiStringProperty.empty();

    private final VikiProperty<String> userName = VikiStringProperty.empty();

    public StatusEntity() {
        // No Info object backs this entity, so null is passed and every value comes from the
        // properties.
        super(null);
    }

    @Override
    protected StatusTask generateTask(BaseShadow shadow) {
        // Each registered property goes onto the task through chained setters, so the task and the
        // setters share the same four objects.
        return new StatusTask()
                .setInfoText(shadow.registerClientProperty(info))
                .setTimeText(shadow.registerClientProperty(time))
                .setAlertText(shadow.registerClientProperty(alertText))
                .setUserName(shadow.registerClientProperty(userName));
    }

    @Override
    protected BaseShadow generateShadow(int entityId) {
        return new BaseShadow(entityId);
    }

    public void setInfo(String info) {
        this.info.set(info);
    }

    public void setTime(String time) {
        this.time.set(time);
    }

    public void setAlert(String alert) {
        alertText.set(alert);
    }

    public void setUserName(String userName) {
        this.userName.set(userName);
    }

}
