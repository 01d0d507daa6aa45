package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Позиция перемещения в торговый зал.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransferToShopPositionType", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
public class TransferToShopPositionType {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    protected String identity;
    @XmlElement(name = "ProductCode", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    protected String productCode;
    @XmlElement(name = "Quantity", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    protected BigDecimal quantity;
    @XmlElement(name = "InformF2", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    protected InformF2TypeItem informF2;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String value) {
        this.productCode = value;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    public InformF2TypeItem getInformF2() {
        return informF2;
    }

    public void setInformF2(InformF2TypeItem value) {
        this.informF2 = value;
    }
}
