/*
 * Lists user rights a scenario needs; Scenario.getRequiredRights reads it from the scenario's
 * interface, not the implementing class.
 */
package ru.vallera.viki.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ru.vallera.viki.user.VikiRight;

/**
 * Необходимые права пользователя для выполнения сценария
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiredRights {

	/**
	 * An empty array gives an empty set.
	 */
	VikiRight[] value();

}
