/*
 * Request payload for getShops: a session id plus four numeric filters, marshalled in the order
 * sessionId, regionId, cityId, shopId, formatId.
 */
package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getShops", propOrder = { "sessionId", "regionId", "cityId", "shopId", "formatId" })
public class GetShops {
	protected String sessionId;
	// These are boxed Long rather than long, so an unset filter stays null. Under JAXB's default
	// mapping it is then left out of the XML instead of being sent as zero.
	protected Long regionId;
	protected Long cityId;
	protected Long shopId;
	protected Long formatId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String value) {
		this.sessionId = value;
	}

	public Long getRegionId() {
		return regionId;
	}

	public void setRegionId(Long value) {
		this.regionId = value;
	}

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long value) {
		this.cityId = value;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long value) {
		this.shopId = value;
	}

	public Long getFormatId() {
		return formatId;
	}

	public void setFormatId(Long value) {
		this.formatId = value;
	}

}
