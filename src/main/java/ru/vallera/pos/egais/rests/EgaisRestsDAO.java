package ru.vallera.pos.egais.rests;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import ru.vallera.pos.check.SaleAlcoholReportPosition;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.documents.ShopPositionType;

/**
 * Остатки ЕГАИС в базе кассы: остатки склада и зала, марки, организации и акты по остаткам.
 */
public interface EgaisRestsDAO {

    /** Заменяет остатки склада (позиции StockPositionType2 или StockPositionType3) */
    void syncRestsWareHouse(List<?> products);

    /** Заменяет остатки торгового зала */
    void syncRestsSalesRoom(List<ShopPositionType> products);

    void saveProducer(ProducerEntity producer);

    EgaisProducer getProducerByRegId(String producerRegId);

    Stream<EgaisProducer> searchProducer(String substring, int rowCount, EgaisProducerType... types);

    /**
     * Следующий номер акта вида actType: наибольший номер таких актов + 1 + increment, затем "-" и suffix.
     */
    String getNextActNumber(String actType, String suffix, Supplier<Integer> increment);

    default String getNextActNumber(String actType, String suffix) {
        return getNextActNumber(actType, suffix, () -> 0);
    }

    void saveAct(RestsActEntity restsActEntity);

    List<RestsActEntity> getAllRestsActs();

    void deleteAct(EgaisRestsAct act);

    void addPosition(EgaisRestsActPosition position);

    void updatePosition(EgaisRestsActPosition position);

    void deletePosition(EgaisRestsActPosition position);

    /** Сколько продукции позиции числится в остатках, из которых работает акт вида actType */
    BigDecimal getRests(EgaisActType actType, EgaisRestsActPosition position);

    EgaisRestsActPosition mapFromRests(EgaisRestsAct act, SaleAlcoholReportPosition position);

    LocalDateTime getRestsLastSyncTime();

    LocalDateTime getRestsLastRequestTime();

    void setRestsLastRequestTime(LocalDateTime time, RestsType restsType);

    String getRequestRestsReplyId(RestsType restsType);

    void setRequestRestsReplyId(RestsType restsType, String replyId);

    /** Выгружает остатки в Excel в каталог path; возвращает путь к файлу */
    Path excelExportRest(Path path) throws Exception;

    List<SearchProductResultItem> search(Set<RestsType> restsType, String substring, int rowCount);

    /** Остатки по алкокоду; restsType null или пустой - оба вида остатков; form2 null - любая справка Б */
    List<SearchProductResultItem> searchByAlcCode(Set<RestsType> restsType, String alcCode, String form2);

    /** Остатки по алкокоду с любой справкой Б */
    default List<SearchProductResultItem> searchByAlcCode(Set<RestsType> restsType, String alcCode) {
        return searchByAlcCode(restsType, alcCode, null);
    }

    /** Остатки обоих видов по алкокоду и справке Б */
    default List<SearchProductResultItem> searchByAlcCode(String alcCode, String form2) {
        return searchByAlcCode(null, alcCode, form2);
    }

    List<EgaisRestsActPosition> allRestsToAct(RestsType restsType, Boolean isExcise);

    void saveWayBillActExcises(EgaisWayBill wayBill);

    void saveRestsActExcises(EgaisRestsAct act);

    void saveExcises(String alcoCode, String form2, List<String> excises);

    void saveExcise(ExciseEntity exciseEntity, boolean insert);

    List<String> getExcises(String alcCode, String form2);

    ExciseEntity getExciseData(String exciseBarcode);

    /** Алкокод продукции, к которой относится марка из остатков; null, если марки в остатках нет */
    default String getAlcoCode(String exciseBarcode) {
        ExciseEntity excise = getExciseData(exciseBarcode);
        return excise == null ? null : excise.getAlcCode();
    }
}
