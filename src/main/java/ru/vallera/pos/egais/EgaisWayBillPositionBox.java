package ru.vallera.pos.egais;

import java.util.ArrayList;
import java.util.List;

/**
 * Коробка в позиции накладной ЕГАИС: номер коробки и акцизные марки в ней
 */
public class EgaisWayBillPositionBox {

    private String boxNumber;
    private List<String> exciseBarcodes = new ArrayList<>();

    public String getBoxNumber() {
        return boxNumber;
    }

    public EgaisWayBillPositionBox setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
        return this;
    }

    public List<String> getExciseBarcodes() {
        return exciseBarcodes;
    }

    public EgaisWayBillPositionBox setExciseBarcodes(List<String> exciseBarcodes) {
        this.exciseBarcodes = exciseBarcodes != null ? new ArrayList<>(exciseBarcodes) : new ArrayList<>();
        return this;
    }
}
