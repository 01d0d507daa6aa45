/*
 * Maps fiscal library work modes to the hub's set of modes and back. PAY_AGENTS has no library
 * counterpart and stands in for the modes reported by toAvailableAgents, so a round trip through
 * fromWorkModes and toWorkModes drops those modes.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.WorkMode;

public enum HubWorkMode {
  CIPHER(WorkMode.CIPHER),//Шифрование
  AUTONOMIC(WorkMode.AUTONOMIC),//Автономный автомат
  AUTOMATIC(WorkMode.AUTOMATIC),//Автоматический режим
  SERVICES(WorkMode.SERVICES),//Услуги
  BSO(WorkMode.BSO),//БСО
  INTERNET(WorkMode.INTERNET),//Интернет
  EXCISE(WorkMode.EXCISE),//Подакцизный товар
  GAMBLING(WorkMode.GAMBLING),//Ставки и выигрыши
  PAY_AGENTS(null),//Платежный агент
  LOTTERY(WorkMode.LOTTERY),//Лотереи
  ;

  private final WorkMode workMode;

  HubWorkMode(WorkMode workMode) {
    this.workMode = workMode;
  }

  public static Set<HubWorkMode> fromWorkModes(Set<WorkMode> workModes) {
    Set<HubWorkMode> result = EnumSet.noneOf(HubWorkMode.class);

    // Example: if toAvailableAgents yields any element, PAY_AGENTS is added once regardless of how
    // many; the non-agent modes then map one to one, with unmatched ones filtered out.
    if (WorkMode.toAvailableAgents(workModes).count() > 0) {
      result.add(PAY_AGENTS);
    }

    WorkMode.toAvailableNonAgents(workModes)
        .map(HubWorkMode::fromWorkMode)
        .filter(Objects::nonNull)
        .forEach(result::add);
    return result;
  }

  public static Set<WorkMode> toWorkModes(Set<HubWorkMode> hubWorkModes) {
    return hubWorkModes.stream()
        .map(w -> w.workMode)
        .filter(Objects::nonNull)
        .collect(Collectors.toSet());
  }

  /**
   * Linear search by identity; because PAY_AGENTS holds null, passing null returns PAY_AGENTS,
   * while an unmatched mode returns null.
   */
  public static HubWorkMode fromWorkMode(WorkMode workMode) {
    for (HubWorkMode w : values()) {
      if (w.workMode == workMode) {
        return w;
      }
    }

    return null;
  }

}
