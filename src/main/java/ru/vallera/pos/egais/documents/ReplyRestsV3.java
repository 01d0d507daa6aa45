package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Остатки на складе (регистр 1), версия 3.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplyRestsV3", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
public class ReplyRestsV3 {

    @XmlElement(name = "RestsDate", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
    protected XMLGregorianCalendar restsDate;
    @XmlElement(name = "Products", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
    protected ReplyRestsV3.Products products;

    public XMLGregorianCalendar getRestsDate() {
        return restsDate;
    }

    public void setRestsDate(XMLGregorianCalendar value) {
        this.restsDate = value;
    }

    public ReplyRestsV3.Products getProducts() {
        return products;
    }

    public void setProducts(ReplyRestsV3.Products value) {
        this.products = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
    public static class Products {

        @XmlElement(name = "StockPosition", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
        protected List<StockPositionType3> stockPosition;

        public List<StockPositionType3> getStockPosition() {
            if (stockPosition == null) {
                stockPosition = new ArrayList<>();
            }
            return stockPosition;
        }
    }
}
