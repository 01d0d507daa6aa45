package ru.cynelin.edo.documents.service.correction;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Сумма налога (СумНДСТип формата УКД)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "СумНДСТип")
public class u421u443u43cu41du414u421u422u438u43f {

    @XmlElement(name = "СумНДС")
    protected BigDecimal сумНДС;

    public BigDecimal getСумНДС() {
        return сумНДС;
    }

    public void setСумНДС(BigDecimal value) {
        this.сумНДС = value;
    }
}
