/*
 * Enumerates three hot key outcomes, NOTHING, UPSERT and DELETE, in that declaration order.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys;

public enum HotKeyResult {

	NOTHING,
	UPSERT,
	DELETE;
	
}
