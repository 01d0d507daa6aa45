/*
 * Client-side entry point that turns UI actions into GWT RPC calls, one single-constant enum per
 * service area, each reached as Server.Area.I. Every method looks up the area's async proxy
 * through a private accessor and forwards its arguments. Calls that return nothing pass the shared
 * CALLBACK. Calls that fetch data take a Consumer, which consumerToCallback wraps in a
 * BaseAsyncCallback that hands the result to it. EventTransfer instead takes the caller's own
 * AsyncCallback, and Panic logs locally before reporting the exception to the server.
 */
package ru.vallera.viki.gwt.server.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.shared.SerializableThrowable;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.LoginTask;
import ru.vallera.viki.gwt.core.client.tasks.SearchTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.SummarizeTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;
import ru.vallera.viki.gwt.core.client.tasks.UpgradeDownloaderTask;
import ru.vallera.viki.gwt.core.client.tasks.header.HeaderTask;
import ru.vallera.viki.gwt.core.client.tasks.header.StatusTask;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.TransferSettingsEvent;
import ru.vallera.viki.gwt.server.rpc.callbacks.BaseAsyncCallback;
import ru.vallera.viki.gwt.server.rpc.callbacks.VoidAsyncCallback;
import ru.vallera.viki.gwt.server.rpc.transfer.EventTransferService;
import ru.vallera.viki.gwt.server.rpc.transfer.EventTransferServiceAsync;

public class Server {

	/**
	 * Panic records go to the logger named com.google.gwt rather than to a logger named after this
	 * class.
	 */
	private static final Logger log = Logger.getLogger("com.google.gwt");
	/**
	 * One callback instance, fetched once at class load, is reused by every call whose result is
	 * Void.
	 */
	private static final VoidAsyncCallback CALLBACK = VoidAsyncCallback.getInstance();

	/**
	 * Each accessor calls the service's App.getInstance, which, as the App holders below show,
	 * creates the proxy on first use and returns that same proxy afterwards.
	 */
	private static PanicServiceAsync panicInstance() { return PanicService.App.getInstance(); }
	private static EventTransferServiceAsync eventTransferInstance() { return EventTransferService.App.getInstance(); }
	private static CoreServiceAsync coreInstance() { return CoreService.App.getInstance(); }
	private static DialogServiceAsync dialogInstance() { return DialogService.App.getInstance(); }
	private static TilesServiceAsync tilesInstance() {return TilesService.App.getInstance();}
	private static KeyboardServiceAsync keyboardInstance() {return KeyboardService.App.getInstance();}
	private static PurchaseServiceAsync purchaseInstance() {return PurchaseService.App.getInstance();}
	private static MenuServiceAsync menuInstance() {return MenuService.App.getInstance();}
	private static StatusServiceAsync statusInstance() {return StatusService.App.getInstance();}
	private static HeaderServiceAsync headerInstance() {return HeaderService.App.getInstance();}
	private static LoginServiceAsync loginInstance() {return LoginService.App.getInstance();}
	private static SearchServiceAsync searchInstance() {return SearchService.App.getInstance();}
	private static ShiftsServiceAsync shiftInstance() {return ShiftsService.App.getInstance();}
	private static UpgradeDownloaderServiceAsync upgradeInstance() {return UpgradeDownloaderService.App.getInstance();}
	private static FirstStartWizardServiceAsync wizardInstance() {return FirstStartWizardService.App.getInstance();}

	public enum Wizard {
		I;
		public void widgetIsReady() {
			wizardInstance().fireWidgetIsReady(CALLBACK);
		}
	}

	public enum Upgrade {
		I;
		public void getTask(Consumer<UpgradeDownloaderTask> consumer) {
			upgradeInstance().getTask(consumerToCallback(consumer));
		}
	}

	public enum Shift {
		I;
		public void doOpenShift() {
			shiftInstance().doOpenShift(CALLBACK);
		}
		public void doCloseShift() { shiftInstance().doCloseShift(CALLBACK); }
		public void doCashIn() { shiftInstance().doCashIn(CALLBACK); }
		public void doCashOut() { shiftInstance().doCashOut(CALLBACK); }
		public void doBannerAction() { shiftInstance().doBannerAction(CALLBACK); }
	}

	public enum Panic {
		I;
		public void getTask(Consumer<ShowSimpleDialogTask> consumer) {
			// This builds its own anonymous BaseAsyncCallback instead of calling
			// consumerToCallback, with the same effect: the result goes straight to the consumer.
			panicInstance().getTask(new BaseAsyncCallback<ShowSimpleDialogTask>() {
				@Override public void onSuccess(ShowSimpleDialogTask result) { consumer.accept(result); }
			});
		}
		/**
		 * The exception is logged at SEVERE before any RPC, so it is recorded locally even if the
		 * server never receives it.
		 */
		public void panic(Throwable e) {
			log.log(Level.SEVERE, "Panic invoked with exception", e);
			// The Throwable is converted with SerializableThrowable.fromThrowable so GWT RPC can
			// carry it whatever its concrete type is.
			panicInstance().firePanic(SerializableThrowable.fromThrowable(e), new AsyncCallback<Void>() {
				// A failure here is only logged with GWT.log and does not call panic again, so a
				// failing panic service cannot set off a chain of further panic calls.
				@Override public void onFailure(Throwable caught) { GWT.log("Can't panic cause ", SerializableThrowable.fromThrowable(caught)); }
				@Override public void onSuccess(Void result) { /* nothing to do */ }});
		}
	}

	public enum Search {
		I;
		public void getSearchTask(Consumer<SearchTask> consumer) {
			searchInstance().getSearchTask(consumerToCallback(consumer));
		}
		/**
		 * Each key goes to the server as one char, and backspace is a separate call, so search
		 * text is built up on the server one keystroke at a time.
		 */
		public void applyKey(char keycode) {
			searchInstance().applyKey(keycode, CALLBACK);
		}
		public void applyBackspace() {
			searchInstance().applyBackspace(CALLBACK);
		}
		public void fireSelectItem(String optionId) {
			searchInstance().fireSelectItem(optionId, CALLBACK);
		}
		public void changeLayout(KeyboardLayout layout){
			searchInstance().changeLayout(layout, CALLBACK);
		}
	}

	public enum Menu {
		I;
		public void hide() {
			menuInstance().fireHidden(CALLBACK);
		}
	}

	public enum Header {
		I;
		public void getHeaderTask(Consumer<HeaderTask> consumer){
			headerInstance().getHeaderTask(consumerToCallback(consumer));
		}

		public void widgetIsReady() {
			headerInstance().fireWidgetIsReady(CALLBACK);
		}

		public void groupSelected(int groupId) {
			headerInstance().fireGroupSelected(groupId, CALLBACK);
		}
	}

	public enum Status {
		I;
		public void getStatusTask(Consumer<StatusTask> consumer) {
			statusInstance().getStatusTask(consumerToCallback(consumer));
		}
	}

	public enum Login {
		I;
		public void pinInput(String pin) {
			loginInstance().onPinInput(pin, CALLBACK);
		}

		public void getTask(Consumer<LoginTask> consumer){
			loginInstance().getTask(consumerToCallback(consumer));
		}

	}


	public enum EventTransfer {
		I;


		/**
		 * Unlike the other areas, the caller supplies the full AsyncCallback here and so must
		 * handle failures of registration and polling itself.
		 */
		public void registerClient(AsyncCallback<TransferSettingsEvent> callback) {
			eventTransferInstance().registerClient(callback);
		}

		/**
		 * The callback receives the List of Event objects returned for this clientId.
		 */
		public void poll(Integer clientId, AsyncCallback<List<Event>> callback) {
			eventTransferInstance().poll(clientId, callback);
		}
	}

	public enum Keyboard {
		I;

		public void applyDelimiter(String value) {
			keyboardInstance().applyDelimiter(value, CALLBACK);
		}

		/**
		 * Keyboard input follows the same one-call-per-key pattern as Search, but goes to a
		 * separate KeyboardService.
		 */
		public void applyKey(char keycode) {
			keyboardInstance().applyKey(keycode, CALLBACK);
		}

		public void applyBackspace() {
			keyboardInstance().applyBackspace(CALLBACK);
		}

		public void applyAction() {
			keyboardInstance().applyAction(CALLBACK);
		}

		public void addAction() {
			keyboardInstance().addAction(CALLBACK);
		}

		public void applyHide() {
			keyboardInstance().applyHide(CALLBACK);
		}

		public void changeLayout(KeyboardLayout layout){
			keyboardInstance().changeLayout(layout, CALLBACK);
		}


	}

	public enum Dialog {
		I;

		/**
		 * index and id are passed to fireDialogEvent in that order, so callers must not swap the
		 * two ints.
		 */
		public void applyAction(int index, int id) {
			dialogInstance().fireDialogEvent(index, id, CALLBACK);
		}

		/**
		 * Every dialog event carries the dialog id, so the server can route input to the right
		 * dialog.
		 */
		public void keyEvent(int id, char key){
			dialogInstance().fireKeyEvent(id, key, CALLBACK);
		}

		public void backspaceEvent(int id){
			dialogInstance().fireBackspaceEvent(id, CALLBACK);
		}
		public void delimiterEvent(int id, String item){
			dialogInstance().fireDelimiterEvent(id, item, CALLBACK);
		}

		public void selectPar(int id, String parName){
			dialogInstance().fireSelectPar(id, parName, CALLBACK);
		}

	}

	public enum Tiles {
		I;
		/**
		 * The Tile itself, with its generic payload, is serialized and sent, not just an
		 * identifier.
		 */
		public void tileClickEvent(Tile<?> tile) {
			tilesInstance().fireTileClickEvent(tile, CALLBACK);
		}
		public void tileClearEvent(Tile<?> tile){
			tilesInstance().fireTileClearEvent(tile, CALLBACK);
		}
		public void getTiles(Consumer<UpdateTilesTask> consumer){
			tilesInstance().getTiles(consumerToCallback(consumer));
		}

		public void longPress() {
			tilesInstance().fireLongPress(CALLBACK);
		}
	}


	public enum Purchase {
		I;
		public void subTotal() {
			purchaseInstance().fireSubTotal(CALLBACK);
		}
		public void defer() {
			purchaseInstance().fireDefer(CALLBACK);
		}
		public void clearPurchase() {
			purchaseInstance().fireClearPurchase(CALLBACK);
		}
		public void addCustomer() {
			purchaseInstance().fireAddCustomer(CALLBACK);
		}
		public void activateCard() {
			purchaseInstance().fireActivateCard(CALLBACK);
		}
		public void getSummarizeTask(Consumer<SummarizeTask> consumer){
			purchaseInstance().getSummarizeTask(consumerToCallback(consumer));
		}

		/**
		 * Purchase key, backspace and delimiter events mirror the Dialog ones but are routed to
		 * PurchaseService.
		 */
		public void keyEvent(int id, char key){
			purchaseInstance().fireKeyEvent(id, key, CALLBACK);
		}

		public void backspaceEvent(int id){
			purchaseInstance().fireBackspaceEvent(id, CALLBACK);
		}
		public void delimiterEvent(int id, String item){
			purchaseInstance().fireDelimiterEvent(id, item, CALLBACK);
		}
		/**
		 * The boolean is passed unchanged to fireSetSummarizeShown.
		 */
		public void setSummarizeShown(boolean isSummarizeTab){
			purchaseInstance().fireSetSummarizeShown(isSummarizeTab, CALLBACK);
		}
		/**
		 * The id is a boxed Long, so a null reference can be passed through to the RPC call.
		 */
		public void selectPosition(Long id){
			purchaseInstance().fireSelectPosition(id, CALLBACK);
		}
	}

	public enum Core {
		I;
		public void keySequence(String keySequence) {
			coreInstance().fireKeySequence(keySequence, CALLBACK);
		}

		public void copy() {
			coreInstance().fireCopy(CALLBACK);
		}

		public void paste() {
			coreInstance().firePaste(CALLBACK);
		}

		public void showScreensaver() {
			coreInstance().fireShowScreensaver(CALLBACK);
		}

		public void hideScreensaver() {
			coreInstance().fireHideScreensaver(CALLBACK);
		}

		public void hardwareButton(int keyCode) {
			coreInstance().fireHardwareButton(keyCode, CALLBACK);
		}

		/**
		 * The getters below all use consumerToCallback, so each consumer runs only after a
		 * successful reply.
		 */
		public void getIdleTimeout(Consumer<Integer> consumer) {
			coreInstance().getIdleTimeout(consumerToCallback(consumer));
		}

		public void isStandalone(Consumer<Boolean> consumer){
			coreInstance().isStandalone(consumerToCallback(consumer));
		}

		public void getPrimaryStyle(Consumer<String> consumer){
			coreInstance().getPrimaryStyle(consumerToCallback(consumer));
		}

		public void getVersion(Consumer<String> consumer){
			coreInstance().getVersion(consumerToCallback(consumer));
		}

		public void getLogo(Consumer<String> consumer){
			coreInstance().getLogo(consumerToCallback(consumer));
		}

		public void getGoogleAnalyticsScript(Consumer<String> consumer){
			coreInstance().getGoogleAnalyticsScript(consumerToCallback(consumer));
		}
	}

	/**
	 * Adapts a Consumer to a BaseAsyncCallback by overriding only onSuccess. Failures are
	 * therefore left to BaseAsyncCallback, and the consumer never sees them.
	 */
	private static <T> BaseAsyncCallback<T> consumerToCallback(Consumer<T> consumer) {
		return new BaseAsyncCallback<T>() {
			@Override public void onSuccess(T result) { consumer.accept(result); }};
	}

}
