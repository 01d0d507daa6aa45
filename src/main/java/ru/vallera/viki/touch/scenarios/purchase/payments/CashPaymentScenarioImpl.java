/*
 * Builds a cash payment from the given parameters, registers it with the tech process and returns
 * the entity; tpi is set asynchronously by init.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.CashPaymentScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;

public class CashPaymentScenarioImpl implements CashPaymentScenario {

	private TechProcessInterface tpi;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, techProcessInterface -> {
			this.tpi = techProcessInterface;
		});
	}

	@Override
	public CashPaymentEntity execute(AddPaymentParams params) {
		CashPaymentEntity cpe = new CashPaymentEntity(); 
		cpe.setSumPay(params.getSumToPayOrRefund());
		
		// Change is set only when it is positive; zero or a negative value leaves the entity's
		// default.
		if (params.getChange()>0) cpe.setChange(params.getChange());
		cpe.setPaymentType("CashPaymentEntity");
		
		try {
			tpi.addPayment(cpe);
		} catch (Exception e) {
			// Any failure from the tech process is rethrown as ScenarioException, and the payment
			// is not returned.
			throw new ScenarioException(e);
		}

		return cpe;
	}

}
