/*
 * Poll call response whose data part is typed as PollResponseData.
 */
package ru.cynelin.start.server.hub.domain.poll;

import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class PollResponse extends HubResponseWithData<PollResponseData, PollResponse> {

    public PollResponse() {
    }
}
