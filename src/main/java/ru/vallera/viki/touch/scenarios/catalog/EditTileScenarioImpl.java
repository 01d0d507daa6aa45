/*
 * Shows a card dialog for editing a product tile's name, amount and price, and completes with an
 * EditTileResult holding the edited values; a group tile completes at once with a void result and
 * no dialog. init obtains the user service asynchronously, and executeSynced needs it to decide
 * whether the price is editable. executeSynced builds the three inputs and the dialog into fields,
 * and onSave reads them back once the dialog's items validate. On save, the amount is multiplied
 * by 1000 and the price by 100 before being stored as longs.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import java.math.BigDecimal;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.weight.WeightUtils;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.scenarios.catalog.EditTileResult;
import ru.vallera.viki.core.scenarios.catalog.EditTileScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.BaseTile;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.GroupTile;
import ru.vallera.viki.gwt.core.client.dto.TileData;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.utils.formatters.PriceFormatter;
import ru.cynelin.utils.formatters.WeightFormatter;

/**
 * Редактирование плитки товара
 */
public class EditTileScenarioImpl implements EditTileScenario, IdleEventListener {

	private static final WeightFormatter weightFormatter = new WeightFormatter();
	private static final PriceFormatter priceFormatter = new PriceFormatter();

	private VikiUserService userService;
	@UI
	private DialogManager dialogManager;
	private CardInput nameInput;
	private CardInput amountInput;
	private CardInput costInput;
	private CardInputDialogEntity dialog;

	@Override
	public void init() {
		// userService is set only when the bean becomes available, and executeSynced dereferences
		// it, so this callback must have run before the scenario executes.
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> userService = it);
	}

	@Override
	public void executeSynced(BaseTile<?> tile) {
		if(tile instanceof GroupTile){
			completeScenarioVoidResult();
		}else { // Группы здесь не редактируются
			TileData tileData = tile.getTileData();
			// The current name is cut to its first 30 characters, matching the 30 passed to the
			// keyboard; reset on lost focus is turned off so typed text stays when focus moves to
			// another input.
			nameInput = new CardInput(V.L("TileEditor.ShortTileName"), KeyboardFactory.stringKeyboard(KeyboardLayout.RU, 30))
					.setResetOnLostFocus(false)
					.init(StringUtils.left(tileData.getName(), 30))
					.required();
			boolean amountReadOnly = tileData.isAmountReadOnly();
			// This counts the significant decimals of the precision. For 0.005, String.valueOf
			// gives "0.005", the part after the dot is "005" and stripping trailing zeros leaves
			// "005", so the count is 3. For 0.01 the count is 2, and for 1.0 the part "0" strips
			// to "", so the count is 0.
			int fractionCount = StringUtils.stripEnd(String.valueOf(tileData.getPrecision()).split("\\.")[1], "0").length();
			String precision = WeightUtils.getPrecision(tileData.getPrecision());
			// The stored amount is an unscaled value read with the quantity scale, then formatted
			// with exactly fractionCount decimals, since the minimum and maximum are both
			// fractionCount.
			String quantity = weightFormatter.format(BigDecimal.valueOf(tileData.getAmount(), BigDecimalConverter.getQuantityScale()).doubleValue(), fractionCount, fractionCount, "");
			// A tile without a price gets an empty cost field instead of a formatted zero.
			String price = Optional.ofNullable(tileData.getPrice()).map(value ->
					priceFormatter.format(BigDecimal.valueOf(value, BigDecimalConverter.getPriceScale()).doubleValue())).orElse("");
			amountInput = new CardInput(V.L("TileEditor.Amount", precision), KeyboardFactory.doubleKeyboard(Integer.MAX_VALUE, 3))
					.init(quantity)
					.setReadOnly(amountReadOnly)
					.setDescription(amountReadOnly ? V.L("TileEditor.Amount.ReadOnly") : "")
					.required();
			// An entered amount must be greater than zero and a whole multiple of the tile's
			// precision.
			amountInput.getValidator()
					.and(value -> BigDecimalConverter.fromString(value).compareTo(BigDecimal.ZERO) > 0, V.L("TileEditor.Amount.Zero"))
					.and(value -> validatePrecision(value, tileData.getPrecision()), V.L("TileEditor.Amount.Precision", precision));
			// Without the price-change right the cost stays visible but read-only, and an
			// access-denied note explains why.
			boolean hasRights = userService.checkUserRight(VikiRight.PRICE_CHANGE);
			costInput = new CardInput(V.L("TileEditor.Cost"), KeyboardFactory.doubleKeyboard(Integer.MAX_VALUE, 2))
					.init(price)
					.setReadOnly(!hasRights)
					.setDescription(hasRights ? "" : V.L("Settings.Users.AccessDenied"));
			// The cost may be left blank, which means no price; any value that is entered must be
			// greater than zero.
			costInput.getValidator()
					.and(value -> StringUtils.isBlank(value) || BigDecimalConverter.fromString(value).compareTo(BigDecimal.ZERO) > 0, V.L("TileEditor.Cost.Zero"));
			CardGroup cardItems = new CardGroup().addItems(nameInput, amountInput, costInput);
			dialog = new CardInputDialogEntity(new CardInputDialogInfo()
					.setHeader(V.L("TileEditor.Caption")).setAdditionalStyle("-select-tile-type"))
					.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")), this::onSave, false))
					.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")))
					.addItems(cardItems);
			dialogManager.showDialog(dialog);
			dialog.focusFirst();
		}
	}

	/**
	 * The amount is valid when dividing it by the precision leaves no remainder. With precision
	 * 0.005, 1.235 gives 247 remainder 0 and passes, while 1.234 leaves 0.004 and fails.
	 * BigDecimal.valueOf(double) goes through the double's canonical string, so 0.005 is exactly
	 * 0.005 here and not its binary approximation.
	 */
	private boolean validatePrecision(String value, double precision){
		BigDecimal amount = BigDecimalConverter.fromString(value);
		BigDecimal p = BigDecimal.valueOf(precision);
		return amount.divideAndRemainder(p)[1].compareTo(BigDecimal.ZERO) == 0;
	}

	private void onSave() {
		// If any item fails validation the dialog stays open and nothing completes.
		if (CardValidator.valid(dialog.getItems())) {
			// The name is trimmed, and the amount is converted to thousandths with any remaining
			// fraction truncated by longValue; for example, "1.5" becomes 1500.
			EditTileResult result = new EditTileResult()
					.setTileName(StringUtils.trimToEmpty(nameInput.getResult()))
					.setTileAmount(BigDecimalConverter.fromString(amountInput.getResult())
							.multiply(BigDecimal.valueOf(1000L)).longValue());
			// An empty cost leaves the price unset in the result. Otherwise it is converted to
			// hundredths, so "99.90" becomes 9990.
			if(!costInput.getResult().isEmpty()){
				result.setTilePrice(BigDecimalConverter.fromString(costInput.getResult())
						.multiply(BigDecimal.valueOf(100L)).longValue());
			}
			completeScenario(result);
		}
	}
}
