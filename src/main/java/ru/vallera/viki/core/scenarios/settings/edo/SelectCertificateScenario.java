/*
 * Narrows UIScenario to the Certificate type in both type arguments.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.edo.Certificate;

public interface SelectCertificateScenario extends UIScenario<Certificate, Certificate> {
}
