package ru.vallera.pos.egais.waybill;

import java.util.List;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.form1.Form1RequestEntity;

/**
 * Storage of waybill acts sent to the UTM, with their positions, and of form 1 (certificate A)
 * requests.
 */
public interface WayBillActDAO {

    void insertWayBillAct(WayBillActEntity entity);

    void updateWayBillAct(WayBillActEntity entity);

    void deleteWayBillAct(String wbRegId);

    List<WayBillActEntity> getAllWayBillActs();

    void updateBarcode(EgaisWayBill wayBill, EgaisWayBillPosition position);

    void insertForm1Request(Form1RequestEntity entity);

    List<Form1RequestEntity> getForm1Requests();

    /**
     * condition is an SQL WHERE fragment with ? or :name parameters.
     */
    List<Form1RequestEntity> getForm1Requests(String condition, Object... args);

    Form1RequestEntity getForm1Request(String condition, Object... args);

    void updateForm1Request(Form1RequestEntity entity);

    void pruneExpireForm1Requests();
}
