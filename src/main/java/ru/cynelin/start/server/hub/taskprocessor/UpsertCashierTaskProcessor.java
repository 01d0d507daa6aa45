/*
 * Creates or updates cashier accounts from task payloads. For each task the cashier data is
 * decoded, the user is found by tab number or a new user is started with that tab number, and the
 * profile fields are overwritten from the payload before being saved through the user service.
 * Each task is handled on its own, so one failure does not affect the others.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.user.exception.UserException;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;

import static java.util.EnumSet.noneOf;
import static java.util.Optional.ofNullable;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.cynelin.start.server.hub.task.TaskResult.error;
import static ru.cynelin.start.server.hub.task.TaskResult.success;

public class UpsertCashierTaskProcessor implements TaskProcessor {

    /**
     * Assigned by the bean callback in the constructor.
     */
    private VikiUserService userService;

    public UpsertCashierTaskProcessor() {
        getBeanWhenAvailable(VikiUserService.class, sc -> userService = sc);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(task -> {
            try {
                var cashierMeta = DefaultServerMapper.getInstance()
                        .createAnyData(task.getData(), CashierMeta.class);
                // orElse builds a new UserInfo on every call, but that object is only used when no
                // user exists for the tab number.
                var userInfo = ofNullable(userService.findUserInfoByTabNumber(cashierMeta.getTabNumber()))
                        .orElse(new UserInfo().setTabNum(cashierMeta.getTabNumber()));
                userInfo.setName(cashierMeta.getName());
                userInfo.setInn(cashierMeta.getInn());
                // The payload's password value is stored as the hashed PIN as it stands; nothing
                // is hashed here.
                userInfo.setHashedPin(cashierMeta.getPassword());
                userInfo.setCardNumber(cashierMeta.getCard());
                userInfo.setRights(cashierMeta.getRights());
                userService.updateUser(userInfo, noneOf(VikiRight.class));
                result.add(success(task));
            } catch (UserException e) {
                result.add(error(task, e.getFullMessage()));
            } catch (Exception e) {
                result.add(error(task, e.getMessage()));
            }
        });
        return result;
    }
}
