package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Кассир, выполняющий операцию с картой лояльности.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrmLoyCashier", propOrder = { "cashierId" })
public class XmlCashier implements Serializable {

    private final static long serialVersionUID = 1L;

    @XmlElement(name = "CashierId")
    protected String cashierId;

    public String getCashierId() {
        return cashierId;
    }

    public void setCashierId(String value) {
        this.cashierId = value;
    }

}
