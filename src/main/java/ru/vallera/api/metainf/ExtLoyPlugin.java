package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for LoyalPluginType complex type. The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="LoyalPluginType"> &lt;complexContent>
 * &lt;extension base="PluginType"> &lt;/extension> &lt;/complexContent> &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoyalPluginType")
public class ExtLoyPlugin extends ExtPlugin implements Serializable {
	private static final long serialVersionUID = 1L;

}
