package ru.cynelin.customerdisplay.swing.forms.hd;

/**
 * Экран подытога: те же поля, что и у экрана оплаты, со своим фоном.
 */
public class Subtotal extends ProcessPayment {
    private static final long serialVersionUID = 1L;
}
