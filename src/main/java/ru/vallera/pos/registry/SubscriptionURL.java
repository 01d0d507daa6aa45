package ru.vallera.pos.registry;

/**
 * Адрес подписчика модуля в реестре сервера.
 */
public class SubscriptionURL {

    private String subscriberID;

    private String url;

    public SubscriptionURL() {
    }

    public SubscriptionURL(String subscriberID, String url) {
        this.subscriberID = subscriberID;
        this.url = url;
    }

    public String getSubscriberID() {
        return subscriberID;
    }

    public void setSubscriberID(String subscriberID) {
        this.subscriberID = subscriberID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
