package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Результат приёма документа.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TicketResultType", namespace = "http://fsrar.ru/WEGAIS/Ticket")
public class TicketResultType {

    @XmlElement(name = "Conclusion", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected ConclusionType2 conclusion;
    @XmlElement(name = "ConclusionDate", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected XMLGregorianCalendar conclusionDate;
    @XmlElement(name = "Comments", namespace = "http://fsrar.ru/WEGAIS/Ticket")
    protected String comments;

    public ConclusionType2 getConclusion() {
        return conclusion;
    }

    public void setConclusion(ConclusionType2 value) {
        this.conclusion = value;
    }

    public XMLGregorianCalendar getConclusionDate() {
        return conclusionDate;
    }

    public void setConclusionDate(XMLGregorianCalendar value) {
        this.conclusionDate = value;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String value) {
        this.comments = value;
    }
}
