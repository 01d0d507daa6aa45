/*
 * Creates a barter payment for the sum to pay or refund, links it to the purchase, and registers
 * it with the tech process. The techProcess field is set by the callback registered in init. Any
 * exception from registering is rethrown wrapped in a ScenarioException, so the caller gets the
 * payment only if registration succeeded.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.BarterPaymentScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;

public class BarterPaymentScenarioImpl implements BarterPaymentScenario {

	private TechProcessInterface techProcess;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> techProcess = it);
	}

	@Override
	public BarterPaymentEntity execute(AddPaymentParams params) {
		PurchaseEntity purchase = params.getPurchase();
		long sumToPay = params.getSumToPayOrRefund();

		BarterPaymentEntity payment = new BarterPaymentEntity();
		payment.setPurchase(purchase);
		// The payment type is set as a fixed string literal.
		payment.setPaymentType("BarterPaymentEntity");
		payment.setSumPay(sumToPay);

		try {
			techProcess.addPayment(payment);

			return payment;
		} catch (Exception e) {
			throw new ScenarioException(e);
		}
	}
}
