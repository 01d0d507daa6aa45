/*
 * Given a base Spring context, builds a child XML context from spring/recovery_modules.xml with
 * the base context as its parent, then refreshes it. A null base context does nothing, and the
 * child context is not stored.
 */
package ru.vallera.viki.touch.scenarios.loader;

import org.springframework.context.support.GenericApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;

import ru.vallera.viki.core.scenarios.loader.RecoveryLoaderScenario;

public class RecoveryLoaderScenarioImpl implements RecoveryLoaderScenario {

	@Override
	public void executeWith(GenericApplicationContext baseContext) {
		if (baseContext != null) {
			GenericXmlApplicationContext ctx = new GenericXmlApplicationContext();
			ctx.setParent(baseContext);
			ctx.load("spring/recovery_modules.xml");
			ctx.refresh();
		}
	}
}
