/*
 * Joins the manager and client contracts so one object can serve both sides.
 */
package ru.vallera.viki.gwt.launcher;

public interface Registrator extends RegistratorManager, RegistratorClient {

}
