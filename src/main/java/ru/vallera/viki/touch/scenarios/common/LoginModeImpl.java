/*
 * Drives the login screen. It builds the PIN entry entity and passes raw keys and clipboard
 * actions to the login place. It turns the first six PIN characters into a single login-by-PIN
 * event and resets the screen and status bar on login, logout and access denial. When the lock
 * screen is off, activation skips the screen, logs in as owner and hands control to the mode
 * selector. Activation, PIN input and denial share alreadyLogin so that each attempt sends one
 * login request. The glyph that masks PIN characters is chosen from today's date and the debug
 * flags.
 */
package ru.vallera.viki.touch.scenarios.common;

import static java.time.DayOfWeek.SUNDAY;
import static java.time.DayOfWeek.TUESDAY;
import static java.time.Month.APRIL;
import static java.time.Month.AUGUST;
import static java.time.Month.DECEMBER;
import static java.time.Month.FEBRUARY;
import static java.time.Month.JANUARY;
import static java.time.Month.JULY;
import static java.time.Month.JUNE;
import static java.time.Month.MARCH;
import static java.time.Month.MAY;
import static java.time.Month.NOVEMBER;
import static java.time.Month.OCTOBER;
import static java.time.Month.SEPTEMBER;
import static java.time.temporal.ChronoField.DAY_OF_YEAR;
import static java.time.temporal.TemporalAdjusters.dayOfWeekInMonth;
import static java.time.temporal.TemporalAdjusters.lastInMonth;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Month;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.RawKeyListener;
import ru.vallera.viki.core.events.UserEventListener;
import ru.vallera.viki.core.scenarios.common.LoginMode;
import ru.vallera.viki.core.scenarios.common.ModeSelectorScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.LoginEntity;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.loader.LoaderEntity;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.loader.LoaderPlaceManager;
import ru.vallera.viki.gwt.places.login.LoginPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.utils.time.Now;

public class LoginModeImpl implements LoginMode, UserEventListener, RawKeyListener {
    /**
     * Set once a login request is sent, and cleared on activation and on access denial. It stops
     * further PIN input from firing a second login while the first is being handled.
     */
    private final AtomicBoolean alreadyLogin        = new AtomicBoolean();
    private       VikiUserService users;
    @UI
    private       LoginPlaceManager   loginManager;
    @UI
    private       StatusManager       statusManager;
    @UI
    private       DialogManager       dialogManager;
    @UI
    private       LoaderPlaceManager  loaderManager;
    /**
     * Created in onInitUI, so the methods that update it rely on the UI having been initialised
     * first.
     */
    private       LoginEntity         entity;
    @Use
    private       ModeSelectorScenario modeSelector;
    private       StartSettings settings;
    private FiscalPrinter fiscalPrinter;

    @Override
    public void init() {
        // users and fiscalPrinter are stored by callbacks handed to getBeanWhenAvailable rather
        // than assigned directly, while settings is read at once.
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, vikiUserService -> users = vikiUserService);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fp -> fiscalPrinter = fp);
        settings = SettingsManager.getSettings(StartSettings.class);
    }
    
    @Override
    public void onInitUI(final GwtUIManager manager) {
        // The PIN starts as an empty property and the fill glyph is computed from the date at UI
        // creation. onActivateMode computes it again, so a later activation picks up the glyph for
        // the new date.
        entity = new LoginEntity().setDescription(V.L("Login.UseCardOrPin")).setFillChar(getLoginChars()).setPin(new VikiStringProperty(""));
        // Registering onPinInput here is what connects typed PIN text to the login event.
        loginManager.setOnPinInput(this::onPinInput).setEntity(entity);
    }
    
    @Override
    public void onRawKey(final Key key) {
        loginManager.applyRawKey(key);
    }
    
    @Override
    public boolean onPaste(final String clipboard) {
        return loginManager.paste(clipboard);
    }
    
    @Override
    public void onCopy() {
        loginManager.copy();
    }
    
    @Override
    public void onActivateMode() {
        // Cleared first so that each new activation accepts a fresh PIN, even if the previous
        // attempt left the flag set.
        alreadyLogin.set(false);
        // Without the lock screen no PIN is asked for: the owner is logged in directly and the
        // mode selector takes over.
        if (!settings.isUseLockScreen()) {
            users.loginAsOwner();
            modeSelector.activate();
         } else {
            loginManager.clear();
            statusManager.setUserName("");
            entity.setDescription(V.L("Login.UseCardOrPin")).setFillChar(getLoginChars());
            loginManager.clear();
            loginManager.show();
            // The current user is logged out only after the screen is reset and shown. Any open
            // dialog is then closed so it doesn't stay over the PIN entry.
            users.logout();
            dialogManager.closeDialog();
        }
    }
    
    /**
     * Checks run in a fixed order and the first match wins. Develop mode or day of year 256 comes
     * first, then the debug flag, then the date rules. For example, 1 January yields PINE_TREE
     * rather than SNOWFLAKE because the exact-day check comes before the range check. A date no
     * rule matches gets CIRCLE.
     */
    private String getLoginChars() {
        LocalDate now = Now.localDate();
        Month month = now.getMonth();
        int day = now.getDayOfMonth();
        if (DebugUtils.isDevelopMode() || now.get(DAY_OF_YEAR) == 256) {
            return ExtendedIconType.LANGUAGE_JAVA.getChar();
        }
        if (DebugUtils.hasDebugFlag()) {
            return ExtendedIconType.BUG.getChar();
        }
        if (((month == JANUARY) && (day == 1)) || ((month == DECEMBER) && (day == 31))) {
            return ExtendedIconType.PINE_TREE.getChar();
        }
        // The range covers 1–4 January and 29–31 December, but the end days were taken just above,
        // so this yields SNOWFLAKE only for 2–4 January and 29–30 December.
        if (((month == JANUARY) && (day < 5)) || ((month == DECEMBER) && (day > 28))) {
            return ExtendedIconType.SNOWFLAKE.getChar();
        }
        if ((month == FEBRUARY) && (day == 23)) {
            return ExtendedIconType.STAR.getChar();
        }
        if (month == MARCH) {
            switch (day) {
            case 8:
                return ExtendedIconType.FLOWER_TULIP.getChar();
            case 19:
                return ExtendedIconType.SUBMARINE.getChar();
            }
        }
        
        if (month == APRIL) {
            switch (day) {
            case 1: 
                StringBuilder chars = new StringBuilder();
                // On 1 April six glyphs are built. Each pass keeps the icons whose enum name
                // starts with EMOTICON, sorts them with a comparator that returns -1, 0 or 1 at
                // random, and takes one. If the filter finds none, the plain EMOTICON glyph is
                // used.
                for (int x = 0; x < 6; x++) {
                    chars.append(Arrays.stream(ExtendedIconType.values())
                            .filter(i -> i.name().startsWith("EMOTICON"))
                            .sorted((x1, x2) -> RandomUtils.nextInt( 0, 3) - 1 )
                            .findAny()
                            .map(ExtendedIconType::getChar)
                            .orElse(ExtendedIconType.EMOTICON.getChar()));
                    
                }
                return chars.toString();
            case 12:
                return ExtendedIconType.ROCKET_LAUNCH.getChar();
            case 20:
                return ExtendedIconType.BLOOD_BAG.getChar();
            case 30:
                return ExtendedIconType.FIRE_TRUCK.getChar();
            }
        }
        
        if (month == MAY) {
            switch (day) {
            case 4:
                return ExtendedIconType.DEATH_STAR_VARIANT.getChar();
            case 5:
                return ExtendedIconType.DIVING_HELMET.getChar();
            case 15:
                return ExtendedIconType.SUBWAY.getChar();
            case 28:
                return ExtendedIconType.BOOM_GATE.getChar();
            }
        }
        
        if (month == JUNE) {
            if (day == 26) {
                return ExtendedIconType.CANNABIS_OFF.getChar();
            }
            // Reached only if the day is not 26; it matches when today is the second Tuesday of
            // June.
            if (isNDayOfWeek(2, TUESDAY)) { // второй вторник
                return ExtendedIconType.MOTORBIKE.getChar();
            }
        }
        
        if (month == JULY) {
            if (day == 20) {
                return ExtendedIconType.CHESS_KNIGHT.getChar();
            }
            // Compares today with the last Sunday of the current month, so this matches on exactly
            // one July day.
            if (day == getLastDayOfWeek(SUNDAY)) {
                return ExtendedIconType.ANCHOR.getChar();
            }
        }

        if (month == AUGUST) {
            // The first-Sunday rule runs before the fixed August days. When 2, 4, 6 or 8 August is
            // the first Sunday, it yields TRAIN instead of that day's glyph.
            if (isNDayOfWeek(1, SUNDAY)) { // первое воскресенье
                return ExtendedIconType.TRAIN.getChar();
            }
            switch (day) {
            case 2: 
                return ExtendedIconType.PARACHUTE.getChar();
            case 4:
                return ExtendedIconType.HEART.getChar();
            case 6:
                return ExtendedIconType.CAKE_VARIANT.getChar();
            case 8:
                return ExtendedIconType.CAT.getChar();
            case 12:
                return ExtendedIconType.SHIELD_AIRPLANE.getChar();
            }
        }
        
        if ((month == SEPTEMBER) && isNDayOfWeek(2, SUNDAY)) { // второе воскресенье
            return ExtendedIconType.TANK.getChar();
        }
        
        if (month == OCTOBER) {
            if (day == 5) {
                return ExtendedIconType.TEACH.getChar();
            }
            if (day == 31) {
                return ExtendedIconType.HALLOWEEN.getChar();
            }
        }

        if ((month == NOVEMBER) && (day == 10)) {
            return ExtendedIconType.POLICE_BADGE.getChar();
        }
            
        // Reached only by dates no earlier rule claimed. 28 December gets here because the
        // snowflake range above needs a day after 28.
        if (((month == DECEMBER) && (day == 28)) || ((month == AUGUST) && (day == 27))) {
            return ExtendedIconType.VIDEO_VINTAGE.getChar();
        }
        
        return ExtendedIconType.CIRCLE.getChar();
    }

    /**
     * Moves today's date to the numberDay-th dayOfWeek of the same month and checks that it lands
     * on today. For example, with 2 and TUESDAY, in a month whose first Tuesday is the 3rd, only
     * the 10th matches. It reads the current date itself instead of taking the value from
     * getLoginChars.
     */
    private static boolean isNDayOfWeek(final int numberDay, final DayOfWeek dayOfWeek) {
        return Now.localDate().with(dayOfWeekInMonth(numberDay, dayOfWeek)).getDayOfMonth() == Now.localDate().getDayOfMonth();
    }

    /**
     * Returns the day of month of the last dayOfWeek in the current month, such as 28 when the
     * month's final Sunday falls on the 28th.
     */
    private static int getLastDayOfWeek(final DayOfWeek dayOfWeek) {
        return Now.localDate().with(lastInMonth(dayOfWeek)).getDayOfMonth();
    }

    private void onPinInput(final String pin) {
        // для входа берутся первые 6 символов PIN
        if (StringUtils.length(pin) >= 6 && !alreadyLogin.get()) {
            EventManager.onLoginByPin(StringUtils.left(pin, 6));
            alreadyLogin.set(true);
        }
    }
    
    @Override
    public void onLogout() {
        // Returns the screen to its idle prompt and clears the status user name. Unlike
        // onActivateMode, it leaves the fill glyph unchanged.
        loginManager.clear();
        statusManager.setUserName("");
        entity.setDescription(V.L("Login.UseCardOrPin"));
        // In develop mode a fixed barcode event is raised through EventManager right after logout.
        if (DebugUtils.isDevelopMode()) {
            EventManager.eventBarcode("X-000000", dialogManager);
        }
    }
    
    @Override
    public void onLoginStart() {
        // onLoginAccessDenied and onLogout put the default prompt back.
        entity.setDescription(V.L("Login.EntriesInProgress"));
    }
    
    @Override
    public void onReLoginSuccess(final UserInfo user) {}
    
    @Override
    public void onLoginSuccess(final UserInfo user) {
        // Cash visibility on the fiscal printer follows the logged-in user's VIEW_CASH right. A
        // null user gives an empty status name, and any earlier access-denied alert is removed
        // before switching to the mode selector.
        fiscalPrinter.setViewCash(users.checkUserRight(VikiRight.VIEW_CASH));
        statusManager.setUserName(user != null ? user.getNameForStatus() : "");
        statusManager.removeStatus(AlertStatusItem.USER_ACCESS_DENIED);
        ScenarioExecutionManager.switchMode(ModeSelectorScenario.class);
    }
    
    @Override
    public void onLoginAccessDenied(final UserInfo deniedUser) {
        // Returns the screen to the prompt and shows a temporary denied alert. Clearing
        // alreadyLogin lets the next six characters start a new attempt.
        loginManager.clear();
        entity.setDescription(V.L("Login.UseCardOrPin"));
        statusManager.setUserName("");
        statusManager.addTemporaryStatus(AlertStatusItem.USER_ACCESS_DENIED);
        alreadyLogin.set(false);
    }
    
    @Override
    public void setDescription(final String description) {
        // The target follows the same lock-screen setting as onActivateMode. Without the lock
        // screen the loader screen gets the text; if the loader has no entity, the text goes to a
        // LoaderEntity created here instead of failing on null. With the lock screen the login
        // entity gets it.
        if (!settings.isUseLockScreen()) {
            Optional.ofNullable(loaderManager.getEntity()).orElse(new LoaderEntity("")).setDescription(description);
        } else {
            entity.setDescription(description);
        }
    }
}
