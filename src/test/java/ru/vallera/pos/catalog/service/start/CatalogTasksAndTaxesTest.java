package ru.vallera.pos.catalog.service.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisProducerType;
import ru.vallera.pos.kabinet.PlannedTaskData;
import ru.vallera.pos.kabinet.PlannedTaskType;

/**
 * What the catalog keeps for the register's own jobs: the planned reregistration (subtotal, status daemon and the
 * reregistration scenario ask for it by date), the 22% VAT switch of products at start, the unmarked beer banner and
 * the producers of alcohol taken from accepted waybills.
 */
public class CatalogTasksAndTaxesTest {

    private CatalogTestDatabase db;
    private StartCatalogServiceImpl catalog;

    @Before
    public void setUp() {
        db = CatalogTestDatabase.open("catalog_h16_tasks_test");
        catalog = db.catalog();
    }

    @After
    public void tearDown() throws Exception {
        if (db != null) {
            db.close();
        }
    }

    @Test(timeout = 30000)
    public void plannedRegistrationIsFoundOnItsDateAndReplacedByTheNextOne() {
        LocalDate day = LocalDate.of(2027, 3, 1);
        catalog.savePlannedTask(new PlannedTaskData(day, PlannedTaskType.REGISTRATION, "{\"inn\":\"7700000000\"}"));
        assertTrue(catalog.hasPlannedTask(PlannedTaskType.REGISTRATION, day));
        assertFalse(catalog.hasPlannedTask(PlannedTaskType.REGISTRATION, day.minusDays(1)));

        catalog.savePlannedTask(new PlannedTaskData(day.plusDays(2), PlannedTaskType.REGISTRATION, "{\"inn\":\"7700000001\"}"));
        assertNull(catalog.getPlannedTask(PlannedTaskType.REGISTRATION, day));
        assertEquals("{\"inn\":\"7700000001\"}", catalog.getPlannedTask(PlannedTaskType.REGISTRATION, day.plusDays(2)).getData());

        catalog.deletePlannedTasks(PlannedTaskType.REGISTRATION); // done
        assertFalse(catalog.hasPlannedTask(PlannedTaskType.REGISTRATION, day.plusDays(2)));
    }

    @Test(timeout = 30000)
    public void productsAtTwentyPercentVatGoToTwentyTwo() {
        db.jdbc().update("INSERT INTO cg_product (item, name, tax, nds) VALUES ('1', 'Хлеб', 'NDS_10', 10),"
                + " ('2', 'Сок', 'NDS_20', 20), ('3', 'Вода', 'NDS_20_CALCULATED', 20)");
        catalog.fitTaxes();
        Map<String, String> taxes = new HashMap<>();
        db.jdbc().query("SELECT item, tax FROM cg_product", rs -> {
            taxes.put(rs.getString("item"), rs.getString("tax"));
        });
        assertEquals("NDS_10", taxes.get("1"));
        assertEquals("NDS_22", taxes.get("2"));
        assertEquals("NDS_22_CALCULATED", taxes.get("3"));
        assertEquals(22.0f, catalog.getGoodsByItem("2").getNds(), 0f);
    }

    @Test(timeout = 30000)
    public void unmarkedBeerIsNoticed() {
        db.jdbc().update("INSERT INTO cg_product (item, name, crpt_product_group, marked) VALUES ('1', 'Пиво', 'beer', TRUE)");
        assertFalse(catalog.hasUnmarkedBeer());
        db.jdbc().update("INSERT INTO cg_product (item, name, crpt_product_group, marked) VALUES ('2', 'Пиво разливное', 'beer', FALSE)");
        assertTrue(catalog.hasUnmarkedBeer());
    }

    @Test(timeout = 30000)
    public void producerIsKeptByAlcCodeAndUpdated() {
        EgaisProducer producer = new EgaisProducer().setType(EgaisProducerType.UL).setClientRegId("010000000001")
                .setInn("7700000000").setFullName("ООО Завод");
        catalog.saveAlcoholProducer("0000000000012345", producer);
        catalog.saveAlcoholProducer("0000000000012345", producer.setFullName("АО Завод"));
        catalog.saveAlcoholProducer(null, producer); // a position without alc code has nothing to keep it by

        List<Map<String, Object>> rows = db.jdbc().queryForList("SELECT * FROM cg_alcohol_producer");
        assertEquals(1, rows.size());
        assertEquals("АО Завод", rows.get(0).get("fullname"));
        assertEquals("UL", rows.get(0).get("producertype"));
    }
}
