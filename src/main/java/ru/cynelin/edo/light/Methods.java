package ru.cynelin.edo.light;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoSettings;

/**
 * Paths relative to the EDO host. Constants reuse addresses of constants declared above them,
 * which enum initialization order allows.
 */
public enum Methods {
    GET_IN_DOCUMENTS("incoming-documents"),
    GET_IN_DOC_INFO(GET_IN_DOCUMENTS.address + "/%s"),
    GET_IN_DOC_CONTENT(GET_IN_DOCUMENTS.address + "/%s/content"),
    UPDATE_TITLE_UPD(GET_IN_DOCUMENTS.address + "/xml/upd/title%s"),
    UPDATE_TITLE_UPDI(GET_IN_DOCUMENTS.address + "/xml/updi/title%s"),
    SEND_UVTOCH(GET_IN_DOCUMENTS.address + "/xml/uvtoch"),
    GET_IN_DOC_EVENTS(GET_IN_DOCUMENTS.address + "/%s/events"),
    /**
     * Needs two arguments: the document flow id, then the event id.
     */
    GET_IN_DOC_EVENT_CONTENT(GET_IN_DOC_EVENTS.address + "/%s/content"),
    GET_IN_DOC_EVENT_SIGN(GET_IN_DOC_EVENTS.address + "/%s/signature"),
    /**
     * Annulment of a document: POST creates the offer event, accept and reject answer the seller's offer; each
     * gives an event that is signed as the other events are.
     */
    ANNULMENT(GET_IN_DOCUMENTS.address + "/%s/annulment"),
    ANNULMENT_ACCEPT(ANNULMENT.address + "/accept"),
    ANNULMENT_REJECT(ANNULMENT.address + "/reject"),
    /**
     * Sign-in: the data handed out by AUTH_KEY, signed on the Rutoken, is exchanged for the token.
     */
    AUTH_KEY("auth/key"),
    AUTH_SIGN_IN("auth/sign-in"),
    /**
     * The subscriber's own card; its id is the own EDO id.
     */
    PROFILE("profile"),
    CONTACTS("contacts"),
    CONTACT_ACCEPT(CONTACTS.address + "/%s/accept"),
    CONTACT_REJECT(CONTACTS.address + "/%s/reject");

    private final String address;
    private final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);

    Methods(String address) {
        this.address = address;
    }

    public String getUrl() {
        // The host is joined without a separator, so a configured URL must end with a slash.
        return StringUtils.defaultIfBlank(edoSettings.getUrl(), EdoProvider.EDO_LIGHT.getHostByContour(edoSettings.getContourType())) + address;
    }

    public String getUrl(Object... param) {
        // The host is part of the format string, so a '%' in it would be read as a format
        // specifier.
        return String.format(getUrl(), param);
    }
}
