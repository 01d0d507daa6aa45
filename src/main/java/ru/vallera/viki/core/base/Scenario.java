package ru.vallera.viki.core.base;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.viki.core.FiscalPrinterIsAvailableState;
import ru.vallera.viki.core.ForbiddenStateChecker;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.scenarios.common.CloseShiftToSyncTimeScenario;
import ru.vallera.viki.core.scenarios.common.FiscalPrinterNotAvailableScenario;
import ru.vallera.viki.core.scenarios.common.PanicScenario;
import ru.vallera.viki.core.scenarios.common.ShiftIsClosedScenario;
import ru.vallera.viki.core.scenarios.common.ShiftIsOverScenario;
import ru.vallera.viki.core.scenarios.common.ShowDialogScenario;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.user.VikiRight;

/**
 * Базовый интерфейс любого сценария
 *
 */
public interface Scenario<P, R> extends Predicate<Scenario<P, R>> {

	/**
	 * Точка входа в сценарий
	 *
	 * @param parameters поданные в сценарий
	 * @return выходные данные сценария
	 */
	R execute(P parameters);

	/**
	 * Требование к исполнению с параметрами.
	 *
	 * @return - если true, то требуется передать параметры, иначе можно обойтись и без них.
	 */
	default boolean requireParams() {
		// Default true; the Void-parameter subinterfaces return false here.
		return true;
	}

	/**
	 * Инициализация сценария
	 */
	default void init() {}

	/**
	 * Вызывается для инициализации UI
	 *
	 * @param gwtUIManager - менеджер UI
	 */
	default void onInitUI(GwtUIManager gwtUIManager) {}

	/**
	 * Метод проверяет ограничения данного сценария на возможность исполнения в текущем состоянии системы
	 *
	 * @return результат проверки
	 * @see #getForbiddenStates()
	 * @see ForbiddenStateChecker
	 */
	default ForbiddenStateResult isAvailableNow() {
		return ForbiddenStateChecker.isAvailable(this);
	}

	/**
	 * Определяет, стоит ли показывать данный сценарий пользователю.
	 */
	default boolean isAvailableToDisplay() {
		return true;
	}

	/**
	 * @return получить "статический" набор состояний, при котором запрещено запускать сценарий - значения которого определяются описанием
	 * аннотации {@link ForbiddenStates} класса данного сценария
	 */
	default Set<ForbiddenState> getForbiddenStates() {
		// getDeclaredAnnotation sees only the concrete runtime class, so a subclass of an
		// annotated scenario gets no restrictions unless annotated itself. A missing or empty
		// annotation gives an immutable empty set; otherwise a mutable EnumSet.
		ForbiddenStates notWorkInStates = getClass().getDeclaredAnnotation(ForbiddenStates.class);
		if (notWorkInStates != null && notWorkInStates.value().length > 0)
			return ForbiddenState.enumSetOf(notWorkInStates.value());
		return Collections.emptySet();
	}

	/**
	 * @return получить "статический" набор прав, необходимых пользователю для возможности запуска сценария - значения которого определяются
	 * описанием аннотации {@link RequiredRights} интерфейса данного сценария
	 * @see #getScenarioInterface()
	 */
	default Set<VikiRight> getRequiredRights() {
		// Rights come from the scenario interface, not the implementing class; an annotation on
		// the class itself is ignored. No annotation or an empty list means no rights are
		// required.
		RequiredRights requiredRights = getScenarioInterface().getDeclaredAnnotation(RequiredRights.class);
		if (requiredRights != null && requiredRights.value().length > 0)
			return VikiRight.enumSetOf(requiredRights.value());
		return Collections.emptySet();
	}

	/**
	 * Обработчик завершения исполнения сценария с ошибкой. Может быть переопределён
	 *
	 * @param se - ошибка, произошедшая в ходе исполнения сценария
	 */
	default void onFinishWithError(ScenarioException se) {
		// Default error handling hands the exception to PanicScenario; override to recover
		// locally.
		execute(PanicScenario.class, se);
	}

	/**
	 * Обработчик попытки запуска сценария при не выполненном условии запуска. Может быть переопределён
	 *
	 * @param forbiddenState - состояние, запрещающее запуск данного сценария
	 * @see #isAvailableNow()
	 */
	default void onExecuteWhenNotAvailable(ForbiddenState forbiddenState) {
		// Only the states listed here have a dedicated reaction; any other forbidden state is
		// ignored by default.
		switch (forbiddenState) {
			case SHIFT_IS_OVER:
				execute(ShiftIsOverScenario.class);
				break;
			case SHIFT_IS_CLOSED:
				execute(ShiftIsClosedScenario.class);
				break;
			case NEED_CLOSE_SHIFT_TO_SYNC_TIME:
				execute(CloseShiftToSyncTimeScenario.class);
				break;
			case FISCAL_PRINTER_NOT_AVAILABLE:
				execute(FiscalPrinterNotAvailableScenario.class, FiscalPrinterIsAvailableState.getStatus());
				break;
			// A locked operation reuses the printer-unavailable screen with a locked status.
			case OPERATION_LOCKED:
				execute(FiscalPrinterNotAvailableScenario.class, Optional.of(StatusFP.operationLocked()));
				break;
			case KKT_LOTTERY_NOT_SUPPORTED:
				// The callback given to the dialog completes whichever scenario is current when it
				// runs.
				execute(ShowDialogScenario.class,//
						DialogsCommons.getErrorGotItBad(forbiddenState.getDescription(), ScenarioExecutionManager::completeCurrentScenario));
				break;
			default:
				break;
		}
	}

	default Optional<R> runWith(P parameters) {
		return runWith(parameters, null);
	}

	default Optional<R> runWith(P parameters, Consumer<ScenarioException> eh) {
		return ScenarioExecutionManager.execute(this, parameters, eh);
	}

	/**
	 * Passes null parameters, so it suits scenarios whose requireParams is false.
	 */
	default Optional<R> run() {
		return runWith(null, null);
	}

	default Optional<R> run(Consumer<ScenarioException> eh) {
		return runWith(null, eh);
	}

	/**
	 * Прокси-метод для запуска сценария без параметров
	 *
	 * @param <T>      - проверяемый класс сценария
	 * @param <P>      - тип переданного параметра
	 * @param <R>      - тип возвращаемого результата
	 * @param scenario - класс сценария
	 * @return результат исполнения сценария, обёрнутый в {@link Optional}
	 */
	static <T extends Scenario<P, R>, P, R> Optional<R> execute(Class<T> scenario) {
		return ScenarioExecutionManager.execute(scenario);
	}

	/**
	 * Прокси-метод для запуска сценария с параметрами
	 *
	 * @param <T>              - проверяемый класс сценария
	 * @param <P>              - тип переданного параметра
	 * @param <R>              - тип возвращаемого результата
	 * @param scenario         - класс сценария
	 * @param scenarioParams   - данные, которые будет использовать сценарий
	 * @param completeCallBack - обработчик ошибки сценария
	 * @return результат исполнения сценария, обёрнутый в {@link Optional}
	 */
	@Deprecated
	static <T extends Scenario<P, R>, P, R> Optional<R> execute(Class<T> scenario, P scenarioParams, Consumer<ScenarioException> completeCallBack) {
		return ScenarioExecutionManager.execute(scenario, scenarioParams, completeCallBack);
	}

	/**
	 * Прокси-метод для запуска сценария с параметрами
	 *
	 * @param <T>            - проверяемый класс сценария
	 * @param <P>            - тип переданного параметра
	 * @param <R>            - тип возвращаемого результата
	 * @param scenario       - класс сценария
	 * @param scenarioParams - данные, которые будет использовать сценарий
	 * @return результат исполнения сценария, обёрнутый в {@link Optional}
	 */
	static <T extends Scenario<P, R>, P, R> Optional<R> execute(Class<T> scenario, P scenarioParams) {
		return execute(scenario, scenarioParams, null);
	}

	static <T extends Scenario<P, R>, P, R> Optional<R> execute(T scenario, P scenarioParams) {
		return ScenarioExecutionManager.execute(scenario, scenarioParams, null);
	}

	/**
	 * Запуск сценария без параметров.
	 *
	 * @see #execute(Class, Object, Consumer)
	 */
	@Deprecated
	static <T extends Scenario<P, R>, P, R> Optional<R> execute(T scenario) {
		return execute(scenario, null);
	}

	/**
	 * @return класс имплементированного интерфейса от {@link Scenario} данного сценария или {@link Scenario}
	 * @see #getRequiredRights()
	 */
	default Class<?> getScenarioInterface() {
		// Falls back to Scenario itself, which carries no RequiredRights, so such scenarios
		// require no rights.
		return getScenarioInterface(getClass()).orElse(Scenario.class);
	}

	static Optional<Class<?>> getScenarioInterface(Class<?> scenarioImplClass) {
		// Only interfaces the class itself implements are searched, not those of its superclasses.
		// If several extend Scenario, findAny does not promise which one is returned.
		return Arrays.stream(scenarioImplClass.getInterfaces())//
				.filter(cls -> cls != Scenario.class && Scenario.class.isAssignableFrom(cls)).findAny();
	}

	/**
	 * Сравнивает 2 экземпляра сценариев друг с другом по признаку того, что они одного класса
	 *
	 * @param scenario - любой объект, являющийся сценарием, для сравнения
	 * @return true, если данный сценарий и переданный {@code scenario} являются экземплярами одного и того же класса
	 */
	default boolean equals(Scenario<?, ?> scenario) {
		// This overloads rather than overrides Object.equals, so hash-based collections keep
		// identity semantics unless the class overrides equals(Object). A null argument throws
		// NullPointerException.
		return getClass() == scenario.getClass();
	}

	/**
	 * Lets a scenario serve as a predicate matching any instance of the same class.
	 */
	@Override
	default boolean test(Scenario<P, R> scenario) {
		return equals(scenario);
	}

	/**
	 * @return описание сценария, опционально для переопределения
	 */
	default String getDescription() {
		return "";
	}

	/**
	 * Interface fields are implicitly public static final; default delay is one second.
	 */
	static Duration SPINNER_DELAY = Duration.ofSeconds(1);

	/**
	 * Время, в течение которого попытка запуска сценария при активном ограничении по состоянию системы не будет сопровождаться спиннером.
	 * <p>
	 * При желании можно переопределить
	 */
	default Duration getForbiddenStateSpinnerDelay() {
		return SPINNER_DELAY;
	}

}
