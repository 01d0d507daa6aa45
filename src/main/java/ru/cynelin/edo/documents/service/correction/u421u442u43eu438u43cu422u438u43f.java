package ru.cynelin.edo.documents.service.correction;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Стоимость до и после изменения (СтоимТип формата УКД)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "СтоимТип")
public class u421u442u43eu438u43cu422u438u43f {

    @XmlAttribute(name = "СтоимДоИзм")
    protected BigDecimal стоимДоИзм;

    @XmlAttribute(name = "СтоимПослеИзм")
    protected BigDecimal стоимПослеИзм;

    public BigDecimal getСтоимДоИзм() {
        return стоимДоИзм;
    }

    public void setСтоимДоИзм(BigDecimal value) {
        this.стоимДоИзм = value;
    }

    public BigDecimal getСтоимПослеИзм() {
        return стоимПослеИзм;
    }

    public void setСтоимПослеИзм(BigDecimal value) {
        this.стоимПослеИзм = value;
    }
}
