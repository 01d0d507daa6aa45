package ru.cynelin.start.services.db;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Выполнение кода в транзакции: исключение из кода откатывает транзакцию и передается вызывающему
 */
public class SimpleTransactionTemplate {

    private final TransactionTemplate template;

    public SimpleTransactionTemplate(PlatformTransactionManager transactionManager) {
        this.template = new TransactionTemplate(transactionManager);
    }

    public void inTransaction(Consumer<TransactionStatus> action) {
        template.executeWithoutResult(action);
    }

    public <T> T inTransaction(Supplier<T> action) {
        return template.execute(status -> action.get());
    }
}
