package ru.vallera.pos.catalog.limits;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;

import ru.cynelin.start.services.db.DBHandler;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.SimpleTransactionTemplate;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.vallera.pos.catalog.DayOfWeek;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.exception.ProductLimitException;

/**
 * Лимиты продажи алкоголя в таблице alcohol_limits (создается скриптом db/alcohol_limits.sql в {@link #start()}) и проверка продажи
 * по ним. Лимит запрещает продажу с timeFrom до timeTo (через полночь, если timeFrom позже timeTo) в отмеченные
 * дни недели и в пределах периода dateFrom..dateTo, если он задан.
 */
public class ProductLimitsServiceImpl implements ProductLimitsService {

    private static final Logger LOG = LoggerFactory.getLogger(ProductLimitsServiceImpl.class);

    private static final String COLUMNS = "guid, restriction_type, alcohol_percent, date_from, date_to, time_from, time_to,"
            + " day_of_week, is_base, deleted, update_date";
    private static final String SELECT_ACTIVE = "SELECT " + COLUMNS + " FROM alcohol_limits WHERE NOT deleted";
    private static final String UPDATE = "UPDATE alcohol_limits SET restriction_type = ?, alcohol_percent = ?, date_from = ?,"
            + " date_to = ?, time_from = ?, time_to = ?, day_of_week = ?, is_base = ?, deleted = ?, update_date = ? WHERE guid = ?";
    private static final String INSERT = "INSERT INTO alcohol_limits (restriction_type, alcohol_percent, date_from, date_to,"
            + " time_from, time_to, day_of_week, is_base, deleted, update_date, guid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /** Схема таблицы лимитов */
    public static final String SCHEMA_RESOURCE = "db/alcohol_limits.sql";

    private final JdbcTemplate jdbcTemplate;
    private final SimpleTransactionTemplate t;

    public ProductLimitsServiceImpl(DBService dbService) {
        DBHandler handler = dbService.getHandler();
        jdbcTemplate = handler.getJdbcTemplate();
        t = handler.getTransactionTemplate();
    }

    /** Создает таблицу лимитов, если ее нет */
    public void start() {
        jdbcTemplate.execute((ConnectionCallback<Void>) connection -> {
            ScriptUtils.executeSqlScript(connection, new EncodedResource(new ClassPathResource(SCHEMA_RESOURCE), StandardCharsets.UTF_8));
            return null;
        });
    }

    @Override
    public List<AlcoholLimitEntity> getAllAlcoholLimits() {
        return jdbcTemplate.query(SELECT_ACTIVE, (rs, rowNum) -> mapLimit(rs));
    }

    @Override
    public void insertLimit(AlcoholLimitEntity limit) {
        jdbcTemplate.update(INSERT, values(limit));
    }

    @Override
    public void updateLimits(List<AlcoholLimitEntity> limits) {
        t.inTransaction(status -> {
            for (AlcoholLimitEntity limit : limits) {
                if (jdbcTemplate.update(UPDATE, values(limit)) == 0) {
                    jdbcTemplate.update(INSERT, values(limit));
                }
            }
        });
    }

    @Override
    public void clear() {
        jdbcTemplate.update("DELETE FROM alcohol_limits");
    }

    @Override
    public void checkSaleAvailable(PositionSpiritsEntity position) throws ProductLimitException {
        findDenyingLimit(getAllAlcoholLimits(), position.getAlcoholicContent(), Now.localDateTime()).ifPresent(limit -> {
            LOG.info("Sale of alcohol {}% denied by limit {}", position.getAlcoholicContent(), limit.getGuid());
            throw new ProductLimitException(AlcoholLimitUtils.constructDeniedDescription(limit), limit);
        });
    }

    /**
     * Первый лимит, запрещающий в момент now продажу напитка крепостью alcoholicContent (null - крепость
     * неизвестна, запрещают только лимиты на весь алкоголь)
     */
    static Optional<AlcoholLimitEntity> findDenyingLimit(List<AlcoholLimitEntity> limits, Double alcoholicContent, LocalDateTime now) {
        return limits.stream()
                .filter(limit -> !limit.isDeleted())
                .filter(limit -> appliesToContent(limit, alcoholicContent))
                .filter(limit -> isDayMarked(limit.getDayOfWeek(), now.toLocalDate()))
                .filter(limit -> inPeriod(limit, now.toLocalDate()))
                .filter(limit -> inTime(limit, now.toLocalTime()))
                .findFirst();
    }

    private static boolean appliesToContent(AlcoholLimitEntity limit, Double alcoholicContent) {
        BigDecimal percent = limit.getAlcoholPercent();
        if (percent == null || percent.signum() == 0) {
            return true;
        }
        return alcoholicContent != null && BigDecimal.valueOf(alcoholicContent).compareTo(percent) > 0;
    }

    private static boolean isDayMarked(Short mask, LocalDate date) {
        // java.time: понедельник = 1 ... воскресенье = 7; в DayOfWeek кассы воскресенье первое
        DayOfWeek day = DayOfWeek.values()[date.getDayOfWeek().getValue() % 7];
        return mask != null && (mask & day.getMask()) != 0;
    }

    private static boolean inPeriod(AlcoholLimitEntity limit, LocalDate date) {
        return (limit.getDateFrom() == null || !date.isBefore(DateConverters.toLocalDate(limit.getDateFrom())))
                && (limit.getDateTo() == null || !date.isAfter(DateConverters.toLocalDate(limit.getDateTo())));
    }

    private static boolean inTime(AlcoholLimitEntity limit, LocalTime time) {
        if (limit.getTimeFrom() == null || limit.getTimeTo() == null) {
            // без времени запрет действует весь день
            return true;
        }
        LocalTime from = DateConverters.toLocalDateTime(limit.getTimeFrom()).toLocalTime();
        LocalTime to = DateConverters.toLocalDateTime(limit.getTimeTo()).toLocalTime();
        if (from.isBefore(to)) {
            return !time.isBefore(from) && time.isBefore(to);
        }
        // например, с 23:00 до 08:00
        return !time.isBefore(from) || time.isBefore(to);
    }

    private static Object[] values(AlcoholLimitEntity limit) {
        return new Object[]{
                limit.getType() == null ? null : limit.getType().name(),
                limit.getAlcoholPercent(),
                timestamp(limit.getDateFrom()),
                timestamp(limit.getDateTo()),
                timestamp(limit.getTimeFrom()),
                timestamp(limit.getTimeTo()),
                limit.getDayOfWeek(),
                limit.isBase(),
                limit.isDeleted(),
                timestamp(limit.getUpdateDate()),
                limit.getGuid()};
    }

    private static Timestamp timestamp(Date date) {
        return date == null ? null : new Timestamp(date.getTime());
    }

    private static AlcoholLimitEntity mapLimit(ResultSet rs) throws SQLException {
        AlcoholLimitEntity limit = new AlcoholLimitEntity();
        limit.setGuid(rs.getString("guid"));
        String type = rs.getString("restriction_type");
        limit.setType(type == null ? null : RestrictionType.valueOf(type));
        limit.setAlcoholPercent(rs.getBigDecimal("alcohol_percent"));
        limit.setDateFrom(rs.getTimestamp("date_from"));
        limit.setDateTo(rs.getTimestamp("date_to"));
        limit.setTimeFrom(rs.getTimestamp("time_from"));
        limit.setTimeTo(rs.getTimestamp("time_to"));
        limit.setDayOfWeek(rs.getObject("day_of_week") == null ? null : rs.getShort("day_of_week"));
        limit.setBase(rs.getBoolean("is_base"));
        limit.setDeleted(rs.getBoolean("deleted"));
        limit.setUpdateDate(rs.getTimestamp("update_date"));
        return limit;
    }
}
