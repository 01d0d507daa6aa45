/*
 * Builds the hub counters request. The constructor packs cash, cashless, balance, the unsent
 * document count and the shift status into a CountersRequestData, then hands it to BaseRequest
 * with the COUNTERS mapping, the uuid and CountersResponse as the expected reply type.
 */
package ru.cynelin.start.server.hub.domain.counters;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class CountersRequest extends BaseRequest<CountersResponse> {

    public CountersRequest(
            UUID              uuid,
            long              cash,
            long              cashless,
            long              balance,
            Long              unsentOfdDocumentsCount,
            ShiftStatus       shiftStatus
    ) {
        super(
                CountersResponse.class,
                HubMethodMapping.COUNTERS,
                uuid,
                new CountersRequestData(
                        cash,
                        cashless,
                        balance,
                        unsentOfdDocumentsCount,
                        shiftStatus
                )
        );
    }
}
