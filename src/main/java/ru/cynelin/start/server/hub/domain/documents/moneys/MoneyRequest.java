package ru.cynelin.start.server.hub.domain.documents.moneys;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import ru.vallera.pos.check.DocumentEntity;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.documents.DocumentResponse;

/**
 * Sends cash introductions and withdrawals to the hub MONEYS method, in the order given.
 */
public class MoneyRequest extends BaseRequest<DocumentResponse> {

    public MoneyRequest(UUID uuid, List<? extends DocumentEntity> moneys) {
        super(DocumentResponse.class, HubMethodMapping.MONEYS, uuid, new MoneyRequestData(moneys));
    }

    static class MoneyRequestData implements BaseRequestData {
        private static final long serialVersionUID = -2270264219106592040L;

        private final List<MoneyData> moneys;

        MoneyRequestData(List<? extends DocumentEntity> documents) {
            moneys = documents.stream().map(MoneyData::new).collect(Collectors.toList());
        }
    }
}
