package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.cynelin.customerdisplay.swing.forms.IWeighting;

/**
 * Экран взвешивания: картинка состояния весов, товар, цена за килограмм, вес и стоимость.
 */
public class Weighting extends JPanel implements IWeighting {
    private static final long serialVersionUID = 1L;
    private JPanel pnlRoot;
    private JLabel lblImage;
    private JLabel lblProductName;
    private JLabel lblPricePerUnit;
    private JLabel lblAmount;
    private JLabel lblPositionTotal;

    public Weighting() {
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
        pnlRoot = new BackgroundPanel(getClass());
        pnlRoot.setLayout(new BorderLayout(0, 0));
        lblImage = new JLabel();
        lblImage.setHorizontalAlignment(JLabel.CENTER);
        pnlRoot.add(lblImage, BorderLayout.WEST);
        JPanel pnlInfo = new JPanel(new GridLayout(0, 1));
        pnlInfo.setOpaque(false);
        lblProductName = label(70);
        lblPricePerUnit = label(50);
        lblAmount = label(90);
        lblPositionTotal = label(90);
        pnlInfo.add(lblProductName);
        pnlInfo.add(lblPricePerUnit);
        pnlInfo.add(lblAmount);
        pnlInfo.add(lblPositionTotal);
        pnlRoot.add(pnlInfo, BorderLayout.CENTER);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return pnlRoot;
    }

    @Override
    public void setProductName(String productName) {
        lblProductName.setText(productName);
    }

    @Override
    public void setPricePerUnit(String pricePerUnit) {
        lblPricePerUnit.setText(pricePerUnit);
    }

    @Override
    public void setAmount(String amount) {
        lblAmount.setText(amount);
    }

    @Override
    public void setPositionTotal(String positionTotal) {
        lblPositionTotal.setText(positionTotal);
    }

    @Override
    public void setImage(ImageIcon image) {
        lblImage.setIcon(image);
    }
}
