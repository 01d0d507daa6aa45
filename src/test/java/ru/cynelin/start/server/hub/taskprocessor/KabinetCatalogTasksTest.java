package ru.cynelin.start.server.hub.taskprocessor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import com.sun.net.httpserver.HttpServer;

import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.LocalHttpServer;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.vallera.pos.catalog.service.start.CatalogTestDatabase;
import ru.vallera.pos.catalog.service.start.StartCatalogServiceImpl;
import ru.vallera.pos.kabinet.ModifyBannerTaskData;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.ApplicationContextProvider;

/**
 * Kabinet tasks that the catalog stores: the minimum retail price tables (update_mrp_tables) and the shift banner,
 * through their task processors as the hub hands tasks out, read back as the price lookup and the shift screen do.
 */
public class KabinetCatalogTasksTest {

    private CatalogTestDatabase db;
    private StartCatalogServiceImpl catalog;
    private GenericApplicationContext beans;
    private ApplicationContext previous;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        db = CatalogTestDatabase.open("catalog_h16_kabinet_test");
        catalog = db.catalog();
        beans = new GenericApplicationContext();
        beans.registerBean(StartCatalogService.class, () -> catalog);
        beans.refresh();
        Field context = ApplicationContextProvider.class.getDeclaredField("context");
        context.setAccessible(true);
        previous = (ApplicationContext) context.get(null);
        new ApplicationContextProvider().setApplicationContext(beans);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        if (beans != null) {
            new ApplicationContextProvider().setApplicationContext(previous);
            beans.close();
        }
        if (db != null) {
            db.close();
        }
    }

    private static Task task(long id, String type, String data) throws Exception {
        return DefaultServerMapper.getInstance().createAnyData("{\"taskId\":" + id + ",\"type\":\"" + type + "\",\"data\":" + data + "}", Task.class);
    }

    private static List<TaskResult> run(TaskProcessor processor, Task task) {
        return processor.process(TaskSource.HUB, Collections.singletonList(task));
    }

    @Test(timeout = 30000)
    public void minRetailPriceTableIsStoredAndLookedUp() throws Exception {
        assertTrue(catalog.isMinRetailPriceEmpty()); // the hub asks for the tables at start
        UpsertMinRetailPriceProcessor processor = new UpsertMinRetailPriceProcessor();
        assertEquals(TaskResultType.SUCCESS, run(processor, task(1, "update_mrp_tables",
                "{\"vCode\":\"200\",\"alcoholContent\":40,\"alcoholVolume\":0.5,\"price\":34900}")).get(0).getResult());
        run(processor, task(2, "update_mrp_tables", "{\"vCode\":\"200\",\"alcoholContent\":40,\"alcoholVolume\":0.5,\"price\":35900}"));
        run(processor, task(3, "update_mrp_tables", "{\"productGroup\":\"tobacco\",\"price\":13000}"));

        assertFalse(catalog.isMinRetailPriceEmpty());
        ProductSpiritsAlcoholTypeEntity vodka = new ProductSpiritsAlcoholTypeEntity().setAlcTypeCode("200").setExcise(true);
        assertEquals(new BigDecimal("359.00"), catalog.getMinRetailPrice(vodka, 40.0, 0.5)); // the later task replaced the price
        assertNull(catalog.getMinRetailPrice(vodka, 40.0, 0.7)); // not in the table: the hub is asked
        assertEquals(new BigDecimal("130.00"), catalog.getMinRetailPriceTobacco());
    }

    @Test(timeout = 30000)
    public void minRetailPriceTaskWithoutPriceFails() throws Exception {
        List<TaskResult> results = run(new UpsertMinRetailPriceProcessor(), task(4, "update_mrp_tables",
                "{\"vCode\":\"200\",\"alcoholContent\":40,\"alcoholVolume\":0.5}"));
        assertEquals(TaskResultType.ERROR, results.get(0).getResult());
        assertTrue(catalog.isMinRetailPriceEmpty());
        assertEquals(BigDecimal.ZERO, catalog.getMinRetailPriceTobacco());
    }

    @Test(timeout = 30000)
    public void bannerIsShownInItsPeriodAndDeleted() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(820, 150, BufferedImage.TYPE_INT_RGB), "png", png);
        server = LocalHttpServer.start("/banner.png", exchange -> LocalHttpServer.reply(exchange, 200, png.toByteArray()));
        String image = LocalHttpServer.url(server) + "/banner.png";
        LocalDate today = LocalDate.now();
        ModifyBannerRequestProcessor processor = new ModifyBannerRequestProcessor();

        assertEquals(TaskResultType.SUCCESS, run(processor, task(5, "modify_banner", "{\"image\":\"" + image + "\",\"tag\":\"order\","
                + "\"buttonText\":\"Заказать\",\"priority\":3,\"finishDate\":\"" + today.plusDays(2) + "\"}")).get(0).getResult());

        ModifyBannerTaskData banner = catalog.getModifiedBanner(today);
        assertEquals("order", banner.getTag());
        assertEquals("Заказать", banner.getButtonText());
        assertEquals(3, banner.getPriority());
        assertArrayEquals(png.toByteArray(), banner.getImageBinary());
        assertNull(catalog.getModifiedBanner(today.plusDays(3))); // after its finish date

        run(processor, task(6, "modify_banner", "{\"delete\":true}"));
        assertNull(catalog.getModifiedBanner(today));
    }
}
