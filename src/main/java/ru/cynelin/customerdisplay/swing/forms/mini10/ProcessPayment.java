package ru.cynelin.customerdisplay.swing.forms.mini10;

/**
 * Экран ProcessPayment дисплея mini10 (800x480): та же форма, что и в HD; CardRootPanel уменьшает шрифты
 * пропорционально ширине экрана.
 */
public class ProcessPayment extends ru.cynelin.customerdisplay.swing.forms.hd.ProcessPayment {
    private static final long serialVersionUID = 1L;
}
