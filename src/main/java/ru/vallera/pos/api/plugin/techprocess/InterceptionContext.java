package ru.vallera.pos.api.plugin.techprocess;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import ru.vallera.pos.spi.receipt.Receipt;

public interface InterceptionContext {

    InterceptedStage getInterceptedStage(); // стадия, на которой сработал перехват

    /**
     * Empty by default; implementations override this when a receipt exists.
     */
    default Optional<Receipt> getReceipt() {return Optional.empty();} // информация о чеке

    /**
     * By default only CONTINUE applies; the returned set is immutable.
     */
    default Set<InterceptionStatus> getApplicableStatusSet(){return Collections.singleton(InterceptionStatus.CONTINUE);} // возвращает коллекцию применимых значений InterceptionStatus
}
