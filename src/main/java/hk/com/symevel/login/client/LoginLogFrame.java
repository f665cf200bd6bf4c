/*
 * Window that shows login history as a five-column table. The caller passes a list of maps to set,
 * and the nested model copies them into an array and notifies the table. getValueAt formats each
 * map's entries on demand. Closing only hides the frame, so it can be shown again with new rows,
 * and main opens an empty frame when the class is run alone.
 */
package hk.com.symevel.login.client;

import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import hk.com.symevel.queue.Clock;

/*
 * Frame listing the login log records
 */
public class LoginLogFrame extends javax.swing.JFrame {

    /**
     * Table model of the login log records
     */
    static class LoginLogInfoList extends AbstractTableModel {

        /**
         * Applies the clock's time zone to the formatter, so TIME values show in that zone instead
         * of the JVM default.
         */
        LoginLogInfoList() {
            dateFormat.setTimeZone(Clock.getTimezone());
        }
        
        /**
         * The five titles line up with the five cases in getValueAt, and getColumnCount reports
         * this array's length.
         */
        private static String[] columnNames = {
            "時間", "登入", "機種", "版本", "IP"};
        /**
         * Starts empty so that the row count is zero before set is called; a raw Map array is used
         * because generic arrays cannot be created.
         */
        private Map<String, Object>[] rows = new Map[0];
        private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
        
        /**
         * Copies the list into a new array, so later additions to or removals from the caller's
         * list do not show; null or empty input clears the table. fireTableDataChanged makes the
         * JTable ask for every cell again.
         */
        public final void setRows(List<Map<String, Object>> rows) {
            if (rows == null || rows.size() == 0) {
                this.rows = new Map[0];
            } else {
                this.rows = rows.toArray(new Map[0]);
            }
            this.fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return rows.length;        
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(int column) {
            // An index beyond the five titles falls back to AbstractTableModel's default
            // letter-style name.
            try {
                return columnNames[column];
            }
            catch (Exception e) {
                return super.getColumnName(column);
            }
        }
        
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            // A missing TIME or CLIENT_LOGIN_RESULT entry, or a value of the wrong type, throws
            // here; the exception is swallowed and the cell shows an empty string.
            try {                
                Map<String, Object> row;
                
                // A null entry in the array gives an empty cell instead of an error.
                if ((row = rows[rowIndex]) == null) {
                    return "";
                }

                switch (columnIndex) {                
                    case 0: {
                        // TIME must hold a Long of epoch milliseconds; for example, 0 formats as
                        // 1970-01-01 00:00:00 when the clock zone is UTC.
                        Date date = new Date(((Long)row.get("TIME")).longValue());
                        return dateFormat.format(date);
                    }
                    case 1: {
                        boolean status;
                        
                        // The boolean chooses between two fixed labels, one for success and one
                        // for failure.
                        if ((status = ((Boolean)row.get("CLIENT_LOGIN_RESULT")).booleanValue())) {
                            return "成功";
                        }
                        else {
                            return "失敗";
                        }
                    }
                    case 2: {
                        String value;
                        // A missing string entry is returned as null rather than as an empty
                        // string.
                        return value = ((String)row.get("CLIENT_TYPE"));
                    }
                    case 3: {
                        String value;
                        // The key is spelled CLIENT_VESION, so the data must use that exact key.
                        return value = (String)row.get("CLIENT_VESION");
                    }
                    case 4: {
                        String value;
                        return value = (String)row.get("CLIENT_IP");
                    }
                    default:
                        break;
                }
            }
            catch (Exception e) {
            }
            
            return "";

        }
        
    }
    
    /**
     * One model instance is kept for the frame's whole life, so set replaces the rows without
     * replacing the model.
     */
    private final LoginLogInfoList tableModel = new LoginLogInfoList();

    public LoginLogFrame() {
        initComponents();
        // Replaces the placeholder model from initComponents, so it must run after initComponents
        // has created LogTable.
        LogTable.setModel(tableModel);
        TableColumnModel columnModel = LogTable.getColumnModel();
        // These widths assume five columns; getColumn throws if the model reports fewer.
        columnModel.getColumn(0).setPreferredWidth(100);
        columnModel.getColumn(1).setPreferredWidth(50);
        columnModel.getColumn(2).setPreferredWidth(50);
        columnModel.getColumn(3).setPreferredWidth(50);
        columnModel.getColumn(4).setPreferredWidth(100);
        // Only the last column absorbs width changes, so the others keep their preferred sizes.
        LogTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    }

    public void set(List<Map<String, Object>> rows) {
        tableModel.setRows(rows);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        MenuPanel = new javax.swing.JPanel();
        CloseButton = new javax.swing.JButton();
        ListPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        LogTable = new javax.swing.JTable();

        // The close box does nothing by itself; the listener below turns it into a hide, so the
        // frame can be reopened.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("登入記錄 - Login Log");
        setMinimumSize(new java.awt.Dimension(275, 135));
        setName("frame1"); // NOI18N
        setPreferredSize(new java.awt.Dimension(600, 250));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        MenuPanel.setBackground(new java.awt.Color(172, 221, 247));
        MenuPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 5));

        CloseButton.setBackground(new java.awt.Color(36, 72, 146));
        CloseButton.setForeground(new java.awt.Color(255, 255, 255));
        CloseButton.setText("關閉");
        CloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseButtonActionPerformed(evt);
            }
        });
        MenuPanel.add(CloseButton);

        getContentPane().add(MenuPanel, java.awt.BorderLayout.SOUTH);

        ListPanel.setName("ListPanel"); // NOI18N
        ListPanel.setLayout(new java.awt.BorderLayout());

        // Placeholder four-column model that is used only until the constructor installs the login
        // log model.
        LogTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(LogTable);

        ListPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(ListPanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The Close button and the window close box both lead to _close.
     */
    private void CloseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CloseButtonActionPerformed
        _close();
    }//GEN-LAST:event_CloseButtonActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        _close();
    }//GEN-LAST:event_formWindowClosing

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus when it is installed; otherwise the default look and feel stays, and
            // any failure is logged without stopping startup.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(LoginLogFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(LoginLogFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(LoginLogFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(LoginLogFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // The frame is created and shown on the event thread and has no rows until set is
            // called.
            public void run() {
                new LoginLogFrame().setVisible(true);
            }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton CloseButton;
    private javax.swing.JPanel ListPanel;
    private javax.swing.JTable LogTable;
    private javax.swing.JPanel MenuPanel;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables

    private void _close() {
        // Only hides the window without disposing it, so the table and its rows remain for the
        // next showing.
        this.setVisible(false);
    }
}
