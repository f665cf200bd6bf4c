/*
 * Edits the broker colours kept by BrokerColorChecker and shows every broker that has one. The
 * number to act on is taken from the text field, which the user types into, which open(short)
 * fills, or which a list selection fills. Colour and Remove both go through apply, which saves
 * through the checker, reloads the list and repaints all windows.
 */
package lordeTor.multiWindows.queueBrokerColor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lets the user give a broker number its own colour in the broker queue, or remove it. One dialog
 * is shared by all callers.
 */
public class BrokerColorDialog extends JDialog {

    /**
     * Created on first use and kept afterwards; closing only hides it.
     */
    private static BrokerColorDialog dialog;

    private final JTextField brokerField = new JTextField(6);
    private final JList brokerList = new JList();
    private final BrokerColorChecker checker = BrokerColorChecker.getInstance();

    public static void open() {
        getDialog().showDialog();
    }

    public static void open(short broker) {
        BrokerColorDialog d = getDialog();
        // The field is filled before showing, so Colour or Remove act on this broker right away.
        d.brokerField.setText(Short.toString(broker));
        d.showDialog();
    }

    /**
     * Synchronized so concurrent first calls still build only one dialog.
     */
    private static synchronized BrokerColorDialog getDialog() {
        if (dialog == null) {
            dialog = new BrokerColorDialog();
        }
        return dialog;
    }

    private BrokerColorDialog() {
        setTitle("經紀顏色 Broker Colour");
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("經紀號碼 Broker No."));
        top.add(brokerField);
        JButton colourButton = new JButton("顏色 Colour");
        JButton removeButton = new JButton("刪除 Remove");
        top.add(colourButton);
        top.add(removeButton);
        getContentPane().add(top, BorderLayout.NORTH);

        brokerList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Each number is drawn in its own colour, read live from the checker; values are
                // the Short keys put in by reloadList.
                setForeground(checker.getColor((Short) value));
                return this;
            }
        });
        brokerList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // The null check covers a cleared selection, such as after setListData in
                // reloadList.
                if (brokerList.getSelectedValue() != null) {
                    brokerField.setText(brokerList.getSelectedValue().toString());
                }
            }
        });
        getContentPane().add(new JScrollPane(brokerList), BorderLayout.CENTER);

        JPanel bottom = new JPanel();
        JButton closeButton = new JButton("關閉 Close");
        bottom.add(closeButton);
        getContentPane().add(bottom, BorderLayout.SOUTH);

        colourButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Short broker = readBroker();
                if (broker == null) {
                    return;
                }
                // The chooser opens on the broker's current colour, or on no colour when it has
                // none.
                Color color = JColorChooser.showDialog(BrokerColorDialog.this, brokerField.getText(),
                        checker.getColor(broker));
                // null: the chooser was cancelled
                if (color != null) {
                    apply(broker, color);
                }
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Short broker = readBroker();
                if (broker != null) {
                    // Removing a broker with no colour still saves the table and repaints.
                    apply(broker, null);
                }
            }
        });
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        setSize(360, 300);
        setLocationRelativeTo(null);
    }

    private Short readBroker() {
        try {
            // Blank text, a non-number or a value outside the short range, e.g. "40000", gives
            // null and the button does nothing.
            return Short.valueOf(brokerField.getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Saves the change and repaints every window, so the queues show it at once.
     */
    private void apply(short broker, Color color) {
        // The save result is not checked; the list is reloaded from the checker either way.
        checker.setColor(broker, color);
        reloadList();
        for (Window w : Window.getWindows()) {
            w.repaint();
        }
    }

    private void reloadList() {
        Map<Short, Color> colors = checker.getColors();
        // The checker returns a TreeMap copy, so numbers are listed in ascending order.
        brokerList.setListData(new Vector<Short>(colors.keySet()));
    }

    private void showDialog() {
        // Reloaded at each opening, so changes made while the dialog was hidden show up.
        reloadList();
        setVisible(true);
        toFront();
    }
}
