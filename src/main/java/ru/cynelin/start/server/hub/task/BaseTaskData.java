/*
 * Common type of task payloads, serializable through Java serialization.
 */
package ru.cynelin.start.server.hub.task;

import java.io.Serializable;

public interface BaseTaskData extends Serializable {
}
