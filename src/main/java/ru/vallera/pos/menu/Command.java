/*
 * Action run by execute, with isCommandAvailable reporting whether it may run.
 */
package ru.vallera.pos.menu;

public interface Command {
    void execute();

    boolean isCommandAvailable();
}
