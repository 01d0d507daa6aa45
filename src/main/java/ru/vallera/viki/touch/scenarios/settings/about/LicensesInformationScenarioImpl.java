/*
 * Builds the license page from the statuses that the fiscal printer reports. The printer's
 * per-code entries are merged into display groups, and the groups are sorted into active and
 * inactive lists. These lists are shown under two actions, one that loads a key file and one that
 * opens the key input. After a successful activation, both actions rebuild the page by calling
 * executeSynced again. The printer and hub bridge arrive through callbacks registered in init. Any
 * exception while reading licenses shows an error dialog that completes the scenario without a
 * result.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.InputActivationKeyScenario;
import ru.vallera.viki.core.scenarios.about.LicensesInformationScenario;
import ru.vallera.viki.core.scenarios.common.LoadFromFileParams;
import ru.vallera.viki.core.scenarios.common.LoadFromFileScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.formatters.Pattern;

/**
 * Сценарий информации о лицензиях
 */
public class LicensesInformationScenarioImpl implements LicensesInformationScenario {
    /**
     * Set by the callbacks registered in init; null until the matching bean becomes available.
     */
    private FiscalPrinter fiscalPrinter;
    private HubServerBridge hub;

    @UI
    private SettingsPlaceManager settingsManager;

    @UI
    private DialogManager dialogs;

    @Use
    private InputActivationKeyScenario inputLicenseKey;

    @Use
    private LoadFromFileScenario loadFromFileScenario;

    @Override
    public void init() {
        // Registers callbacks that store each bean in its field once the bundle manager provides
        // it.
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fiscalPrinter = obj);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, obj -> hub = obj);
    }

    @Override
    public String getHeaderTitle() {
        return V.L("Settings.AboutDevice.Licenses");
    }

    @Override
    public void executeSynced() {
        // Both lists are filled inside the try block, so the page is built only if every group was
        // read without an exception.
        List<BaseSettingsItem<?>> active = new ArrayList<>();
        List<BaseSettingsItem<?>> inactive = new ArrayList<>();

        try {
            Map<Integer, LicenseInfo> licenses = fiscalPrinter.getInfo().getLicenses();

            // Each CYNELIN_KEYS entry is one displayed group made of several license codes read
            // from the printer.
            LicenseInfo.CYNELIN_KEYS.forEach((key, value) -> {
                // Key 7 is skipped unless the product is standalone; every other key is processed.
                if (isNeedToShow(key)) {
                    // The group starts at status 3 and each member code lowers it through
                    // Math.min, so it ends with the lowest status among its codes; for example,
                    // codes with statuses 2 and 1 give the group status 1.
                    LicenseInfo group = new LicenseInfo(key, 3);

                    value.forEach(code -> {
                        LicenseInfo license = licenses.get(code);

                        group.setStatus(Math.min(group.getStatus(), license.getStatus()));

                        // A group with no date takes the code's date, which may also be null;
                        // otherwise the date is replaced only by an earlier non-null one. The
                        // group therefore ends with the earliest expiry among its codes, and a
                        // code without a date never clears a date already set.
                        if ((group.getExpireDate() == null) || ((license.getExpireDate() != null) && group.getExpireDate().isAfter(license.getExpireDate())))
                            group.setExpireDate(license.getExpireDate());
                    });

                    BaseSettingsItem<?> item = mapToItem(group);

                    // Groups with code 12 are still mapped but go into neither list, so they never
                    // appear on the page.
                    if (group.getCode() != 12) {
                        if (group.isActive()) {
                            active.add(item);
                        } else {
                            inactive.add(item);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // The dialog's button completes the scenario without a result, and the return keeps
            // the page from being shown with partial lists.
            e.printStackTrace();
            dialogs.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
            return;
        }

        // The outer group holds a column with the two action buttons and then a group with the
        // active and inactive lists; the additional style names set how these nested groups are
        // laid out.
        settingsManager.showSettingPage(new SettingsPageEntity(new BaseSettingsItem[]{
                new SettingsGroupItem(new BaseSettingsItem[] {
                        new SettingsGroupItem(new BaseSettingsItem[] {
                                new RunnableSettingsItem(V.L("Settings.AboutDevice.Licenses.Load"), this::loadFromFile).setSkin(UISkins.SETTINGS_LICENSE_LOAD),
                                new RunnableSettingsItem(V.L("Settings.AboutDevice.Licenses.Input"), this::inputShortKey).setSkin(UISkins.SETTINGS_LICENSE_INPUT)
                        }).setAdditionalStyle("-column"),
                        new SettingsGroupItem(new BaseSettingsItem[] {
                                new SettingsGroupItem(V.L("Settings.AboutDevice.Licenses.Active"), active),
                                new SettingsGroupItem(V.L("Settings.AboutDevice.Licenses.Inactive"), inactive)
                        }).setAdditionalStyle("-reversed")
                }).setAdditionalStyle("-column-reverse"),
        }));
    }

    private void loadFromFile() {
        // Asks for a file matching "key_*.txt" and accepts its bytes only when validateFile passes
        // on their UTF-8 text; only a present result reaches activateFromFile.
        loadFromFileScenario.runWith(
                new LoadFromFileParams(
                        V.L("Settings.AboutDevice.Licenses.InsertUSB"),
                        V.L("Settings.AboutDevice.Licenses.InsertUSB.Description"),
                        "key_*.txt",
                        DialogImage.LOAD_CYNELIN_KEY,
                        bytes -> validateFile(new String(bytes, StandardCharsets.UTF_8))
                )
        )
                .ifPresent(this::activateFromFile);
    }

    private boolean validateFile(String value) {
        // StringUtils.split drops empty tokens, so "123;ABC" and "123;;ABC" both give two parts
        // and pass, while "123;ABC;X" gives three parts and fails.
        String[] splitResult = StringUtils.split(value, ';');

        return splitResult.length == 2;
    }

    private void activateFromFile(byte[] bytes) {
        try {
            String data = new String(bytes, StandardCharsets.UTF_8);
            String[] values = StringUtils.split(data, ';');

            // The first part is compared with the printer's factory number and the second is the
            // key; validateFile has already ensured there are exactly two parts.
            String kktNumber = values[0];
            String activationKey = values[1];

            // The key reaches the printer only when the file's number equals the printer's factory
            // number; a mismatch throws, and its localized message is shown in the error dialog
            // below.
            if (!StringUtils.equals(fiscalPrinter.getInfo().getFactoryNumber(), kktNumber)) {
                throw new Exception(V.L("Settings.AboutDevice.Licenses.WrongFactoryNumber"));
            }
            fiscalPrinter.keyActivation(activationKey);

            // After activation the hub is sent the cash info, and the page is rebuilt so the new
            // statuses appear.
            hub.sendCashInfo();

            executeSynced();

        } catch (Exception e) {
            // This dialog only closes itself, so the scenario stays open on the license page.
            dialogs.showDialog(DialogsCommons.getErrorGotItBad(
                    DialogImage.LOAD_CYNELIN_KEY,
                    null,
                    V.L("Settings.AboutDevice.Licenses.Activating.Error"),
                    e.getMessage(),
                    dialogs::closeDialog
            ));
        }
    }

    private void inputShortKey() {
        // The page is rebuilt only on a true result; false or an empty result leaves it unchanged.
        if (inputLicenseKey.run().orElse(false))
            executeSynced();
    }

    private boolean isNeedToShow(Integer key) {
        // True for every key except 7, which passes only when the product runs standalone.
        return key.intValue() != 7 || StartProductInfo.getInstance().isStandalone();
    }

    private BaseSettingsItem<?> mapToItem(LicenseInfo licenseInfo) {
        boolean active = licenseInfo.isActive();
        LocalDate expireDate = licenseInfo.getExpireDate();
        // Formatted with a day.month.year pattern that uses dots; empty when the group has no
        // expiry.
        String expireStr = expireDate != null ? expireDate.format(Pattern.DDMMYYYY_dots.formatter()) : "";

        // The subtitle is chosen as follows: active with a date shows the expiry text, active
        // without a date shows "activated", inactive and expired shows the expired-on text with
        // the date, and any other case shows no subtitle. Skin and style mark active and inactive
        // items.
        return new BaseSettingsItem<>(licenseInfo.getCynelinKeyDescription(),
                active
                        ? (expireDate != null ? V.L("Settings.AboutDevice.Licenses.Expire", expireStr) : V.L("Settings.AboutDevice.Licenses.Activated"))
                        : (licenseInfo.isExpired() ? V.L("Settings.AboutDevice.Licenses.ExpireIn", expireStr) : null)
        )
                .setSkin(active ? UISkins.UNLOCKED : UISkins.LOCKED)
                .setAdditionalStyle(active ? "-license_item" : "-license_item -license_inactive");
    }
}
