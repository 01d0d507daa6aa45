/*
 * Long-timeout request whose path is DKKT_LIST alone, with no serial appended, decoded as
 * DkktListResponse.
 */
package ru.cynelin.start.server.esm.domain;

import static ru.cynelin.start.server.esm.ESMServiceConsts.DKKT_LIST;

/**
 * Информация о доступных для ТС ККТ
 */
public class DkktListRequest extends LongRequest<DkktListResponse> {
    private static final long serialVersionUID = 409811365246110290L;

    public DkktListRequest() {
        super(DkktListResponse.class, DKKT_LIST);
    }
}
