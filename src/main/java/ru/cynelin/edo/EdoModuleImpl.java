/*
 * Routes electronic document work (waybills, cancellations, contacts) to one EdoPlugin, picked
 * from the injected map by the provider stored in EdoSettings. start() must run before getPlugin()
 * can succeed, and changePluginTo reruns it when the provider name differs. Waybill and contact
 * operations first check the fiscal printer's license state and then delegate to the plugin.
 * Document refreshes are serialized by a one-permit semaphore, and contacts are cached behind an
 * hourly timer.
 */
package ru.cynelin.edo;

import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.settings.edo.EdoTypeFilter;
import ru.cynelin.edo.exceptions.EdoException;
import ru.cynelin.utils.time.Timer;

public class EdoModuleImpl implements EdoModule {
    private final static Logger log = LoggerFactory.getLogger(EdoModuleImpl.class);

    /**
     * One permit, so only one refreshDocuments call runs at a time; isIdle reads the free permit
     * count to report this.
     */
    private final Semaphore semaphore = new Semaphore(1);
    private final FiscalPrinter fiscalPrinter;
    private final Map<String, EdoPlugin> availablePlugins;

    private final Timer docRefreshTimer = Timer.expired(Duration.ofHours(1));
    private final Timer contactRefreshTimer = Timer.expired(Duration.ofHours(1));
    /**
     * Cache returned by getContacts until a forced refresh or timer expiry; on refresh it is
     * replaced by whatever map the plugin returns.
     */
    private Map<String, EdoContact> contacts = new HashMap<>();

    private final EdoSettings edoSettings;
    /**
     * Stays null until start() finds a map entry for the configured provider; while null,
     * getPlugin() throws EdoException.
     */
    private EdoPlugin plugin;

    public EdoModuleImpl(FiscalPrinter fiscalPrinter, Map<String, EdoPlugin> availablePlugins) {
        this.fiscalPrinter = fiscalPrinter;
        this.availablePlugins = availablePlugins;
        this.edoSettings = SettingsManager.getSettings(EdoSettings.class);
    }

    @Override
    public void start() {
        // The key is the enum constant's name(), while changePluginTo compares getName(). A
        // provider with no map entry leaves plugin null.
        plugin = availablePlugins.get(edoSettings.getEdoProvider().name());
        log.info("EdoModuleImpl has started. Current provider is {}", plugin != null ? plugin.getName() : "null");
    }

    @Override
    public Collection<EdoPlugin> getAvailablePlugins() {
        return availablePlugins.values();
    }

    @Override
    public EdoPlugin getPlugin() {
        if (plugin == null) {
            throw new EdoException("Провайдер ЭДО не выбран");
        }
        return plugin;
    }

    @Override
    public void changePluginTo(EdoProvider newProvider) {
        // StringUtils.equals accepts nulls, so with no current plugin any non-null new name
        // triggers a restart. start() re-reads the provider from edoSettings rather than from
        // newProvider, so the switch lands only if the settings already hold it.
        if (!StringUtils.equals(newProvider.getName(), plugin != null ? plugin.getName() : null)) {
            log.info("EdoModuleImpl provider changed from settings. Changing provider to {}", newProvider.getName());
            docRefreshTimer.expire();
            start();
        }
    }

    @Override
    public Map<String, EdoWayBill> refreshDocuments(boolean reload, boolean refresh, int pageNumber,
                                                    Consumer<Integer> pageCount,
                                                    Consumer<String> textConsumer,
                                                    Consumer<Double> percentConsumer,
                                                    Predicate<EdoPlugin> needInterrupt)
                                                    throws EdoException {
        validateActivated();
        // Blocks for up to ten minutes; a timeout or interruption yields false, which surfaces as
        // the busy error.
        boolean hasLocked = tryLockSemaphore();
        if (!hasLocked) {
            throw new EdoException("Сервис занят");
        }
        // The try begins only after the permit is held, so the finally never releases a permit
        // this call did not take.
        try {
            return getPlugin().getAllDocuments(
                    reload,
                    refresh,
                    pageNumber,
                    pageCount,
                    textConsumer,
                    percentConsumer,
                    needInterrupt
            );
        } finally {
            // Runs even when the plugin throws, so the timer restarts and the permit is freed on
            // failure too.
            docRefreshTimer.restart();
            unlockIfLockedSemaphore();
        }
    }

    @Override
    public void acceptEdo(EdoWayBill wayBill) throws EdoException {
        validateActivated();
        getPlugin().acceptEdo(wayBill);
    }

    @Override
    public void correctEdo(EdoWayBill wayBill) throws EdoException {
        validateActivated();
        getPlugin().correctEdo(wayBill);
    }

    @Override
    public void sendCancellationOffer(EdoWayBill wayBill, String cancellationOffer) {
        validateActivated();
        getPlugin().sendCancellationOffer(wayBill, cancellationOffer);
    }

    @Override
    public void sendCancellationResign(EdoWayBill wayBill) {
        validateActivated();
        getPlugin().sendCancellationResign(wayBill);
    }

    @Override
    public void sendCancellationReject(EdoWayBill wayBill) {
        validateActivated();
        getPlugin().sendCancellationReject(wayBill);
    }

    @Override
    public void deleteEdo(EdoWayBill wayBill) throws EdoException {
        validateActivated();
        getPlugin().deleteEdo(wayBill);
    }

    @Override
    public void rollback(EdoWayBill wayBill) {
        validateActivated();
        getPlugin().rollback(wayBill);
    }

    @Override
    public void save(EdoWayBill wayBill) {
        validateActivated();
        getPlugin().save(wayBill);
    }

    @Override
    public String getOwnId() {
        validateActivated();
        // getPlugin() throws rather than returning null, so the null fallback is reached only when
        // the plugin's own id is null.
        return Optional.ofNullable(getPlugin()).map(EdoPlugin::getOwnId).orElse(null);
    }

    @Override
    public boolean requiredOwnId() {
        // No license check here; with no provider, getPlugin() throws before the Optional is
        // built.
        return Optional.ofNullable(getPlugin()).map(EdoPlugin::requiredOwnId).orElse(false);
    }

    @Override
    public Map<String, EdoContact> getContacts(boolean forceRefresh) throws Exception {
        validateActivated();
        boolean refresh = forceRefresh || contactRefreshTimer.isExpired();
        if (!refresh) {
            return contacts;
        }
        try {
            // The assignment both updates the cache and returns the fresh map.
            return contacts = getPlugin().getContacts();
        } finally {
            // Restarted even if the fetch throws, so after a failure the old cache is served until
            // the timer expires again.
            contactRefreshTimer.restart();
        }
    }

    @Override
    public void acceptContact(EdoContact edoContact) throws Exception {
        validateActivated();
        getPlugin().acceptContact(edoContact);
    }

    @Override
    public void rejectContact(EdoContact edoContact) throws Exception {
        validateActivated();
        getPlugin().rejectContact(edoContact);
    }

    @Override
    public boolean rejectContactAvailable() {
        // An EdoException, including the one for a missing provider, is mapped to true.
        try {
            return getPlugin().rejectContactAvailable();
        } catch (EdoException e) {
            return true;
        }
    }

    @Override
    public boolean acceptContactAvailable() {
        try {
            return getPlugin().acceptContactAvailable();
        } catch (EdoException e) {
            return true;
        }
    }

    private void validateActivated() {
        // Expiry is checked before activation, so an expired license reports the expiry message
        // even if it is also inactive.
        LicenseState licenseState = fiscalPrinter.getLicenseState(5);

        if (licenseState.isExpired()) {
            throw new EdoException("Работа с маркировкой товара истекла");
        }

        if (!licenseState.isActive()) {
            throw new EdoException("Работа с маркировкой товара не активирована");
        }
    }

    public boolean isCompatibleFilter(EdoTypeFilter typeFilter) {
        return plugin.isCompatibleFilter(typeFilter);
    }

    public boolean isIdle() {
        // True when no refreshDocuments call currently holds the single permit.
        return semaphore.availablePermits() > 0;
    }

    @Override
    public void resetErpSentDocuments() {
        getPlugin().resetErpSentDocuments();
    }

    private boolean tryLockSemaphore() {
        log.debug("Trying to acquire semaphore");
        boolean result;

        try {
            result = semaphore.tryAcquire(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            log.warn("Semaphore not acquired because of {}", e.getMessage());
            return false;
        }

        log.debug("Semaphore {} and now is busy", result ? "acquired" : "NOT acquired");
        return result;
    }

    private void unlockIfLockedSemaphore() {
        // Releases unconditionally; calling it without a prior successful acquire would raise the
        // permit count above one.
        semaphore.release();
        log.debug("Semaphore released");
    }
}
