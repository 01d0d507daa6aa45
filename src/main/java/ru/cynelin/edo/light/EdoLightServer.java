/*
 * Maps each EDO Light operation onto a Methods address and one of the helper's request styles:
 * text GETs, byte downloads, JSON posts, multipart uploads and signature posts. Each server owns
 * one helper created in its instance initializer. Every call except the two sign-in calls carries
 * the caller's token. Sign-in runs getAuthKeyJson first, then signIn with the signed data, before
 * any token call can be made.
 */
package ru.cynelin.edo.light;

import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;

import ru.cynelin.edo.light.response.UploadXmlRequest;
import ru.cynelin.edo.light.response.signing.SignEvent;

public class EdoLightServer {
    private final EdoLightHelper edoHelper;

    {
        edoHelper = new EdoLightHelper();
    }

    @SafeVarargs
    public final String getAllIncomingDocuments(String token, ImmutablePair<String, Object>... params) {
        return edoHelper.getRequestWithToken(Methods.GET_IN_DOCUMENTS.getUrl(), token, params);
    }

    public byte[] getDocumentXml(String docId, String token) {
        return edoHelper.rawRequest(Methods.GET_IN_DOC_CONTENT.getUrl(docId), token, false);
    }

    public String getDocFlowJson(String docFlowId, String token) {
        return edoHelper.getRequestWithToken(Methods.GET_IN_DOC_INFO.getUrl(docFlowId), token);
    }

    public byte[] getDocFlowZip(String docFlowId, String token) {
        // Uses the same address as getDocFlowJson; only the zip Accept header and the byte result
        // differ.
        return edoHelper.rawRequest(Methods.GET_IN_DOC_INFO.getUrl(docFlowId), token, true);
    }

    public String getEventIdJson(String docFlowId, String token, SignEvent event) {
        // The event is serialized by the helper's mapper, so its fields go out in snake_case and
        // empty ones are dropped.
        return edoHelper.postRequest(Methods.GET_IN_DOC_EVENTS.getUrl(docFlowId), token, event);
    }

    public byte[] getDocumentEventContentXml(String docFlowId, String eventId, String token) {
        return edoHelper.rawRequest(Methods.GET_IN_DOC_EVENT_CONTENT.getUrl(docFlowId, eventId), token, false);
    }

    public int signDocumentEvent(String docFlowId, String eventId, String token, String sign) {
        // Returns the raw HTTP status, and the caller decides whether the signature was accepted.
        return edoHelper.postRequestWithSign(Methods.GET_IN_DOC_EVENT_SIGN.getUrl(docFlowId, eventId), token, sign);
    }

    public String sendUvtoch(UploadXmlRequest uploadXmlRequest, String token) {
        return edoHelper.postMultipartDataForCreate(Methods.SEND_UVTOCH.getUrl(), token, uploadXmlRequest);
    }

    public String updateUpdTitle(UploadXmlRequest updateTitleRequest, String token, String versionXml) {
        // versionXml is inserted right after "title" in the path, with no separator.
        return edoHelper.postMultipartDataForCreate(Methods.UPDATE_TITLE_UPD.getUrl(versionXml), token, updateTitleRequest);
    }

    public String updateUpdiTitle(UploadXmlRequest updateTitleRequest, String token, String versionXml) {
        return edoHelper.postMultipartDataForCreate(Methods.UPDATE_TITLE_UPDI.getUrl(versionXml), token, updateTitleRequest);
    }

    public String getAuthKeyJson() {
        // A null token sends the request with no authorization header.
        return edoHelper.getRequestWithToken(Methods.AUTH_KEY.getUrl(), null);
    }

    /**
     * Sends the handed-out uuid and the base64 signature of its data; the answer is the token.
     */
    public String signIn(String uuid, String signature) {
        return edoHelper.postRequest(Methods.AUTH_SIGN_IN.getUrl(), null, Map.of("uuid", uuid, "data", signature));
    }

    public String getProfileJson(String token) {
        return edoHelper.getRequestWithToken(Methods.PROFILE.getUrl(), token);
    }

    /**
     * The contacts as the XML list of Contact elements.
     */
    public String getContactsXml(String token) {
        return edoHelper.getRequestWithToken(Methods.CONTACTS.getUrl(), token);
    }

    public String acceptContact(String contactId, String token) {
        // Map.of() is serialized to an empty JSON object as the request body.
        return edoHelper.postRequest(Methods.CONTACT_ACCEPT.getUrl(contactId), token, Map.of());
    }

    public String rejectContact(String contactId, String token) {
        return edoHelper.postRequest(Methods.CONTACT_REJECT.getUrl(contactId), token, Map.of());
    }

    /**
     * Each returns the JSON id of the annulment event to sign; the comment is the reason.
     */
    public String offerAnnulment(String docFlowId, String token, String comment) {
        // Map.of rejects null, so a null comment throws NullPointerException before any request is
        // made; the same holds for the arguments of signIn.
        return edoHelper.postRequest(Methods.ANNULMENT.getUrl(docFlowId), token, Map.of("comment", comment));
    }

    public String acceptAnnulment(String docFlowId, String token) {
        return edoHelper.postRequest(Methods.ANNULMENT_ACCEPT.getUrl(docFlowId), token, Map.of());
    }

    public String rejectAnnulment(String docFlowId, String token) {
        return edoHelper.postRequest(Methods.ANNULMENT_REJECT.getUrl(docFlowId), token, Map.of());
    }
}
