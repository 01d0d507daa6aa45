/*
 * UI scenario typed by a collection of strings and by a String.
 */
package ru.vallera.viki.core.scenarios.reports;

import java.util.Collection;

import ru.vallera.viki.core.base.UIScenario;

public interface SelectFnNumberScenario extends UIScenario<Collection<String>, String> {
}
