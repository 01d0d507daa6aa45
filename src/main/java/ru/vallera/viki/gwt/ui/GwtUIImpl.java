/*
 * Holds one instance of each UI component and hands each out under both its Manager and Client
 * interface; package-private setters fill the fields. Two reflective passes read these same
 * fields. proxyWrapping replaces each Client-typed field with a ProxyCreator proxy built from its
 * matching ...Client interface. injectUIHere fills another object's @UI fields by asking
 * findManagerByType for a field of compatible type. Both read current field values, so the setters
 * have to run first, and injection after proxyWrapping hands out proxies. The event transfer
 * arrives separately through a value awaiter.
 */
package ru.vallera.viki.gwt.ui;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.dialogs.base.DialogClient;
import ru.vallera.viki.gwt.core.client.menu.MenuClient;
import ru.vallera.viki.gwt.core.client.places.AcceptancePlaceClient;
import ru.vallera.viki.gwt.core.client.places.CommonPurchasePlaceClient;
import ru.vallera.viki.gwt.core.client.places.CoreClient;
import ru.vallera.viki.gwt.core.client.places.EdoPlaceClient;
import ru.vallera.viki.gwt.core.client.places.FirstStartWizardPlaceClient;
import ru.vallera.viki.gwt.core.client.places.HeaderClient;
import ru.vallera.viki.gwt.core.client.places.KeyboardClient;
import ru.vallera.viki.gwt.core.client.places.LoginPlaceClient;
import ru.vallera.viki.gwt.core.client.places.PanicPlaceClient;
import ru.vallera.viki.gwt.core.client.places.PurchaseClient;
import ru.vallera.viki.gwt.core.client.places.ScreenSaverPlaceClient;
import ru.vallera.viki.gwt.core.client.places.SearchPlaceClient;
import ru.vallera.viki.gwt.core.client.places.ShiftsPlaceClient;
import ru.vallera.viki.gwt.core.client.places.StatusClient;
import ru.vallera.viki.gwt.core.client.places.TilesClient;
import ru.vallera.viki.gwt.core.client.places.UpgradeDownloaderPlaceClient;
import ru.vallera.viki.gwt.core.client.properties.PropertyHandlerClient;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.EventTransfer;
import ru.vallera.viki.gwt.dialogs.Dialog;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.Core;
import ru.vallera.viki.gwt.main.CoreManager;
import ru.vallera.viki.gwt.main.GwtUI;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.Keyboard;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.ProxyCreator;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.main.properties.PropertyHandler;
import ru.vallera.viki.gwt.main.properties.PropertyHandlerManager;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlace;
import ru.vallera.viki.gwt.places.acceptance.AcceptancePlaceManager;
import ru.vallera.viki.gwt.places.common.Header;
import ru.vallera.viki.gwt.places.common.HeaderManager;
import ru.vallera.viki.gwt.places.common.Menu;
import ru.vallera.viki.gwt.places.common.MenuManager;
import ru.vallera.viki.gwt.places.common.PanicPlace;
import ru.vallera.viki.gwt.places.common.PanicPlaceManager;
import ru.vallera.viki.gwt.places.common.ScreenSaverPlace;
import ru.vallera.viki.gwt.places.common.ScreenSaverPlaceManager;
import ru.vallera.viki.gwt.places.common.Status;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.common.UpgradeDownloaderPlace;
import ru.vallera.viki.gwt.places.common.UpgradeDownloaderPlaceManager;
import ru.vallera.viki.gwt.places.edo.EdoPlace;
import ru.vallera.viki.gwt.places.edo.EdoPlaceManager;
import ru.vallera.viki.gwt.places.loader.LoaderPlace;
import ru.vallera.viki.gwt.places.loader.LoaderPlaceManager;
import ru.vallera.viki.gwt.places.login.LoginPlace;
import ru.vallera.viki.gwt.places.login.LoginPlaceManager;
import ru.vallera.viki.gwt.places.recovery.RecoveryPlace;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlace;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.Purchase;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.gwt.places.sale.Tiles;
import ru.vallera.viki.gwt.places.sale.TilesManager;
import ru.vallera.viki.gwt.places.search.SearchPlace;
import ru.vallera.viki.gwt.places.search.SearchPlaceManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlace;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.gwt.places.shift.ShiftsPlace;
import ru.vallera.viki.gwt.places.shift.ShiftsPlaceManager;
import ru.vallera.viki.gwt.places.wizard.FirstStartWizardPlace;
import ru.vallera.viki.gwt.places.wizard.FirstStartWizardPlaceManager;

class GwtUIImpl implements GwtUI {

	private static final Logger log = LoggerFactory.getLogger(GwtUIImpl.class);

	/**
	 * Matches "Impl" as literal text, so getClientNameByField can swap it for "Client" without any
	 * regex meaning.
	 */
	private static final Pattern IMPL_PATTERN = Pattern.compile("Impl", Pattern.LITERAL);
	
	/**
	 * Each field's declared type drives the reflective code: findManagerByType matches requested
	 * types against it and proxyWrapping derives the client interface name from its simple name,
	 * so changing a field's type changes what those lookups find.
	 */
	private Core core;
	private Dialog dialog;
	private Status status;
	private AcceptancePlace acceptancePlace;
	private EdoPlace edoPlace;
	private ScreenSaverPlace screenSaverPlace;
	private LoaderPlace loaderPlace;
	private CommonPurchasePlace commonPurchasePlace;
	private ShiftsPlace shiftsPlace;
	private SettingsPlace settingsPlace;
	private LoginPlace loginPlace;
	private PropertyHandler propertyHandler;
	private Purchase purchase;
	private Tiles tiles;
	private Header header;
	private Menu menu;
	private PanicPlace panicPlace;
	private SearchPlace searchPlace;
	private Keyboard keyboard;
	private UpgradeDownloaderPlace upgradeDownloaderPlace;
	private FirstStartWizardPlace firstStartWizardPlace;
	/**
	 * Has a setter but no getter, so it is reachable only through findManagerByType and
	 * injectUIHere.
	 */
	private RecoveryPlace recoveryPlace;

	/**
	 * Holds the event transfer given to setEventTransfer until waitForTransferVikiValueAwaiter
	 * reads it; the string only labels the awaiter.
	 */
	private final VikiValueAwaiter<EventTransfer<Event>> transferVikiValueAwaiter = new VikiValueAwaiter<>("GwtUiImpl transfer awaiter");



    /**
     * Manager and Client getters return the same field object; once proxyWrapping has replaced a
     * field, both views return the proxy rather than the component the setter stored.
     */
    @Override
	public DialogManager getDialogManager() {
        return dialog;
    }

	public DialogClient getDialogClient() {
        return dialog;
    }
    
	public CoreClient getCoreClient() {
        return core;
    }

    @Override
	public CoreManager getCoreManager() {
        return core;
    }
    
    @Override
	public StatusManager getStatusManager() {
        return status;
    }
    
    @Override
	public HeaderManager getHeaderManager() {
        return header;
    }


    @Override
	public ScreenSaverPlaceManager getScreenSaverManager() {
        return screenSaverPlace;
    }

    @Override
    public UpgradeDownloaderPlaceManager getUpgradeDownloaderPlaceManager() {
        return upgradeDownloaderPlace;
    }

    @Override
    public FirstStartWizardPlaceManager getFirstStartWizardPlaceManager() {
        return firstStartWizardPlace;
    }

    @Override
    public PanicPlaceManager getPanicManager() {
        return panicPlace;
    }

    @Override
    public PropertyHandlerManager getPropertyHandlerManager() {
        return propertyHandler;
    }

    public ScreenSaverPlaceClient getScreenSaverPlaceClient() {
        return screenSaverPlace;
    }

    public UpgradeDownloaderPlaceClient getUpgradeDownloaderPlaceClient() {
        return upgradeDownloaderPlace;
    }

    public FirstStartWizardPlaceClient getFirstStartWizardPlaceClient() {
        return firstStartWizardPlace;
    }

    public PanicPlaceClient getPanicPlaceClient() {
        return panicPlace;
    }

    public PropertyHandlerClient getPropertyHandlerClient() {
        return propertyHandler;
    }

    public StatusClient getStatusClient() {
        return status;
    }

    @Override
	public LoaderPlaceManager getLoaderPlaceManager() {
        return loaderPlace;
    }

    /**
     * The sale getters are backed by commonPurchasePlace, and getFastTilesClient below by tiles,
     * so getter names do not follow field names.
     */
    @Override
	public CommonPurchasePlaceManager getSalePlaceManager() {
        return commonPurchasePlace;
    }
    
    @Override
	public PurchaseManager getPurchaseManager() {
        return purchase;
    }
    
    @Override
	public TilesManager getTilesManager() {
        return tiles;
    }

	public PurchaseClient getPurchaseClient() {
        return purchase;
    }
    
	public TilesClient getFastTilesClient() {
        return tiles;
    }
    
    @Override
	public AcceptancePlaceManager getAcceptancePlaceManager() {
        return acceptancePlace;
    }

	public AcceptancePlaceClient getAcceptancePlaceClient() {
		return acceptancePlace;
	}

    @Override
    public EdoPlaceManager getEdoPlaceManager() {
        return edoPlace;
    }

	public EdoPlaceClient getEdoPlaceClient() {
		return edoPlace;
	}

    public void setEventTransfer(EventTransfer<Event> eventTransferService) {
        transferVikiValueAwaiter.set(eventTransferService);
    }

    /**
     * Invokes the consumer on the caller's thread with whatever the awaiter's waitFor returns, so
     * the consumer never runs before waitFor has returned.
     */
    public void waitForTransferVikiValueAwaiter(Consumer<EventTransfer<Event>> consumer) {
        consumer.accept(transferVikiValueAwaiter.waitFor());
    }


    @Override
	public SettingsPlaceManager getSettingsPlaceManager() {
        return settingsPlace;
    }

	public HeaderClient getHeaderClient() {
        return header;
    }
    
    @Override
	public ShiftsPlaceManager getShiftsPlaceManager() {
        return shiftsPlace;
    }

    @Override
	public LoginPlaceManager getLoginPlaceManager() {
        return loginPlace;
    }

	public LoginPlaceClient getLoginPlaceClient() {
        return loginPlace;
    }

	public CommonPurchasePlaceClient getSalePlaceClient() {
        return commonPurchasePlace;
    }

	public ShiftsPlaceClient getShiftsPlaceClient() {
        return shiftsPlace;
    }
    
    @Override
	public MenuManager getMenuManager() {
        return menu;
    }
    
	public MenuClient getMenuClient() {
        return menu;
    }

    @Override
	public SearchPlaceManager getSearchManager() {
    	return searchPlace;
    }
    
	public SearchPlaceClient getSearchPlaceClient() {
    	return searchPlace;
    }

	public KeyboardClient getKeyboardClient() {
        return keyboard;
    }

    @Override
	public KeyboardManager getKeyboardManager() {
        return keyboard;
    }



    /**
     * Setters only store the reference: nothing checks for null or repeated calls, and a later
     * call overwrites the earlier value, including any proxy that proxyWrapping installed.
     */
    void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    void setDialog(Dialog dialogManager) {
		this.dialog = dialogManager;
	}

	void setStatus(Status statusManager) {
		this.status = statusManager;
	}
	
	void setScreenSaverPlace(ScreenSaverPlace screenSaverPlace) {
	    this.screenSaverPlace = screenSaverPlace;
	}

    void setUpgradeDownloaderPlace(UpgradeDownloaderPlace upgradeDownloaderPlace) {
        this.upgradeDownloaderPlace = upgradeDownloaderPlace;
    }

    void setPanicPlace(PanicPlace panicPlace) {
        this.panicPlace = panicPlace;
    }
	
	void setLoaderPlace(LoaderPlace loaderPlace) {
        this.loaderPlace = loaderPlace;
    }

    void setCommonPurchasePlace(CommonPurchasePlace commonPurchasePlace) {
        this.commonPurchasePlace = commonPurchasePlace;
    }

    void setShiftsPlace(ShiftsPlace shiftsPlace) {
        this.shiftsPlace = shiftsPlace;
    }

    void setSettingsPlace(SettingsPlace settingsPlace) {
        this.settingsPlace = settingsPlace;
    }
	
    void setRecoveryPlace(RecoveryPlace recoveryPlace) {
		this.recoveryPlace = recoveryPlace;
	}
    
	void setLoginPlace(LoginPlace loginPlace) {
        this.loginPlace = loginPlace;
    }

    void setPropertyHandler(PropertyHandler propertyHandler) {
        this.propertyHandler = propertyHandler;
    }
    
    void setCore(Core core) {
        this.core = core;
    }
    
    void setTiles(Tiles tiles) {
        this.tiles = tiles;
    }

    void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

	void setHeader(Header header) {
		this.header = header;
	}

	void setMenu(Menu menu) {
        this.menu = menu;
    }
	
	void setSearchPlace(SearchPlace searchPlace) {
		this.searchPlace = searchPlace;
	}

	void setAcceptancePlace(AcceptancePlace acceptancePlace) {
		this.acceptancePlace = acceptancePlace;
	}

    public void setEdoPlace(EdoPlace edoPlace) {
        this.edoPlace = edoPlace;
    }

	/**
	 * Takes the concrete class but stores it in a FirstStartWizardPlace field; proxyWrapping reads
	 * the declared type, so the derived client name is FirstStartWizardPlaceClient.
	 */
	void setFirstStartWizardPlace(FirstStartWizardPlaceImpl firstStartWizardPlace) {
        this.firstStartWizardPlace = firstStartWizardPlace;
    }

    @Override
	@SuppressWarnings("squid:S3011")
    public void injectUIHere(Object destination) {
        Stream
            .concat(Arrays.stream(destination.getClass().getDeclaredFields()), Arrays.stream(destination.getClass().getSuperclass().getDeclaredFields()))
        .filter(field -> field.isAnnotationPresent(UI.class))
            .forEach(field -> {
                // Needed to write private fields; access is switched off again after the write or
                // after a logged IllegalAccessException.
                field.setAccessible(true);
                try {
                    // For example, a @UI field declared as HeaderManager receives the header
                    // field, since getHeaderManager proves Header is a HeaderManager; the value is
                    // null if setHeader has not run yet.
                    field.set(destination, findManagerByType(field.getType()));
                } catch (IllegalAccessException e) {
                    log.error("",e);
                }
                field.setAccessible(false);
            });
    }

	/**
	 * Returns the value of some field declared by this class whose type is the requested type or a
	 * subtype; findAny picks among matches in getDeclaredFields order, which is unspecified. A
	 * broad type such as Object would match any field, static ones like the logger included. No
	 * match throws IllegalAccessException.
	 */
	@Override
	@SuppressWarnings("squid:S3011")
    public Object findManagerByType(Class<?> type) throws IllegalAccessException {
        Field field = Arrays.stream(this.getClass().getDeclaredFields())
              .filter(f -> type.isAssignableFrom(f.getType()))
              .findAny()
              .orElseThrow(() -> new IllegalAccessException("Field with type " + type.getName() + " not exists in " + GwtUIManager.class.getName()));
        try {
            field.setAccessible(true);
            return field.get(this);
        } finally {
            field.setAccessible(false);
        }
    }

    /**
     * Replaces each Client-typed field with a proxy over its current value, which is why it has to
     * follow the setters. For a field declared as Header, the name HeaderClient is searched among
     * Header's superinterfaces and, if found, assignProxy wraps the field.
     */
    @SuppressWarnings({"unchecked", "squid:S3011"})
    void proxyWrapping() {
        Arrays.stream(this.getClass().getDeclaredFields())
            .forEach(field -> {
                if (Client.class.isAssignableFrom(field.getType())) {
                    String clientName = getClientNameByField(field);
                    Class<? extends Client> clientInterface = (Class<? extends Client>) getClientInterfaceByName(field.getType(), clientName);
                    // Null when no superinterface has that simple name; the field then stays
                    // unwrapped.
                    if(clientInterface != null) {
                        assignProxy(clientInterface, field);
                    }
                }
            });
    }

	/**
	 * Derives the expected client interface name from the field's declared type: Header becomes
	 * HeaderClient by appending, while a name ending in Impl has Impl replaced.
	 */
	private String getClientNameByField(Field field) {
        String simpleName = field.getType().getSimpleName();
        if(simpleName.endsWith("Impl")) {
			// replaceAll swaps every occurrence, not just the suffix, so ImplFooImpl would become
			// ClientFooClient.
			simpleName = IMPL_PATTERN.matcher(simpleName).replaceAll(Matcher.quoteReplacement("Client"));
        } else {
            simpleName = simpleName + "Client";
        }
        return simpleName;
    }

	/**
	 * The method list holds every public method of the client interface, inherited ones included,
	 * minus all overloads named setEventSource. An empty list leaves the field as it was; a failed
	 * reflective write becomes IllegalStateException, unlike injectUIHere, which only logs.
	 */
	@SuppressWarnings("squid:S3011")
    private void assignProxy(Class<? extends Client> clientInterface, Field field) {
        List<Method> methods = Arrays.stream(clientInterface.getMethods()).filter(m -> !"setEventSource".equals(m.getName())).collect(Collectors.toList());
        if(!methods.isEmpty()) {
            try {
                field.setAccessible(true);
                // The proxy wraps the field's current value and is stored back into the same
                // field, so calling proxyWrapping twice would wrap the proxy itself.
                field.set(this, ProxyCreator.newInstance(field.get(this), methods));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } finally {
                field.setAccessible(false);
            }
        }
    }

    /**
     * Depth-first search of the type's superinterfaces, in getInterfaces order, for one whose
     * simple name matches; the type itself is not compared, superclasses are not searched, and the
     * first match wins. Returns null when nothing matches, including for a type with no
     * interfaces.
     */
    private Class<?> getClientInterfaceByName(Class<?> type, String simpleName) {
        Class<?> result = null;
        for (Class<?> iface : type.getInterfaces()) {
            if (iface.getSimpleName().equals(simpleName)) {
                result = iface;
                break;
            } else {
                // A null from the recursion just moves on to the next interface; the result stays
                // null only when every branch fails.
                result = getClientInterfaceByName(iface, simpleName);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }
}
