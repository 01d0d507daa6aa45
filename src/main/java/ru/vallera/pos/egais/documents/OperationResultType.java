package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Результат проведения операции.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperationResultType", namespace = "http://fsrar.ru/WEGAIS/Ticket")
public class OperationResultType {

    @XmlElement(name = "OperationName", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected String operationName;
    @XmlElement(name = "OperationResult", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected ConclusionType2 operationResult;
    @XmlElement(name = "OperationDate", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected XMLGregorianCalendar operationDate;
    @XmlElement(name = "OperationComment", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected String operationComment;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String value) {
        this.operationName = value;
    }

    public ConclusionType2 getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(ConclusionType2 value) {
        this.operationResult = value;
    }

    public XMLGregorianCalendar getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(XMLGregorianCalendar value) {
        this.operationDate = value;
    }

    public String getOperationComment() {
        return operationComment;
    }

    public void setOperationComment(String value) {
        this.operationComment = value;
    }
}
