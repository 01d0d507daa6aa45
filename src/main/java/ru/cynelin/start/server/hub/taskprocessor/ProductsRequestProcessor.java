/*
 * For each task, resets the products' ERP send state in the catalog and schedules a background
 * send of products to ERP. It then reports success along with a SUCCESS status event. Success
 * means only that the reset ran and the send was scheduled; the outcome of sendProducts is not
 * awaited. An exception from the reset becomes an error result for that task, and the loop
 * continues.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.StatusMessage;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class ProductsRequestProcessor implements TaskProcessor {

    private final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Has no WHERE clause, so it clears the retry count and sent flag on every row of cg_product,
     * marking all products as unsent.
     */
    private static final String RESET_WRONG_SENT_PRODUCTS = "UPDATE cg_product SET erp_try_count = 0, erp_sent = FALSE";

    private StartCatalogService startCatalog;
    private ErpConnector connector;

    public ProductsRequestProcessor() {
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> startCatalog = it);
        VikiBundleManager.getBeanWhenAvailable(ErpConnector.class, it -> connector = it);
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        return process(taskSource, tasks, event -> {});
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks, Consumer<TaskEvent> eventListener) {
        List<TaskResult> results = new ArrayList<>();

        tasks.forEach(task -> {
            try {
                startCatalog.resetWrongSentProducts(RESET_WRONG_SENT_PRODUCTS);

                // The send runs on another thread after a one-second pause, so exceptions inside
                // it are not caught by this try. Each task in the list schedules its own send.
                CoreExecutor.runAsync(() -> {
                    ThreadUtils.sleep(Duration.ofSeconds(1));
                    connector.sendProducts();

                }, getClass());

                results.add(TaskResult.success(task));
                eventListener.accept(TaskEvent.ofStatusMessage(
                        new StatusMessage(TaskResultType.SUCCESS, "Запрос выполнен")));
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                results.add(TaskResult.error(task, e.getMessage()));
            }
        });

        return results;
    }
}
