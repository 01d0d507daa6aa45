/*
 * Describes a settings page: title, description, additional description, hint image and an extra
 * style. The string fields start as empty strings rather than null, so readers get empty text when
 * nothing was set; only the hint image starts as null. Setters return this for chaining.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class SettingsPageInfo extends Info {
    private String description = "";
    private String additionalDescription = "";
    private String title = "";
    private DialogImage hintImage;
    private String additionalStyle = "";

    public SettingsPageInfo(String description) {
        this.title = description;
    }

    /**
     * Leaves every string field empty and the hint image null.
     */
    public SettingsPageInfo() {
    }

    public String getDescription() {
        return description;
    }

    public SettingsPageInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getAdditionalDescription() {
        return additionalDescription;
    }

    public SettingsPageInfo setAdditionalDescription(String additionalDescription) {
        this.additionalDescription = additionalDescription;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SettingsPageInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Leaves out the hint image and the additional style.
     */
    @Override
    public String toString() {
        return "SettingsPageInfo{" +
                "description='" + description + '\'' +
                ", additionalDescription='" + additionalDescription + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public DialogImage getHintImage() {
        return hintImage;
    }

    public SettingsPageInfo setHintImage(DialogImage hintImage) {
        this.hintImage = hintImage;
        return this;
    }

    public String getAdditionalStyle() {
        return additionalStyle;
    }

    public SettingsPageInfo setAdditionalStyle(String additionalStyle) {
        this.additionalStyle = additionalStyle;
        return this;
    }
}
