/*
 * Empty, package-private async pair of PropertyService.
 */
package ru.vallera.viki.gwt.server.rpc;

interface PropertyServiceAsync {
}
