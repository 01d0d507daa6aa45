/*
 * Empty class that serves as the default Class value in the plugin annotations.
 */
package ru.vallera.pos;

public class Empty {
}
