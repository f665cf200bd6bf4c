/*
 * Swing panel for entering and listing pre-set account movements: withdrawals, and transfers
 * between client accounts. It reads them from, and sends them to, the DB object. Incoming
 * Movements arrive through addMovement or addMovements, are stored by seq in movementMap and
 * sorted into status sets. refreshKeys flattens those sets into the deposit and withdraw key
 * arrays, and filterByClient picks from them the rows shown in the table, for one client or for
 * every permitted client when none is given. On the left, buildMovement turns the form into a
 * Movement, and submitMovement confirms it in a dialog before sending it. When db.getGroup() is 2
 * no client field exists and the logged-in user's code is used instead, so every use of
 * clientField or clientLabel checks the group first.
 */
package zennevio.bss.strade.panel;

import bss.update.v1.CltInfoDetailMod;

import hk.com.symevel.database.dbobject.dpwd.Movement;
import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.FloatTextField;
import zennevio.bss.tools.MyConfirmPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Listens to its own submit, refresh and cancel buttons, and to key presses in most inputs, the
 * table and the scroll pane.
 */
public class PreSettlePane extends JPanel implements ActionListener, KeyListener {
   private JLabel newMovementLabel;
   private JLabel clientLabel;
   private JLabel accLabel;
   private JLabel actionLabel = new JLabel(Chi.ACTION, JLabel.CENTER);
   private JLabel amountLabel = new JLabel(Chi.AMT, JLabel.CENTER);
   private JLabel spacerLabel = new JLabel(" ", JLabel.CENTER);
   private JLabel dateLabel = new JLabel(Chi.DATE, JLabel.CENTER);
   private JLabel transferToCltLabel;
   private JLabel transferToAccLabel;
   private JTextField narrField = null;
   JTextField clientField = null;
   private JLabel typeLabel;
   JComboBox actionCombo = null;
   private JComboBox transferAccCombo = null;
   private JComboBox accCombo = null;
   private JComboBox dateCombo = null;
   private FloatTextField amountField = null;
   /**
    * Number of future days offered in dateCombo, counted from tomorrow; setDayCount changes it and
    * the next fillDateOptions call applies it.
    */
   private int dayCount = 9;
   private JButton submitButton = null;
   private JButton refreshButton = null;
   private JButton cancelButton = null;
   private JButton manualButton = null;
   private JRadioButton allRadio = null;
   private JRadioButton customRadio = null;
   private ButtonGroup radioGroup = null;
   private DB db;
   private JFrame frame;
   private NumberFormat amountFormat = NumberFormat.getInstance();
   /**
    * Year, zero-based month and day of the last withdrawal date built by buildMovement; -1 until
    * the first one.
    */
   private int selYear = -1;
   private int selMonth = -1;
   private int selDay = -1;
   /**
    * Account index last passed to setAccType, replayed by setLanguage after the account combo is
    * refilled.
    */
   private int accTypeIndex = 0;
   /**
    * Model index of the last clicked header column; only 5 (status) changes the row order, see
    * filterByClient.
    */
   private int sortColumn = 0;
   /**
    * 1 selects English texts and 2 Chinese; any other value leaves the texts as they are in
    * setLanguage.
    */
   int language = 2;
   Font font = UI.PLAIN12;
   private String cashName;
   private String margName;
   /**
    * True for ten seconds after a refresh click; while it is set, further refresh clicks do
    * nothing.
    */
   private boolean refreshing = false;
   JTable movementTable;
   private AbstractTableModel tableModel;
   /**
    * Seqs of the rows on show, withdraw-side keys first and deposit keys after; getMovement reads
    * it back to front, so table row 0 is its last element.
    */
   Object[] visibleRows = new Object[0];
   /** Set by SettlePane: today's movements go as newDeposit/cancelMovement. */
   boolean today = false;
   /**
    * Deposit seqs in the order rejected or cancelled, accepted, pending; rebuilt by refreshKeys.
    */
   private Object[] depositKeys = new Object[0];
   /**
    * Seqs of withdrawals and transfers in the order rejected or cancelled, accepted, processing,
    * new.
    */
   private Object[] withdrawKeys = new Object[0];
   /**
    * Client codes whose movements show when no client is chosen and the group is neither 2 nor 4;
    * empty until setAllowedClients runs.
    */
   private HashSet allowedClients = new HashSet();
   /**
    * Latest Movement per seq; a second addMovement with the same seq replaces the first.
    */
   private HashMap movementMap = new HashMap();
   /**
    * Status sets keyed by seq, sorted ascending; addMovement moves a seq between them as its
    * status changes, and refreshKeys concatenates them into the key arrays.
    */
   private TreeSet depositSeqs = new TreeSet();
   private TreeSet pendingDepositSeqs = new TreeSet();
   private TreeSet acceptedDepositSeqs = new TreeSet();
   private TreeSet rejectedDepositSeqs = new TreeSet();
   private TreeSet processingTransferSeqs = new TreeSet();
   private TreeSet transferSeqs = new TreeSet();
   private TreeSet newTransferSeqs = new TreeSet();
   private TreeSet acceptedTransferSeqs = new TreeSet();
   private TreeSet rejectedTransferSeqs = new TreeSet();
   /**
    * Format of the create and update times in table columns 9 and 10.
    */
   private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
   /**
    * Weekday names indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0.
    */
   private String[] weekdayNamesCn = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
   private String[] weekdayNames = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
   /**
    * Column order here matches getValueAt's column switch and columnWidths.
    */
   private String[] englishColumnNames = new String[]{Eng.SEQ, Eng.CLIENT, Eng.ACC, "Pre-set " + Eng.AMT, Eng.ACTION, Eng.STATUS, "Pre-set " + Eng.DATE, Eng.CREATE, Eng.UPDATE, Eng.CTIME, Eng.UTIME, Eng.ERROR};
   private String[] chineseColumnNames = new String[]{Chi.SEQ, Chi.CLIENT, Chi.ACC, "預設" + Chi.AMT, Chi.ACTION, Chi.STATUS, "預設" + Chi.DATE, Chi.CREATE, Chi.UPDATE, Chi.CTIME, Chi.UTIME, Chi.ERROR};
   String[] columnNames;
   private String[] typeNames;
   /**
    * Preferred width in pixels of each column, in the order of the name arrays.
    */
   private int[] columnWidths = new int[]{90, 50, 80, 80, 50, 80, 70, 60, 60, 160, 160, 80};
   /**
    * Action names in the order of actionCombo indices: 0 deposit, 1 withdraw, 2 transfer.
    */
   private String[] chineseTypeNames = new String[]{Chi.DEPOSIT, Chi.WITHDRAW, Chi.TRANSFER};
   private String[] englishTypeNames = new String[]{Eng.DEPOSIT, Eng.WITHDRAW, Eng.TRANSFER};
   /**
    * Account names indexed like Movement.type: 0 HKD cash, 1 HKD margin, 2 futures, 3 CNY cash, 4
    * CNY margin.
    */
   private String[] chineseAccNames;
   private String[] englishAccNames;
   private String[] accNames;

   /**
    * Builds the form and the table with Chinese texts; setLanguage(1) switches them to English
    * afterwards. The actionListener argument only receives the manual button's command.
    */
   public PreSettlePane(ActionListener actionListener, DB db, JFrame frame) {
      new JLabel(Chi.TIME, JLabel.CENTER);
      this.cashName = Chi.CASH;
      this.margName = Chi.MARG;
      String futrName = Chi.FUTR;
      String chequeName = Chi.CHEQUE;
      String[] payMethodNamesCn = {Chi.CASH, Chi.CHEQUE};
      String[] payMethodNames = {Eng.CASH, Eng.CHEQUE};
      this.chineseAccNames = new String[]{Chi.CASH + "(" + Chi.HKD + ")", Chi.MARG + "(" + Chi.HKD + ")", Chi.FUTR, Chi.CASH + "(" + Chi.CNY + ")", Chi.MARG + "(" + Chi.CNY + ")"};
      this.englishAccNames = new String[]{Eng.acCASH + "(" + Eng.HKD + ")", Eng.acMARG + "(" + Eng.HKD + ")", Eng.acFUTR, Eng.acCASH + "(" + Eng.CNY + ")", Eng.acMARG + "(" + Eng.CNY + ")"};
      this.frame = frame;
      this.columnNames = this.chineseColumnNames;
      this.typeNames = this.chineseTypeNames;
      this.db = db;
      this.accNames = this.chineseAccNames;
      this.setLayout(new BorderLayout(2, 2));
      this.amountFormat.setMaximumFractionDigits(2);
      this.amountFormat.setMinimumFractionDigits(2);
      JPanel jPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gridBagConstraints;
      (gridBagConstraints = new GridBagConstraints()).anchor = 18;
      gridBagConstraints.insets = new Insets(2, 2, 2, 0);
      // Only groups other than 2 pick a client by code; for group 2, clientLabel and clientField
      // stay null.
      if (this.db.getGroup() != 2) {
         this.clientLabel = new JLabel(Chi.CLIENT, JLabel.CENTER);
         this.clientField = new JTextField(10);
         this.clientField.addKeyListener(this);
         this.clientField.addFocusListener(new FocusAdapter() {
            // On leaving the field, a code that requestClientInfo rejects is cleared and focus is
            // kept in the field; an accepted one moves focus to the account combo and filters the
            // table to that client.
            public final void focusLost(FocusEvent focusEvent) {
               String string;
               if ((string = PreSettlePane.this.clientField.getText()) != null && string.length() > 0) {
                  boolean bl;
                  if (!(bl = PreSettlePane.this.db.requestClientInfo(string))) {
                     PreSettlePane.this.clientField.setText("");
                     PreSettlePane.this.clientField.setCaretPosition(0);
                     PreSettlePane.this.clientField.requestFocus();
                     return;
                  }

                  PreSettlePane.this.accCombo.requestFocus();
                  PreSettlePane.this.filterByClient(string);
               }

            }
         });
         CLabel.fixSize(this.clientLabel, 60, 17);
         CLabel.fixSize(this.clientField, 120, 17);
         jPanel.add(this.clientLabel, gridBagConstraints);
         gridBagConstraints.gridwidth = 0;
         jPanel.add(this.clientField, gridBagConstraints);
      }

      this.accLabel = new JLabel(Chi.ACC, JLabel.CENTER);
      this.transferToCltLabel = new JLabel(Chi.TRANSFERTOCLT, JLabel.CENTER);
      this.transferToAccLabel = new JLabel(Chi.TRANSFERTOAC, JLabel.CENTER);
      this.typeLabel = new JLabel(this.cashName);
      this.narrField = new JTextField(10);
      this.narrField.addKeyListener(this);
      this.accCombo = new JComboBox(this.accNames);
      this.accCombo.addKeyListener(this);
      this.transferAccCombo = new JComboBox(this.accNames);
      this.transferAccCombo.addKeyListener(this);
      this.actionCombo = new JComboBox(this.typeNames);
      this.actionCombo.addKeyListener(this);
      // Deposit (0) clears the amount. Transfer (2) fills the target client with the current
      // client, or the user for group 2, and focuses it. The transfer inputs are enabled only for
      // 2, and withdraw (1) disables them.
      this.actionCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent itemEvent) {
            boolean transferMode = false;
            switch(PreSettlePane.this.actionCombo.getSelectedIndex()) {
            case 0:
               PreSettlePane.this.amountField.setText("");
               transferMode = false;
               break;
            case 1:
            default:
               break;
            case 2:
               try {
                  if (PreSettlePane.this.db.getGroup() != 2) {
                     PreSettlePane.this.narrField.setText(PreSettlePane.this.clientField.getText());
                  } else {
                     PreSettlePane.this.narrField.setText(PreSettlePane.this.db.getUser());
                  }
               } catch (Exception e) {
               }

               PreSettlePane.this.narrField.requestFocus();
               PreSettlePane.this.narrField.selectAll();
               transferMode = true;
            }

            PreSettlePane.this.narrField.setEnabled(transferMode);
            PreSettlePane.this.transferAccCombo.setEnabled(transferMode);
         }
      });
      this.amountField = new FloatTextField(10);
      this.amountField.addKeyListener(this);
      this.amountField.addFocusListener(new FocusAdapter() {
         // Entering the amount while withdraw is chosen fills in the client's available balance
         // rounded to cents, so 1520.456 becomes 1520.46, and selects it so typing replaces it.
         // Nothing is filled when getCltInfo returns null.
         public final void focusGained(FocusEvent focusEvent) {
            switch(PreSettlePane.this.actionCombo.getSelectedIndex()) {
            case 0:
            default:
               break;
            case 1:
               CltInfoDetailMod cltInfoDetailMod;
               if ((cltInfoDetailMod = PreSettlePane.this.db.getCltInfo()) != null) {
                  PreSettlePane.this.amountField.setText(String.valueOf(PreSettlePane.roundTo2(cltInfoDetailMod.avaBalance)));
                  PreSettlePane.this.amountField.selectAll();
               }
            }

         }
      });
      // Read-only until Custom is chosen; All means the whole available amount and needs no
      // figure.
      this.amountField.setEditable(false);
      this.dateCombo = new JComboBox();
      this.fillDateOptions();
      CLabel.fixSize(this.dateCombo, 140, 20);
      this.submitButton = new JButton(Eng.SUBMIT);
      this.submitButton.addActionListener(this);
      // The refresh, cancel and manual buttons are helper subclasses that are handed this pane.
      this.refreshButton = new PreSettleRefreshButton(this, Eng.REFRESH);
      this.refreshButton.addActionListener(this);
      this.cancelButton = new PreSettleCancelButton(this, Eng.CANCEL);
      this.cancelButton.addActionListener(this);
      this.manualButton = new PreSettleManualButton(this, Eng.topH_MANUAL);
      // The manual button goes to the outer listener with the M_DPWD command, not to this pane's
      // actionPerformed.
      this.manualButton.setActionCommand(Commander.COMMANDS[Commander.M_DPWD]);
      this.manualButton.addActionListener(actionListener);
      this.allRadio = new JRadioButton("All");
      this.allRadio.setBackground(UI.PRESETTLE);
      // Choosing All blanks the amount and makes it read-only again.
      this.allRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent actionEvent) {
            PreSettlePane.this.amountField.setText("");
            PreSettlePane.this.amountField.setEditable(false);
         }
      });
      this.customRadio = new JRadioButton("Custom");
      this.customRadio.setBackground(UI.PRESETTLE);
      this.customRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent actionEvent) {
            PreSettlePane.this.amountField.setEditable(true);
            PreSettlePane.this.amountField.requestFocus();
            PreSettlePane.this.amountField.selectAll();
         }
      });
      CLabel.fixSize(this.allRadio, 58, 18);
      CLabel.fixSize(this.customRadio, 58, 18);
      // The group keeps at most one of All and Custom selected. The reset methods clear it so that
      // neither is selected, and buildMovement then returns null until one is picked.
      this.radioGroup = new ButtonGroup();
      this.radioGroup.add(this.allRadio);
      this.radioGroup.add(this.customRadio);
      this.accCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent itemEvent) {
            // The futures account only accepts a custom amount
            if (PreSettlePane.this.accCombo.getSelectedIndex() == 2) {
               PreSettlePane.this.allRadio.setSelected(false);
               PreSettlePane.this.allRadio.setEnabled(false);
               PreSettlePane.this.customRadio.setSelected(true);
               PreSettlePane.this.amountField.setEditable(true);
               PreSettlePane.this.amountField.requestFocus();
               PreSettlePane.this.amountField.selectAll();
            } else {
               PreSettlePane.this.allRadio.setEnabled(true);
            }
         }
      });
      CLabel.fixSize(this.actionLabel, 60, 17);
      CLabel.fixSize(this.amountLabel, 60, 17);
      CLabel.fixSize(this.dateLabel, 60, 17);
      CLabel.fixSize(this.actionCombo, 120, 20);
      CLabel.fixSize(this.amountField, 90, 17);
      CLabel.fixSize(this.submitButton, 100, 20);
      CLabel.fixSize(this.refreshButton, 100, 20);
      CLabel.fixSize(this.cancelButton, 100, 20);
      CLabel.fixSize(this.manualButton, 120, 20);
      CLabel.fixSize(this.typeLabel, 120, 20);
      CLabel.fixSize(this.accLabel, 60, 17);
      CLabel.fixSize(this.transferToAccLabel, 80, 17);
      CLabel.fixSize(this.transferToCltLabel, 85, 17);
      CLabel.fixSize(this.narrField, 120, 17);
      CLabel.fixSize(this.transferAccCombo, 120, 20);
      CLabel.fixSize(this.accCombo, 120, 20);
      gridBagConstraints.gridwidth = 1;
      jPanel.add(this.accLabel, gridBagConstraints);
      gridBagConstraints.gridwidth = 0;
      jPanel.add(this.accCombo, gridBagConstraints);
      gridBagConstraints.gridwidth = 1;
      jPanel.add(this.actionLabel, gridBagConstraints);
      gridBagConstraints.gridwidth = 0;
      jPanel.add(this.actionCombo, gridBagConstraints);
      // Withdraw is preselected and the combo is disabled, so this form builds withdrawals while
      // it stays disabled.
      this.actionCombo.setSelectedIndex(1);
      this.actionCombo.setEnabled(false);
      gridBagConstraints.gridwidth = 1;
      jPanel.add(this.dateLabel, gridBagConstraints);
      gridBagConstraints.gridwidth = 0;
      jPanel.add(this.dateCombo, gridBagConstraints);
      JPanel jPanel2;
      (jPanel2 = new JPanel()).setLayout(new BoxLayout(jPanel2, 2));
      jPanel2.add(this.amountLabel);
      jPanel2.add(Box.createRigidArea(new Dimension(2, 5)));
      jPanel2.add(this.allRadio);
      jPanel2.setBackground(UI.PRESETTLE);
      gridBagConstraints.gridwidth = 0;
      jPanel.add(jPanel2, gridBagConstraints);
      JPanel jPanel3;
      (jPanel3 = new JPanel()).setLayout(new BoxLayout(jPanel3, 2));
      jPanel3.add(this.spacerLabel);
      jPanel3.add(Box.createRigidArea(new Dimension(2, 5)));
      jPanel3.add(this.customRadio);
      jPanel3.add(this.amountField);
      jPanel3.setBackground(UI.PRESETTLE);
      gridBagConstraints.gridwidth = 0;
      jPanel.add(jPanel3, gridBagConstraints);
      // Anchor 10 is CENTER, used for the submit button only.
      gridBagConstraints.anchor = 10;
      jPanel.add(this.submitButton, gridBagConstraints);
      // setupTable must run before the scroll pane wraps movementTable, which it creates.
      this.setupTable();
      JScrollPane jScrollPane;
      JScrollBar jScrollBar = (jScrollPane = new JScrollPane(this.movementTable)).getVerticalScrollBar();
      JScrollBar jScrollBar2 = jScrollPane.getHorizontalScrollBar();
      // Thin 8-pixel scroll bars; the other dimension comes from getHeight or getWidth, which is 0
      // before layout.
      jScrollBar.setPreferredSize(new Dimension(8, jScrollBar.getHeight()));
      jScrollBar2.setPreferredSize(new Dimension(jScrollBar2.getWidth(), 8));
      CLabel.fixSize(jScrollPane, 500, 200);
      this.newMovementLabel = new JLabel(Chi.NEWMOVEMENT, JLabel.RIGHT);
      JPanel jPanel4;
      (jPanel4 = new JPanel(new FlowLayout(1, 5, 1))).add(this.refreshButton);
      jPanel4.add(this.cancelButton);
      jPanel.setBackground(UI.PRESETTLE);
      jPanel4.setBackground(UI.PRESETTLE);
      jScrollPane.setBackground(UI.PRESETTLE);
      this.add(jPanel4, "North");
      this.add(this.newMovementLabel, "South");
      this.add(jPanel, "West");
      this.add(jScrollPane, "Center");
      // The pane listens to keys on the panel, the scroll pane and the table too, so Escape resets
      // the form from any of them.
      jPanel.addKeyListener(this);
      jScrollPane.addKeyListener(this);
      this.movementTable.addKeyListener(this);
      jScrollPane.getViewport().setBackground(UI.PRESETTLE);
   }

   /**
    * Rounds half up to cents by scaling by 100: 7.456 becomes 745.6, rounds to 746 and returns
    * 7.46. The result is still a double, not a fixed decimal.
    */
   public static double roundTo2(double value) {
      return Math.round(value * 100.0D) / 100.0D;
   }

   public void keyTyped(KeyEvent keyEvent) {
   }

   public void keyReleased(KeyEvent keyEvent) {
   }

   /**
    * Any key in a listened component first clears the table selection, so a row must be picked
    * again before Cancel. Tab (9) and Enter (10) move on or act depending on the source, and
    * Escape (27) clears the form.
    */
   public void keyPressed(KeyEvent keyEvent) {
      this.movementTable.clearSelection();
      JComponent jComponent;
      switch(keyEvent.getKeyCode()) {
      case 9:
      case 10:
         if ((jComponent = (JComponent)keyEvent.getSource()) == this.actionCombo) {
            switch(this.actionCombo.getSelectedIndex()) {
            case 2:
               try {
                  if (this.db.getGroup() != 2) {
                     this.narrField.setText(this.clientField.getText());
                  } else {
                     this.narrField.setText(this.db.getUser());
                  }
               } catch (Exception e) {
               }

               this.narrField.requestFocus();
               this.narrField.selectAll();
               break;
            default:
               break;
            }
         } else if (jComponent == this.amountField) {
            // Tab or Enter in the amount field submits the movement.
            this.submitMovement();
         } else if (jComponent == this.submitButton) {
            this.actionCombo.requestFocus();
         } else if (jComponent == this.clientField) {
            this.accCombo.requestFocus();
         }
         break;
      case 27:
         this.resetForm();
      }

   }

   /**
    * Clears the amount and the All or Custom choice. For groups other than 2 it also drops the
    * client: it sends requestClientInfo with Eng.omALL, shows every permitted client's rows
    * through filterByClient("-"), and returns focus to the client field.
    */
   private void resetForm() {
      this.movementTable.clearSelection();
      this.amountField.setText("");
      this.amountField.setCaretPosition(0);
      this.amountField.setEditable(false);
      this.radioGroup.clearSelection();
      if (this.db.getGroup() != 2) {
         this.db.requestClientInfo(Eng.omALL);
         this.filterByClient("-");
         this.clientField.setText("");
         this.clientField.setCaretPosition(0);
         this.narrField.setText("");
         this.narrField.setCaretPosition(0);
         this.clientField.requestFocus();
      } else {
         this.narrField.setText("");
         this.narrField.setCaretPosition(0);
         this.accCombo.requestFocus();
      }

   }

   /**
    * Clears like resetForm but keeps the chosen client, reloading its info and rows, so several
    * movements can be entered for one client in a row.
    */
   private void resetClientForm() {
      this.movementTable.clearSelection();
      this.amountField.setText("");
      this.amountField.setCaretPosition(0);
      this.amountField.setEditable(false);
      this.radioGroup.clearSelection();
      this.narrField.setText("");
      this.narrField.setCaretPosition(0);
      this.db.requestClientInfo(this.clientField.getText());
      this.filterByClient(this.clientField.getText());
      this.clientField.requestFocus();
   }

   /**
    * Also stores the font for later confirmation dialogs; clientLabel exists only for groups other
    * than 2, hence the guard.
    */
   public final void applyFont(Font newFont) {
      this.font = newFont;
      if (this.db.getGroup() != 2) {
         this.clientLabel.setFont(newFont);
         this.typeLabel.setFont(newFont);
      }

      this.accLabel.setFont(newFont);
      this.newMovementLabel.setFont(newFont);
      this.actionLabel.setFont(newFont);
      this.amountLabel.setFont(newFont);
      this.dateLabel.setFont(newFont);
      this.actionCombo.setFont(newFont);
      this.dateCombo.setFont(newFont);
      this.submitButton.setFont(newFont);
      this.refreshButton.setFont(newFont);
      this.cancelButton.setFont(newFont);
      this.manualButton.setFont(newFont);
      this.movementTable.getTableHeader().setFont(newFont);
      this.transferToAccLabel.setFont(newFont);
      this.transferToCltLabel.setFont(newFont);
      this.accCombo.setFont(newFont);
      this.transferAccCombo.setFont(newFont);
      this.allRadio.setFont(newFont);
      this.customRadio.setFont(newFont);
   }

   /**
    * Swaps every text to the chosen language. The All, Custom and amount label widths differ by
    * language: 65 and 80 pixels in English, 50 and 60 in Chinese.
    */
   public final void setLanguage(int lang) {
      this.language = lang;
      switch(lang) {
      case 1: {
         this.columnNames = this.englishColumnNames;
         this.typeNames = this.englishTypeNames;
         this.cashName = Eng.acCASH;
         this.margName = Eng.acMARG;
         String futrName = Eng.acFUTR;
         String chequeName = Eng.CHEQUE;
         if (this.db.getGroup() != 2) {
            this.clientLabel.setText(Eng.CLIENT);
         }

         this.accLabel.setText(Eng.ACC);
         this.actionLabel.setText(Eng.ACTION);
         this.amountLabel.setText("Pre-set " + Eng.AMT);
         this.dateLabel.setText("Pre-set " + Eng.DATE);
         this.submitButton.setText(Eng.SUBMIT);
         this.refreshButton.setText(Eng.REFRESH);
         this.cancelButton.setText(Eng.CANCEL);
         this.manualButton.setText(Eng.topH_MANUAL);
         this.accNames = this.englishAccNames;
         this.transferToAccLabel.setText(Eng.TRANSFERTOAC);
         this.transferToCltLabel.setText(Eng.TRANSFERTOCLT);
         this.allRadio.setText("All");
         this.customRadio.setText("Custom");
         CLabel.fixSize(this.allRadio, 65, 18);
         CLabel.fixSize(this.customRadio, 65, 18);
         CLabel.fixSize(this.amountLabel, 80, 17);
         CLabel.fixSize(this.spacerLabel, 80, 17);
         CLabel.fixSize(this.dateLabel, 80, 17);
         break;
      }
      case 2: {
         this.columnNames = this.chineseColumnNames;
         this.typeNames = this.chineseTypeNames;
         this.cashName = Chi.CASH;
         this.margName = Chi.MARG;
         String futrName = Chi.FUTR;
         String chequeName = Chi.CHEQUE;
         if (this.db.getGroup() != 2) {
            this.clientLabel.setText(Chi.CLIENT);
         }

         this.accLabel.setText(Chi.ACC);
         this.actionLabel.setText(Chi.ACTION);
         this.amountLabel.setText("預設" + Chi.AMT);
         this.dateLabel.setText("預設" + Chi.DATE);
         this.submitButton.setText(Chi.SUBMIT);
         this.refreshButton.setText(Chi.REFRESH);
         this.cancelButton.setText(Chi.CANCEL);
         this.manualButton.setText(Chi.topH_MANUAL);
         this.accNames = this.chineseAccNames;
         this.transferToAccLabel.setText(Chi.TRANSFERTOAC);
         this.transferToCltLabel.setText(Chi.TRANSFERTOCLT);
         this.allRadio.setText(Chi.ALL);
         this.customRadio.setText("自訂");
         CLabel.fixSize(this.allRadio, 50, 18);
         CLabel.fixSize(this.customRadio, 50, 18);
         CLabel.fixSize(this.amountLabel, 60, 17);
         CLabel.fixSize(this.spacerLabel, 60, 17);
         CLabel.fixSize(this.dateLabel, 60, 17);
         break;
      }
      default:
         break;
      }

      try {
         // Refilled so that the weekday names in the date items follow the new language.
         this.fillDateOptions();
      } catch (Exception e) {
      }

      // Refilling the account combo selects index 0 and fires its item listener; setAccType then
      // restores index 0 or 1 from accTypeIndex.
      this.accCombo.removeAllItems();
      int accIndex = 0;

      try {
         for(accIndex = 0; accIndex < this.accNames.length; ++accIndex) {
            this.accCombo.addItem(this.accNames[accIndex]);
         }

         this.setAccType(this.accTypeIndex);
      } catch (Exception e) {
      }

      this.transferAccCombo.removeAllItems();
      int transferIndex = 0;

      try {
         for(transferIndex = 0; transferIndex < this.accNames.length; ++transferIndex) {
            this.transferAccCombo.addItem(this.accNames[transferIndex]);
         }
      } catch (Exception e) {
      }

      // Refilled with the new action names and set back to withdraw (1), whatever was chosen
      // before.
      this.actionCombo.removeAllItems();
      int typeIndex = 0;

      try {
         for(typeIndex = 0; typeIndex < this.typeNames.length; ++typeIndex) {
            this.actionCombo.addItem(this.typeNames[typeIndex]);
         }

         this.actionCombo.setSelectedIndex(1);
      } catch (Exception e) {
      }

      // fireTableStructureChanged makes the table recreate its columns, named by getColumnName, so
      // widths are looked up by the new names; the old names would no longer be found by
      // getColumn.
      this.tableModel.fireTableStructureChanged();

      for(int column = 0; column < this.tableModel.getColumnCount(); ++column) {
         this.movementTable.getColumn(this.columnNames[column]).setPreferredWidth(this.columnWidths[column]);
      }

      switch(this.language) {
      case 1:
         this.newMovementLabel.setText(Eng.NEWMOVEMENT);
         break;
      case 2:
         this.newMovementLabel.setText(Chi.NEWMOVEMENT);
      }
   }

   /**
    * Handles the submit, refresh and cancel buttons of this pane.
    */
   public void actionPerformed(ActionEvent actionEvent) {
      if (actionEvent.getSource() == this.submitButton) {
         this.submitMovement();
      } else if (actionEvent.getSource() == this.refreshButton) {
         // Ignore further refresh clicks until the pause after a reload has passed
         if (!this.refreshing) {
            this.refreshing = true;
            // initDpWd reloads movements from DB. A one-shot Swing timer then clears the flag on
            // the event thread after 10000 ms.
            this.db.initDpWd();

            javax.swing.Timer refreshTimer = new javax.swing.Timer(10000, new ActionListener() {
               public final void actionPerformed(ActionEvent timerEvent) {
                  PreSettlePane.this.refreshing = false;
               }
            });
            refreshTimer.setRepeats(false);
            refreshTimer.start();
         }
      } else if (actionEvent.getSource() == this.cancelButton) {
         int selectedRow;
         // -1 means no row is selected, and Cancel then does nothing.
         if ((selectedRow = this.movementTable.getSelectedRow()) != -1) {
            this.cancelMovement(selectedRow);
         }
      } else if (actionEvent.getSource() == this.manualButton) {
         UI.openURL("http://docs.example/cs/user_manual/trade/webtrade_main11.htm#T18");
      }

   }

   public final void focusClientField() {
      if (this.db.getGroup() != 2) {
         this.clientField.requestFocus();
      }

   }

   /**
    * The model reads live fields: names from columnNames and row count from visibleRows. Replacing
    * those arrays and firing a table event is enough to change what the table shows.
    */
   private void setupTable() {
      this.tableModel = new AbstractTableModel() {
         public String getColumnName(int column) {
            return PreSettlePane.this.columnNames[column];
         }

         public int getColumnCount() {
            return PreSettlePane.this.columnNames.length;
         }

         public int getRowCount() {
            return PreSettlePane.this.visibleRows.length;
         }

         // Each view row becomes a Movement through getMovement's reverse lookup; a row outside
         // visibleRows, or a seq with no Movement, gives null.
         public Object getValueAt(int row, int column) {
            if (PreSettlePane.this.visibleRows.length == 0) {
               return null;
            } else if (row >= 0 && row < PreSettlePane.this.visibleRows.length) {
               Movement movement;
               if ((movement = PreSettlePane.this.getMovement(row)) == null) {
                  return null;
               } else {
                  switch(column) {
                  case 0:
                     return movement.seq;
                  case 1:
                     return movement.cltCode;
                  case 2:
                     // Movement.type picks the account label in the same order as the account
                     // combos; an unknown type shows blank.
                     switch(movement.type) {
                     case 0:
                        if (PreSettlePane.this.language == 2) {
                           return Chi.CASH + "(" + Chi.HKD + ")";
                        }

                        return Eng.acCASH + "(" + Eng.HKD + ")";
                     case 1:
                        if (PreSettlePane.this.language == 2) {
                           return Chi.MARG + "(" + Chi.HKD + ")";
                        }

                        return Eng.acMARG + "(" + Eng.HKD + ")";
                     case 2:
                        if (PreSettlePane.this.language == 2) {
                           return Chi.FUTR;
                        }

                        return Eng.acFUTR;
                     case 3:
                        if (PreSettlePane.this.language == 2) {
                           return Chi.CASH + "(" + Chi.CNY + ")";
                        }

                        return Eng.acCASH + "(" + Eng.CNY + ")";
                     case 4:
                        if (PreSettlePane.this.language == 2) {
                           return Chi.MARG + "(" + Chi.CNY + ")";
                        }

                        return Eng.acMARG + "(" + Eng.CNY + ")";
                     default:
                        return "";
                     }
                  case 3:
                     // -1 is the All marker set by buildMovement. Other amounts print with two
                     // decimals, so 1234.5 shows as $1,234.50 where the default locale groups by
                     // commas.
                     if (movement.amount == -1.0D) {
                        if (PreSettlePane.this.language == 2) {
                           return Chi.ALL;
                        }

                        return "All";
                     }

                     return "$" + PreSettlePane.this.amountFormat.format(movement.amount);
                  case 4:
                     // dp_wd 2 and 3 both show as a transfer.
                     switch(movement.dp_wd) {
                     case 0:
                        return PreSettlePane.this.typeNames[0];
                     case 1:
                        return PreSettlePane.this.typeNames[1];
                     case 2:
                     case 3:
                        return PreSettlePane.this.typeNames[2];
                     }
                     // an unknown action falls through to the status text
                  case 5:
                     if (PreSettlePane.this.language == 1) {
                        // Status letters: A accept, C cancel, N new, P or p processing, R reject.
                        // Any other letter is shown as it is.
                        switch(movement.status) {
                        case 'A':
                           return "Accept";
                        case 'C':
                           return "Cancel";
                        case 'N':
                           return "New";
                        case 'P':
                        case 'p':
                           return "Processing";
                        case 'R':
                           return "Reject";
                        default:
                           return String.valueOf(movement.status);
                        }
                     }

                     switch(movement.status) {
                     case 'A':
                        return Chi.ACCEPT;
                     case 'C':
                        return Chi.CANCEL;
                     case 'N':
                        return Chi.NEW;
                     case 'P':
                     case 'p':
                        return Chi.PROCESSING;
                     case 'R':
                        return Chi.REJECT;
                     default:
                        return String.valueOf(movement.status);
                     }
                  case 6:
                     if (movement.trxDate != null) {
                        // The pre-set date is printed through Clock.long2date, blank when trxDate
                        // is null.
                        return Clock.long2date(movement.trxDate.getTime());
                     }

                     return "";
                  case 7:
                     return UI.replace8888(movement.create_by);
                  case 8:
                     // The modifier and modify time show only once modify_time is set, so a row
                     // never modified has blank columns 8 and 10.
                     if (movement.modify_time != null) {
                        return UI.replace8888(movement.modify_by);
                     } else {
                        return "";
                     }
                  case 9:
                     return PreSettlePane.this.timeFormat.format(movement.create_time);
                  case 10:
                     if (movement.modify_time != null) {
                        return PreSettlePane.this.timeFormat.format(movement.modify_time);
                     } else {
                        return "";
                     }
                  case 11:
                     // Error code -1 shows a dash and 1 to 5 show named reasons; any other code
                     // prints as its number.
                     switch(movement.error) {
                     case -1:
                        return "-";
                     case 1:
                        return "Client";
                     case 2:
                        return "Amount";
                     case 3:
                        return "TRX";
                     case 4:
                        return "Batch";
                     case 5:
                        return "Manual";
                     default:
                        return String.valueOf(movement.error);
                     }
                  default:
                     return null;
                  }
               }
            } else {
               return null;
            }
         }
      };
      this.movementTable = new PreSettleMovementTable(this, this.tableModel);
      JTableHeader tableHeader;
      (tableHeader = this.movementTable.getTableHeader()).setForeground(Color.white);
      tableHeader.setBackground(new Color(0, 102, 70));
      tableHeader.addMouseListener(new MouseAdapter() {
         // A header click stores the clicked model column as sortColumn and rebuilds visibleRows
         // for the current client, or the user for group 2. Clicks on an empty table do nothing.
         public final void mouseClicked(MouseEvent mouseEvent) {
            try {
               if (PreSettlePane.this.movementTable.getRowCount() > 0) {
                  TableColumnModel columnModel;
                  int columnIndex = (columnModel = PreSettlePane.this.movementTable.getColumnModel()).getColumnIndexAtX(mouseEvent.getX());
                  PreSettlePane.this.sortColumn = PreSettlePane.this.movementTable.convertColumnIndexToModel(columnIndex);
                  String user = PreSettlePane.this.db.getUser();
                  if (PreSettlePane.this.db.getGroup() != 2) {
                     user = PreSettlePane.this.clientField.getText();
                  }

                  PreSettlePane.this.filterByClient(user);
               }
            } catch (NullPointerException e) {
            }

         }
      });
      // Auto-resize mode 0 is OFF, which keeps the fixed widths and scrolls sideways; selection
      // mode 0 is single selection, matching cancelMovement's use of one row.
      this.movementTable.setRowSelectionAllowed(true);
      this.movementTable.setAutoResizeMode(0);
      this.movementTable.setSelectionMode(0);

      for(int column = 0; column < this.tableModel.getColumnCount(); ++column) {
         this.movementTable.getColumn(this.columnNames[column]).setPreferredWidth(this.columnWidths[column]);
      }

   }

   // Table rows list the visible movements in reverse order
   private Movement getMovement(int row) {
      // With visibleRows [w1, w2, d1], row 0 reads d1 and row 2 reads w1.
      try {
         return (Movement)this.movementMap.get(this.visibleRows[this.visibleRows.length - row - 1]);
      } catch (NullPointerException e) {
         return null;
      }
   }

   /**
    * Only 0 (cash) and 1 (margin) change the label and the combo; other values are only stored.
    */
   public final void setAccType(int accType) {
      this.accTypeIndex = accType;
      if (this.typeLabel != null) {
         switch(accType) {
         case 0:
            this.typeLabel.setText(this.cashName);
            this.accCombo.setSelectedIndex(0);
            break;
         case 1:
            this.typeLabel.setText(this.margName);
            this.accCombo.setSelectedIndex(1);
         }

      }
   }

   /**
    * Synchronized so that feeds from several threads do not interleave changes to the map and
    * status sets. The table is refiltered only when refresh is true, and a null movement is
    * ignored.
    */
   public final synchronized void addMovement(Movement movement, boolean refresh) {
      if (movement != null) {
         this.movementMap.put(movement.seq, movement);
         // dp_wd 0 is a deposit; 1 (withdraw) and 2 or 3 (transfer) share the transfer sets and so
         // appear among the withdraw-side rows.
         switch(movement.dp_wd) {
         case 0:
            this.depositSeqs.add(movement.seq);
            switch(movement.status) {
            // Accept, cancel and reject take the seq out of the pending set. The accepted and
            // rejected sets are only ever added to.
            case 'A':
               this.pendingDepositSeqs.remove(movement.seq);
               this.acceptedDepositSeqs.add(movement.seq);
               break;
            case 'C':
            case 'R':
               this.pendingDepositSeqs.remove(movement.seq);
               this.rejectedDepositSeqs.add(movement.seq);
               break;
            case 'N':
            case 'P':
            case 'p':
               this.pendingDepositSeqs.add(movement.seq);
            }
            break;
         case 1:
         case 2:
         case 3:
            this.transferSeqs.add(movement.seq);
            // N adds the seq to the new set; P or p moves it from new to processing; A, C and R
            // remove it from both before filing it as accepted or rejected.
            switch(movement.status) {
            case 'A':
               this.newTransferSeqs.remove(movement.seq);
               this.processingTransferSeqs.remove(movement.seq);
               this.acceptedTransferSeqs.add(movement.seq);
               break;
            case 'C':
            case 'R':
               this.newTransferSeqs.remove(movement.seq);
               this.processingTransferSeqs.remove(movement.seq);
               this.rejectedTransferSeqs.add(movement.seq);
               break;
            case 'N':
               this.newTransferSeqs.add(movement.seq);
               break;
            case 'P':
            case 'p':
               this.newTransferSeqs.remove(movement.seq);
               this.processingTransferSeqs.add(movement.seq);
            }
         }

         if (refresh) {
            this.refreshKeys();
         }

      }
   }

   /**
    * Each TreeSet iterates in ascending seq, and the sets are concatenated by status. After
    * getMovement's reversal, a status sort therefore shows pending deposits first and rejected
    * transfers last. The keys are then refiltered for the client field text, or the user for group
    * 2.
    */
   private void refreshKeys() {
      Vector depositList;
      (depositList = new Vector(this.rejectedDepositSeqs)).addAll(this.acceptedDepositSeqs);
      depositList.addAll(this.pendingDepositSeqs);
      this.depositKeys = depositList.toArray();
      Vector withdrawList;
      (withdrawList = new Vector(this.rejectedTransferSeqs)).addAll(this.acceptedTransferSeqs);
      withdrawList.addAll(this.processingTransferSeqs);
      withdrawList.addAll(this.newTransferSeqs);
      this.withdrawKeys = withdrawList.toArray();
      String user = this.db.getUser();
      if (this.db.getGroup() != 2) {
         user = this.clientField.getText();
      }

      this.filterByClient(user);
   }

   /**
    * Adds every movement without refreshing and rebuilds the keys once at the end, so a batch
    * costs one filter pass instead of one per movement.
    */
   public final void addMovements(Vector movements) {
      if (movements != null) {
         for(int i = 0; i < movements.size(); ++i) {
            this.addMovement((Movement)movements.get(i), false);
         }

         this.refreshKeys();
      }
   }

   /**
    * Only sets the text: no client info is requested and the table is not refiltered.
    */
   public final void setClientCode(String clientCode) {
      if (this.clientField != null) {
         this.clientField.setText(clientCode);
      }

   }

   /**
    * With a real client code, a movement shows when its cltCode matches, or when the part of narr2
    * before '-' matches. For example, narr2 "C7-1" matches client "C7". A narr2 without '-' makes
    * substring throw, and the catch skips that movement.
    */
   public final void filterByClient(String clientCode) {
      if (clientCode != null && clientCode.length() != 0 && !clientCode.equals("-")) {
         Collection depositRows;
         Collection withdrawRows;
         // Sorting by status (5) keeps the key order through a Vector. Any other column uses a
         // TreeSet, which sorts by seq and drops a seq listed twice.
         switch(this.sortColumn) {
         case 5:
            depositRows = new Vector();
            withdrawRows = new Vector();
            break;
         default:
            depositRows = new TreeSet();
            withdrawRows = new TreeSet();
         }

         for(int i = 0; i < this.depositKeys.length; ++i) {
            Movement movement = (Movement)this.movementMap.get(this.depositKeys[i]);
            String transferClient = " ";

            try {
               if (movement.narr2 != null) {
                  transferClient = movement.narr2.substring(0, movement.narr2.indexOf("-"));
               }

               if (movement.cltCode.equals(clientCode) || transferClient.equals(clientCode)) {
                  depositRows.add(movement.seq);
               }
            } catch (Exception e) {
            }
         }

         for(int i = 0; i < this.withdrawKeys.length; ++i) {
            Movement movement = (Movement)this.movementMap.get(this.withdrawKeys[i]);
            String transferClient = " ";

            try {
               if (movement.narr2 != null) {
                  transferClient = movement.narr2.substring(0, movement.narr2.indexOf("-"));
               }

               if (movement.cltCode.equals(clientCode) || transferClient.equals(clientCode)) {
                  withdrawRows.add(movement.seq);
               }
            } catch (Exception e) {
            }
         }

         Vector rows;
         (rows = new Vector(withdrawRows)).addAll(depositRows);
         this.visibleRows = rows.toArray();
      } else if (this.db.getGroup() == 2) {
         this.visibleRows = new Object[0];
      } else {
         Collection depositRows;
         Collection withdrawRows;
         switch(this.sortColumn) {
         case 5:
            depositRows = new Vector();
            withdrawRows = new Vector();
            break;
         default:
            depositRows = new TreeSet();
            withdrawRows = new TreeSet();
         }

         for(int i = 0; i < this.depositKeys.length; ++i) {
            Movement movement = (Movement)this.movementMap.get(this.depositKeys[i]);
            // Group 4 sees every movement; other groups only movements of clients in
            // allowedClients.
            if (this.db.getGroup() == 4) {
               depositRows.add(movement.seq);
            } else if (this.allowedClients.contains(movement.cltCode)) {
               depositRows.add(movement.seq);
            }
         }

         for(int i = 0; i < this.withdrawKeys.length; ++i) {
            Movement movement = (Movement)this.movementMap.get(this.withdrawKeys[i]);
            if (this.db.getGroup() == 4) {
               withdrawRows.add(movement.seq);
            } else if (this.allowedClients.contains(movement.cltCode)) {
               withdrawRows.add(movement.seq);
            }
         }

         Vector rows;
         (rows = new Vector(withdrawRows)).addAll(depositRows);
         this.visibleRows = rows.toArray();
      }

      this.tableModel.fireTableDataChanged();
   }

   /**
    * Returns null whenever the form is incomplete, often after moving focus to the field at fault;
    * submitMovement then does nothing.
    */
   private Movement buildMovement() {
      String amountText = this.amountField.getText();
      if (this.allRadio.isSelected()) {
         // -1 stands for the whole available amount
         amountText = "-1";
      } else {
         if (!this.customRadio.isSelected()) {
            return null;
         }

         if (amountText == null || amountText.length() <= 0) {
            this.amountField.requestFocus();
            return null;
         }
      }

      Movement movement = new Movement();

      try {
         // For All this parses "-1"; a custom text that is not a number drops the movement.
         movement.amount = Double.parseDouble(amountText);
      } catch (NumberFormatException e) {
         return null;
      }

      // The user's own code, replaced below by the client field for groups other than 2, where an
      // empty field gives null.
      movement.cltCode = this.db.getUser();
      int accIndex;
      // Futures (2) with All is refused: the form switches to Custom and null is returned so that
      // a figure can be entered.
      if ((accIndex = this.accCombo.getSelectedIndex()) == 2 && this.allRadio.isSelected()) {
         this.allRadio.setSelected(false);
         this.allRadio.setEnabled(false);
         this.customRadio.setSelected(true);
         this.amountField.setEditable(true);
         this.amountField.requestFocus();
         return null;
      } else {
         if (accIndex < 0 && accIndex > 5) {
            movement.type = -1;
         } else {
            movement.type = accIndex;
         }

         if (this.db.getGroup() != 2) {
            movement.cltCode = this.clientField.getText();
            if (movement.cltCode == null || movement.cltCode.length() == 0) {
               return null;
            }
         }

         // Bank comes from bankIndex, and cash_chq is always 0 here.
         movement.bank = bankIndex();
         movement.cash_chq = 0;
         switch(this.actionCombo.getSelectedIndex()) {
         case 0:
            // deposit, offered by today's pane only
            movement.dp_wd = 0;
            break;
         case 1:
            movement.dp_wd = 1;
            // the picked day in the exchange's zone, in which the confirm prints it
            Calendar calendar = Calendar.getInstance(Clock.getTimezone());
            // The date defaults to today in Clock's time zone when the picked item cannot be
            // parsed.
            this.selYear = calendar.get(1);
            this.selMonth = calendar.get(2);
            this.selDay = calendar.get(5);
            String selectedDate = (String)this.dateCombo.getSelectedItem();

            try {
               // Items read "yyyy.MM.dd (weekday)": characters 0 to 3 are the year, 5 and 6 the
               // month and 8 and 9 the day. The month is reduced by 1 for Calendar, so "03"
               // becomes 2.
               this.selYear = Integer.parseInt(selectedDate.substring(0, 4));
               this.selMonth = Integer.parseInt(selectedDate.substring(5, 7)) - 1;
               this.selDay = Integer.parseInt(selectedDate.substring(8, 10));
            } catch (NumberFormatException e) {
            } catch (NullPointerException e) {
            }

            // Only the date is replaced; the time of day stays the current time in that zone, and
            // trxDate carries that instant.
            calendar.set(this.selYear, this.selMonth, this.selDay);
            long time = calendar.getTime().getTime();
            if (this.actionCombo.getSelectedIndex() == 0) {
               movement.deposit_time = new Timestamp(time);
            }

            movement.trxDate = new Date(time);
            break;
         case 2:
            // The second assignment wins, so transfers are sent with dp_wd 3.
            movement.dp_wd = 2;
            movement.dp_wd = 3;
            // Transfers from the CNY accounts (3, 4) are refused, with focus sent back to the
            // account combo.
            if (movement.type == 3 || movement.type == 4) {
               this.accCombo.requestFocus();
               return null;
            }

            try {
               // A transfer needs a positive custom amount; the -1 from All fails this check.
               if (Double.parseDouble(amountText) <= 0.0D) {
                  return null;
               }
            } catch (NumberFormatException e) {
               return null;
            } catch (NullPointerException e) {
               return null;
            }

            String transferClient = this.narrField.getText();
            int transferAcc = this.transferAccCombo.getSelectedIndex();
            // The target client must be non-empty, and the target account must be 0 to 2: HKD
            // cash, HKD margin or futures.
            if (transferClient == null || transferClient.length() <= 0 || transferAcc < 0 || transferAcc >= 3) {
               this.narrField.requestFocus();
               return null;
            }

            // Encoded as client and account joined by '-', so "C7" and 1 give "C7-1", the form
            // that filterByClient and describeTransfer split at the first '-'.
            movement.narr2 = transferClient + "-" + transferAcc;
            break;
         default:
            break;
         }

         return movement;
      }
   }

   /**
    * Shows a confirmation of the movement and, only on confirm, sends it with newPreDeposit (newDeposit for today) and
    * then clears the form. Nothing happens when buildMovement returns null.
    */
   private void submitMovement() {
      Movement movement;
      if ((movement = this.buildMovement()) != null) {
         // The message lists client, account and action, plus the date for a withdrawal or the
         // target for a transfer, and then the amount.
         MyConfirmPane confirmPane = new MyConfirmPane(this.db.getMainFrame(), this.language, this.font);
         String message = "";
         String text;
         String prefix;
         switch(this.language) {
         case 1:
            prefix = message + "\n" + Eng.CLIENT + ": " + movement.cltCode;
            text = prefix + "\n" + Eng.ACC + ": ";
            switch(movement.type) {
            case 0:
               text = text + Eng.acCASH + "(" + Eng.HKD + ")";
               break;
            case 1:
               text = text + Eng.acMARG + "(" + Eng.HKD + ")";
               break;
            case 2:
               text = text + Eng.acFUTR;
               break;
            case 3:
               text = text + Eng.acCASH + "(" + Eng.CNY + ")";
               break;
            case 4:
               text = text + Eng.acMARG + "(" + Eng.CNY + ")";
            }

            prefix = text + "\n" + Eng.ACTION + ": ";
            switch(movement.dp_wd) {
            case 0:
               prefix = prefix + Eng.DEPOSIT;
               break;
            case 1:
               text = prefix + Eng.WITHDRAW;
               prefix = text + "\nPre-set " + Eng.DATE + ": " + Clock.long2date(movement.trxDate.getTime());
               break;
            case 2:
            case 3:
               text = prefix + Eng.TRANSFER;
               prefix = text + "\nTransfer To : " + this.describeTransfer(movement.narr2);
            }

            text = prefix + "\nPre-set " + Eng.AMT;
            if (movement.amount == -1.0D) {
               message = text + ": All";
            } else {
               message = text + ": $" + this.amountFormat.format(movement.amount);
            }
            break;
         case 2:
            prefix = message + "\n" + Chi.CLIENT + ": " + movement.cltCode;
            text = prefix + "\n" + Chi.ACC + ": ";
            switch(movement.type) {
            case 0:
               text = text + Chi.CASH + "(" + Chi.HKD + ")";
               break;
            case 1:
               text = text + Chi.MARG + "(" + Chi.HKD + ")";
               break;
            case 2:
               text = text + Chi.FUTR;
               break;
            case 3:
               text = text + Chi.CASH + "(" + Chi.CNY + ")";
               break;
            case 4:
               text = text + Chi.MARG + "(" + Chi.CNY + ")";
            }

            prefix = text + "\n" + Chi.ACTION + ": ";
            switch(movement.dp_wd) {
            case 0:
               prefix = prefix + Chi.DEPOSIT;
               break;
            case 1:
               text = prefix + Chi.WITHDRAW;
               prefix = text + "\n預設" + Chi.DATE + ": " + Clock.long2date(movement.trxDate.getTime());
               break;
            case 2:
            case 3:
               text = prefix + Chi.TRANSFER;
               prefix = text + "\n轉帳至: " + this.describeTransfer(movement.narr2);
            }

            text = prefix + "\n預設" + Chi.AMT;
            if (movement.amount == -1.0D) {
               message = text + ": " + Chi.ALL;
            } else {
               message = text + ": $" + this.amountFormat.format(movement.amount);
            }
         }

         // Polls every 200 ms until the dialog reports dismissed or is no longer visible; an
         // interrupt only cuts one sleep short.
         confirmPane.showDialog(message, this.frame);

         while(!confirmPane.isDismissed()) {
            try {
               Thread.sleep(200L);
            } catch (InterruptedException e) {
            }

            if (!confirmPane.isDialogVisible()) {
               break;
            }
         }

         // After sending, group 2 resets the whole form; other groups keep the client for the next
         // entry.
         if (confirmPane.isConfirmed()) {
            if (this.today) this.db.newDeposit(movement);
            else this.db.newPreDeposit(movement);
            if (this.db.getGroup() != 2) {
               this.resetClientForm();
            } else {
               this.resetForm();
            }
         }

         // The dialog is disposed and focus goes back to the frame, whether or not the movement
         // was confirmed.
         confirmPane.disposeDialog();
         this.frame.requestFocus();
      }
   }

   /**
    * Turns "client-acc" back into text, so "C7-2" becomes "C7-" plus the futures name. Null or
    * fewer than 3 characters gives an empty string, and no '-' or a non-numeric account gives
    * null. An account outside 0 to 2 gives an empty description.
    */
   private String describeTransfer(String narr) {
      if (narr != null && narr.length() >= 3) {
         if (narr.indexOf("-") == -1) {
            return null;
         } else {
            String description = "";

            try {
               String clientCode = narr.substring(0, narr.indexOf("-"));
               int accType = Integer.parseInt(narr.substring(narr.indexOf("-") + 1));
               switch(accType) {
               case 0:
                  if (this.language == 2) {
                     description = clientCode + "-" + Chi.CASH;
                  } else {
                     description = clientCode + "-" + Eng.acCASH;
                  }
                  break;
               case 1:
                  if (this.language == 2) {
                     description = clientCode + "-" + Chi.MARG;
                  } else {
                     description = clientCode + "-" + Eng.acMARG;
                  }
                  break;
               case 2:
                  if (this.language == 2) {
                     description = clientCode + "-" + Chi.FUTR;
                  } else {
                     description = clientCode + "-" + Eng.acFUTR;
                  }
                  break;
               default:
                  break;
               }

               return description;
            } catch (Exception e) {
               return null;
            }
         }
      } else {
         return "";
      }
   }

   /**
    * Only rows with status N can be cancelled; other rows are ignored without a message. A
    * confirmed cancel sends the seq and client code to DB.
    */
   private void cancelMovement(int row) {
      Movement movement;
      if ((movement = this.getMovement(row)).status == 'N') {
         MyConfirmPane confirmPane = new MyConfirmPane(this.db.getMainFrame(), this.language, this.font);
         String message = "";
         String prefix;
         switch(this.language) {
         case 1:
            // The message is the cancel title, blank lines, the seq and the action.
            prefix = Eng.CANCEL + "\n\n";
            prefix = prefix + "\n" + Eng.SEQ + ": " + movement.seq;
            message = prefix + "\n" + Eng.ACTION + ": ";
            switch(movement.dp_wd) {
            case 0:
               message = message + Eng.DEPOSIT;
               break;
            case 1:
               message = message + Eng.WITHDRAW;
               break;
            case 2:
            case 3:
               message = message + Eng.TRANSFER;
            }
            break;
         case 2:
            prefix = Chi.CANCEL + "\n\n";
            prefix = prefix + "\n" + Chi.SEQ + ": " + movement.seq;
            message = prefix + "\n" + Chi.ACTION + ": ";
            switch(movement.dp_wd) {
            case 0:
               message = message + Chi.DEPOSIT;
               break;
            case 1:
               message = message + Chi.WITHDRAW;
               break;
            case 2:
            case 3:
               message = message + Chi.TRANSFER;
            }
         }

         confirmPane.showDialog(message, this.frame);

         // Same 200 ms polling as in submitMovement before the answer is read.
         while(!confirmPane.isDismissed()) {
            try {
               Thread.sleep(200L);
            } catch (InterruptedException e) {
            }

            if (!confirmPane.isDialogVisible()) {
               break;
            }
         }

         if (confirmPane.isConfirmed()) {
            if (this.today) this.db.cancelMovement(movement.seq, movement.cltCode);
            else this.db.cancelPreMovement(movement.seq, movement.cltCode);
         }

         confirmPane.disposeDialog();
         this.frame.requestFocus();
      }
   }

   /**
    * The map values must be Collections of client codes. The set is copied, and the table only
    * changes at the next filter call.
    */
   public final void setAllowedClients(HashMap clientsByUser) {
      // If the map has no entry for the user, the allowed set is left empty.
      this.allowedClients = new HashSet((Collection)clientsByUser.getOrDefault(this.db.getUser(), new HashSet()));
   }

   /**
    * Empty or non-numeric text keeps the current count, and a null argument is swallowed by the
    * catch as well. The combo is not refilled here.
    */
   public final void setDayCount(String count) {
      try {
         if (count.length() > 0) {
            this.dayCount = Integer.parseInt(count);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Lists dayCount days starting tomorrow, since the first add comes before the first item, in
    * the JVM default zone, each as "yyyy.MM.dd (weekday)". The default of 9 gives the next nine
    * days, weekends included, and a count of 0 or less leaves the combo empty.
    */
   public final void fillDateOptions() {
      try {
         Calendar calendar = Calendar.getInstance();
         this.dateCombo.removeAllItems();

         for(int i = 0; i < this.dayCount; ++i) {
            calendar.add(5, 1);
            String dateText = calendar.get(1) + "." + UI.to2Digit(calendar.get(2) + 1) + "." + UI.to2Digit(calendar.get(5));
            String item;
            if (this.language == 2) {
               item = dateText + " (" + this.weekdayNamesCn[calendar.get(7) - 1] + ")";
            } else {
               item = dateText + " (" + this.weekdayNames[calendar.get(7) - 1] + ")";
            }

            this.dateCombo.addItem(item);
         }
      } catch (Exception e) {
      }

   }

   /** The bank of a new movement; the pre-set pane has no bank (-1). */
   int bankIndex() {
      return -1;
   }

   /**
    * Static bridges that give the helper classes in this package access to private members.
    */
   static Movement getMovement(PreSettlePane pane, int row) {
      return pane.getMovement(row);
   }

   /**
    * Finds a column by its shown name in the current language, or returns -1; the names change
    * with setLanguage.
    */
   static int columnIndex(PreSettlePane pane, String columnName) {
      for(int i = 0; i < pane.columnNames.length; ++i) {
         if (pane.columnNames[i].equals(columnName)) {
            return i;
         }
      }

      return -1;
   }

   static void cancelMovement(PreSettlePane pane, int row) {
      pane.cancelMovement(row);
   }
}
