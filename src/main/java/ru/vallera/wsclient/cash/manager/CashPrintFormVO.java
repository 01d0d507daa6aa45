/*
 * Holds one print form as a JAXB value bean that CashManager's print-form operations send and
 * return. JAXB reads and writes the fields directly. Every field is a boxed type, so any of them
 * may be null after unmarshalling.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child element order. A field added without being listed here makes JAXB
 * reject the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cashPrintFormVO", propOrder = { "count", "deleted", "documentName", "id", "sentToCash", "valid", "xmlRepresentation" })
public class CashPrintFormVO
{
  protected Integer count;
  protected Boolean deleted;
  protected String documentName;
  protected Long id;
  protected Boolean sentToCash;
  protected Boolean valid;
  // The form's XML is held as a String, so it travels as escaped text inside one element rather
  // than as nested XML.
  protected String xmlRepresentation;

  public Integer getCount()
  {return this.count;}

  public void setCount(Integer value)
  {this.count = value;}

  // Boolean getters use the is prefix but return a boxed value, so if (form.isDeleted()) throws
  // NullPointerException when the field is null.
  public Boolean isDeleted()
  {return this.deleted;}

  public void setDeleted(Boolean value)
  {this.deleted = value;}

  public String getDocumentName()
  {return this.documentName;}

  public void setDocumentName(String value)
  {this.documentName = value;}

  public Long getId()
  {return this.id;}

  public void setId(Long value)
  {this.id = value;}

  public Boolean isSentToCash()
  {return this.sentToCash;}

  public void setSentToCash(Boolean value)
  {this.sentToCash = value;}

  public Boolean isValid()
  {return this.valid;}

  public void setValid(Boolean value)
  {this.valid = value;}

  public String getXmlRepresentation()
  {return this.xmlRepresentation;}

  public void setXmlRepresentation(String value)
  {this.xmlRepresentation = value;}
}
