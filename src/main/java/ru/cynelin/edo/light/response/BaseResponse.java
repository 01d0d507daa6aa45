/*
 * Empty abstract base shared by several response classes, giving them one common supertype.
 */
package ru.cynelin.edo.light.response;

public abstract class BaseResponse {
}
