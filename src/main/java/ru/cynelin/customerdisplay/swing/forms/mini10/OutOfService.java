package ru.cynelin.customerdisplay.swing.forms.mini10;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Экран дисплея mini10, когда касса не обслуживает покупателей.
 */
public class OutOfService extends JPanel {
    private static final long serialVersionUID = 1L;
    private JPanel pnlRoot;

    public OutOfService() {
        $$$setupUI$$$();
    }

    private void $$$setupUI$$$() {
        pnlRoot = new JPanel(new BorderLayout(0, 0));
        pnlRoot.setBackground(new Color(-1));
        JLabel lblMessage = new JLabel("Касса закрыта");
        lblMessage.setFont(new Font("Roboto", Font.PLAIN, 60));
        lblMessage.setHorizontalAlignment(JLabel.CENTER);
        pnlRoot.add(lblMessage, BorderLayout.CENTER);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return pnlRoot;
    }
}
