/*
 * Mode scenario gated by RequiredRights with VikiRight.SHIFTS that combines ModeScenario with six
 * more parents: UserEventListener, IdleEventListener, ResumeScenario, HeadableScenario,
 * MenuAvailableScenario and RawKeyListener. It declares no members, so an implementer supplies
 * whatever those seven parents leave abstract.
 */
package ru.vallera.viki.core.scenarios.shifts;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.MenuAvailableScenario;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.ResumeScenario;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.RawKeyListener;
import ru.vallera.viki.core.events.UserEventListener;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SHIFTS)
public interface ShiftManagementMode
        extends ModeScenario, UserEventListener, IdleEventListener, ResumeScenario, HeadableScenario, MenuAvailableScenario, RawKeyListener {
}
