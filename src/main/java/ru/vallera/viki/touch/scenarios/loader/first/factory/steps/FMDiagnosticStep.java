/*
 * Runs the fiscal module's inner diagnostic test on FM15's port when a printer exists and the
 * diagnostic flag is set, then marks the test complete in the StepResult.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.factory.FactoryModule;

/**
 * Диагностический тест фискального модуля
 */
public class FMDiagnosticStep extends AbstractStep {
	private static final Logger log = LoggerFactory.getLogger(FMDiagnosticStep.class);

	public FMDiagnosticStep() {
		super("Диагностический тест фискального модуля");
	}

	@Override public boolean isAvailable(StepResult previousStepResult) {
		return DeviceInfo.getInfo().hasPrinter() && previousStepResult.getFM15().isDiagnostic();
	}

	@Override
	public StepResult subAction(StepResult previousStepResult) {
		try {
			// The parameter string depends only on whether the product's fiscal model has EKLZ;
			// ",2" is appended below.
			String params = previousStepResult.getProduct().getFiscalModel().hasEKLZ() ? "01111111" : "00011111";
			// The uuid passed to the callback is ignored.
			FactoryModule.processInnerTest(previousStepResult.getFM15().getPort(), params + ",2", uuid -> {
			});
		} catch (Exception e) {
			log.error("", e);
			// On failure the exception is wrapped and setDiagTestComplete is not reached.
			throw new RuntimeException(e);
		}

		previousStepResult.setDiagTestComplete();
		return previousStepResult;
	}

	@Override
	public StepResult mergeResult(StepResult previousStepResult, StepResult stepResult) {
		// Only marks the previous result complete; stepResult itself is not read.
		return previousStepResult.setDiagTestComplete();
	}
}
