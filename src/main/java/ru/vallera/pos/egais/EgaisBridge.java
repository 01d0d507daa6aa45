package ru.vallera.pos.egais;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SaleAlcoholReportPosition;
import ru.vallera.pos.egais.documents.FormatType;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsDAO;
import ru.vallera.pos.egais.waybill.WayBillActDAO;

/**
 * Модуль ЕГАИС: обмен с УТМ, накладные, акты, остатки, регистрация продаж алкоголя.
 * Реализация - EgaisBridgeImpl.
 */
public interface EgaisBridge {

    void start();

    GostCertificateData getGostCertificateData();

    void saveXSDSchemas(BiConsumer<String, Integer> progress);

    String getRequestRestsReplyId(RestsType restsType);

    Path excelExportRest(Path path) throws EgaisException;

    EgaisRestsDAO getRestsDAO();

    WayBillActDAO getWaybillDAO();

    void resetErpSentDocuments();

    void setDocumentFormat(FormatType format) throws EgaisException;

    void requestExcisesRests(EgaisRestsAct restsAct);

    String sendRequestRests(RestsType restsType);

    void waitRestsReply(Map<RestsType, String> replyIds);

    void interruptWaitRests();

    Map<String, EgaisWayBill> getWayBills(boolean forceRefresh) throws EgaisException;

    Map<String, EgaisRestsAct> getActs(boolean forceRefresh) throws EgaisException;

    boolean isIdle();

    void sendWayBillAct(EgaisWayBillAct wayBillAct) throws EgaisException;

    String repealWayBill(EgaisWayBill wayBill) throws EgaisException;

    void sendMoveToShopAct(EgaisRestsAct restsAct) throws EgaisException;

    void sendMoveFromShopAct(EgaisRestsAct restsAct) throws EgaisException;

    void sendFixBarcodesAct(EgaisRestsAct restsAct) throws EgaisException;

    void sendRequestNotAnswerWayBills() throws EgaisException;

    void sendRequestWayBill(String form2RegId) throws EgaisException;

    void sendChargeOnAct(EgaisRestsAct restsAct) throws EgaisException;

    void sendChargeOnShopAct(EgaisRestsAct restsAct) throws EgaisException;

    void sendWaybill(EgaisRestsAct restsAct) throws EgaisException;

    void updateRestAct(EgaisRestsAct restsAct);

    void insertRestAct(EgaisRestsAct restsAct);

    void sendWriteOffShopAct(EgaisRestsAct restsAct) throws EgaisException;

    void sendWriteOffAct(EgaisRestsAct restsAct) throws EgaisException;

    void deleteWayBill(EgaisWayBill wayBill) throws EgaisException;

    void deleteRestAct(EgaisRestsAct act) throws EgaisException;

    void rollbackRestAct(EgaisRestsAct restsAct) throws EgaisException;

    void rollbackWayBill(EgaisWayBill wayBill) throws EgaisException;

    void saveWayBillAct(EgaisWayBillAct wayBillAct) throws EgaisException;

    void sendPurchase(PurchaseEntity purchase, boolean isCancel) throws EgaisException;

    boolean checkConnectionIfNeed(PurchaseEntity purchase);

    boolean isRequisitesConfigured();

    List<String> getNotConfiguredRequisites();

    String extractAlcoCode(String exciseBarcode);

    boolean needSendPurchase(PurchaseEntity purchase);

    boolean isUseSaleRegistration();

    boolean isUTMConfigured();

    boolean isUseAcceptance();

    String getOwnerId() throws EgaisException;

    EgaisWayBillAct makeWayBillAct(EgaisWayBill wayBill, Conclusion conclusion);

    EgaisRestsAct makeMoveToShopAct(EgaisWayBill wayBill, Collection<EgaisWayBillPosition> positions);

    EgaisRestsAct makeRestsAct(EgaisActType actType);

    EgaisRestsAct makeRestsAct(EgaisActType actType, EgaisRestsAct originalAct);

    EgaisRestsAct makeRestsAct(EgaisWayBill wayBill, Collection<EgaisWayBillPosition> writeOffPositions, String reason);

    List<EgaisRestsAct> makeWriteOffShopAct(String note, List<SaleAlcoholReportPosition> positions);

    void updateBarcode(EgaisWayBill wayBill, EgaisWayBillPosition position);

    UTMStatus updateAndGetUtmStatus();

    void deleteAllDataInDB();

    LocalDateTime getRestsLastSyncTime();

    LocalDateTime getRestsLastRequestTime();

    void resetLastRestsRequest();
}
