/*
 * The two KKT connection kinds a statistics request can report.
 */
package ru.cynelin.start.server.statistics.domain;

public enum KKTConnectionType {
    COM_PROXY, VIKI_DRIVER
}
