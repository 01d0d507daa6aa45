/*
 * Specializes EditCustomerDisplayScenario to the Swing customer display plugin type.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.custom_display;

import ru.cynelin.customerdisplay.swing.CustomerDisplaySwingPlugin;

public interface EditCustomerDisplaySwingScenario extends EditCustomerDisplayScenario<CustomerDisplaySwingPlugin> {}
