package ru.cynelin.edo;

import java.util.Collection;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.cynelin.edo.exceptions.EdoException;
import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoTypeFilter;

/**
 * Модуль ЭДО: выбранный в настройках плагин оператора и операции с документами и контактами
 * с проверкой лицензии. Реализация - EdoModuleImpl.
 */
public interface EdoModule {

    void start();

    Collection<EdoPlugin> getAvailablePlugins();

    /**
     * @throws EdoException если провайдер не выбран
     */
    EdoPlugin getPlugin();

    void changePluginTo(EdoProvider newProvider);

    Map<String, EdoWayBill> refreshDocuments(boolean reload, boolean refresh, int pageNumber,
                                             Consumer<Integer> pageCount,
                                             Consumer<String> textConsumer,
                                             Consumer<Double> percentConsumer,
                                             Predicate<EdoPlugin> needInterrupt) throws EdoException;

    void acceptEdo(EdoWayBill wayBill) throws EdoException;

    void correctEdo(EdoWayBill wayBill) throws EdoException;

    void sendCancellationOffer(EdoWayBill wayBill, String cancellationOffer);

    void sendCancellationResign(EdoWayBill wayBill);

    void sendCancellationReject(EdoWayBill wayBill);

    void deleteEdo(EdoWayBill wayBill) throws EdoException;

    void rollback(EdoWayBill wayBill);

    void save(EdoWayBill wayBill);

    String getOwnId();

    boolean requiredOwnId();

    Map<String, EdoContact> getContacts(boolean forceRefresh) throws Exception;

    void acceptContact(EdoContact edoContact) throws Exception;

    void rejectContact(EdoContact edoContact) throws Exception;

    boolean rejectContactAvailable();

    boolean acceptContactAvailable();

    boolean isCompatibleFilter(EdoTypeFilter typeFilter);

    /** Нет загрузки документов в работе */
    boolean isIdle();

    void resetErpSentDocuments();
}
