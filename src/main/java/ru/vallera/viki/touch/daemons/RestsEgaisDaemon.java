/*
 * Tracks EGAIS stock balance (rests) synchronization and exposes it to the UI. start waits for the
 * EgaisBridge bean and then triggers a first pass. Each pass is an asynchronous CompletableFuture
 * chain. It reuses or sends warehouse and salesroom requests, waits for their replies, and updates
 * the status manager and three observable properties. Only one chain runs at a time, guarded by
 * requestRestsFuture. interruptRequestRests can break the wait from another thread.
 */
package ru.vallera.viki.touch.daemons;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.header.status.StatusItem;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class RestsEgaisDaemon implements Daemon {

    private static final Logger log = LoggerFactory.getLogger("ru.vallera.pos.egais");

    /**
     * False while a request chain is running. The last stage of the chain sets it back to true
     * once exceptionally has turned any failure into a false result.
     */
    private final VikiProperty<Boolean> canExecuteTaskProperty = (VikiProperty) VikiBooleanProperty.of(true);
    private final VikiProperty<String> lastSyncName = (VikiProperty) VikiStringProperty.of(V.L("Egais.Rests.Kebab.RequestRests"));
    private final VikiStringProperty lastSyncDescription = VikiStringProperty.of(V.L("Egais.Rests.SyncTimeEmpty"));

    private EgaisBridge egais;
    /**
     * Starts as an already completed future, so the isDone guard lets the first requestRests call
     * through.
     */
    private CompletableFuture<Boolean> requestRestsFuture = CompletableFuture.completedFuture(false);
    @UI
    private StatusManager statusManager;

    @Override
    public void start() {
        // Runs once the bridge bean exists. requestRests(false) only collects replies to requests
        // already sent; it never sends new ones at start-up.
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, egb -> {
            egais = egb;
            updateExecuteTask(true);
            updateLastSyncTime(egais.getRestsLastSyncTime());
            requestRests(false);
        });
    }

    /**
     * egais stays null until the bean callback in start runs, so requestRests does nothing before
     * then.
     */
    private boolean egaisEnabled() {
        return egais != null;
    }

    /**
     * User-triggered pass with fullRefresh true: any rest type without a pending reply id gets a
     * new request.
     */
    public synchronized void requestRests() {
        requestRests(true);
    }

    private synchronized void requestRests(boolean fullRefresh) {
        if(!requestRestsFuture.isDone()) { // Если еще работает предыдущий запрос - новый запрос не совершаем
            return;
        }
        if(!egaisEnabled()) {
            return;
        }

        // Filled by the two accept stages and read by the final apply stage. Each stage starts
        // only after the previous one completes, so the plain HashMap is never touched
        // concurrently.
        Map<RestsType, String> replyIds = new HashMap<>();
        // Without an executor argument the async stages run on the common ForkJoinPool. The method
        // returns as soon as the chain is built, so the synchronized lock covers only the guard
        // checks and the assignment, not the work itself.
        requestRestsFuture = CompletableFuture.supplyAsync(this::egaisEnabled)
                          .thenApplyAsync(result -> this.updateExecuteTask(false))
                          .whenCompleteAsync((result, error) -> {
                              // whenCompleteAsync runs on success or failure and passes the
                              // previous outcome on unchanged. The UI therefore switches to the
                              // interrupt label and executing text before any request is made.
                              lastSyncName.set(V.L("Egais.Rests.Kebab.RequestRests.Interrupt"));
                              lastSyncDescription.set(V.L("Egais.Rests.SyncTime.Executing"));
                              statusManager.removeStatuses(new StatusItem[]{AlertStatusItem.EGAIS_ERROR, InfoStatusItem.EGAIS_RESTS});
                          })
                          .thenApplyAsync(isRequested -> {
                              // берем id ответа на уже отправленный запрос, а если его нет и нужно полное обновление - отправляем новый запрос
                              String replyId = egais.getRequestRestsReplyId(RestsType.WAREHOUSE);
                              if(replyId == null && fullRefresh) {
                                  replyId = egais.sendRequestRests(RestsType.WAREHOUSE);
                              }
                              return replyId;
                          }).thenAcceptAsync(replyId -> {
                              if (replyId != null) {
                                  // A status item is shown only when a request is actually pending
                                  // for this type.
                                  replyIds.put(RestsType.WAREHOUSE, replyId);
                                  statusManager.addStatus(InfoStatusItem.EGAIS_RESTS, new String[]{V.L("Egais.Rests.SyncTime.Executing").toUpperCase() + "..."});
                              }
                          }).thenApplyAsync(isRequested -> {
                              String replyId = egais.getRequestRestsReplyId(RestsType.SALESROOM);
                              if(replyId == null && fullRefresh) {
                                  replyId = egais.sendRequestRests(RestsType.SALESROOM);
                              }
                              return replyId;
                          }).thenAcceptAsync(replyId -> {
                              if (replyId != null) {
                                  replyIds.put(RestsType.SALESROOM, replyId);
                                  statusManager.addStatus(InfoStatusItem.EGAIS_RESTS, new String[]{V.L("Egais.Rests.SyncTime.Executing").toUpperCase() + "..."});
                              }
                          }).thenApplyAsync(isReady -> {
                              // Empty when nothing was pending and fullRefresh was false, for
                              // example at start-up. The stored sync time is then restored without
                              // waiting.
                              if (replyIds.isEmpty()) {
                                  statusManager.removeStatuses(new StatusItem[]{AlertStatusItem.EGAIS_ERROR, InfoStatusItem.EGAIS_RESTS});
                                  updateLastSyncTime(egais.getRestsLastSyncTime());
                                  return true;
                              } else {
                                  // Blocks the pool thread until the replies arrive. Exceptions
                                  // thrown here reach exceptionally, wrapped in a
                                  // CompletionException.
                                  egais.waitRestsReply(replyIds);
                                  updateLastSyncTime(Now.localDateTime());
                                  statusManager.removeStatus(AlertStatusItem.EGAIS_ERROR);
                                  statusManager.addTemporaryStatus(InfoStatusItem.EGAIS_RESTS, new String[]{V.L("Egais.Rests.SyncTime.Complete")});
                                  return true;
                              }
                          }).exceptionally(error -> {
                              String msg = error.getMessage();
                              // Failures from async stages arrive wrapped in a
                              // CompletionException. The cause's message is what gets displayed,
                              // and logging happens only in this wrapped case.
                              if(error instanceof CompletionException && error.getCause() != null) {
                                  msg = error.getCause().getMessage();
                                  log.error(msg, error.getCause());
                              }
                              updateLastSyncTime(egais.getRestsLastSyncTime());
                              // An InterruptedException cause produces an info status with the
                              // message. Any other cause raises the EGAIS error alert and drops
                              // the rests info item.
                              if (error.getCause() instanceof InterruptedException) {
                                  // request interrupted
                                  statusManager.addTemporaryStatus(InfoStatusItem.EGAIS_RESTS, new String[]{msg});
                              } else {
                                  // egais error
                                  statusManager.addTemporaryStatus(AlertStatusItem.EGAIS_ERROR, new String[]{V.L("Egais.Rests.SyncTime.Error", new Object[]{msg})});
                                  statusManager.removeStatus(InfoStatusItem.EGAIS_RESTS);
                              }
                              // Returning a value completes the stage normally, so the final stage
                              // re-enables the task after a failure too.
                              return false;
                          }).thenApplyAsync(result -> updateExecuteTask(true));
    }
    /**
     * Returns true so it can serve directly as a function in thenApplyAsync stages.
     */
    public boolean updateExecuteTask(boolean value) {
        canExecuteTaskProperty.set(value);
        return true;
    }

    /**
     * Also resets the name from the interrupt label back to the request label. A null date shows
     * the empty-sync text.
     */
    public void updateLastSyncTime(LocalDateTime syncDate) {
        lastSyncName.set(V.L("Egais.Rests.Kebab.RequestRests"));
        lastSyncDescription.set(syncDate != null
                ? V.L("Egais.Rests.SyncTimeDescription", new Object[]{syncDate.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())})
                : V.L("Egais.Rests.SyncTimeEmpty"));
    }

    public VikiProperty<Boolean> canExecute() {
        return canExecuteTaskProperty;
    }

    public VikiProperty<String> getLastSyncDescription() {
        return (VikiProperty) lastSyncDescription;
    }

    public VikiProperty<String> getLastSyncName() {
        return lastSyncName;
    }

    /**
     * Delegates to the bridge to break the blocking wait in waitRestsReply. It relies on egais
     * having been set in start.
     */
    public void interruptRequestRests() {
        egais.interruptWaitRests();
    }
}
