/*
 * Deletes cashiers by tab number. Each task's data is mapped to a DeleteCashierTaskData, the user
 * is looked up through the user service, and that user is deleted when found. The method returns
 * one result per task.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.task.DeleteCashierTaskData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

public class DeleteCashierTaskProcessor implements TaskProcessor {

    private VikiUserService userService;

    public DeleteCashierTaskProcessor() {
        // userService is set only by this callback and is null until it runs.
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, vikiUserService -> userService = vikiUserService);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(t -> {
            try {
                DeleteCashierTaskData data = DefaultServerMapper.getInstance().createAnyData(t.getData(), DeleteCashierTaskData.class);
                // When no user has this tab number, nothing is deleted and the task still
                // succeeds. Repeating the same deletion therefore reports success.
                UserInfo userInfo = userService.findUserInfoByTabNumber(data.getTabNumber());
                if (userInfo != null) {
                    userService.deleteUser(userInfo);
                }
                result.add(TaskResult.success(t));
            } catch (Exception e) {
                // Any failure, from JSON mapping or from the user service, becomes an error for
                // this task only, and the loop continues.
                result.add(TaskResult.error(t, e));
            }
        });

        return result;
    }
}
