/*
 * Connects or disconnects the VNC agent on request. For each task it checks that the service is
 * installed and decodes the request. A connect request applies the new host, port and mesh id and
 * starts the agent; a disconnect request stops it. The service state is re-read afterwards to
 * decide success, and a temporary status is shown in the UI. Any failure shows an alert and
 * returns a localized error wrapping the message.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.vnc.VNCRequestTaskData;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.start.services.vnc.VNCService;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.gwt.UIManager.getUISync;
import static ru.cynelin.header.status.AlertStatusItem.VNC_ERROR;
import static ru.cynelin.header.status.InfoStatusItem.VNC_CONNECTED;
import static ru.cynelin.header.status.InfoStatusItem.VNC_DISCONNECTED;
import static ru.cynelin.start.server.hub.task.TaskResult.error;
import static ru.cynelin.start.server.hub.task.TaskResult.success;
import static ru.cynelin.start.services.comproxy.ServiceState.RUNNING;
import static ru.cynelin.start.services.comproxy.ServiceState.START_PENDING;
import static ru.cynelin.start.services.comproxy.ServiceState.STOPPED;

public class VNCRequestTaskProcessor implements TaskProcessor {

    private VNCService vnc;

    public VNCRequestTaskProcessor() {
        getBeanWhenAvailable(VNCService.class, obj -> vnc = obj);
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        // The status manager is fetched once, before the loop, and shared by all tasks in the
        // batch.
        StatusManager statusManager = getUISync().getStatusManager();
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(t -> {
            try {
                // An agent that is not installed makes each task fail with the service name in the
                // message.
                if (!vnc.isInstalled()) {
                    throw new Exception("Сервис " + vnc.getName() + " не установлен");
                }
                var data = DefaultServerMapper.getInstance().createAnyData(t.getData(), VNCRequestTaskData.class);
                if (data.isConnect()) {
                    // A running agent is stopped first, so that start is issued to a stopped
                    // service after the new settings are requested.
                    if (vnc.getState(true) == RUNNING) {
                        vnc.stop();
                    }
                    vnc.requestSettings(data.getHost(), data.getPort(), data.getMeshId());
                    vnc.start();
                    ServiceState state = vnc.getState(true);
                    // The state is read right after start, so START_PENDING also counts as
                    // connected; any other state is an error.
                    if (state == RUNNING || state == START_PENDING) {
                        statusManager.addTemporaryStatus(VNC_CONNECTED);
                    } else {
                        throw new Exception("Не удалось запустить VNC агент");
                    }
                } else {
                    vnc.stop();
                    // Only STOPPED counts as disconnected, so an agent that is still stopping is
                    // reported as a failure.
                    if (vnc.getState(true) == STOPPED) {
                        statusManager.addTemporaryStatus(VNC_DISCONNECTED);
                    } else {
                        throw new Exception("Не удалось остановить VNC агент");
                    }
                }
                result.add(success(t));
            } catch (Exception e) {
                // Each failure adds a VNC error status with the raw message, while the task result
                // carries that message wrapped in the localized VNC.Connect.Error text.
                statusManager.addTemporaryStatus(VNC_ERROR, e.getMessage());
                result.add(error(t, V.L("VNC.Connect.Error", e.getMessage())));
            }
        });
        return result;
    }
}
