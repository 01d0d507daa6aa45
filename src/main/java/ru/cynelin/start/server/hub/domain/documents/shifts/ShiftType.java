/*
 * Kind of shift report sent to the hub: opening a shift or closing it.
 */
package ru.cynelin.start.server.hub.domain.documents.shifts;

public enum ShiftType {

  OPEN_SHIFT,
  CLOSE_SHIFT;
}
