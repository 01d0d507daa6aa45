package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;

/**
 * Накладная и ее позиция для редактирования
 */
public class EditPositionParams {

    private final EgaisWayBill wayBill;
    private final EgaisWayBillPosition position;

    public EditPositionParams(EgaisWayBill wayBill, EgaisWayBillPosition position) {
        this.wayBill = wayBill;
        this.position = position;
    }

    public EgaisWayBill getWayBill() {
        return wayBill;
    }

    public EgaisWayBillPosition getPosition() {
        return position;
    }
}
