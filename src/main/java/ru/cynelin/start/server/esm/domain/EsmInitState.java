/*
 * Outcome of an initialization step: still running, completed or failed.
 */
package ru.cynelin.start.server.esm.domain;

public enum EsmInitState {
    EXECUTING, COMPLETE, FAIL
}
