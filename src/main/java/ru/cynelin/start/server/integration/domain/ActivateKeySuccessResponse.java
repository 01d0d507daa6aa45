/*
 * Webhook reply with no fields of its own; only the base message and error flag.
 */
package ru.cynelin.start.server.integration.domain;

public class ActivateKeySuccessResponse extends BaseResponse{
}
