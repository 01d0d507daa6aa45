/*
 * Async pair of AcceptanceService, empty because that interface declares no methods.
 */
package ru.vallera.viki.gwt.server.rpc;

public interface AcceptanceServiceAsync {
}
