/*
 * Holds the status line's info, alert and time texts plus a user name, each as a
 * VikiClientProperty that stays null until its chained setter is called. It creates no GWT event
 * itself; it extends Task<Info>.
 */
package ru.vallera.viki.gwt.core.client.tasks.header;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.Task;

public class StatusTask extends Task<Info> {

    private VikiClientProperty<String> infoText;
    private VikiClientProperty<String> alertText;
    private VikiClientProperty<String> timeText;
    private VikiClientProperty<String> userName;

    public VikiClientProperty<String> getUserName() {
        return userName;
    }

    /**
     * Each setter returns this, for example new StatusTask().setInfoText(a).setAlertText(b).
     */
    public StatusTask setUserName(VikiClientProperty<String> userName) {
        this.userName = userName;
        return this;
    }

    public VikiClientProperty<String> getInfoText() {
        return infoText;
    }

    public StatusTask setInfoText(VikiClientProperty<String> infoText) {
        this.infoText = infoText;
        return this;
    }

    public VikiClientProperty<String> getTimeText() {
        return timeText;
    }

    public StatusTask setTimeText(VikiClientProperty<String> timeText) {
        this.timeText = timeText;
        return this;
    }

    public VikiClientProperty<String> getAlertText() {
        return alertText;
    }

    public StatusTask setAlertText(VikiClientProperty<String> alertText) {
        this.alertText = alertText;
        return this;
    }

    @Override
    public String toString() {
        // userName is left out of the text, timeText is labelled time, and the parent's toString
        // is appended after the closing brace.
        return "StatusTask{" +
                "infoText=" + infoText +
                ", alertText=" + alertText +
                ", time=" + timeText +
                "} " + super.toString();
    }
}
