package ru.vallera.viki.touch.scenarios.purchase.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.hub.HubServerBridge;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.scenarios.purchase.payments.AddCustomerParams;
import ru.vallera.viki.core.scenarios.purchase.payments.RegisterCustomerCardScenario;
import ru.vallera.viki.gwt.entities.dialog.card.CardBorderInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Binding a card to a customer phone: the phone step, then the card step, whose Back leads to the phone step again
 * when the phone was typed in this run.
 */
public class RegisterCustomerCardTest {

    private static final String PHONE_HEADER = "Введите номер телефона, к которому привяжем карту «Покупай-ка»";

    private final CheckService checkService = mock(CheckService.class);
    private final PurchaseEntity purchase = new PurchaseEntity();
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        when(checkService.getCheck()).thenReturn(purchase);
        support = new ScenarioTestSupport(checkService, mock(FiscalPrinter.class, RETURNS_MOCKS), mock(HubServerBridge.class));
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    private static void press(CardInputDialogEntity dialog, String action) throws Exception {
        Field field = CardInputDialogEntity.class.getDeclaredField(action);
        field.setAccessible(true);
        ((DialogServerAction) field.get(dialog)).getOnAction().run();
    }

    @Test(timeout = 60000)
    public void backFromCardStepReturnsToPhoneTypedForCustomerWithoutPhone() throws Exception {
        purchase.setCustomer(new PurchaseCustomerEntity());
        CompletableFuture<Optional<Void>> done = CompletableFuture.supplyAsync(() -> support.scenario(RegisterCustomerCardScenario.class)
                .runWith(AddCustomerParams.withPurchase(purchase)));

        CardInputDialogEntity phoneDialog = support.nextDialog(CardInputDialogEntity.class, 20);
        assertEquals(PHONE_HEADER, phoneDialog.getInfo().getHeader());
        ((CardBorderInput) phoneDialog.getItems().get(0)).setInputValue("79001234567");
        press(phoneDialog, "rightAction");
        CardInputDialogEntity cardDialog = support.nextDialog(CardInputDialogEntity.class, 20);
        press(cardDialog, "leftAction");

        CardInputDialogEntity again = support.nextDialog(CardInputDialogEntity.class, 5);
        assertEquals(PHONE_HEADER, again.getInfo().getHeader());
        assertFalse(done.isDone());
        press(again, "leftAction");
        done.get(20, TimeUnit.SECONDS);
    }
}
