/*
 * Carries an initial title and description as an Info payload. The title comes from the
 * constructor, and the description is added afterwards through a chaining setter.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class UpgradeDownloaderInfo extends Info {

    private String initTitle;
    private String initDescription;

    public UpgradeDownloaderInfo() {
    }

    public UpgradeDownloaderInfo(String initTitle) {
        this.initTitle = initTitle;
    }

    public String getInitTitle() {
        return initTitle;
    }

    public String getInitDescription() {
        return initDescription;
    }

    /**
     * Returns this so the call can follow the constructor in one expression; if it is never
     * called, the description stays null.
     */
    public UpgradeDownloaderInfo setInitDescription(String initDescription) {
        this.initDescription = initDescription;
        return this;
    }

    @Override
    public String toString() {
        // Labels the initTitle field as title in the printed form.
        return "UpgradeDownloaderInfo{" +
                "title='" + initTitle + '\'' +
                ", initDescription='" + initDescription + '\'' +
                '}';
    }
}
