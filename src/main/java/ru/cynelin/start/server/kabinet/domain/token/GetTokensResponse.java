/*
 * A plain list of CreateTokenResponse entries, each an id and token pair.
 */
package ru.cynelin.start.server.kabinet.domain.token;

import java.util.ArrayList;

public class GetTokensResponse extends ArrayList<CreateTokenResponse> {
}
