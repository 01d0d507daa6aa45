/*
 * JPA entity for table loy_NotSendDiscountsGUID that adds one Long discount GUID column to what
 * PKGeneratedGuidVersion supplies. The column is nullable because the field is a boxed Long, and
 * toString shows its value.
 */
package ru.vallera.pos.loyal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import ru.vallera.pos.PKGeneratedGuidVersion;

@Entity
@Table(name = "loy_NotSendDiscountsGUID")
public class DiscountGUIDEntity extends PKGeneratedGuidVersion {

	private static final long serialVersionUID = -8885544097147952343L;
	
	@Column(name = "discountGuid")
	private Long discountGuid;
	
	@Override
	public String toString() {
		return String.format("disc-guid [disc-guid: %s]", getDiscountGuid());
	}
	
	public void setDiscountGuid(Long discountGuid) {
		this.discountGuid = discountGuid;
	}
	
	public Long getDiscountGuid() {
		return discountGuid;
	}

}
