/*
 * Holds a named section and its CashTagVO entries as a JAXB value bean with field access and a
 * fixed element order.
 */
package ru.vallera.wsclient.cash.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cashSectionVO", propOrder = { "list", "localName", "name", "tags", "visible" })
public class CashSectionVO
{
  protected String list;
  protected String localName;
  protected String name;
  // nillable writes null entries in the list as nil elements instead of dropping them.
  @XmlElement(nillable = true)
  protected List<CashTagVO> tags;
  protected Boolean visible;

  public String getList()
  {return this.list;}

  public void setList(String value)
  {this.list = value;}

  public String getLocalName()
  {return this.localName;}

  public void setLocalName(String value)
  {this.localName = value;}

  public String getName()
  {return this.name;}

  public void setName(String value)
  {this.name = value;}

  // Creates the list on first call, so it never returns null. There is no setter, so callers
  // change tags through this live list, while JAXB fills the field directly.
  public List<CashTagVO> getTags()
  {
    if (this.tags == null) {
      this.tags = new ArrayList<>();
    }
    return this.tags;
  }

  public Boolean isVisible()
  {return this.visible;}

  public void setVisible(Boolean value)
  {this.visible = value;}
}
