/*
 * Says where a task batch came from; processors may branch on it.
 */
package ru.cynelin.start.server.hub.taskprocessor;

public enum TaskSource {

    HUB, ERP
}
