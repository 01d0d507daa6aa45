/*
 * Runs the factory printer check. It verifies and records the FN or EKLZ registration number,
 * records the base device serial, shows a character sample for the operator and prints a test
 * receipt. executeSynced stores the step data and the printer plugin in fields that every helper
 * then reads, so it must run before them. The scenario ends through completeAll with one of three
 * outcomes: true from the operator's confirm button, false from the print failure dialog, or null
 * when the test is skipped from the header.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCodeType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Row;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextPosition;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextSize;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.pirit.PiritInfo;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.SaveLogScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.PrinterStepScenario;
import ru.vallera.viki.factory.data.entities.FNObject;
import ru.vallera.viki.factory.data.entities.FieldID;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFactoryTest;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.loader.first.factory.CommonFactory;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.cynelin.semver.Version;
import ru.cynelin.start.StartProductInfo;

public class PrinterStepScenarioImpl implements PrinterStepScenario, CommonFactory {

    private static final Logger log = LoggerFactory.getLogger(PrinterStepScenarioImpl.class);
    // Printed instead of missing values
    private static final String PLACEHOLDER = StringUtils.repeat("\u2592", 16);

    /**
     * These character sets are shared by the on-screen sample and the printed receipt, so the
     * operator can compare the two. The upper-case rows are derived from the lower-case strings
     * with toUpperCase.
     */
    private final String latin = "abcdefghijklmnopqrstuvwxyz";
    private final String cyrillic = "абвгдеёжзийклмнопрстуфхцчшщъыьэюяєїў";
    private final String digits = "№1234567890";
    private final String brackets = "[]{}()<>'\"`";
    private final String other = "~!@#$%^&*-_=+\\|/?,.:;°∙·";


    /**
     * Step data received in executeSynced. addFieldValue adds fields to it, and completeAll
     * returns it with the tested flag set.
     */
    private StepResult params;
    private FiscalPrinterPlugin printer;
    @UI
    private DialogManager dialogManager;
    @UI
    private SettingsPlaceManager settingsManager;
    @Use
    ShutdownScenario shutdown;
    @Use
    SaveLogScenario saveLog;

    @Override
    public void executeSynced(StepResult params) {
        this.params = params;
        printer = params.getFM15().getPlugin();

        dialogManager.showSpinner("Проверка печати");
        // Only one of the two registration fields is expected. findAny passes the first one found
        // to addFieldValue, and if neither is required nothing is checked. FactoryStepException is
        // thrown from inside the lambda, so it must be unchecked.
        try {
            params.getRequiredFields().keySet().stream()
                    .filter(e -> e == FieldID.EKLZ_REG_NUMBER || e == FieldID.FN_REG_NUMBER)
                    .findAny()
                    .ifPresent(this::addFieldValue);
        } catch (FactoryStepException e) {
            // When a check fails, the alert's first and third actions both switch to service mode
            // and the second saves logs. The method then returns, so no sample page or receipt
            // follows.
            dialogManager.showDialog((Entity) DialogsFactoryTest.alertDevice(
                    VikiLang.getString("Factory.PrinterDevice"),
                    e.getMessage(),
                    () -> shutdown.serviceModeNow(ExitReason.ERROR_DIALOG),
                    saveLog::run,
                    () -> shutdown.serviceModeNow(ExitReason.ERROR_DIALOG)
            ));
            return;
        }

        try {
            // The base device number is the printer serial only for models that report an internal
            // device, otherwise null. A read error is logged and leaves the field unset. In both
            // cases the receipt prints the placeholder for it.
            PiritInfo info = (PiritInfo) printer.getInfo();
            this.params.addRequiredField(FieldID.ORIGINAL_DEVICE_NUMBER,
                    info.getModel().getCapabilities().isInternalDevice() ? info.getPrinterSerialNumber() : null);
        } catch (FiscalPrinterException e) {
            log.error("", e);
        }

        // The sample page completes the scenario only from its button. The receipt is then printed
        // so the operator can compare paper with screen.
        testPrinter();

        printTestReceipt();

        dialogManager.hideSpinner();
    }


    /**
     * Reads the registration number from the printer and records it under fieldID. For
     * FN_REG_NUMBER it first requires three things: the number matches the one scanned at
     * assembly, FNObject knows the model, and its duration matches the product. A product name
     * containing 36, in any case, expects 36 months; any other name expects 15. Each failed check
     * throws FactoryStepException, so nothing is recorded. EKLZ_REG_NUMBER is recorded with no
     * checks.
     */
    private void addFieldValue(FieldID fieldID) {
        String actualRegNumber = printer.getInfo().getFnNumber();

        if (fieldID == FieldID.FN_REG_NUMBER) {
            String scannedRegNumber = (String) params.getProducedDevice().getFields().get(FieldID.FN_FACT_NUMBER);
            log.debug("Scanned FN registration number is '{}' and actual is '{}'",
                    scannedRegNumber, actualRegNumber);
            if (!StringUtils.equals(scannedRegNumber, actualRegNumber)) {
                throw new FactoryStepException("Номер ФН не соответствует отсканированному на этапе сборки", false);
            }

            int expectedDuration = StringUtils.containsIgnoreCase(params.getProducedDevice().getProduct().getProductName(), "36") ? 36 : 15;
            FNObject fnObject = FNObject.ofNumber(actualRegNumber);
            if (fnObject == null) {
                throw new FactoryStepException(String.format("Установлена неизвестная модель ФН № %s", actualRegNumber));
            }
            int actualDuration = fnObject.getDuration();
            if (actualDuration != expectedDuration) {
                throw new FactoryStepException(String.format(
                        "На этапе сборки выбран ФН %d месяцев,\nа установлен %s",
                        expectedDuration, fnObject.getDescription()));
            }
        }

        params.addRequiredField(fieldID, actualRegNumber);
    }


    private void printTestReceipt() {
        try {
            SimpleServiceDocument doc = new SimpleServiceDocument();

            Cashier cashier = new Cashier();
            cashier.setTabNum("01");
            cashier.setName("Производство");
            doc.setCashier(cashier);

            List<Row> rows = new ArrayList<>();

            rows.add(makeText("Тест печати", TextSize.DOUBLE_HEIGHT));
            rows.add(makeText(" "));

            rows.add(makeText("Артикул", TextSize.SMALL));
            rows.add(makeText(params.getProduct().getName()));
            rows.add(makeText(" "));

            rows.add(makeText("Модель и заводской номер", TextSize.SMALL));
            FiscalPrinterInfo fpInfo = printer.getInfo();
            rows.add(makeText(fpInfo.getReadableFiscalModelName() + " №" + fpInfo.getFactoryNumber()));
            rows.add(makeText(" "));

            // This looks for the same two fields as executeSynced. The label depends on whether
            // the printer uses an FN, while the value is whichever field exists, or the
            // placeholder if neither does.
            Optional<Map.Entry<FieldID, String>> field = params.getRequiredFields().entrySet().stream()
                    .filter(e -> e.getKey() == FieldID.EKLZ_REG_NUMBER || e.getKey() == FieldID.FN_REG_NUMBER)
                    .findAny();
            String s = fpInfo.useFN() ? "Номер ФН" : "Номер ЭКЛЗ";
            rows.add(makeText(s, TextSize.SMALL));
            rows.add(makeText(field.map(Map.Entry::getValue).orElse(null)));
            rows.add(makeText(" "));

            rows.add(makeText("Номер базового устройства", TextSize.SMALL));
            rows.add(makeText(params.getRequiredFields().get(FieldID.ORIGINAL_DEVICE_NUMBER)));
            rows.add(makeText(" "));

            rows.add(makeText("Кассовое ПО", TextSize.SMALL));
            rows.add(makeText(StartProductInfo.getInstance().getShortVersionWithProductName()));
            rows.add(makeText(" "));

            rows.add(makeText("ПО фискального модуля", TextSize.SMALL));
            rows.add(makeText(fpInfo.getFirmware().getVersionWithBuild()));
            rows.add(makeText(" "));

            rows.add(makeText("ПО принтера", TextSize.SMALL));
            rows.add(makeText(fpInfo.getPrinterFirmwareVersion()));
            rows.add(makeText(" "));

            // Code39 bar code, 50 high and 2 wide, printed with no human-readable text under it.
            BarCode barcode = new BarCode("ZIJXTT.6BJ");
            barcode.setType(BarCodeType.Code39);
            barcode.setHeight(50);
            barcode.setWidth(2);
            barcode.setTextPosition(TextPosition.NONE_TEXT);
            rows.add(barcode);

            // The separator width is the normal-font row length. For example, 42 gives rows of 42
            // equals signs with the size name centred between them; these rows use NORMAL size, so
            // the width fits.
            int length = printer.getMaxCharRow(Font.NORMAL);
            // SMALL and NORMAL are always sampled, while EXTRA_SMALL is sampled only on a
            // VikiPrint80 whose firmware is at least 665.3. Printer info is read again for each
            // size checked.
            Stream.of(TextSize.EXTRA_SMALL, TextSize.SMALL, TextSize.NORMAL).filter(
                    s1 -> s1 != TextSize.EXTRA_SMALL ||
                            (printer.getInfo().getFiscalModel().isVikiPrint80() &&
                             printer.getInfo().getFirmware().getVersion().ge(Version.of(665, 3))
                            )
            ).forEach(size -> {

                rows.add(makeText(StringUtils.repeat('=', length)));
                rows.add(makeText(StringUtils.center(size.getDescription(), length)));
                rows.add(makeText(StringUtils.repeat('=', length)));

                rows.add(makeText(latin.toUpperCase(), size));
                rows.add(makeText(latin, size));

                rows.add(makeText(cyrillic.toUpperCase(), size));
                rows.add(makeText(cyrillic, size));

                rows.add(makeText(" "));

                rows.add(makeText(digits, size));
                rows.add(makeText(brackets, size));
                rows.add(makeText(other, size));
                rows.add(makeText(StringUtils.repeat('=', length)));
                rows.add(makeText(" "));
            });
            doc.setRows(rows);

            printer.printTestReceipt(doc);

        } catch (FiscalPrinterException e) {
            log.error("Exception on print test receipt", e);

            dialogManager.showDialog((Entity) DialogsFactoryTest.alertDevice(
                    VikiLang.getString("Factory.PrinterDevice"),
                    e.getMessage(),
                    () -> completeAll(false),
                    saveLog::run,
                    () -> shutdown.serviceModeNow(ExitReason.ERROR_DIALOG)
            ));
        }
    }

    /**
     * Null text becomes PLACEHOLDER, so every receipt row has content.
     */
    private Text makeText(String text, TextSize size) {
        return new Text(StringUtils.defaultString(text, PLACEHOLDER), size);
    }

    private Text makeText(String text) {
        return makeText(text, TextSize.NORMAL);
    }

    /**
     * The parameter is boxed so that null can mean skipped. Null completes with no result, while
     * true or false completes with the step data marked tested or not.
     */
    private void completeAll(Boolean result) {
        if (result == null) {
            completeScenario(null);
        } else {
            completeScenario(params.setPrinterTested(result));
        }
    }

    /**
     * Shows the character sets on screen in two parts, first the letters, then digits, brackets
     * and symbols, styled as printer-test. Its confirm button completes the scenario with true.
     */
    private void testPrinter() {

        String testMessageFirst =
                latin.toUpperCase() + "\n" +
                latin + "\n" +
                cyrillic.toUpperCase() + "\n" +
                cyrillic + "\n" + " \n";
        String second = digits + "\n" +
                brackets + "\n" +
                other;
        SettingsPageEntity settingsPage = new SettingsPageEntity(
                new BaseSettingsItem(testMessageFirst, second).setAdditionalStyle("printer-test")
        );
        settingsPage.setButtons(new DialogServerAction(
                        () -> completeAll(true),
                        VikiLang.getString("Factory.PrintedCorrectButton")
                )
        );

        settingsManager.showSettingPage(settingsPage);
        updateHead();
    }


    /**
     * Skipping from the header menu ends the scenario with a null result.
     */
    @Override
    public void onSkipTest() {
        completeAll(null);
    }

    @Override
    public String getHeaderTitle() {
        return VikiLang.getString("Factory.TextOnReceipt");
    }

    @Override
    public HeaderMenuTools getHeaderMenuButton() {
        return HeaderMenuTools.SKIP;
    }

}
