package ru.cynelin.edo.documents;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Сумма налога (СумНДСТип формата УПД)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "СумНДСТип")
public class u421u443u43cu41du414u421u422u438u43f {

    @XmlElement(name = "СумНал")
    protected BigDecimal сумНал;

    public BigDecimal getСумНал() {
        return сумНал;
    }

    public void setСумНал(BigDecimal value) {
        this.сумНал = value;
    }
}
