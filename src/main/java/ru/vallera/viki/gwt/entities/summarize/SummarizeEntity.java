/*
 * Server-side model of the "Summarize" dialog: it holds client-visible properties (amount,
 * caption, tax mode caption and visibility) and two dialog actions. It publishes them through a
 * SummarizeTask built from a ShadowWithAccumulator that wraps the accumulator passed to the
 * constructor. The actions must be set through their setters before generateTask runs, since it
 * registers whatever the fields hold at that moment. init returns the dialog to its starting state
 * for reuse. Key, copy and paste events go to the base Entity first and reach the shadow only when
 * the base did not take them.
 */
package ru.vallera.viki.gwt.entities.summarize;

import java.util.Optional;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxModeSelectType;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.SummarizeTask;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.ShadowWithAccumulator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.lang.VikiLang;

/**
 * Модальное окно "Суммировать"
 */
public class SummarizeEntity extends Entity<SummarizeTask, ShadowWithAccumulator, Info> {

   private static final String INIT_AMOUNT = "0";
   /**
    * Resolved once, when the class is loaded.
    */
   private static final String INIT_CAPTION = VikiLang.getString("Purchase.SummarizeMode.ProductPrice");

   private final SummarizeAccumulator accumulator;
   private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
   private final Optional<FiscalPrinter> fiscalPrinter;
   private final VikiStringProperty amount = VikiStringProperty.of(INIT_AMOUNT);
   private final VikiStringProperty caption = VikiStringProperty.of(INIT_CAPTION);

   /**
    * Relies on cashSettings being declared above, so it is already set when this initializer runs.
    */
   private final VikiStringProperty selectedTaxModeCaption = VikiStringProperty.of(cashSettings.getDefaultTaxMode().getShortLabel());
   private final VikiBooleanProperty selectedTaxModeVisible = VikiBooleanProperty.of(false);

   private DialogServerAction toCheckAction;
   private DialogServerAction multiplyAction;

   public SummarizeEntity(SummarizeAccumulator accumulator) {
      super(null);
      this.accumulator = accumulator;
      // The fiscal printer bean may be absent; the Optional lets initSelectedTaxMode fall back to
      // hiding the tax mode.
      fiscalPrinter = Optional.ofNullable(VikiBundleManager.getBean(FiscalPrinter.class));
   }

   @Override
   protected SummarizeTask generateTask(ShadowWithAccumulator shadow) {

      SummarizeTask task = new SummarizeTask();

      // Registers the current action fields, so setToCheckAction and setMultiplyAction have to be
      // called beforehand.
      task.setToCheckAction(shadow.registerAction(toCheckAction));
      task.setMultiplyAction(shadow.registerAction(multiplyAction));

      task.setAmount(shadow.registerClientProperty(amount));
      task.setCaption(shadow.registerClientProperty(caption));

      task.setSelectedTaxModeCaption(shadow.registerClientProperty(selectedTaxModeCaption));
      task.setSelectedTaxModeVisible(shadow.registerClientProperty(selectedTaxModeVisible));

      // The "to check" action is the one registered as default.
      registerDefaultAction(toCheckAction);

      return task;
   }

   @Override
   protected ShadowWithAccumulator generateShadow(int key) {
      // Every shadow wraps the same accumulator instance held by this entity.
      return new ShadowWithAccumulator(accumulator, key);
   }

   /** Строка, показываюшаяся в поле для ввода (цена, переданная по плагину, если не был произведён ручной ввод,
    * либо цена, на для которой был применён бэкспейс */
   public VikiStringProperty getAmount() {
      return amount;
   }

   /**
    * Строка, показываемая над полем для ввода (как правило, цена продукта, переданная с плагина)
    */
   public VikiStringProperty getCaption() {
      return caption;
   }

   // действие, приводящее к окну "В чек"
   public void setToCheckAction(DialogServerAction toCheckAction) {
      this.toCheckAction = toCheckAction;
   }

   // действие, приводящее к окну "Умножить"
   public void setMultiplyAction(DialogServerAction multiplyAction) {
      this.multiplyAction = multiplyAction;
   }

   public DialogServerAction getMultiplyAction() {
      return multiplyAction;
   }

   /**
    * Метод для приведищение модального окна к "чистому" состоянию в случае показа его повторно.
    */
   public void init() {
      // Both actions start disabled and the accumulator is reset to "0"; the null checks allow
      // init before the actions are set.
      initSelectedTaxMode();
      caption.set(INIT_CAPTION);
      if (toCheckAction != null) {
         toCheckAction.enabledProperty().set(false);
      }
      if (multiplyAction != null) {
         multiplyAction.enabledProperty().set(false);
      }
      if (accumulator != null) {
         accumulator.init();
      }
   }

   public void initSelectedTaxMode() {
      selectedTaxModeCaption.set(cashSettings.getDefaultTaxMode().getShortLabel());
      // Visible only when a printer is present, it reports more than one tax mode, and the
      // settings select the tax mode before subtotal. Example: two tax modes with BEFORE_SUBTOTAL
      // gives true; no printer gives false.
      selectedTaxModeVisible.set(
         fiscalPrinter
            .map(i -> i.getInfo().getTaxModes().size() > 1)
            .orElse(false) &&
            cashSettings.getTaxModeSelectType() == TaxModeSelectType.BEFORE_SUBTOTAL
      );
   }

   public void setSelectedTaxModeCaption(String selectedTaxModeCaption) {
      this.selectedTaxModeCaption.set(selectedTaxModeCaption);
   }

   public DialogServerAction getToCheckAction() {
      return toCheckAction;
   }

   @Override
   public boolean applyRawKey(Key key) {
      // When the base entity takes the key, false is returned and nothing else happens; otherwise
      // Escape clears the accumulator, any other key goes to the shadow, and true is returned.
      if (super.applyRawKey(key)) {
         return false;
      } else {
         if (key.isEscape()) {
            accumulator.applyClear();
         } else {
            getShadow().applyRawKey(key);
         }
         return true;
      }
   }

   @Override
   public boolean copy() {
      // Same pattern as applyRawKey: handled by the base gives false; otherwise the shadow copies
      // and true is returned.
      if (super.copy()) {
         return false;
      }

      getShadow().copy();
      return true;
   }

   @Override
   public boolean paste(String clipboard) {
      // Here a base result of true is returned as true; otherwise the shadow's paste result
      // decides.
      if (super.paste(clipboard)) {
         return true;
      }
      return getShadow().paste(clipboard);
   }

   @Override
   public String toString() {
      return "SummarizeEntity{" +
         "accumulator=" + accumulator +
         ", amount=" + amount +
         ", caption=" + caption +
         ", selectedTaxModeCaption=" + selectedTaxModeCaption +
         ", selectedTaxModeVisible=" + selectedTaxModeVisible +
         ", toCheckAction=" + toCheckAction +
         ", multiplyAction=" + multiplyAction +
         '}';
   }
}
