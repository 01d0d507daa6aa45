package ru.vallera.viki.touch.scenarios.purchase.products.restrictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.services.db.DBService;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.vallera.pos.catalog.DayOfWeek;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.limits.AlcoholLimitEntity;
import ru.vallera.pos.catalog.limits.ProductLimitsServiceImpl;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.ProductRestrictionValidationScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.product.ProductHandler;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * A bottle added to the check goes through ProductRestrictionValidationScenarioImpl, as AddProductOnSaleScenarioImpl
 * asks it (isAllowToSale), with the real alcohol limits service: a limit covering the present hour refuses the sale
 * with the "sale is forbidden from .. to .." dialog. The limits are given to the service instead of its table.
 */
public class AlcoholTimeRestrictionScenarioTest {

    private final List<AlcoholLimitEntity> limits = new ArrayList<>();
    /** the dialogs shown; the cashier presses their left button ("Понятно") */
    private final List<SimpleDialogEntity> shown = new ArrayList<>();

    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        ProductLimitsServiceImpl limitsService = new ProductLimitsServiceImpl(mock(DBService.class, RETURNS_MOCKS)) {
            @Override
            public List<AlcoholLimitEntity> getAllAlcoholLimits() {
                return new ArrayList<>(limits);
            }
        };
        support = new ScenarioTestSupport(new CheckServiceImpl(), new TechProcessEventsImpl(), limitsService,
                mock(EgaisBridge.class), mock(FiscalPrinter.class));
        doAnswer(invocation -> {
            SimpleDialogEntity dialog = invocation.getArgument(0);
            shown.add(dialog);
            dialog.getLeftAction().get().getOnAction().run();
            return null;
        }).when(support.ui(DialogManager.class)).showDialog(any());
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    /** a limit forbidding all alcohol every day from `from` to `to` */
    private static AlcoholLimitEntity limit(LocalTime from, LocalTime to) {
        AlcoholLimitEntity limit = new AlcoholLimitEntity();
        limit.setGuid("limit-" + from);
        limit.setTimeFrom(DateConverters.toDate(from));
        limit.setTimeTo(DateConverters.toDate(to));
        limit.setDayOfWeek((short) 0);
        for (DayOfWeek day : DayOfWeek.values()) {
            limit.addDay(day.getAsShort());
        }
        return limit;
    }

    private boolean addVodka() {
        ProductSpiritsEntity vodka = new ProductSpiritsEntity();
        vodka.setName("Водка 0,5");
        vodka.setAlcoholicContent(40.0);
        vodka.setVolume(0.5);
        vodka.setPrice(new PriceEntity().setPrice(45000L));
        return support.scenario(ProductRestrictionValidationScenario.class).isAllowToSale(new ProductHandler(vodka));
    }

    @Test(timeout = 60000)
    public void alcoholIsRefusedOutOfHoursWithTheForbiddenHoursShown() {
        LocalTime now = Now.localTime().withSecond(0).withNano(0);
        limits.add(limit(now.minusHours(1), now.plusHours(1)));

        assertFalse(addVodka());

        assertEquals(1, shown.size());
        assertEquals(DialogImage.ALCO_RESTRICTION, shown.get(0).getInfo().getImage());
        assertEquals("Продажа алкоголя запрещена с " + now.minusHours(1) + " до " + now.plusHours(1),
                shown.get(0).getInfo().getCaption());
    }

    @Test(timeout = 60000)
    public void alcoholIsSoldWhenNoLimitCoversThePresentHour() {
        LocalTime now = Now.localTime().withSecond(0).withNano(0);
        limits.add(limit(now.plusHours(2), now.plusHours(3)));

        assertTrue(addVodka());
        assertEquals(Collections.emptyList(), shown);
    }
}
