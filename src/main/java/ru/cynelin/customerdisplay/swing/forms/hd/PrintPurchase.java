package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.cynelin.customerdisplay.swing.forms.IPrintPurchase;

/**
 * Экран печати чека: сообщение покупателю, картинка и сдача.
 */
public class PrintPurchase extends JPanel implements IPrintPurchase {
    private static final long serialVersionUID = 1L;
    private JPanel pnlRoot;
    private JLabel lblMessage;
    private JLabel lblChange;
    private JLabel lblImage;

    public PrintPurchase() {
        $$$setupUI$$$();
    }

    private static JLabel label(int size) {
        JLabel label = new JLabel();
        label.setFont(new Font("Roboto", Font.PLAIN, size));
        label.setForeground(new Color(-1));
        label.setOpaque(false);
        label.setHorizontalAlignment(JLabel.CENTER);
        return label;
    }

    private void $$$setupUI$$$() {
        pnlRoot = new BackgroundPanel(getClass());
        pnlRoot.setLayout(new BorderLayout(0, 0));
        JPanel pnlInfo = new JPanel(new GridLayout(0, 1));
        pnlInfo.setOpaque(false);
        lblMessage = label(80);
        lblChange = label(90);
        pnlInfo.add(lblMessage);
        pnlInfo.add(lblChange);
        pnlRoot.add(pnlInfo, BorderLayout.CENTER);
        lblImage = new JLabel();
        lblImage.setHorizontalAlignment(JLabel.CENTER);
        pnlRoot.add(lblImage, BorderLayout.NORTH);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return pnlRoot;
    }

    /**
     * Сообщение может содержать html-разметку.
     */
    @Override
    public void setMessage(String message) {
        lblMessage.setText(message);
    }

    @Override
    public void setImage(ImageIcon image) {
        lblImage.setIcon(image);
    }

    /**
     * Сдача в копейках; без сдачи (null или 0) строка пустая.
     */
    @Override
    public void setChange(Long change) {
        lblChange.setText(change == null || change <= 0 ? "" : "Сдача " + BigDecimal.valueOf(change, 2).toPlainString() + " ₽");
    }
}
