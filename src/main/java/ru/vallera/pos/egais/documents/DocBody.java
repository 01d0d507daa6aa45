package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Тело конверта: ровно один из документов ЕГАИС. Элемент WayBill (версия 1) читается в класс версии 2,
 * из него берутся только организации.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocBody", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
public class DocBody {

    @XmlElement(name = "WayBill", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillTypeV2 wayBill;
    @XmlElement(name = "WayBill_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillTypeV2 wayBillV2;
    @XmlElement(name = "WayBill_v3", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillTypeV3 wayBillV3;
    @XmlElement(name = "WayBill_v4", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillTypeV4 wayBillV4;
    @XmlElement(name = "WayBillAct_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillActTypeV2 wayBillActV2;
    @XmlElement(name = "WayBillAct_v3", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillActTypeV3 wayBillActV3;
    @XmlElement(name = "WayBillAct_v4", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillActTypeV4 wayBillActV4;
    @XmlElement(name = "TTNInformBReg", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillInformBRegType ttnInformBReg;
    @XmlElement(name = "TTNInformF2Reg", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected WayBillInformF2RegType ttnInformF2Reg;
    @XmlElement(name = "Ticket", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected TicketType ticket;
    @XmlElement(name = "ConfirmTicket", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ConfirmTicketType confirmTicket;
    @XmlElement(name = "RequestRepealWB", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected RequestRepealWB requestRepealWB;
    @XmlElement(name = "ConfirmRepealWB", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ConfirmRepealWB confirmRepealWB;
    @XmlElement(name = "ReplyNoAnswerTTN", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected NoAnswerTTN replyNoAnswerTTN;
    @XmlElement(name = "ReplyForm1", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ReplyForm1 replyForm1;
    @XmlElement(name = "ReplyRestBCode", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ReplyRestBCode replyRestBCode;
    @XmlElement(name = "ReplyRests_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ReplyRestsV2 replyRestsV2;
    @XmlElement(name = "ReplyRests_v3", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ReplyRestsV3 replyRestsV3;
    @XmlElement(name = "ReplyRestsShop_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ReplyRestsShopV2 replyRestsShopV2;
    @XmlElement(name = "ActWriteOff_v4", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ActWriteOffTypeV4 actWriteOffV4;
    @XmlElement(name = "ActWriteOffShop_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ActWriteOffShopTypeV2 actWriteOffShopV2;
    @XmlElement(name = "ActChargeOn_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ActChargeOnTypeV2 actChargeOnV2;
    @XmlElement(name = "ActChargeOnShop_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ActChargeOnShopTypeV2 actChargeOnShopV2;
    @XmlElement(name = "TransferToShop", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected TransferToShopType transferToShop;
    @XmlElement(name = "TransferFromShop", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected TransferFromShopType transferFromShop;
    @XmlElement(name = "ActFixBarCode", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ActFixBarCode actFixBarCode;
    @XmlElement(name = "ActUnFixBarCode", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ActUnFixBarCode actUnFixBarCode;
    @XmlElement(name = "ChequeV4", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected ChequeV4Type chequeV4;
    @XmlElement(name = "InfoVersionTTN", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected InfoVersionTTN infoVersionTTN;
    @XmlElement(name = "QueryFormF1", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected QueryFormF1F2 queryFormF1;
    @XmlElement(name = "QueryNATTN", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected QueryParameters queryNATTN;
    @XmlElement(name = "QueryResendDoc", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected QueryParameters queryResendDoc;
    @XmlElement(name = "QueryRestBCode", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected QueryParameters queryRestBCode;
    @XmlElement(name = "QueryRests_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected QueryParameters queryRestsV2;
    @XmlElement(name = "QueryRests_v3", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected QueryParameters queryRestsV3;
    @XmlElement(name = "QueryRestsShop_v2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected QueryParameters queryRestsShopV2;

    public WayBillTypeV2 getWayBill() {
        return wayBill;
    }

    public void setWayBill(WayBillTypeV2 value) {
        this.wayBill = value;
    }

    public WayBillTypeV2 getWayBillV2() {
        return wayBillV2;
    }

    public void setWayBillV2(WayBillTypeV2 value) {
        this.wayBillV2 = value;
    }

    public WayBillTypeV3 getWayBillV3() {
        return wayBillV3;
    }

    public void setWayBillV3(WayBillTypeV3 value) {
        this.wayBillV3 = value;
    }

    public WayBillTypeV4 getWayBillV4() {
        return wayBillV4;
    }

    public void setWayBillV4(WayBillTypeV4 value) {
        this.wayBillV4 = value;
    }

    public WayBillActTypeV2 getWayBillActV2() {
        return wayBillActV2;
    }

    public void setWayBillActV2(WayBillActTypeV2 value) {
        this.wayBillActV2 = value;
    }

    public WayBillActTypeV3 getWayBillActV3() {
        return wayBillActV3;
    }

    public void setWayBillActV3(WayBillActTypeV3 value) {
        this.wayBillActV3 = value;
    }

    public WayBillActTypeV4 getWayBillActV4() {
        return wayBillActV4;
    }

    public void setWayBillActV4(WayBillActTypeV4 value) {
        this.wayBillActV4 = value;
    }

    public WayBillInformBRegType getTTNInformBReg() {
        return ttnInformBReg;
    }

    public void setTTNInformBReg(WayBillInformBRegType value) {
        this.ttnInformBReg = value;
    }

    public WayBillInformF2RegType getTTNInformF2Reg() {
        return ttnInformF2Reg;
    }

    public void setTTNInformF2Reg(WayBillInformF2RegType value) {
        this.ttnInformF2Reg = value;
    }

    public TicketType getTicket() {
        return ticket;
    }

    public void setTicket(TicketType value) {
        this.ticket = value;
    }

    public ConfirmTicketType getConfirmTicket() {
        return confirmTicket;
    }

    public void setConfirmTicket(ConfirmTicketType value) {
        this.confirmTicket = value;
    }

    public RequestRepealWB getRequestRepealWB() {
        return requestRepealWB;
    }

    public void setRequestRepealWB(RequestRepealWB value) {
        this.requestRepealWB = value;
    }

    public ConfirmRepealWB getConfirmRepealWB() {
        return confirmRepealWB;
    }

    public void setConfirmRepealWB(ConfirmRepealWB value) {
        this.confirmRepealWB = value;
    }

    public NoAnswerTTN getReplyNoAnswerTTN() {
        return replyNoAnswerTTN;
    }

    public void setReplyNoAnswerTTN(NoAnswerTTN value) {
        this.replyNoAnswerTTN = value;
    }

    public ReplyForm1 getReplyForm1() {
        return replyForm1;
    }

    public void setReplyForm1(ReplyForm1 value) {
        this.replyForm1 = value;
    }

    public ReplyRestBCode getReplyRestBCode() {
        return replyRestBCode;
    }

    public void setReplyRestBCode(ReplyRestBCode value) {
        this.replyRestBCode = value;
    }

    public ReplyRestsV2 getReplyRestsV2() {
        return replyRestsV2;
    }

    public void setReplyRestsV2(ReplyRestsV2 value) {
        this.replyRestsV2 = value;
    }

    public ReplyRestsV3 getReplyRestsV3() {
        return replyRestsV3;
    }

    public void setReplyRestsV3(ReplyRestsV3 value) {
        this.replyRestsV3 = value;
    }

    public ReplyRestsShopV2 getReplyRestsShopV2() {
        return replyRestsShopV2;
    }

    public void setReplyRestsShopV2(ReplyRestsShopV2 value) {
        this.replyRestsShopV2 = value;
    }

    public ActWriteOffTypeV4 getActWriteOffV4() {
        return actWriteOffV4;
    }

    public void setActWriteOffV4(ActWriteOffTypeV4 value) {
        this.actWriteOffV4 = value;
    }

    public ActWriteOffShopTypeV2 getActWriteOffShopV2() {
        return actWriteOffShopV2;
    }

    public void setActWriteOffShopV2(ActWriteOffShopTypeV2 value) {
        this.actWriteOffShopV2 = value;
    }

    public ActChargeOnTypeV2 getActChargeOnV2() {
        return actChargeOnV2;
    }

    public void setActChargeOnV2(ActChargeOnTypeV2 value) {
        this.actChargeOnV2 = value;
    }

    public ActChargeOnShopTypeV2 getActChargeOnShopV2() {
        return actChargeOnShopV2;
    }

    public void setActChargeOnShopV2(ActChargeOnShopTypeV2 value) {
        this.actChargeOnShopV2 = value;
    }

    public TransferToShopType getTransferToShop() {
        return transferToShop;
    }

    public void setTransferToShop(TransferToShopType value) {
        this.transferToShop = value;
    }

    public TransferFromShopType getTransferFromShop() {
        return transferFromShop;
    }

    public void setTransferFromShop(TransferFromShopType value) {
        this.transferFromShop = value;
    }

    public ActFixBarCode getActFixBarCode() {
        return actFixBarCode;
    }

    public void setActFixBarCode(ActFixBarCode value) {
        this.actFixBarCode = value;
    }

    public ActUnFixBarCode getActUnFixBarCode() {
        return actUnFixBarCode;
    }

    public void setActUnFixBarCode(ActUnFixBarCode value) {
        this.actUnFixBarCode = value;
    }

    public ChequeV4Type getChequeV4() {
        return chequeV4;
    }

    public void setChequeV4(ChequeV4Type value) {
        this.chequeV4 = value;
    }

    public InfoVersionTTN getInfoVersionTTN() {
        return infoVersionTTN;
    }

    public void setInfoVersionTTN(InfoVersionTTN value) {
        this.infoVersionTTN = value;
    }

    public QueryFormF1F2 getQueryFormF1() {
        return queryFormF1;
    }

    public void setQueryFormF1(QueryFormF1F2 value) {
        this.queryFormF1 = value;
    }

    public QueryParameters getQueryNATTN() {
        return queryNATTN;
    }

    public void setQueryNATTN(QueryParameters value) {
        this.queryNATTN = value;
    }

    public QueryParameters getQueryResendDoc() {
        return queryResendDoc;
    }

    public void setQueryResendDoc(QueryParameters value) {
        this.queryResendDoc = value;
    }

    public QueryParameters getQueryRestBCode() {
        return queryRestBCode;
    }

    public void setQueryRestBCode(QueryParameters value) {
        this.queryRestBCode = value;
    }

    public QueryParameters getQueryRestsV2() {
        return queryRestsV2;
    }

    public void setQueryRestsV2(QueryParameters value) {
        this.queryRestsV2 = value;
    }

    public QueryParameters getQueryRestsV3() {
        return queryRestsV3;
    }

    public void setQueryRestsV3(QueryParameters value) {
        this.queryRestsV3 = value;
    }

    public QueryParameters getQueryRestsShopV2() {
        return queryRestsShopV2;
    }

    public void setQueryRestsShopV2(QueryParameters value) {
        this.queryRestsShopV2 = value;
    }
}
