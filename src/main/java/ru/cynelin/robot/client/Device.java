/*
 * Holds, for each supported cash-register screen layout, the keyboard, default host, screen points
 * to click and points whose color marks a screen state. The client reads a Device chosen in the
 * combo box and passes its points to RMIConnector calls in a fixed order during each test receipt.
 * Each constant is built once by the constructor and is read only through getters afterwards.
 */
package ru.cynelin.robot.client;

import java.awt.Color;
import java.awt.Point;

import ru.cynelin.robot.client.keyboard.ClassicKeyboard;
import ru.cynelin.robot.client.keyboard.Keyboard;
import ru.cynelin.robot.client.keyboard.MicroKeyboard;
import ru.cynelin.robot.client.keyboard.Mini10Keyboard;

/**
 * The constant's position in values() is saved as the selectedDevice property and read back by
 * index, so reordering or inserting constants changes which device a saved configuration restores.
 */
public enum Device {

    /**
     * Arguments map by position, not by name: the first four ColorPoints are payment dialog,
     * subtotal, start pay and check complete, then eleven Points from summarize to
     * rightDialogButton. For example, here the subtotal button (1200, 750) sits on the same spot
     * as the subtotal color point, and the last three dialog buttons all resolve to (550, 715).
     * Because every Point has the same type, a swapped argument still compiles.
     */
    VIKI_CLASSIC(
            new ClassicKeyboard(),
            "192.168.242.148", // вики-классик
            new ColorPoint(new Point(600, 100), new Color(205, 220, 57)),
            new ColorPoint(new Point(1200, 750), new Color(25, 118, 210)),
            new ColorPoint(new Point(900, 720), new Color(25, 118, 210)),
            new ColorPoint(new Point(550, 715), new Color(25, 118, 210)),
            new Point(135, 80),
            new Point(200, 600),
            new Point(800, 600),
            new Point(1280, 80),
            new Point(120, 195),
            new Point(1200, 750),
            new Point(450, 300),
            new Point(900, 720),
            new Point(550, 715),

            new Point(550, 715),
            new Point(550, 715)
    ),


    /**
     * Unlike the first layout, the subtotal button (1080, 780) lies 20 pixels below its color
     * point (1080, 760), so the click target and the color probe are separate points.
     */
    VIKI_MINI_10(
            new Mini10Keyboard(),
            "192.168.243.48", // вики-мини v.10
            new ColorPoint(new Point(600, 100), new Color(205, 220, 57)),
            new ColorPoint(new Point(1080, 760), new Color(25, 118, 210)),
            new ColorPoint(new Point(890, 760), new Color(25, 118, 210)),
            new ColorPoint(new Point(790, 760), new Color(25, 118, 210)),

            new Point(135, 80),
            new Point(110, 600),
            new Point(700, 680),
            new Point(1195, 80),
            new Point(120, 195),
            new Point(1080, 780),
            new Point(355, 300),
            new Point(890, 770),
            new Point(690, 770),

            new Point(690, 770),
            new Point(690, 770)
    ),


    /**
     * Coordinates here are smaller in both axes than in the other two layouts. The last three
     * Points give the same (560, 620) for the middle, left and right dialog buttons.
     */
    VIKI_MICRO(
            new MicroKeyboard(),
            "192.168.243.15", // вики-микро
            new ColorPoint(new Point(600, 100), new Color(205, 220, 57)),
            new ColorPoint(new Point(1200, 750), new Color(25, 118, 210)),
            new ColorPoint(new Point(720, 740), new Color(25, 118, 210)),
            new ColorPoint(new Point(600, 740), new Color(25, 118, 210)),
            new Point(135, 50),
            new Point(150, 490),
            new Point(600, 490),
            new Point(950, 50),
            new Point(90, 130),
            new Point(700, 600),
            new Point(300, 210),
            new Point(560, 600),
            new Point(560, 620),
            new Point(560, 620),
            new Point(560, 620)
    )

    ;

    /**
     * Keyboard layout object for this device; only the getter below hands it out.
     */
    private final Keyboard keyboard;
    /**
     * Used as the host field's initial text when no lastIp property was saved.
     */
    private final String defaultHost;
    private final Point summarize; // Просуммировать
    private final Point summarizeOne; // Суммарный 1 чек
    private final Point summarizeToCheck; // Чек
    private final Point search;
    private final Point searchFirstPos;
    private final Point subtotal; // подытог
    private final Point withoutPayback; // оплату без сдачи
    private final Point startPay; // кнопка начать печать чеков
    private final Point middleDialogButton; // средняя кнопка в диалогах
    private final Point leftDialogButton; // левая кнопка
    private final Point rightDialogButton; // правая кнопка
    /**
     * Each ColorPoint pairs a screen point with the color that point must show before the test
     * goes on; the test loop passes these to RMIConnector.checkColor.
     */
    private final ColorPoint subtotalColorPoint;
    private final ColorPoint startPayColorPoint;
    private final ColorPoint checkCompleteColorPoint;
    private final ColorPoint paymentDialogColorPoint;


    /**
     * The parameter order differs from the field declaration order: the four ColorPoints come
     * first, right after keyboard and host. Keep the enum constants in step with this list when
     * you add a parameter.
     */
    Device(
            Keyboard keyboard,
            String host,
            ColorPoint paymentDialogColorPoint,
            ColorPoint subtotalColorPoint,
            ColorPoint startPayColorPoint,
            ColorPoint checkCompleteColorPoint,

            Point summarize,
            Point summarizeOne,
            Point summarizeToCheck,
            Point search,
            Point searchFirstPos,
            Point subtotal,
            Point withoutPayback,
            Point startPay,
            Point middleDialogButton,
            Point leftDialogButton,
            Point rightDialogButton
    ) {
        this.keyboard = keyboard;
        defaultHost = host;
        this.summarize = summarize;
        this.summarizeOne = summarizeOne;
        this.summarizeToCheck = summarizeToCheck;
        this.search = search;
        this.searchFirstPos = searchFirstPos;
        this.subtotal = subtotal;
        this.subtotalColorPoint = subtotalColorPoint;
        this.paymentDialogColorPoint = paymentDialogColorPoint;
        this.withoutPayback = withoutPayback;
        this.startPay = startPay;
        this.startPayColorPoint = startPayColorPoint;
        this.middleDialogButton = middleDialogButton;
        this.leftDialogButton = leftDialogButton;
        this.rightDialogButton = rightDialogButton;
        this.checkCompleteColorPoint = checkCompleteColorPoint;

    }

    public Point getSummarize() {
        return summarize;
    }

    public Point getSummarizeOne() {
        return summarizeOne;
    }

    public Point getSummarizeToCheck() {
        return summarizeToCheck;
    }

    public Point getSearch() {
        return search;
    }

    public Point getSearchFirstPos() {
        return searchFirstPos;
    }

    public Point getSubtotal() {
        return subtotal;
    }

    public Point getWithoutPayback() {
        return withoutPayback;
    }

    public Point getStartPay() {
        return startPay;
    }

    public Point getMiddleDialogButton() {
        return middleDialogButton;
    }

    public Point getLeftDialogButton() {
        return leftDialogButton;
    }

    public Point getRightDialogButton() {
        return rightDialogButton;
    }

    public String getDefaultHost() {
        return defaultHost;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public ColorPoint getSubtotalColorPoint() {
        return subtotalColorPoint;
    }

    public ColorPoint getStartPayColorPoint() {
        return startPayColorPoint;
    }

    public ColorPoint getCheckCompleteColorPoint() {
        return checkCompleteColorPoint;
    }

    public ColorPoint getPaymentDialogColorPoint() {
        return paymentDialogColorPoint;
    }

}
