/*
 * Empty marker interface that client types such as HasEventSourceClient extend.
 */
package ru.vallera.viki.gwt.core.client.commons;

public interface Client {

}
