package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Список накладных, на которые не дан ответ (ответ на QueryNATTN).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoAnswerTTN", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
public class NoAnswerTTN {

    @XmlElement(name = "Consignee", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
    protected String consignee;
    @XmlElement(name = "ReplyDate", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
    protected XMLGregorianCalendar replyDate;
    @XmlElement(name = "ttnlist", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
    protected NoAnswerTTN.Ttnlist ttnlist;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String value) {
        this.consignee = value;
    }

    public XMLGregorianCalendar getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(XMLGregorianCalendar value) {
        this.replyDate = value;
    }

    public NoAnswerTTN.Ttnlist getTtnlist() {
        return ttnlist;
    }

    public void setTtnlist(NoAnswerTTN.Ttnlist value) {
        this.ttnlist = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
    public static class Ttnlist {

        @XmlElement(name = "NoAnswer", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
        protected List<NoAnswerTTN.NoAnswer> noAnswer;

        public List<NoAnswerTTN.NoAnswer> getNoAnswer() {
            if (noAnswer == null) {
                noAnswer = new ArrayList<>();
            }
            return noAnswer;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
    public static class NoAnswer {

        @XmlElement(name = "WbRegID", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
        protected String wbRegID;
        @XmlElement(name = "ttnNumber", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
        protected String ttnNumber;
        @XmlElement(name = "ttnDate", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
        protected XMLGregorianCalendar ttnDate;
        @XmlElement(name = "Shipper", namespace = "http://fsrar.ru/WEGAIS/ReplyNoAnswerTTN")
        protected String shipper;

        public String getWbRegID() {
            return wbRegID;
        }

        public void setWbRegID(String value) {
            this.wbRegID = value;
        }

        public String getTtnNumber() {
            return ttnNumber;
        }

        public void setTtnNumber(String value) {
            this.ttnNumber = value;
        }

        public XMLGregorianCalendar getTtnDate() {
            return ttnDate;
        }

        public void setTtnDate(XMLGregorianCalendar value) {
            this.ttnDate = value;
        }

        public String getShipper() {
            return shipper;
        }

        public void setShipper(String value) {
            this.shipper = value;
        }
    }
}
