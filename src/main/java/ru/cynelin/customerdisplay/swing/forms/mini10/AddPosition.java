package ru.cynelin.customerdisplay.swing.forms.mini10;

/**
 * Экран AddPosition дисплея mini10 (800x480): та же форма, что и в HD; CardRootPanel уменьшает шрифты
 * пропорционально ширине экрана.
 */
public class AddPosition extends ru.cynelin.customerdisplay.swing.forms.hd.AddPosition {
    private static final long serialVersionUID = 1L;
}
