package ru.cynelin.edo;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.cynelin.edo.documents.service.revise.sender.u424u430u439u43b;
import ru.vallera.pos.settings.edo.EdoTypeFilter;

/**
 * Плагин оператора ЭДО: получение документов, ответы на них (приемка, уточнение, аннулирование),
 * контакты. Выбранный плагин выдает EdoModule.
 */
public interface EdoPlugin {

    /** Имя провайдера (совпадает с именем EdoProvider) */
    String getName();

    /** Название оператора для пользователя */
    String getReadableName();

    /**
     * Документы: docFlowId - документ
     *
     * @param reload        перечитать документы у оператора
     * @param refresh       обновить состояние уже загруженных
     * @param pageNumber    номер страницы списка
     * @param pageCount     получает число страниц
     * @param textConsumer  текст для индикатора
     * @param percentConsumer процент выполнения
     * @param needInterrupt проверка, не прервать ли загрузку
     */
    Map<String, EdoWayBill> getAllDocuments(boolean reload, boolean refresh, int pageNumber,
                                            Consumer<Integer> pageCount,
                                            Consumer<String> textConsumer,
                                            Consumer<Double> percentConsumer,
                                            Predicate<EdoPlugin> needInterrupt);

    void acceptEdo(EdoWayBill wayBill);

    void correctEdo(EdoWayBill wayBill);

    void sendCancellationOffer(EdoWayBill wayBill, String cancellationOffer);

    void sendCancellationResign(EdoWayBill wayBill);

    void sendCancellationReject(EdoWayBill wayBill);

    void deleteEdo(EdoWayBill wayBill);

    void rollback(EdoWayBill wayBill);

    void save(EdoWayBill wayBill);

    /** Свой идентификатор абонента у оператора */
    String getOwnId();

    /** Для работы нужен свой идентификатор абонента */
    boolean requiredOwnId();

    Map<String, EdoContact> getContacts() throws Exception;

    void acceptContact(EdoContact edoContact) throws Exception;

    void rejectContact(EdoContact edoContact) throws Exception;

    boolean rejectContactAvailable();

    boolean acceptContactAvailable();

    boolean isCompatibleFilter(EdoTypeFilter typeFilter);

    /** Отметить все документы как не отправленные в товароучетную систему */
    void resetErpSentDocuments();

    /** Содержимое неформализованного документа */
    EdoDocumentContent getDocumentContent(EdoWayBill wayBill);

    /** Титул отправителя акта сверки */
    EdoContainer<u424u430u439u43b> getReviseTitle(EdoWayBill wayBill);

    /** Оператор поддерживает аннулирование */
    boolean supportAnnulation();

    /** Оператор поддерживает контакты */
    boolean supportContacts();
}
