package ru.vallera.pos.start.loyal;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import ru.vallera.cards.common.CardRange;
import ru.vallera.discount.processing.entity.LoyTransactionEntity;
import ru.vallera.discounts.AdvertisingActionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

/**
 * Встроенная лояльность кассы: скидочные акции Кабинета и ERP ({@link StartDiscountActionVO}) и округление чека.
 * Акции хранятся в config/loyal_actions.json, округление - в config/loyal.properties (ключ rounding).
 * Действующая акция - та, в период которой (dateBegin..dateEnd включительно) попадает текущая дата.
 */
public class StartLoyalServiceImpl implements StartLoyalService {

    private static final Logger LOG = LoggerFactory.getLogger(StartLoyalServiceImpl.class);
    private static final String ROUNDING = "rounding";

    private final Path actionsFile;
    private final Path settingsFile;
    private final Supplier<LocalDateTime> clock;
    private final ObjectMapper mapper = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .addMixIn(CardRange.class, CardRangeJson.class);

    /** Акции по guid в порядке загрузки */
    private final Map<String, StartDiscountActionVO> actions = new LinkedHashMap<>();
    private SafeConfiguration settings;

    public StartLoyalServiceImpl() {
        this(Constants.PATH_CONFIG.resolve("loyal_actions.json"), Constants.PATH_CONFIG.resolve("loyal.properties"), LocalDateTime::now);
    }

    public StartLoyalServiceImpl(Path actionsFile, Path settingsFile, Supplier<LocalDateTime> clock) {
        this.actionsFile = actionsFile;
        this.settingsFile = settingsFile;
        this.clock = clock;
    }

    /** Читает сохраненные акции и настройки */
    public synchronized void start() {
        settings = SafeConfiguration.loadProperties(settingsFile, settingsFile.toAbsolutePath().resolveSibling("backup"));
        actions.clear();
        if (Files.isRegularFile(actionsFile)) {
            try {
                for (StartDiscountActionVO action : mapper.readValue(actionsFile.toFile(), StartDiscountActionVO[].class)) {
                    actions.put(action.getGuid(), action);
                }
            } catch (IOException e) {
                LOG.error("Can't read discount actions from {}", actionsFile, e);
            }
        }
    }

    private SafeConfiguration settings() {
        if (settings == null) {
            start();
        }
        return settings;
    }

    // ------------------------------------------------------------------ загрузка акций

    @Override
    public synchronized void importDiscounts(Collection<StartDiscountActionVO> discounts) {
        settings();
        discounts.stream().filter(d -> StringUtils.isNotBlank(d.getGuid())).forEach(d -> actions.put(d.getGuid(), d));
        save();
    }

    @Override
    public synchronized void deleteDiscount(String guid) {
        settings();
        if (actions.remove(guid) != null) {
            save();
        }
    }

    @Override
    public synchronized void deleteAllDiscounts() {
        settings();
        actions.clear();
        save();
    }

    private void save() {
        try {
            Files.createDirectories(actionsFile.toAbsolutePath().getParent());
            mapper.writerWithDefaultPrettyPrinter().writeValue(actionsFile.toFile(), actions.values());
        } catch (IOException e) {
            throw new IllegalStateException("Can't save discount actions to " + actionsFile, e);
        }
    }

    // ------------------------------------------------------------------ акции

    /** Действует ли акция на дату now */
    static boolean isActual(StartDiscountActionVO action, LocalDateTime now) {
        return (action.getDateBegin() == null || !now.toLocalDate().isBefore(action.getDateBegin()))
                && (action.getDateEnd() == null || !now.toLocalDate().isAfter(action.getDateEnd()));
    }

    private synchronized List<StartDiscountActionVO> actual(Predicate<StartDiscountActionVO> filter) {
        settings();
        LocalDateTime now = clock.get();
        return actions.values().stream().filter(a -> isActual(a, now)).filter(filter).collect(Collectors.toList());
    }

    @Override
    public List<AdvertisingActionEntity> getAllActionsWithoutManual() {
        return actual(a -> !a.isManual()).stream().map(StartDiscountActionVO::getAction).collect(Collectors.toList());
    }

    @Override
    public List<ManualAction> getManualActions() {
        return toManual(actual(StartDiscountActionVO::isManual));
    }

    @Override
    public List<ManualAction> getPositionManualActions() {
        return toManual(actual(a -> a.isManual() && a.isPositional()));
    }

    @Override
    public List<ManualAction> getPurchaseManualActions() {
        return toManual(actual(a -> a.isManual() && !a.isPositional()));
    }

    private static List<ManualAction> toManual(List<StartDiscountActionVO> list) {
        return list.stream().map(ManualAction::new).collect(Collectors.toList());
    }

    /**
     * Транзакции лояльности ведет механизм расчета скидок по чеку; эта служба их не создает, поэтому у чека
     * ее транзакции нет.
     */
    @Override
    public LoyTransactionEntity getLoyTransactionEntity(PurchaseEntity purchase) {
        return null;
    }

    // ------------------------------------------------------------------ округление

    @Override
    public Long getRounding() {
        String value = settings().getString(ROUNDING);
        return StringUtils.isBlank(value) ? null : Long.valueOf(value.trim());
    }

    @Override
    public void setRounding(Long rounding) {
        if (rounding == null) {
            settings().removePropertyAndSave(ROUNDING);
        } else {
            settings().setStringAndSave(ROUNDING, String.valueOf(rounding));
        }
    }

    /** Как Jackson создает диапазон карт: через CardRange.from */
    abstract static class CardRangeJson {
        @JsonCreator
        static CardRange from(@JsonProperty("from") String from, @JsonProperty("to") String to) {
            return null;
        }
    }
}
