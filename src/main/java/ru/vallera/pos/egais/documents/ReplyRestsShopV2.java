package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Остатки в торговом зале (регистр 2).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplyRestsShopV2", namespace = "http://fsrar.ru/WEGAIS/ReplyRestsShop_v2")
public class ReplyRestsShopV2 {

    @XmlElement(name = "RestsDate", namespace = "http://fsrar.ru/WEGAIS/ReplyRestsShop_v2")
    protected XMLGregorianCalendar restsDate;
    @XmlElement(name = "Products", namespace = "http://fsrar.ru/WEGAIS/ReplyRestsShop_v2")
    protected ReplyRestsShopV2.Products products;

    public XMLGregorianCalendar getRestsDate() {
        return restsDate;
    }

    public void setRestsDate(XMLGregorianCalendar value) {
        this.restsDate = value;
    }

    public ReplyRestsShopV2.Products getProducts() {
        return products;
    }

    public void setProducts(ReplyRestsShopV2.Products value) {
        this.products = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ReplyRestsShop_v2")
    public static class Products {

        @XmlElement(name = "ShopPosition", namespace = "http://fsrar.ru/WEGAIS/ReplyRestsShop_v2")
        protected List<ShopPositionType> shopPosition;

        public List<ShopPositionType> getShopPosition() {
            if (shopPosition == null) {
                shopPosition = new ArrayList<>();
            }
            return shopPosition;
        }
    }
}
