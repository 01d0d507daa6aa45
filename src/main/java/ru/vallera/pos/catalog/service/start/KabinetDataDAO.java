package ru.vallera.pos.catalog.service.start;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import ru.vallera.pos.kabinet.BannerTextDialogInfo;
import ru.vallera.pos.kabinet.MinRetailPriceMeta;
import ru.vallera.pos.kabinet.ModifyBannerTaskData;
import ru.vallera.pos.kabinet.PlannedTaskData;
import ru.vallera.pos.kabinet.PlannedTaskType;
import ru.vallera.utils.BigDecimalConverter;

/**
 * Данные заданий Кабинета в справочнике: минимальные розничные цены (cg_min_retail_price),
 * баннер смены (cg_modified_banner) и отложенные задания (cg_planned_task).
 */
class KabinetDataDAO {

    /** Товарная группа табака в таблице минимальных цен; у алкоголя группа пустая */
    static final String TOBACCO = "tobacco";

    /** Поля задания МРЦ: те же имена, что в запросе цены у сервера (MinRetailPriceRequestData), цена в копейках */
    static final String GROUP = "productGroup";
    static final String V_CODE = "vCode";
    static final String ALCOHOL_CONTENT = "alcoholContent";
    static final String ALCOHOL_VOLUME = "alcoholVolume";
    static final String PRICE = "price";

    private final JdbcTemplate jdbcTemplate;

    KabinetDataDAO(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    // ------------------------------------------------------------------ минимальные цены

    /** Цена для вида алкоголя с этой крепостью и объемом тары; null - в таблице нет */
    BigDecimal getMinRetailPrice(String vCode, double alcoholContent, double alcoholVolume) {
        return price("product_group = '' AND v_code = ? AND alcoholic_content = ? AND volume = ?", vCode, alcoholContent, alcoholVolume);
    }

    /** Единая минимальная цена табака; null - не задана */
    BigDecimal getMinRetailPriceTobacco() {
        return price("product_group = ?", TOBACCO);
    }

    private BigDecimal price(String where, Object... args) {
        List<Long> prices = jdbcTemplate.queryForList("SELECT price FROM cg_min_retail_price WHERE " + where + " LIMIT 1", Long.class, args);
        return prices.isEmpty() ? null : BigDecimalConverter.convertMoney(prices.get(0));
    }

    /** Таблицы минимальных цен алкоголя еще не загружены */
    boolean isMinRetailPriceEmpty() {
        return !Boolean.TRUE.equals(jdbcTemplate.queryForObject(
                "SELECT EXISTS (SELECT 1 FROM cg_min_retail_price WHERE product_group = '')", Boolean.class));
    }

    /** Запись задания МРЦ: цена для группы (табак) или для вида алкоголя, крепости и объема */
    void upsertMinRetailPriceData(MinRetailPriceMeta data) {
        Map<String, Object> values = data.getValues();
        Object price = values.get(PRICE);
        if (price == null) {
            throw new IllegalArgumentException("В данных минимальной цены нет цены: " + values);
        }
        String group = TOBACCO.equalsIgnoreCase(text(values.get(GROUP))) ? TOBACCO : "";
        String vCode = group.isEmpty() ? text(values.get(V_CODE)) : "";
        if (vCode.isEmpty() && group.isEmpty()) {
            throw new IllegalArgumentException("В данных минимальной цены нет вида продукции: " + values);
        }
        jdbcTemplate.update("INSERT INTO cg_min_retail_price (product_group, v_code, alcoholic_content, volume, price)"
                        + " VALUES (?, ?, ?, ?, ?) ON CONFLICT (product_group, v_code, alcoholic_content, volume) DO UPDATE SET price = EXCLUDED.price",
                group, vCode, number(values.get(ALCOHOL_CONTENT)), number(values.get(ALCOHOL_VOLUME)),
                new BigDecimal(price.toString()).longValueExact());
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    private static double number(Object value) {
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    // ------------------------------------------------------------------ баннер смены

    /** Баннер, который показывается в этот день (в периоде показа); при нескольких - с большим приоритетом */
    ModifyBannerTaskData getModifiedBanner(LocalDate date) {
        List<ModifyBannerTaskData> banners = jdbcTemplate.query("SELECT * FROM cg_modified_banner"
                + " WHERE (start_on_date IS NULL OR start_on_date <= ?) AND (finish_on_date IS NULL OR finish_on_date >= ?)"
                + " ORDER BY priority DESC, id DESC LIMIT 1", (rs, rowNum) -> mapBanner(rs), Date.valueOf(date), Date.valueOf(date));
        return banners.isEmpty() ? null : banners.get(0);
    }

    void saveModifiedBanner(ModifyBannerTaskData banner) {
        BannerTextDialogInfo dialog = banner.getBannerTextDialogInfo();
        jdbcTemplate.update("INSERT INTO cg_modified_banner (image_url, image_binary, button_text, button_text_color, button_color,"
                        + " priority, promo_code, tag, start_on_date, finish_on_date, dialog_header, dialog_text)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                banner.getImageUrl(), banner.getImageBinary(), banner.getButtonText(), banner.getButtonTextColor(), banner.getButtonColor(),
                banner.getPriority(), banner.getPromoCode(), banner.getTag(), toDate(banner.getStartOnDate()), toDate(banner.getFinishOnDate()),
                dialog == null ? null : dialog.getHeader(), dialog == null ? null : dialog.getText());
    }

    void deleteModifiedBanner() {
        jdbcTemplate.update("DELETE FROM cg_modified_banner");
    }

    private static ModifyBannerTaskData mapBanner(ResultSet rs) throws SQLException {
        ModifyBannerTaskData banner = new ModifyBannerTaskData()
                .setImageUrl(rs.getString("image_url"))
                .setImageBinary(rs.getBytes("image_binary"))
                .setButtonText(rs.getString("button_text"))
                .setButtonTextColor(rs.getString("button_text_color"))
                .setButtonColor(rs.getString("button_color"))
                .setPriority(rs.getInt("priority"))
                .setPromoCode(rs.getString("promo_code"))
                .setTag(rs.getString("tag"))
                .setStartOnDate(toLocalDate(rs.getDate("start_on_date")))
                .setFinishOnDate(toLocalDate(rs.getDate("finish_on_date")));
        if (rs.getString("dialog_header") != null || rs.getString("dialog_text") != null) {
            banner.setBannerTextDialogInfo(new BannerTextDialogInfo(rs.getString("dialog_header"), rs.getString("dialog_text")));
        }
        return banner;
    }

    // ------------------------------------------------------------------ отложенные задания

    /** Задание этого вида, назначенное на дату date; null - нет */
    PlannedTaskData getPlannedTask(PlannedTaskType taskType, LocalDate date) {
        List<PlannedTaskData> tasks = jdbcTemplate.query("SELECT execute_date, data FROM cg_planned_task WHERE type = ? AND execute_date = ?",
                (rs, rowNum) -> new PlannedTaskData(toLocalDate(rs.getDate("execute_date")), taskType, rs.getString("data")),
                taskType.name(), Date.valueOf(date));
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /** Задание одного вида хранится одно: новое заменяет прежнее */
    void savePlannedTask(PlannedTaskData task) {
        jdbcTemplate.update("INSERT INTO cg_planned_task (type, execute_date, data) VALUES (?, ?, ?)"
                        + " ON CONFLICT (type) DO UPDATE SET execute_date = EXCLUDED.execute_date, data = EXCLUDED.data",
                task.getType().name(), toDate(task.getExecuteDate()), task.getData());
    }

    void deletePlannedTasks(PlannedTaskType taskType) {
        jdbcTemplate.update("DELETE FROM cg_planned_task WHERE type = ?", taskType.name());
    }

    private static Date toDate(LocalDate date) {
        return date == null ? null : Date.valueOf(date);
    }

    private static LocalDate toLocalDate(Date date) {
        return date == null ? null : date.toLocalDate();
    }
}
