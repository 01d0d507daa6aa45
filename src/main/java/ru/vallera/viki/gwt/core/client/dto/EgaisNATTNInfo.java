/*
 * A waybill info that reports its type as NATTN and keeps all the waybill captions.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class EgaisNATTNInfo extends EgaisWaybillInfo {
    @Override
    public EgaisDocumentType getType() {
        return EgaisDocumentType.NATTN;
    }
}
