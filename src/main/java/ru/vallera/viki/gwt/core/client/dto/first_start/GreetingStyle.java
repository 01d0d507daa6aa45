/*
 * Lists the greeting page variants, and ties each one to a fixed image key string that getImage
 * returns.
 */
package ru.vallera.viki.gwt.core.client.dto.first_start;

public enum GreetingStyle {

    BEFORE_FIRST_START("first_start_begin"),
    AFTER_FIRST_START("first_start_finish"),
    BEFORE_KABINET("first_start_kabinet"),
    SUCCESS_KABINET("first_start_kabinet_success"),
    WARNING_KABINET("first_start_kabinet_warning");

    /**
     * Set once per constant by the constructor and never changed after that.
     */
    private final String image;

    GreetingStyle(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
