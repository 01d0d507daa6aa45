package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Чек продажи (возврата) маркированной алкогольной продукции.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChequeV4Type", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
public class ChequeV4Type {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected Header2 header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected ChequeV4Type.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public Header2 getHeader() {
        return header;
    }

    public void setHeader(Header2 value) {
        this.header = value;
    }

    public ChequeV4Type.Content getContent() {
        return content;
    }

    public void setContent(ChequeV4Type.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    public static class Content {

        @XmlElements({
            @XmlElement(name = "Bottle", namespace = "http://fsrar.ru/WEGAIS/ChequeV4", type = Bottle2.class),
            @XmlElement(name = "Catering", namespace = "http://fsrar.ru/WEGAIS/ChequeV4", type = Catering.class)
        })
        protected List<Object> bottleOrNomarkOrCatering;

        public List<Object> getBottleOrNomarkOrCatering() {
            if (bottleOrNomarkOrCatering == null) {
                bottleOrNomarkOrCatering = new ArrayList<>();
            }
            return bottleOrNomarkOrCatering;
        }
    }
}
