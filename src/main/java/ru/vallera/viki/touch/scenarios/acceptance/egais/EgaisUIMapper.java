/*
 * Builds the set of waybill display states from up to four flags, falling back to DEFAULT when no
 * flag adds a state.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.util.EnumSet;

import ru.vallera.viki.gwt.entities.acceptance.WaybillState;

/**
 * Класс предоставляет некоторые методы для отображения данных прихода.
 */
public class EgaisUIMapper {

    public static EnumSet<WaybillState> calculateStates(boolean hasRealQuantity, boolean hasBarcodes)
    {
        // Two-flag form, in which neither a waybill request nor a NATTN request is pending.
        return EgaisUIMapper.calculateStates(hasRealQuantity, hasBarcodes, false, false);
    }
    public static EnumSet<WaybillState> calculateStates(boolean hasRealQuantity, boolean hasBarcodes, boolean requestWaybill, boolean requestNATTN)
    {
        EnumSet<WaybillState> waybillStates = EnumSet.noneOf(WaybillState.class);
        // The barcode state is added only when requestNATTN is false. For example, hasBarcodes and
        // requestNATTN both true, with the other flags false, give {REQUEST_NATTN}.
        if(hasBarcodes && !requestNATTN){
            waybillStates.add(WaybillState.CHANGE_BARCODE);
        }
        if(hasRealQuantity){
            waybillStates.add(WaybillState.CHANGE_QUANTITY);
        }
        if(requestWaybill) {
            waybillStates.add(WaybillState.REQUEST_WAYBILL);
        }
        if(requestNATTN){
            waybillStates.add(WaybillState.REQUEST_NATTN);
        }
        // DEFAULT is never combined with another state. For example, all four flags false give
        // {DEFAULT}.
        if(waybillStates.isEmpty()) {
            waybillStates = EnumSet.of(WaybillState.DEFAULT);
        }
        return  waybillStates;
    }
}
