package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZttChar24 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZttChar24", propOrder = "campaignIds")
public class XmlCampaignIdsList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each id is written as a repeated "item" element inside the ZttChar24 type.
	 */
	@XmlElement(name = "item")
	protected List<XmlCampaignIdHolder> campaignIds;

	/**
	 * Gets the value of the campaignIds property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the campaignIds property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCampaignIds().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link XmlCampaignIdHolder }
	 * 
	 * 
	 */
	public List<XmlCampaignIdHolder> getCampaignIds() {
		// The list is created lazily, so this getter never returns null. Entries added to the
		// returned list are marshalled directly, since no copy is made.
		if (campaignIds == null) {
			campaignIds = new ArrayList<XmlCampaignIdHolder>();
		}
		return this.campaignIds;
	}

}
