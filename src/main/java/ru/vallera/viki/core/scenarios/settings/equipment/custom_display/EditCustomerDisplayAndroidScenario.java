/*
 * Specializes EditCustomerDisplayScenario to the Android customer display plugin type.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.custom_display;

import ru.cynelin.customerdisplay.android.CustomerDisplayAndroidPlugin;

public interface EditCustomerDisplayAndroidScenario extends EditCustomerDisplayScenario<CustomerDisplayAndroidPlugin> {}
