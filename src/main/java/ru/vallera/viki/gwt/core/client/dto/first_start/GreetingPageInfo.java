/*
 * Carries what a greeting page shows as an Info payload: a GreetingStyle plus title, description,
 * information and email text. Each larger constructor first delegates to the one-argument
 * constructor for the style and then fills its own fields, so any field not passed stays null.
 * There are no setters, so the values cannot change once the object is built.
 */
package ru.vallera.viki.gwt.core.client.dto.first_start;

import ru.vallera.viki.gwt.core.client.dto.Info;

public class GreetingPageInfo extends Info {

    private GreetingStyle greetingStyle;

    private String title;
    private String description;
    private String information;
    private String email;

    public GreetingPageInfo() {
    }

    public GreetingPageInfo(GreetingStyle greetingStyle) {
        this.greetingStyle = greetingStyle;
    }

    public GreetingPageInfo(GreetingStyle greetingStyle, String title, String description) {
        // Delegating here keeps the style assignment in one place for every constructor that takes
        // it.
        this(greetingStyle);
        this.title = title;
        this.description = description;
    }

    public GreetingPageInfo(GreetingStyle greetingStyle, String title, String description, String information, String email) {
        this(greetingStyle);
        this.title = title;
        this.description = description;
        this.information = information;
        this.email = email;
    }

    public GreetingStyle getGreetingStyle() {
        return greetingStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getInformation() {
        return information;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        // Prints the style, title, description and information, but leaves the email out.
        return "GreetingPageInfo{" +
                "greetingStyle=" + greetingStyle +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", information='" + information + '\'' +
                '}';
    }
}
