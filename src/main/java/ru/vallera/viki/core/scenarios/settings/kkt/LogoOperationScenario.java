/*
 * A UI scenario whose input picks one logo operation; it returns no result.
 */
package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface LogoOperationScenario extends UIVoidResultScenario<LogoOperationScenario.OperationType> {

	enum OperationType {
		PUT_LOG,
		REMOVE_LOGO
	}

}
