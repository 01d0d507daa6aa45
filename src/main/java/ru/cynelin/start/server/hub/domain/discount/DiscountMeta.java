/*
 * Carries one discount description: name, mode, apply mode, two ids, the result, a date span, and
 * lists of targets and conditions, which DiscountDataFactory reads through these getters.
 */
package ru.cynelin.start.server.hub.domain.discount;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import ru.cynelin.start.server.hub.domain.discount.condition.Condition;
import ru.cynelin.start.server.hub.domain.discount.result.Result;
import ru.cynelin.start.server.hub.domain.discount.targets.Target;
import ru.cynelin.start.server.hub.task.BaseTaskData;

public class DiscountMeta implements BaseTaskData {

    private static final long serialVersionUID = 827983737398111438L;

    private String name;
    private DiscountMode mode;
    private ApplyMode applyMode;

    private String remId;
    private String erpId;

    private Result result;
    private LocalDate startOnDate;
    private LocalDate finishOnDate;

    /**
     * Both lists start as the immutable empty list, so iterating them when nothing was filled in
     * runs zero times rather than failing on null.
     */
    private final List<Target> targets = Collections.emptyList();
    private final List<Condition> conditions = Collections.emptyList();

    public String getName() {
        return name;
    }

    public DiscountMode getMode() {
        return mode;
    }

    public String getRemId() {
        return remId;
    }

    public String getErpId() {
        return erpId;
    }

    public Result getResult() {
        return result;
    }

    public LocalDate getStartOnDate() {
        return startOnDate;
    }

    public LocalDate getFinishOnDate() {
        return finishOnDate;
    }

    public List<Target> getTargets() {
        return targets;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public ApplyMode getApplyMode() {
        return applyMode;
    }

    /**
     * @return In kabinet, applyMode=POSITION - positional discount.
     * In store, isPositional=true - positional discount.
     */
    public boolean isPositional(boolean defaultValue) {
        // A null applyMode yields the caller's default; otherwise only POSITION gives true, so
        // PURCHASE gives false even when the default is true.
        return Optional.ofNullable(applyMode)
                .map(applyMode -> applyMode == ApplyMode.POSITION)
                .orElse(defaultValue);
    }
}
