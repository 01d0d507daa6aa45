package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Один идентификатор кампании в списке ZttChar24 (значение элемента item).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlCampaignIdHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlValue
	protected String campaignId;

	public XmlCampaignIdHolder() {
	}

	public XmlCampaignIdHolder(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}
}
