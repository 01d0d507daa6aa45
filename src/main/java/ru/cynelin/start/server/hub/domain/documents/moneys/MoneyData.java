package ru.cynelin.start.server.hub.domain.documents.moneys;

import java.time.ZonedDateTime;

import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.check.WithdrawalEntity;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.domain.CashierMetaFactory;
import ru.cynelin.utils.time.DateConverters;

/**
 * A cash introduction (INFLOW) or withdrawal (OUTFLOW) as sent to the hub. The sum is in kopecks.
 */
public class MoneyData implements BaseRequestData {

    private static final long serialVersionUID = 1380541497359062478L;

    enum MoneyType {
        INFLOW, OUTFLOW
    }

    private Long shift;
    private Long number;
    private ZonedDateTime date;
    private MoneyType type;
    private Long sum;
    private CashierMeta cashier;

    MoneyData(DocumentEntity document) {
        shift = document.getShift() != null ? document.getShift().getNumShift() : null;
        number = document.getNumber();
        date = DateConverters.toZonedDateTime(document.getDateCommit());
        if (document instanceof WithdrawalEntity) {
            type = MoneyType.OUTFLOW;
            sum = ((WithdrawalEntity) document).getValue();
        } else {
            type = MoneyType.INFLOW;
            sum = document instanceof IntroductionEntity ? ((IntroductionEntity) document).getValue() : null;
        }
        if (document.getSession() != null && document.getSession().getUser() != null) {
            cashier = CashierMetaFactory.INSTANCE.createMetaFromUserEntity(document.getSession().getUser());
        }
    }
}
