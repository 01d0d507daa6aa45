package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for AdvertisingActionProviderPluginType complex type. The following schema fragment specifies the expected
 * content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AdvertisingActionProviderPluginType"> &lt;complexContent>
 * &lt;extension base="PluginType"> &lt;/extension> &lt;/complexContent> &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdvertisingActionProviderPluginType")
public class ExtAdvertisingActionProviderPlugin extends ExtPlugin implements Serializable {
	private static final long serialVersionUID = 1L;

}
