package ru.cynelin.customerdisplay.swing.forms.mini10;

/**
 * Экран Weighting дисплея mini10 (800x480): та же форма, что и в HD; CardRootPanel уменьшает шрифты
 * пропорционально ширине экрана.
 */
public class Weighting extends ru.cynelin.customerdisplay.swing.forms.hd.Weighting {
    private static final long serialVersionUID = 1L;
}
