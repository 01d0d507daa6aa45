/*
 * Mode scenario for EDO acceptance. Its annotation marks it as requiring the EDO_ACCEPTANCE right,
 * and it reacts to sort, refresh, filter and truck events and can be resumed.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.ResumeScenario;
import ru.vallera.viki.core.events.FilterListener;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.events.SortListener;
import ru.vallera.viki.core.events.TruckListener;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.EDO_ACCEPTANCE)
public interface EdoMode extends ModeScenario, SortListener, RefreshListener, ResumeScenario, FilterListener, TruckListener {

}
