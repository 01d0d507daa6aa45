/*
 * Register call response whose data part is typed as RegisterResponseData; it adds no members.
 */
package ru.cynelin.start.server.hub.domain.register;

import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class RegisterResponse extends HubResponseWithData<RegisterResponseData, RegisterResponse> {
}
