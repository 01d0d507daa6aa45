package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for writeOffFromCreditAccountResponse complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="writeOffFromCreditAccountResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "writeOffFromCreditAccountResponse")
public class WriteOffFromCreditAccountResponse {


}
