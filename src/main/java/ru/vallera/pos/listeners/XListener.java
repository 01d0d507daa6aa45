package ru.vallera.pos.listeners;

/**
 * Слушатель событий, объединяющий работу с клавиатурой, сканером штрихкода и MSR
 */
public interface XListener extends XKeyListener, XBarcodeListener, XMSRListener{

}
