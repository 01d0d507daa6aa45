package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Квитанция ЕГАИС о приёме документа или о результате операции.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TicketType", namespace = "http://fsrar.ru/WEGAIS/Ticket")
public class TicketType {

    @XmlElement(name = "TicketDate", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected XMLGregorianCalendar ticketDate;
    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected String identity;
    @XmlElement(name = "DocId", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected String docId;
    @XmlElement(name = "TransportId", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected String transportId;
    @XmlElement(name = "RegID", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected String regID;
    @XmlElement(name = "DocType", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected String docType;
    @XmlElement(name = "Result", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected TicketResultType result;
    @XmlElement(name = "OperationResult", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected OperationResultType operationResult;

    public XMLGregorianCalendar getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(XMLGregorianCalendar value) {
        this.ticketDate = value;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String value) {
        this.docId = value;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String value) {
        this.transportId = value;
    }

    public String getRegID() {
        return regID;
    }

    public void setRegID(String value) {
        this.regID = value;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String value) {
        this.docType = value;
    }

    public TicketResultType getResult() {
        return result;
    }

    public void setResult(TicketResultType value) {
        this.result = value;
    }

    public OperationResultType getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(OperationResultType value) {
        this.operationResult = value;
    }
}
