/*
 * Builds the menu items once and maps each scenario class to its item. On each run it marks the
 * current scenario's item, refreshes visibility, enabled state and reason texts from
 * ScenarioExecutionManager, then shows the menu. Picking an item either closes the menu, if it is
 * the current scenario, or starts the chosen scenario and completes this one. forbiddenChecked
 * ties these steps together: it is cleared when executeSynced starts and set when updateMenu
 * finishes. Completing on hide and starting another scenario both wait for it.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.SubModeScenario;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.UserEventListener;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoMode;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisMode;
import ru.vallera.viki.core.scenarios.common.DeveloperToolsMenuScenario;
import ru.vallera.viki.core.scenarios.common.InstructionsScenario;
import ru.vallera.viki.core.scenarios.common.MainMenuScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownMenuScenario;
import ru.vallera.viki.core.scenarios.purchase.packaging.PackagingMode;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundMode;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.core.scenarios.settings.SettingsMode;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.dto.header.MenuInfo;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.MenuManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.exceptions.EdoException;
import ru.cynelin.start.configuration.DebugUtils;

public class MainMenuScenarioImpl implements MainMenuScenario, UserEventListener, IdleEventListener {
    private static final String                                  QR_CODE_CONTENT     = "https://help.vendor.example/kb/cashier-memo/";
    /**
     * Filled by makeItemForScenario and by the manual put for the instructions entry. Only items
     * in this map get selection marks and availability updates.
     */
    private final        Map<Class<? extends Scenario<?, ?>>, MenuServerAction> scenariosForMenu  = new HashMap<>();
    private final        AtomicBoolean                           forbiddenChecked    = new AtomicBoolean();
    private              List<MenuServerAction>                  menuItems;
    private              VikiUserService                         users;
    /**
     * Class of the scenario whose item is marked selected. switchSelected uses it to clear the old
     * mark, and menuActionSelected compares clicks against it.
     */
    private              Class<?>                                currentScenarioInterface;
    /**
     * Kept so executeSynced can rename it and swap its icon on each run according to develop mode.
     */
    private              MenuServerAction                        debugTools;
    private EdoSettings edoSettings;
    private EdoModule edoModule;

    @UI
    private MenuManager menuManager;

    @Use
    private InstructionsScenario instructionsScenario;
    
    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EdoModule.class, edoBridge -> edoModule = edoBridge);
        MenuServerAction instruction;
        // The list order is the order handed to the menu. Items built with visible false start
        // hidden until updateMenu sets visibility from isAvailableToDisplay.
        menuItems = Arrays.asList(
                makeItemForScenario(V.L("Menu.Sale"), UISkins.MENU_SALE, SaleMode.class),
                makeItemForScenario(V.L("Menu.Refund"), UISkins.MENU_REFUND, RefundMode.class),
                makeItemForScenario(V.L("Menu.Shifts"), UISkins.MENU_SHIFTS, ShiftManagementMode.class),
                makeItemForScenario(V.L("Menu.Packaging"), UISkins.MENU_PACKAGING, PackagingMode.class),
                makeItemForScenario(V.L("Common.Egais"), UISkins.MENU_EGAIS, EgaisMode.class, false),
                makeItemForScenario(V.L("Settings.MarkedGoods.Acceptance"), UISkins.MENU_EDO, EdoMode.class, false),
                makeItemForScenario(V.L("Settings.MarkedGoods.Acceptance"), UISkins.MENU_EDO, EdoMode.class, false),
                new MenuServerAction(),
                makeItemForScenario(V.L("Common.Settings"), UISkins.MENU_SETTINGS, SettingsMode.class),
                instruction = new MenuServerAction(V.L("Menu.Instructions"), () -> {
                    // The instructions entry is a plain action, not a scenario item, so it hides
                    // the menu itself before starting instructionsScenario with the fixed QR
                    // content.
                    menuManager.hideMenu();
                    instructionsScenario.runWith(QR_CODE_CONTENT);
                }).setIconSkin(UISkins.MENU_HELP).setVisible(true),
                new MenuServerAction(),
                makeItemForScenario(V.L("Menu.SwitchOffMenu"), UISkins.MENU_POWER, ShutdownMenuScenario.class),
                debugTools = makeItemForScenario(V.L("Menu.DebugTools"), UISkins.MENU_DEBUG, DeveloperToolsMenuScenario.class, false)
        );
        // Registered by hand because makeItemForScenario did not build this entry; this lets it be
        // marked and checked for availability like the others.
        scenariosForMenu.put(InstructionsScenario.class, instruction);
        edoSettings = SettingsManager.getSettings(EdoSettings.class);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, vikiUserService -> users = vikiUserService);
    }

    @Override
    public void onInitUI(final GwtUIManager manager) {
        menuManager.setMainMenuItems(menuItems);
        // Hiding the menu completes the scenario only through completeWhenChecked.
        menuManager.setOnHidden(this::completeWhenChecked);
    }
    
    private void completeWhenChecked() {
        // A hide that happens before updateMenu has run in the current pass does not complete the
        // scenario.
        if (forbiddenChecked.get()) {
            completeScenario();
        }
    }
    
    @Override
    public void completeScenarioVoidResult() {
        completeScenario(null);
        menuManager.hideMenu();
    }
    
    @Override
    public void executeSynced(final Scenario currentScenario) {
        // The name and icon are set again on every run, so a change in develop mode shows without
        // rebuilding the list.
        debugTools.setName(V.L(DebugUtils.isDevelopMode() ? "Menu.DeveloperTools" : "Menu.DebugTools")).setIconSkin(
                DebugUtils.isDevelopMode() ? UISkins.MENU_DEVELOP : UISkins.MENU_DEBUG);
        // Cleared before the checks so that hides and selections during this run wait for
        // updateMenu.
        forbiddenChecked.set(false);
            currentScenarioInterface = this.switchSelected(currentScenario, currentScenarioInterface);
            // A scenario without a menu item never shows the menu and completes at once. Otherwise
            // the menu is headed by the user's status name in upper case, or an empty string when
            // no user info is available.
            if (scenariosForMenu.containsKey(currentScenarioInterface)) {
                menuManager.setUserName(Optional.ofNullable(users.getCurrentUserInfo()).map(UserInfo::getNameForStatus).orElse("").toUpperCase());
                menuManager.showMenu();
                updateMenu();
            } else {
                completeScenario();
            }
    }

    private Class<?> switchSelected(final Scenario<?, ?> newScenario, final Class<?> oldScenario) {
        // A sub-mode maps to its parent mode, so a SubModeScenario whose parent is SaleMode marks
        // the Sale item. The old item is unmarked before the new one is marked, so when both are
        // the same class it stays marked.
        Class<?> current = newScenario instanceof SubModeScenario ?
                ((SubModeScenario) newScenario).getParentModeScenario() : newScenario.getScenarioInterface();
        if (oldScenario != null) {
            Optional.ofNullable(scenariosForMenu.get(oldScenario)).ifPresent(a -> a.getSelected().set(false));
        }
        Optional.ofNullable(scenariosForMenu.get(current)).ifPresent(a -> a.getSelected().set(true));
        return current;
    }

    private void updateMenu() {
        // Items that are not displayed are skipped, so their enabled flag and reason text keep
        // their earlier values.
        scenariosForMenu.forEach((scenario, menuItem) -> {
            boolean isAvailableToDisplay = ScenarioExecutionManager.isAvailableToDisplay(scenario);
            menuItem.setVisible(isAvailableToDisplay);
            if (isAvailableToDisplay) {
                ForbiddenStateResult forbiddenState = ScenarioExecutionManager.isAvailable(scenario);
                menuItem.enabledProperty().set(forbiddenState.isAvailable());
                // The acceptance item is found by its localized name. Its text always shows the
                // provider name, a colon and the contour description; a newline and the reason are
                // added only when the item is unavailable.
                if (V.L("Settings.MarkedGoods.Acceptance").equals(menuItem.getInfo().getName())) {
                    menuItem.getForbiddenText().set(getEdoProviderName() + ": "
                            + edoSettings.getContourType().getDescription()
                            + (forbiddenState.isAvailable() ? "" : "\n" + forbiddenState.getDescription()));
                } else {
                    menuItem.getForbiddenText().set(forbiddenState.getDescription());
                }
            }
        });
        // Set only after every mapped item has been processed.
        forbiddenChecked.set(true);
    }

    private String getEdoProviderName() {
        try {
            // A missing module or plugin gives an empty provider name. An EdoException gives its
            // message in place of the name.
            if (edoModule == null || edoModule.getPlugin() == null) {
                return "";
            } else {
                return edoModule.getPlugin().getReadableName();
            }
        } catch (EdoException e) {
            return e.getMessage();
        }
    }

    /**
     * Items built through this overload start visible.
     */
    private MenuServerAction makeItemForScenario(final String itemName, final IconSkin skin, final Class<? extends Scenario<?, ?>> menuScenario) {
        return makeItemForScenario(itemName, skin, menuScenario, true);
    }
    
    private MenuServerAction makeItemForScenario(final String itemName, final IconSkin skin, final Class<? extends Scenario<?, ?>> menuScenario,
                                                 boolean visible) {
        MenuServerAction result = new MenuServerAction(
                new MenuInfo().setName(itemName).setIconSkin(skin).setVisible(visible),
                () -> menuActionSelected(menuScenario), false);
        // Registration here is what gives the item selection marking and availability handling.
        scenariosForMenu.put(menuScenario, result);
        return result;
    }
    
    private void menuActionSelected(final Class<? extends Scenario<?, ?>> scenarioClass) {
        // Choosing the current scenario just closes the menu. Another scenario starts only if
        // availability was checked in this run and it is still available at click time. Then the
        // menu hides, the scenario is called from the menu and this one completes with null.
        // Otherwise the click does nothing.
        if (currentScenarioInterface == scenarioClass) {
            completeScenarioVoidResult();
        } else if (forbiddenChecked.get() && ScenarioExecutionManager.isAvailable(scenarioClass).isAvailable()) {
            menuManager.hideMenu();
            ScenarioExecutionManager.callFromMenu(scenarioClass);
            ScenarioExecutionManager.complete(this, null);
        }
    }
}
