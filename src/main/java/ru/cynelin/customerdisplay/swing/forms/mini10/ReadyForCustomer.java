package ru.cynelin.customerdisplay.swing.forms.mini10;

/**
 * Экран ReadyForCustomer дисплея mini10 (800x480): та же форма, что и в HD; CardRootPanel уменьшает шрифты
 * пропорционально ширине экрана.
 */
public class ReadyForCustomer extends ru.cynelin.customerdisplay.swing.forms.hd.ReadyForCustomer {
    private static final long serialVersionUID = 1L;
}
