package ru.cynelin.customerdisplay.swing.forms.mini10;

/**
 * Экран Subtotal дисплея mini10 (800x480): та же форма, что и в HD; CardRootPanel уменьшает шрифты
 * пропорционально ширине экрана.
 */
public class Subtotal extends ru.cynelin.customerdisplay.swing.forms.hd.Subtotal {
    private static final long serialVersionUID = 1L;
}
