package ru.vallera.viki.gwt.server.rpc;

/**
 * Empty async pair of EdoService, matching its empty method set.
 */
public interface EdoServiceAsync {
}
