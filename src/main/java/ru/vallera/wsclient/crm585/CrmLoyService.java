/*
 * Declares the client-side JAX-WS contract for a SOAP loyalty service covering loyalty cards,
 * bonuses, coupons and gift cards. A caller gets a proxy for the interface and calls a method with
 * its request structures. The runtime wraps those inputs into one request element, sends it, and
 * unwraps the response into the Holder arguments. Each of the twelve operations takes an XmlStore
 * and returns an EtErrorList holder, so callers should check that list after each call. Every
 * cancel or storno operation takes two XmlRequest inputs, IsRequest and IsRequestCanc, alongside
 * card and membership data.
 */
package ru.vallera.wsclient.crm585;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", name = "ZWS_CRM_LOY")
@XmlSeeAlso({ObjectFactory.class})
public interface CrmLoyService {

    /**
     * 'Activate loyalty card'
     */
    @WebMethod(operationName = "ZfmCrmLoyregPl", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyregPlRequest")
    @RequestWrapper(localName = "ZfmCrmLoyregPl", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlActivateLoyCardInput")
    @ResponseWrapper(localName = "ZfmCrmLoyregPlResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlActivateLoyCardOutput")
    public void activateLoyCard(
        @WebParam(name = "IsCashier", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlCashier isCashier,
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlCardInInfo isCrd,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlCardOutInfo> esCrd,
        @WebParam(name = "EsLp", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlLoyaltyProgram> esLp,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlMembershipProgramStatus> esMsh,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Charge off Bonuses Reduced'
     */
    @WebMethod(operationName = "ZfmCrmLoyBonRed", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyBonRedRequest")
    @RequestWrapper(localName = "ZfmCrmLoyBonRed", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlChargeOffBonusesInput")
    @ResponseWrapper(localName = "ZfmCrmLoyBonRedResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlChargeOffBonusesOutput")
    public void chargeOffBonuses(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlChargeBonusesCardInInfo isCrd,
        @WebParam(name = "IsMsh", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlChargeBonusesMembershipInInfo isMsh,
        @WebParam(name = "IsRequest", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequest,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "ItReceiptItem", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlReceipt itReceiptItem,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlChargeBonusesCardInInfo> esCrd,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlChargeBonusesMembershipInInfo> esMsh,
        @WebParam(name = "EsRequest", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlRequest> esRequest,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList,
        @WebParam(name = "EtReceiptItem", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlChargedOffBonusesReceipt> etReceiptItem
    );

    /**
     * 'Cancel charge off Bonuses Reduced'
     */
    @WebMethod(operationName = "ZfmCrmLoyBonRemRed", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyBonRemRedRequest")
    @RequestWrapper(localName = "ZfmCrmLoyBonRemRed", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlCancelChargeOffBonusesInput")
    @ResponseWrapper(localName = "ZfmCrmLoyBonRemRedResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlCancelChargeOffBonusesOutput")
    public void cancelChargeOffBonuses(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlCancelChargeBonusesCardInInfo isCrd,
        @WebParam(name = "IsMsh", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlCancelChargeBonusesMembershipInfo isMsh,
        @WebParam(name = "IsRequest", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequest,
        @WebParam(name = "IsRequestCanc", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequestCanc,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlCancelChargeBonusesCardInInfo> esCrd,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlCancelChargeBonusesMembershipInfo> esMsh,
        @WebParam(name = "EsReceiptHeader", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlChargeBonusesCancelledInfo> esReceiptHeader,
        @WebParam(name = "EsRequest", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlRequest> esRequest,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Change loyalty card'
     */
    @WebMethod(operationName = "ZfmCrmLoyChgPl", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyChgPlRequest")
    @RequestWrapper(localName = "ZfmCrmLoyChgPl", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlChangeLoyCardInput")
    @ResponseWrapper(localName = "ZfmCrmLoyChgPlResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlChangeLoyCardOutput")
    public void changeLoyCard(
        @WebParam(name = "IsCashier", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlCashier isCashier,
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlLoyCardForChangeInfo isCrd,
        @WebParam(name = "IsCrdChng", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlLoyCardForChangeInfo isCrdChng,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlCardChangedForInfo> esCrd,
        @WebParam(name = "EsDynAttr", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlDynamicAttribute> esDynAttr,
        @WebParam(name = "EsLp", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlLoyaltyProgram> esLp,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlCardChangedForMembershipInfo> esMsh,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Check coupons'
     */
    @WebMethod(operationName = "ZfmCrmLoyCpChk", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyCpChkRequest")
    @RequestWrapper(localName = "ZfmCrmLoyCpChk", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyCpChk")
    @ResponseWrapper(localName = "ZfmCrmLoyCpChkResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyCpChkResponse")
    public void zfmCrmLoyCpChk(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstCrdCrmLoyCpChkIn isCrd,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstCrdCrmLoyCpChkOut> esCrd,
        @WebParam(name = "EsLp", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlLoyaltyProgram> esLp,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstMshCrmLoyCpChkOut> esMsh,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Charge Off Coupons Reduced'
     */
    @WebMethod(operationName = "ZfmCrmLoyCpRed")
    @RequestWrapper(localName = "ZfmCrmLoyCpRed", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyCpRed")
    @ResponseWrapper(localName = "ZfmCrmLoyCpRedResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyCpRedResponse")
    public void zfmCrmLoyCpRed(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstCrdCrmLoyCpRed isCrd,
        @WebParam(name = "IsMsh", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstMshCrmLoyCpRedIn isMsh,
        @WebParam(name = "IsReceiptHeader", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstRecHCrmLoyCpRed isReceiptHeader,
        @WebParam(name = "IsRequest", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequest,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstCrdCrmLoyCpRed> esCrd,
        @WebParam(name = "EsReceiptHeader", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstRecHCrmLoyCpRed> esReceiptHeader,
        @WebParam(name = "EsRequest", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlRequest> esRequest,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Charge off Coupons Reduced Storno'
     */
    @WebMethod(operationName = "ZfmCrmLoyCpStnRed", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyCpStnRedRequest")
    @RequestWrapper(localName = "ZfmCrmLoyCpStnRed", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyCpStnRed")
    @ResponseWrapper(localName = "ZfmCrmLoyCpStnRedResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyCpStnRedResponse")
    public void zfmCrmLoyCpStnRed(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstCrdCrmLoyCpStnRed isCrd,
        @WebParam(name = "IsMsh", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstMshCrmLoyCpStnRedIn isMsh,
        @WebParam(name = "IsRequest", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequest,
        @WebParam(name = "IsRequestCanc", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequestCanc,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstCrdCrmLoyCpStnRed> esCrd,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstMshCrmLoyCpStnRedIn> esMsh,
        @WebParam(name = "EsReceiptHeader", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstRecHCrmLoyCpStnRed> esReceiptHeader,
        @WebParam(name = "EsRequest", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlRequest> esRequest,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Activate gift card'
     */
    @WebMethod(operationName = "ZfmCrmLoyGftAct", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyGftActRequest")
    @RequestWrapper(localName = "ZfmCrmLoyGftAct", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyGftAct")
    @ResponseWrapper(localName = "ZfmCrmLoyGftActResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyGftActResponse")
    public void zfmCrmLoyGftAct(
        @WebParam(name = "IsCashier", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlCashier isCashier,
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstCrdCrmLoyGftActIn isCrd,
        @WebParam(name = "IsReceiptItem", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstRecItemLoyGftActIn isReceiptItem,
        @WebParam(name = "IsRequest", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequest,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstCrdCrmLoyGftActOut> esCrd,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstMshCrmLoyGftActOut> esMsh,
        @WebParam(name = "EsRequest", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlRequest> esRequest,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Charge Off Gift Card Reduced'
     */
    @WebMethod(operationName = "ZfmCrmLoyGftRed", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyGftRedRequest")
    @RequestWrapper(localName = "ZfmCrmLoyGftRed", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyGftRed")
    @ResponseWrapper(localName = "ZfmCrmLoyGftRedResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyGftRedResponse")
    public void zfmCrmLoyGftRed(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstCrdCrmLoyGftRed isCrd,
        @WebParam(name = "IsMsh", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstMshCrmLoyGftRed isMsh,
        @WebParam(name = "IsReceiptHeader", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstRecHLoyGftRed isReceiptHeader,
        @WebParam(name = "IsRequest", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequest,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstCrdCrmLoyGftRed> esCrd,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstMshCrmLoyGftRed> esMsh,
        @WebParam(name = "EsReceiptHeader", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstRecHLoyGftRed> esReceiptHeader,
        @WebParam(name = "EsRequest", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlRequest> esRequest,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Activate Gift Card Cancel'
     */
    @WebMethod(operationName = "ZfmCrmLoyGftStn", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyGftStnRequest")
    @RequestWrapper(localName = "ZfmCrmLoyGftStn", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyGftStn")
    @ResponseWrapper(localName = "ZfmCrmLoyGftStnResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyGftStnResponse")
    public void zfmCrmLoyGftStn(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstCrdCrmLoyGftStn isCrd,
        @WebParam(name = "IsMsh", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstMshCrmLoyGftStnIn isMsh,
        @WebParam(name = "IsRequest", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequest,
        @WebParam(name = "IsRequestCanc", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequestCanc,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstCrdCrmLoyGftStn> esCrd,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstMshCrmLoyGftStnOut> esMsh,
        @WebParam(name = "EsRequest", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlRequest> esRequest,
        @WebParam(name = "EsStore", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlStore> esStore,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Charge off Gift Card Storno'
     */
    @WebMethod(operationName = "ZfmCrmLoyGftStnRed", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyGftStnRedRequest")
    @RequestWrapper(localName = "ZfmCrmLoyGftStnRed", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyGftStnRed")
    @ResponseWrapper(localName = "ZfmCrmLoyGftStnRedResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "ZfmCrmLoyGftStnRedResponse")
    public void zfmCrmLoyGftStnRed(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstCrdCrmLoyGftStnRed isCrd,
        @WebParam(name = "IsMsh", targetNamespace = "")
        ru.vallera.wsclient.crm585.ZstMshLoyGftStnRedIn isMsh,
        @WebParam(name = "IsRequest", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequest,
        @WebParam(name = "IsRequestCanc", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlRequest isRequestCanc,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstCrdCrmLoyGftStnRed> esCrd,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.ZstMshLoyGftStnRedOut> esMsh,
        @WebParam(name = "EsRequest", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlRequest> esRequest,
        @WebParam(name = "EsStore", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlStore> esStore,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );

    /**
     * 'Get loyalty card information'
     */
    @WebMethod(operationName = "ZfmCrmLoyMshInf", action = "urn:sap-com:document:sap:soap:functions:mc-style:ZWS_CRM_LOY:ZfmCrmLoyMshInfRequest")
    @RequestWrapper(localName = "ZfmCrmLoyMshInf", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlGetLoyCardInfoInput")
    @ResponseWrapper(localName = "ZfmCrmLoyMshInfResponse", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", className = "XmlGetLoyCardInfoOutput")
    public void getLoyCardInfo(
        @WebParam(name = "IsCrd", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlCardNumberHolder isCrd,
        @WebParam(name = "IsStore", targetNamespace = "")
        ru.vallera.wsclient.crm585.XmlStore isStore,
        @WebParam(name = "EsCrd", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlCardInfo> esCrd,
        @WebParam(name = "EsDynAttr", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlDynamicAttribute> esDynAttr,
        @WebParam(name = "EsLp", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlLoyaltyProgram> esLp,
        @WebParam(name = "EsMemb", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlMember> esMemb,
        @WebParam(name = "EsMsh", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlMembershipOutInfo> esMsh,
        @WebParam(name = "EtCampList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlCampaignIdsList> etCampList,
        @WebParam(name = "EtErrorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ru.vallera.wsclient.crm585.XmlProcessingMessagesList> etErrorList
    );
}
