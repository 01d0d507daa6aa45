/*
 * Holds a ticket message and a flag that marks it as an alert. The constructors take the text
 * only, the text and the flag, or neither, and the setters return this for chaining.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class EgaisTicketInfo extends Info {
    private String text;
    private boolean alert;

    /**
     * GWT RPC serialization needs a no-argument constructor. With it, text stays null and alert
     * stays false.
     */
    public EgaisTicketInfo() {

    }

    public EgaisTicketInfo(String text) {
        this.text = text;
    }

    public EgaisTicketInfo(String text, boolean alert) {
        this.text = text;
        this.alert = alert;
    }

    public String getText() {
        return text;
    }

    public boolean isAlert() {
        return alert;
    }

    public EgaisTicketInfo setAlert(boolean alert) {
        this.alert = alert;
        return this;
    }

    public EgaisTicketInfo setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public String toString() {
        return "EgaisTicketInfo{" +
                "text='" + text + '\'' +
                ", alert=" + alert +
                '}';
    }
}
