package ru.vallera.pos.catalog.service.start;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.jdbc.core.JdbcTemplate;

import ru.cynelin.start.catalog.TapData;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.viki.dependencies.VikiBundleManager;

/**
 * Краны разливного пива: вскрытая тара на кранах (таблица cg_opened_tare). Объем и остаток тары хранятся
 * в тысячных долях литра, в TapData они в литрах.
 */
class TapsDAO {

    private static final String SELECT_TAPS = "SELECT t.*, p.name AS product_name FROM cg_opened_tare t"
            + " LEFT JOIN cg_product p ON p.item = t.product_item WHERE t.close_time IS NULL";

    private final JdbcTemplate jdbcTemplate;

    TapsDAO(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /** Подключенные краны по кодам товаров; краны товара - по номеру */
    Map<String, List<TapData>> getAllTaps() {
        Map<String, List<TapData>> result = new LinkedHashMap<>();
        jdbcTemplate.query(SELECT_TAPS + " ORDER BY t.product_item, t.tap", rs -> {
            TapData tap = mapTap(rs);
            result.computeIfAbsent(tap.getProductItem(), item -> new ArrayList<>()).add(tap);
        });
        return result;
    }

    List<TapData> getTapsByItem(String item) {
        return jdbcTemplate.query(SELECT_TAPS + " AND t.product_item = ? ORDER BY t.tap", (rs, rowNum) -> mapTap(rs), item);
    }

    /**
     * Вскрытая тара на кране; остаток уменьшен на количество позиций этого крана в текущем чеке purchaseId
     * (чеки кассы - у CheckService). null - на кране нет тары.
     */
    TareData getOpenedTare(Long purchaseId, Integer tap) {
        if (tap == null) {
            return null;
        }
        List<TapData> taps = jdbcTemplate.query(SELECT_TAPS + " AND t.tap = ? ORDER BY t.open_time DESC, t.id DESC LIMIT 1",
                (rs, rowNum) -> mapTap(rs), tap);
        if (taps.isEmpty()) {
            return null;
        }
        TareData tare = new TareData(taps.get(0));
        if (purchaseId != null && tare.getLeftAmount() != null) {
            tare.setLeftAmount(tare.getLeftAmount() - amountInPurchase(purchaseId, tap));
        }
        return tare;
    }

    /** Сколько налито с крана tap в текущем чеке purchaseId, тысячные доли литра */
    private static long amountInPurchase(long purchaseId, int tap) {
        PurchaseEntity purchase = VikiBundleManager.getBeanOptional(CheckService.class).map(CheckService::getCheck).orElse(null);
        if (purchase == null || !Objects.equals(purchase.getId(), purchaseId)) {
            return 0;
        }
        return purchase.getPositions().stream()
                .filter(p -> !Boolean.TRUE.equals(p.getDeleted()))
                .filter(p -> p.getTap() != null && p.getTap() == tap)
                .map(PositionEntity::getQnty)
                .filter(Objects::nonNull)
                .mapToLong(Long::longValue)
                .sum();
    }

    /** Кран отключен: тара снимается с крана с остатком leftAmount (литры) */
    void updateOpenedTare(String item, int tapNumber, BigDecimal leftAmount) {
        jdbcTemplate.update("UPDATE cg_opened_tare SET left_amount = ?, close_time = now()"
                + " WHERE product_item = ? AND tap = ? AND close_time IS NULL", toThousandths(leftAmount), item, tapNumber);
    }

    /**
     * Тара, вскрытая чеком вскрытия тары: позиция с краном и кодом маркировки встает на свой кран (прежняя тара
     * крана снимается). Срок годности - как в документе вскрытия (OpenTareCode): время вскрытия плюс срок после
     * вскрытия, но не позже срока годности тары. Остаток - остаток позиции, если он известен, иначе объем тары.
     */
    void saveOpenedTares(PurchaseEntity purchase, LocalDateTime openTime) {
        for (PositionEntity position : purchase.getPositions()) {
            if (Boolean.TRUE.equals(position.getDeleted()) || position.getTap() == null || position.getExciseBarcode() == null) {
                continue;
            }
            LocalDateTime expire = position.getTareExpirationDate();
            if (position.getExpirationDuration() != null) {
                LocalDateTime afterOpening = openTime.plus(position.getExpirationDuration());
                expire = expire != null && expire.isBefore(afterOpening) ? expire : afterOpening;
            }
            CRPTProductGroup group = position.getProduct() == null ? null : position.getProduct().getCrptProductGroup();
            jdbcTemplate.update("UPDATE cg_opened_tare SET close_time = ? WHERE tap = ? AND close_time IS NULL",
                    Timestamp.valueOf(openTime), position.getTap());
            jdbcTemplate.update("INSERT INTO cg_opened_tare (tap, product_item, mark_code, open_time, expire, tare_amount, left_amount, crpt_product_group)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, COALESCE(?, (SELECT crpt_product_group FROM cg_product WHERE item = ?)))",
                    position.getTap(), position.getItem(), position.getExciseBarcode(), Timestamp.valueOf(openTime),
                    expire == null ? null : Timestamp.valueOf(expire), position.getQnty(),
                    position.getLeftAmount() != null ? position.getLeftAmount() : position.getQnty(),
                    group == null ? null : group.name(), position.getItem());
        }
    }

    /** Тара с этим кодом маркировки уже вскрывалась */
    boolean tareAlreadyOpened(String barcode) {
        return Boolean.TRUE.equals(jdbcTemplate.queryForObject("SELECT EXISTS (SELECT 1 FROM cg_opened_tare WHERE mark_code = ?)",
                Boolean.class, barcode));
    }

    private static TapData mapTap(ResultSet rs) throws SQLException {
        return new TapData(rs.getInt("tap"), rs.getString("mark_code"), toLocalDateTime(rs.getTimestamp("open_time")),
                toLocalDateTime(rs.getTimestamp("expire")), rs.getString("product_item"), rs.getString("product_name"),
                toLiters(rs.getObject("tare_amount", Long.class)), toLiters(rs.getObject("left_amount", Long.class)),
                rs.getString("crpt_product_group"));
    }

    private static LocalDateTime toLocalDateTime(Timestamp timestamp) {
        return timestamp == null ? null : timestamp.toLocalDateTime();
    }

    private static BigDecimal toLiters(Long thousandths) {
        return thousandths == null ? null : BigDecimal.valueOf(thousandths, 3);
    }

    private static Long toThousandths(BigDecimal liters) {
        return liters == null ? null : liters.movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValue();
    }
}
