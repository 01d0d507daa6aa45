/*
 * Hub response whose data part is a WelcomeCredentialData; all behaviour comes from
 * HubResponseWithData.
 */
package ru.cynelin.start.server.hub.domain.documents.welcome;

import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class WelcomeCredentialResponse
    extends HubResponseWithData<WelcomeCredentialData, WelcomeCredentialResponse> {

}
