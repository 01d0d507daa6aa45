package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.check.PositionEntity;
import ru.cynelin.customerdisplay.swing.forms.IAddPosition;

/**
 * Экран добавления товара: список позиций чека, последняя добавленная позиция и итоги чека.
 * Размеры шрифтов заданы для ширины 1920, CardRootPanel пересчитывает их под реальную ширину.
 */
public class AddPosition extends JPanel implements IAddPosition {
    private static final long serialVersionUID = 1L;
    private JPanel pnlRoot;
    private final PositionsModel positionsModel = new PositionsModel();
    private JLabel lblProductName;
    private JLabel lblPricePerUnit;
    private JLabel lblAmount;
    private JLabel lblPositionTotal;
    private JLabel lblDiscount;
    private JLabel lblPurchaseTotal;

    public AddPosition() {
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

        JTable tblPositions = new JTable(positionsModel);
        tblPositions.setFont(new Font("Roboto", Font.PLAIN, 40));
        tblPositions.setRowHeight(60);
        tblPositions.setTableHeader(null);
        tblPositions.setOpaque(false);
        tblPositions.setFocusable(false);
        JScrollPane scroll = new JScrollPane(tblPositions);
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);
        pnlRoot.add(scroll, BorderLayout.CENTER);

        JPanel pnlPosition = new JPanel(new GridLayout(0, 1));
        pnlPosition.setOpaque(false);
        lblProductName = label(60);
        lblPricePerUnit = label(50);
        lblAmount = label(50);
        lblPositionTotal = label(60);
        pnlPosition.add(lblProductName);
        pnlPosition.add(lblPricePerUnit);
        pnlPosition.add(lblAmount);
        pnlPosition.add(lblPositionTotal);

        JPanel pnlTotals = new JPanel(new GridLayout(1, 0));
        pnlTotals.setOpaque(false);
        lblDiscount = label(50);
        lblPurchaseTotal = label(80);
        lblPurchaseTotal.setHorizontalAlignment(JLabel.RIGHT);
        pnlTotals.add(lblDiscount);
        pnlTotals.add(lblPurchaseTotal);

        JPanel pnlBottom = new JPanel(new BorderLayout(0, 0));
        pnlBottom.setOpaque(false);
        pnlBottom.add(pnlPosition, BorderLayout.CENTER);
        pnlBottom.add(pnlTotals, BorderLayout.SOUTH);
        pnlRoot.add(pnlBottom, BorderLayout.SOUTH);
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
    public void setPurchaseTotal(String message) {
        lblPurchaseTotal.setText(message);
    }

    /**
     * Скидка в копейках; без скидки (null или 0) строка пустая.
     */
    @Override
    public void setDiscount(@Nullable Long discount) {
        lblDiscount.setText(discount == null || discount == 0 ? "" : "Скидка " + BigDecimal.valueOf(discount, 2).toPlainString() + " ₽");
    }

    @Override
    public void setPositions(List<PositionEntity> positionsList) {
        positionsModel.setData(positionsList);
    }
}
