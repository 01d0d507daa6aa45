/**
 * Документы ЕГАИС (XML-форматы обмена с УТМ). Префиксы пространств имён заданы здесь, чтобы
 * исходящие документы писались с привычными префиксами (например, ce:MarkCode).
 */
@XmlSchema(namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
        @XmlNs(prefix = "ns", namespaceURI = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01"),
        @XmlNs(prefix = "oref", namespaceURI = "http://fsrar.ru/WEGAIS/ClientRef_v2"),
        @XmlNs(prefix = "pref", namespaceURI = "http://fsrar.ru/WEGAIS/ProductRef_v2"),
        @XmlNs(prefix = "ce", namespaceURI = "http://fsrar.ru/WEGAIS/CommonV3"),
        @XmlNs(prefix = "wb2", namespaceURI = "http://fsrar.ru/WEGAIS/TTNSingle_v2"),
        @XmlNs(prefix = "wb3", namespaceURI = "http://fsrar.ru/WEGAIS/TTNSingle_v3"),
        @XmlNs(prefix = "wb4", namespaceURI = "http://fsrar.ru/WEGAIS/TTNSingle_v4"),
        @XmlNs(prefix = "wa2", namespaceURI = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2"),
        @XmlNs(prefix = "wa3", namespaceURI = "http://fsrar.ru/WEGAIS/ActTTNSingle_v3"),
        @XmlNs(prefix = "wa4", namespaceURI = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4"),
        @XmlNs(prefix = "wbr", namespaceURI = "http://fsrar.ru/WEGAIS/TTNInformF2Reg"),
        @XmlNs(prefix = "wbrb", namespaceURI = "http://fsrar.ru/WEGAIS/TTNInformBReg"),
        @XmlNs(prefix = "tc", namespaceURI = "http://fsrar.ru/WEGAIS/Ticket"),
        @XmlNs(prefix = "wt", namespaceURI = "http://fsrar.ru/WEGAIS/ConfirmTicket"),
        @XmlNs(prefix = "qrri", namespaceURI = "http://fsrar.ru/WEGAIS/RequestRepealWB"),
        @XmlNs(prefix = "crwb", namespaceURI = "http://fsrar.ru/WEGAIS/ConfirmRepealWB"),
        @XmlNs(prefix = "ttn", namespaceURI = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN"),
        @XmlNs(prefix = "awr", namespaceURI = "http://fsrar.ru/WEGAIS/ActWriteOff_v4"),
        @XmlNs(prefix = "awrs", namespaceURI = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2"),
        @XmlNs(prefix = "ain", namespaceURI = "http://fsrar.ru/WEGAIS/ActChargeOn_v2"),
        @XmlNs(prefix = "ains", namespaceURI = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2"),
        @XmlNs(prefix = "tts", namespaceURI = "http://fsrar.ru/WEGAIS/TransferToShop"),
        @XmlNs(prefix = "tfs", namespaceURI = "http://fsrar.ru/WEGAIS/TransferFromShop"),
        @XmlNs(prefix = "afbc", namespaceURI = "http://fsrar.ru/WEGAIS/ActFixBarCode"),
        @XmlNs(prefix = "aufbc", namespaceURI = "http://fsrar.ru/WEGAIS/ActUnFixBarCode"),
        @XmlNs(prefix = "qp", namespaceURI = "http://fsrar.ru/WEGAIS/QueryParameters"),
        @XmlNs(prefix = "qf", namespaceURI = "http://fsrar.ru/WEGAIS/QueryFormF1F2"),
        @XmlNs(prefix = "rf1", namespaceURI = "http://fsrar.ru/WEGAIS/ReplyForm1"),
        @XmlNs(prefix = "ivt", namespaceURI = "http://fsrar.ru/WEGAIS/InfoVersionTTN"),
        @XmlNs(prefix = "ck", namespaceURI = "http://fsrar.ru/WEGAIS/ChequeV4"),
        @XmlNs(prefix = "rst", namespaceURI = "http://fsrar.ru/WEGAIS/ReplyRests_v2"),
        @XmlNs(prefix = "rst3", namespaceURI = "http://fsrar.ru/WEGAIS/ReplyRests_v3"),
        @XmlNs(prefix = "rsts", namespaceURI = "http://fsrar.ru/WEGAIS/ReplyRestsShop_v2"),
        @XmlNs(prefix = "rbc", namespaceURI = "http://fsrar.ru/WEGAIS/ReplyRestBCode"),
        @XmlNs(prefix = "iab", namespaceURI = "http://fsrar.ru/WEGAIS/ActInventoryInformF2Reg")
})
package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
