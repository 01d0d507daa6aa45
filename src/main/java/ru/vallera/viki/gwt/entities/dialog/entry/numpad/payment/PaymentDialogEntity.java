/*
 * Payment dialog that shows the sums due and already paid with their captions, and offers cash,
 * bank, external bank, barter, payment system and close actions. Setters fill the string
 * properties and action fields. generateTask resets the input to "0" and registers all of them on
 * the shadow, so they should be set before the task is built. A key press is matched first against
 * the configured payment hotkeys, then Escape runs the close action, and only then does the entry
 * dialog base handle the key.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.numpad.payment;

import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.gwt.core.client.dto.PaymentDialogInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowPaymentDialogTask;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.NumericAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.AbstractEntryDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.ShadowWithAccumulator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class PaymentDialogEntity extends AbstractEntryDialogEntity<ShowPaymentDialogTask, PaymentDialogInfo>
{
	/**
	 * Looked up once in the constructor; its flag and hotkey map are read from this object on
	 * every key press.
	 */
	private final HotkeysSettings hotkeysSettings;
	/**
	 * The five display properties hold null until their setters run.
	 */
	private final VikiStringProperty toPaySum = new VikiStringProperty(null);
	private final VikiStringProperty alreadyPaySum = new VikiStringProperty(null);
	private final VikiStringProperty alreadyPayCaption = new VikiStringProperty(null);
	private final VikiStringProperty totalCaption = new VikiStringProperty(null);
	private final VikiStringProperty toPayCaption = new VikiStringProperty(null);

	private DialogServerAction cashPayment;
	private DialogServerAction bankPayment;
	private DialogServerAction externalBankPayment;
	private DialogServerAction barterPayment;
	private DialogServerAction paymentSystem;
	private DialogServerAction closeAction;

	public PaymentDialogEntity(PaymentDialogInfo paymentDialogInfo, NumericAccumulator numericAccumulator)
	{
		super(paymentDialogInfo, numericAccumulator);
		hotkeysSettings = SettingsManager.getSettings(HotkeysSettings.class);
	}

	@Override
	protected ShowPaymentDialogTask getTaskInstance()
	{
		return new ShowPaymentDialogTask();
	}

	@Override
	protected ShowPaymentDialogTask generateTask(ShadowWithAccumulator shadow)
	{
		// Resetting before super.generateTask means each generated task starts from "0", whatever
		// was typed before. setInputValue can replace it afterwards.
		getInput().set("0");
		ShowPaymentDialogTask task = super.generateTask(shadow);
		task.setToPaySum(shadow.registerClientProperty(toPaySum));
		task.setAlreadyPaySum(shadow.registerClientProperty(alreadyPaySum));
		task.setAlreadyPayCaption(shadow.registerClientProperty(alreadyPayCaption));
		task.setTotalCaption(shadow.registerClientProperty(totalCaption));
		task.setToPayCaption(shadow.registerClientProperty(toPayCaption));
		// The action setters below must run before this point for an action to be wired into the
		// task.
		task.setCashPayAction(shadow.registerAction(cashPayment));
		task.setBankPayAction(shadow.registerAction(bankPayment));
		task.setExternalBankPayAction(shadow.registerAction(externalBankPayment));
		task.setBarterPayAction(shadow.registerAction(barterPayment));
		task.setPaymentSystemAction(shadow.registerAction(paymentSystem));
		task.setCloseAction(shadow.registerAction(closeAction));
		return task;
	}

	public void setCashPayment(DialogServerAction cashPayment)
	{
		this.cashPayment = cashPayment;
	}

	public DialogServerAction getCashPayment()
	{
		return cashPayment;
	}

	public void setBankPayment(DialogServerAction bankPayment)
	{
		this.bankPayment = bankPayment;
	}

	public DialogServerAction getBankPayment()
	{
		return bankPayment;
	}

	public void setExternalBankPayment(DialogServerAction externalBankPayment)
	{
		this.externalBankPayment = externalBankPayment;
	}

	public DialogServerAction getExternalBankPayment()
	{
		return externalBankPayment;
	}

	public void setBarterPayment(DialogServerAction barterPayment)
	{
		this.barterPayment = barterPayment;
	}

	public DialogServerAction getBarterPayment()
	{
		return barterPayment;
	}

	public void setPaymentSystem(DialogServerAction paymentSystem)
	{
		this.paymentSystem = paymentSystem;
	}

	public DialogServerAction getPaymentSystem()
	{
		return paymentSystem;
	}

	public void setCloseAction(DialogServerAction closeAction)
	{
		this.closeAction = closeAction;
	}

	@Override
	public boolean applyRawKey(Key pressedKey)
	{
		if (hotkeysSettings.isUsePaymentHotKeys())
		{
			// Built from the key's event type and character and used as the lookup key in the
			// configured payment hotkey map.
			HotKey hotKey = new HotKey(pressedKey.getKeyEventType(), pressedKey.getCharacter());
			PaymentTypeHotKey paymentHotKey = hotkeysSettings.getPaymentHotKeys().get(hotKey);
			if (paymentHotKey != null)
			{
				// The switch has four cases. A matching action that is null or disabled, or any
				// other type, falls through to the Escape check and the base handling instead of
				// consuming the key. Example: a key mapped to CASH_PAYMENT with cashPayment
				// enabled runs it and returns true without touching the input.
				switch (paymentHotKey)
				{
					case CASH_PAYMENT:
						if (cashPayment != null && cashPayment.isEnabled())
						{
							cashPayment.execute();
							return true;
						}
						break;
					case BANK_PAYMENT:
						if (bankPayment != null && bankPayment.isEnabled())
						{
							bankPayment.execute();
							return true;
						}
						break;
					case BARTER_PAYMENT:
						if (barterPayment != null && barterPayment.isEnabled())
						{
							barterPayment.execute();
							return true;
						}
						break;
					case INTERNET_PAYMENT:
						if (paymentSystem != null && paymentSystem.isEnabled())
						{
							paymentSystem.execute();
							return true;
						}
						break;
				}
			}
		}
		// Escape runs the close action before the base sees it. Without a close action, Escape
		// goes to the base, which does not pass Escape to the shadow.
		if (pressedKey.isEscape() && closeAction != null)
		{
			closeAction.execute();
			return true;
		}
		return super.applyRawKey(pressedKey);
	}

	@Override
	public boolean copy()
	{
		return super.copy();
	}

	@Override
	public boolean paste(String clipboard)
	{
		return super.paste(clipboard);
	}

	/**
	 * These fluent setters return this so sums and captions can be chained. The values land in the
	 * properties registered when the task is generated.
	 */
	public PaymentDialogEntity setToPaySum(String toPaySum)
	{
		this.toPaySum.set(toPaySum);
		return this;
	}

	public PaymentDialogEntity setAlreadyPaySum(String alreadyPaySum)
	{
		this.alreadyPaySum.set(alreadyPaySum);
		return this;
	}

	public PaymentDialogEntity setAlreadyPayCaption(String alreadyPayCaption)
	{
		this.alreadyPayCaption.set(alreadyPayCaption);
		return this;
	}

	public PaymentDialogEntity setTotalCaption(String totalCaption)
	{
		this.totalCaption.set(totalCaption);
		return this;
	}

	public PaymentDialogEntity setToPayCaption(String toPayCaption)
	{
		this.toPayCaption.set(toPayCaption);
		return this;
	}

	public void setInputValue(String value)
	{
		getInput().set(value);
	}
}
