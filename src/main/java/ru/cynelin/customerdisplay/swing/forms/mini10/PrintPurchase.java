package ru.cynelin.customerdisplay.swing.forms.mini10;

/**
 * Экран PrintPurchase дисплея mini10 (800x480): та же форма, что и в HD; CardRootPanel уменьшает шрифты
 * пропорционально ширине экрана.
 */
public class PrintPurchase extends ru.cynelin.customerdisplay.swing.forms.hd.PrintPurchase {
    private static final long serialVersionUID = 1L;
}
