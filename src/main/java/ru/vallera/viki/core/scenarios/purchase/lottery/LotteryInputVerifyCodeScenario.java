/*
 * UIScenario that takes a VerifyTicketWinResponse as parameter and returns a String; it has no
 * members of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.lottery.domain.VerifyTicketWinResponse;

public interface LotteryInputVerifyCodeScenario extends UIScenario<VerifyTicketWinResponse, String> {
}
