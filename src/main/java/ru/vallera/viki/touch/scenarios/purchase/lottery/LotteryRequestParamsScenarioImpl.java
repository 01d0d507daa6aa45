/*
 * Gathers the purchase parameters for a lottery product, then runs validation, request signing and
 * registration in turn. Instant and typographic-draw products skip the dialog and go straight to
 * that chain. Other products need at least one draw. They show a dialog with a phone field,
 * prefilled from the check's customer, and a draw selector preset by getNearestDraw. Confirm sends
 * the entered values into the same chain, whose registration result becomes this scenario's
 * result. phoneInput is kept as a field so onPhoneNumber can fill it while the dialog is open.
 */
package ru.vallera.viki.touch.scenarios.purchase.lottery;

import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryRegistrationScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryRequestParamsScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotterySignRequestScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryValidateScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLottery;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.lottery.domain.objects.LotteryDraw;
import ru.cynelin.lottery.domain.objects.LotteryProduct;
import ru.cynelin.lottery.domain.objects.LotteryProductSubType;
import ru.cynelin.lottery.domain.objects.LotteryProductType;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class LotteryRequestParamsScenarioImpl implements LotteryRequestParamsScenario {

    /**
     * Minimum time left before a draw's sales deadline for getNearestDraw to preselect that draw.
     */
    public static final Duration DRAW_GAP = Duration.ofMinutes(5);
    private CheckService cs;
    private VikiUserService users;

    /**
     * Created anew on each executeSynced that shows the dialog; onPhoneNumber writes to it.
     */
    private CardInput phoneInput;

    @UI
    private DialogManager dialogManager;
    @Use
    private LotteryValidateScenario validateScenario;
    @Use
    private LotterySignRequestScenario signRequestScenario;
    @Use
    private LotteryRegistrationScenario registrationScenario;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> users = it);
    }

    @Override
    public void executeSynced(LotteryProduct lotteryProduct) {
        // The price starts at the product's minimum price; the phone and draw are set later in
        // complete.
        LotteryPurchaseData lotteryPurchaseData = new LotteryPurchaseData()
                .setLotteryProduct(lotteryProduct)
                .setUserInfo(users.getCurrentUser().getTabNumberForExternal())
                .setTicketPrice(lotteryProduct.getMinPrice());

        // These products need neither phone nor draw, so complete runs with null values and no
        // dialog items.
        if (lotteryProduct.getProductType() == LotteryProductType.INSTANTLY_LOTTERY
                || lotteryProduct.getProductSubType() == LotteryProductSubType.TYPOGRAPHIC_DRAW) {
            complete(lotteryPurchaseData);
            return;
        } else if (lotteryProduct.getDraws().isEmpty()) {
            // нет тиражей - лотерею нельзя продать
            dialogManager.showDialog(DialogsLottery.getErrorGotItBad(V.L("Purchase.Lottery.RegistrationError"),
                    V.L("Purchase.Lottery.HaveNoDraws"), this::completeScenarioVoidResult));
            return;
        }

        // A null check or customer leaves the field empty instead of prefilled.
        String phoneNumber = Optional.ofNullable(cs.getCheck())
                .map(PurchaseEntity::getCustomer)
                .map(PurchaseCustomerEntity::getPhone)
                .orElse(null);
        phoneInput = new CardInput(V.L("Purchase.Lottery.PhoneNumber"), KeyboardFactory.phoneKeyboard())
                .setDisplayMapper(PhoneUtils::displayPartialPhoneIfMatches)
                .required(V.L("Purchase.Lottery.PhoneNumber.Required"));
        // A second rule, PhoneUtils::validateEmpty, is added after the required check, with its
        // own error message.
        phoneInput.getValidator().and(PhoneUtils::validateEmpty, V.L("Purchase.Lottery.PhoneNumber.Wrong"));
        // сбрасываем флаг ошибки при изменении значения
        phoneInput.setOnChangeValue(s -> phoneInput.setInvalid(false));
        if (phoneNumber != null) {
            phoneInput.init(phoneNumber);
        }

        // The options are built before getNearestDraw sorts the list, so they keep the order the
        // product supplied. With exactly one draw the selector is read-only.
        CardDropdown<LotteryDraw> drawSelector = new CardDropdown<LotteryDraw>(V.L("Purchase.Lottery.Draw"), getDrawItems(lotteryProduct.getDraws()))
                .required(V.L("Purchase.Lottery.Draw.Required"))
                .init(getNearestDraw(lotteryProduct.getDraws()))
                .setReadOnly(lotteryProduct.getDraws().size() == 1);

        CardInputDialogEntity dialog = new CardInputDialogEntity(
                new CardInputDialogInfo().setHeader(lotteryProduct.getProductDescription()));
        dialog.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")));
        // Confirm reads the current field values when pressed and passes all dialog items so
        // complete can check them first.
        dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")),
                () -> complete(PhoneUtils.extractPhoneNumber(phoneInput.getResult()), drawSelector.getResult(),
                        lotteryPurchaseData, dialog.getItems()),
                false));
        dialog.addItems(phoneInput, drawSelector);
        dialogManager.showDialog(dialog);
        dialog.focusFirst();
    }

    /**
     * Возвращает тираж с ближайшим окончанием продаж.
     * Если до окончания продаж ближайшего тиража осталось меньше {@link #DRAW_GAP}, возвращается следующий по счёту.
     *
     * @param draws Список тиражей.
     * @return Ближайший или следующий за ним тираж.
     */
    private LotteryDraw getNearestDraw(List<LotteryDraw> draws) {
        // Sorts the product's own draw list in place, by sales deadline.
        draws.sort(Comparator.comparing(LotteryDraw::getSalesDeadline));

        Iterator<LotteryDraw> drawsIterator = draws.iterator();
        // Needs a non-empty list; executeSynced returns earlier when there are no draws.
        LotteryDraw draw = drawsIterator.next();
        // Example: deadlines 3 and 60 minutes away give 3 < 5, so the second draw is chosen. A
        // single draw is returned even if its deadline is nearer than DRAW_GAP.
        if (drawsIterator.hasNext() && Duration.between(Now.localDateTime(), draw.getSalesDeadline()).compareTo(DRAW_GAP) < 0) {
            return drawsIterator.next();
        }
        return draw;
    }

    private List<CardDropdownOption<LotteryDraw>> getDrawItems(List<LotteryDraw> draws) {
        return draws.stream()
                .map(draw -> new CardDropdownOption<>(
                        V.L("Purchase.Lottery.Draw.Number", draw.getDrawNumber()),
                        V.L("Purchase.Lottery.Draw.Date", draw.getDrawDate().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())),
                        draw
                ))
                .collect(Collectors.toList());
    }

    private void complete(LotteryPurchaseData lotteryPurchaseData) {
        complete(null, null, lotteryPurchaseData, Collections.emptyList());
    }

    /**
     * If any dialog item is invalid the method returns and the scenario stays open. Otherwise
     * validation, signing and registration run in that order, and an empty result from validation
     * or signing completes with no result.
     */
    private void complete(String phoneNumber, LotteryDraw draw, LotteryPurchaseData lotteryPurchaseData, List<CardItem<?>> checkItems) {
        if (!CardValidator.valid(checkItems)) {
            return;
        }
        // A null draw leaves the draw number null; validateScenario may return changed data, and
        // that data is used from here on.
        lotteryPurchaseData = validateScenario.runWith(lotteryPurchaseData.setPhoneNumber(phoneNumber)
                        .setDrawNumber(Optional.ofNullable(draw).map(LotteryDraw::getDrawNumber).orElse(null)))
                .orElse(null);
        if (lotteryPurchaseData == null) {
            completeScenarioVoidResult();
            return;
        }
        // An empty or false signing result stops before registration.
        if (!signRequestScenario.runWith(lotteryPurchaseData).orElse(false)) {
            completeScenarioVoidResult();
            return;
        }
        // Registration may itself yield no result, which is passed on as null.
        completeScenario(registrationScenario.runWith(lotteryPurchaseData).orElse(null));
    }

    @Override
    public void onPhoneNumber(String phoneNumber) {
        phoneInput.setInputValue(phoneNumber);
    }

    @Override
    public void onEmail(String email) {
        // не используем
    }

    @Override
    public void onCardNumber(String cardNumber) {
        // не используем
    }
}
