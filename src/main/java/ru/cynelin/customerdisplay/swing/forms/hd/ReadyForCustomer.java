/*
 * Builds a card that shows a large, centered, two-line greeting over a background picture.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Класс формы, когда касса готова к обслуживанию покупателя
 */
public class ReadyForCustomer extends JPanel {
    private static final long serialVersionUID = -8488906402386211122L;
    private JPanel pnlRoot;
    private JLabel lblMessage;

    /**
     * The visible card is the BackgroundPanel returned by $$$getRootComponent$$$, not this JPanel
     * itself.
     */
    public ReadyForCustomer() {
        $$$setupUI$$$();
    }

    private void $$$setupUI$$$() {
        // createUIComponents must run first because it creates both pnlRoot and lblMessage, which
        // the following lines configure.
        createUIComponents();
        pnlRoot.setLayout(new BorderLayout(0, 0));
        pnlRoot.setFocusCycleRoot(true);
        pnlRoot.setOpaque(true);
        lblMessage.setFocusable(true);
        // The value 0 is SwingConstants.CENTER.
        lblMessage.setHorizontalAlignment(0);
        lblMessage.setOpaque(false);
        pnlRoot.add(lblMessage, BorderLayout.CENTER);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return pnlRoot;
    }

    private void createUIComponents() {
        lblMessage = new JLabel();
        lblMessage.setFont(new Font("Roboto", Font.PLAIN, 140));
        lblMessage.setForeground(new Color(-1));
        lblMessage.setOpaque(false);
        lblMessage.setMaximumSize(new Dimension(800, 600));
        lblMessage.setText("<html>Добро<br/>пожаловать!</html>");
        // getClass() makes BackgroundPanel look for files named ReadyForCustomer_Background.png
        // before the default picture.
        pnlRoot = new BackgroundPanel(getClass());
    }
}
