package ru.cynelin.domain;

import java.io.Serializable;

/**
 * Marker for the "data" payload of a request. Being Serializable, each implementation pins its own
 * serialVersionUID.
 */
public interface BaseRequestData extends Serializable {
}
