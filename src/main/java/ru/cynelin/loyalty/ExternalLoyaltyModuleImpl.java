package ru.cynelin.loyalty;

import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.loyalty.ExternalLoyaltySettings;
import ru.cynelin.loyalty.domain.Gift;
import ru.cynelin.loyalty.domain.welcome.ActiveLoyaltyProgramResponse;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramMeta;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.time.Now;

/**
 * Внешняя программа лояльности кассы: провайдер выбирается по имени (plugin в external_loyalty.properties)
 * из карты имя -> плагин, заданной при создании, и получает вызовы программы. Пока провайдер не выбран
 * (или выбранного нет среди плагинов), лояльность выключена: вопросы о программе дают "нет", а действия
 * с ней бросают исключение с текстом для кассира.
 */
public class ExternalLoyaltyModuleImpl implements ExternalLoyaltyModule {

    /** Ставка НДС подарков в external_loyalty.properties */
    static final String GIFT_TAX = "giftTax";

    private static final LocalDate TAX_22_DATE = LocalDate.of(2026, 1, 1);

    private final Map<String, ExternalLoyaltyPlugin> availablePlugins;
    private final ExternalLoyaltySettings settings;

    public ExternalLoyaltyModuleImpl(Map<String, ExternalLoyaltyPlugin> availablePlugins) {
        this.availablePlugins = availablePlugins;
        this.settings = SettingsManager.getSettings(ExternalLoyaltySettings.class);
    }

    @Override
    public boolean isActive() {
        return getPlugin() != null;
    }

    @Override
    public Collection<ExternalLoyaltyPlugin> getAvailablePlugins() {
        return availablePlugins.values();
    }

    @Override
    public ExternalLoyaltyPlugin getPlugin() {
        String name = settings.getPlugin();
        return StringUtils.isBlank(name) ? null : availablePlugins.get(name);
    }

    @Override
    public void setPlugin(ExternalLoyaltyPlugin plugin) {
        if (plugin == null) {
            settings.setPlugin(null);
            return;
        }
        String name = availablePlugins.entrySet().stream()
                .filter(e -> e.getValue() == plugin)
                .map(Map.Entry::getKey)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Программа лояльности " + plugin.getReadableName() + " не подключена к кассе"));
        settings.setPlugin(name);
    }

    /** @return выбранный провайдер; если его нет - исключение с текстом для кассира */
    private ExternalLoyaltyPlugin plugin() {
        ExternalLoyaltyPlugin plugin = getPlugin();
        if (plugin == null) {
            throw new IllegalStateException("Программа лояльности не выбрана");
        }
        return plugin;
    }

    @Override
    public String getPluginReadableName() {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin == null ? null : plugin.getReadableName();
    }

    @Override
    public String getPluginIcon() {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin == null ? null : plugin.getIcon();
    }

    @Override
    public BufferedImage getPluginImage() {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin == null ? null : plugin.getImage();
    }

    @Override
    public boolean isSelfCalculation() {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin != null && plugin.isSelfCalculation();
    }

    @Override
    public boolean isNeedSaleFDForReturn() {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin != null && plugin.isNeedSaleFDForReturn();
    }

    @Override
    public boolean isCustomerCard(String barcode) {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin != null && plugin.isCustomerCard(barcode);
    }

    @Override
    public CustomerMeta getClientInfo(String phone, String email, String card, PurchaseEntity check) {
        return plugin().getClientInfo(phone, email, card, check);
    }

    @Override
    public void confirmPurchase(PurchaseEntity purchase, boolean registered, Consumer<String> progress) {
        plugin().confirmPurchase(purchase, registered, progress);
    }

    @Override
    public boolean hasGiftProgram() {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin != null && plugin.hasGiftProgram();
    }

    @Override
    public boolean isGiftAvailable(String phone, String email, String card) {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin != null && plugin.isGiftAvailable(phone, email, card);
    }

    @Override
    public Collection<Gift> getAvailableGifts(String phone) {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin == null ? Collections.emptyList() : plugin.getAvailableGifts(phone);
    }

    @Override
    public Tax getGiftTax() {
        String name = settings.getConfig().getString(GIFT_TAX);
        try {
            return StringUtils.isBlank(name) ? Tax.DEFAULT : Tax.valueOf(name);
        } catch (IllegalArgumentException e) {
            return Tax.DEFAULT;
        }
    }

    @Override
    public void setGiftTax(Tax tax) {
        if (tax == null) {
            settings.getConfig().removePropertyAndSave(GIFT_TAX);
        } else {
            settings.getConfig().setStringAndSave(GIFT_TAX, tax.name());
        }
    }

    /**
     * С 2026 года ставка подарков 20% становится 22% (и 20/120 - 22/122), как ставки по умолчанию в настройках.
     */
    @Override
    public void switchTax22() {
        if (Now.localDate().isBefore(TAX_22_DATE)) {
            return;
        }
        Tax tax = getGiftTax();
        if (tax == Tax.NDS_20) {
            setGiftTax(Tax.NDS_22);
        } else if (tax == Tax.NDS_20_CALCULATED) {
            setGiftTax(Tax.NDS_22_CALCULATED);
        }
    }

    @Override
    public ActiveLoyaltyProgramResponse getActiveLoyalty() {
        ExternalLoyaltyPlugin plugin = getPlugin();
        return plugin == null ? null : plugin.getActiveLoyalty();
    }

    @Override
    public void startLoyaltyProgram(LoyaltyProgramMeta meta, String activeProgramId) {
        plugin().startLoyaltyProgram(meta, activeProgramId);
    }

    @Override
    public void stopLoyaltyProgram(String programId) {
        plugin().stopLoyaltyProgram(programId);
    }
}
