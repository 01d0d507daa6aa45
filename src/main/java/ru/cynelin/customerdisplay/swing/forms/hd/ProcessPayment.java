package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.cynelin.customerdisplay.swing.forms.IProcessPayment;

/**
 * Экран оплаты: сумма к оплате, скидка, указание покупателю и картинка (логотип банка или QR-код).
 */
public class ProcessPayment extends JPanel implements IProcessPayment {
    private static final long serialVersionUID = 1L;
    private JPanel pnlRoot;
    private JLabel lblTotal;
    private JLabel lblDiscount;
    private JLabel lblInstruction;
    private JLabel lblInfo;
    private JLabel lblImage;

    public ProcessPayment() {
        $$$setupUI$$$();
    }

    private static JLabel label(int size) {
        JLabel label = new JLabel();
        label.setFont(new Font("Roboto", Font.PLAIN, size));
        label.setForeground(new Color(-1));
        label.setOpaque(false);
        return label;
    }

    private void $$$setupUI$$$() {
        // The background is looked up by the runtime class name, so Subtotal gets its own.
        pnlRoot = new BackgroundPanel(getClass());
        pnlRoot.setLayout(new BorderLayout(0, 0));
        JPanel pnlInfo = new JPanel(new GridLayout(0, 1));
        pnlInfo.setOpaque(false);
        lblTotal = label(110);
        lblDiscount = label(50);
        lblInstruction = label(60);
        lblInfo = label(40);
        pnlInfo.add(lblTotal);
        pnlInfo.add(lblDiscount);
        pnlInfo.add(lblInstruction);
        pnlInfo.add(lblInfo);
        pnlRoot.add(pnlInfo, BorderLayout.CENTER);
        lblImage = new JLabel();
        lblImage.setHorizontalAlignment(JLabel.CENTER);
        pnlRoot.add(lblImage, BorderLayout.EAST);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return pnlRoot;
    }

    @Override
    public void setTotal(String total) {
        lblTotal.setText(total);
    }

    /**
     * null убирает картинку.
     */
    @Override
    public void setImage(BufferedImage image) {
        lblImage.setIcon(image != null ? new ImageIcon(image) : null);
    }

    /**
     * Скидка в копейках; без скидки строка пустая.
     */
    @Override
    public void setDiscount(long discount) {
        lblDiscount.setText(discount == 0 ? "" : "Скидка " + BigDecimal.valueOf(discount, 2).toPlainString() + " ₽");
    }

    /**
     * Текст указания может содержать html-разметку (строки через &lt;br/&gt;).
     */
    @Override
    public void setInstruction(String instruction, String info) {
        lblInstruction.setText(instruction != null && instruction.contains("<br/>") ? "<html>" + instruction + "</html>" : instruction);
        lblInfo.setText(info);
    }
}
