/*
 * Empty, package-private async pair of ScreenSaverService.
 */
package ru.vallera.viki.gwt.server.rpc;

interface ScreenSaverServiceAsync {
}
