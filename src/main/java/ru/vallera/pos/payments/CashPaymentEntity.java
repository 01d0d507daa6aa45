/*
 * Cash payment kept in its own table joined to the base payment row; it adds the change handed
 * back and reports the final amount as the sum paid minus that change.
 */
package ru.vallera.pos.payments;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CH_CashPayment")
public class CashPaymentEntity extends PaymentEntity { 

	private static final long serialVersionUID = 6577779793212881722L;

	@Column(name = "ChangeCash")
	private Long change = null;
	
	public void setChange(Long change){
		this.change = change;
	}
	
	public Long getChange(){
		return change;
	}

	public String getODObjectType() {
		return "ru.vallera.operday.check.ODCashPaymentEntity";
	}

	@Override
	public boolean fromAmfODPaymentEntity(Object amfPayment) {
		return true;
	}

	@Override
	public Long getEndSumPay(){
		// Example: sumPay 1000 with change 200 gives 800; if either value is null the result is
		// null, not the plain sum.
		if ((getSumPay() != null) && (change != null)){
			return getSumPay() - change;
		} else {
			return null;
		}
		
	}
	
	@Override
	public boolean isContainsChange(){
		return ((change != null) && (change > 0));
	}	

}
