/*
 * JPA entity for table loy_LastDiscountsId with three boxed columns: a discount id, a sendToServer
 * flag and a saved flag. Any of them can be null, so callers that unbox the Boolean getters must
 * check for null first.
 */
package ru.vallera.pos.loyal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import ru.vallera.pos.PKGeneratedGuidVersion;

@Entity
@Table(name = "loy_LastDiscountsId")
public class LastDiscountIDEntity extends PKGeneratedGuidVersion {

	private static final long serialVersionUID = -8885544097147953019L;
	
	@Column(name = "discountId")
	private Long discountId;
	@Column(name = "sendToServer")
	private Boolean sendToServer;
	/**
	 * The Java property is named saved while the SQL column is savedInDB, so queries must use the
	 * name that matches their language.
	 */
	@Column(name = "savedInDB")
	private Boolean saved;
	
	@Override
	public String toString() {
		return String.format("last-discount-id [disc-id: %s; sent-to-server: %s; saved: %s]",
				getDiscountId(), getSendToServer(), getSaved());
	}
	
	public void setDiscountId(Long discountId) {
		this.discountId = discountId;
	}
	
	public Long getDiscountId() {
		return discountId;
	}
	
	public void setSendToServer(Boolean sendToServer) {
		this.sendToServer = sendToServer;
	}
	
	public Boolean getSendToServer() {
		return sendToServer;
	}
	
	public void setSaved(Boolean saved) {
		this.saved = saved;
	}
	
	public Boolean getSaved() {
		return saved;
	}

}
