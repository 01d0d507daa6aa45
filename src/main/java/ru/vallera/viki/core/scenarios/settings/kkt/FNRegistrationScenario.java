/*
 * A UI scenario that takes RegistrationData and finishes with a Boolean result.
 */
package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.viki.core.base.UIScenario;

public interface FNRegistrationScenario extends UIScenario<RegistrationData, Boolean> {

}
