/*
 * Dialog for managing named layout templates. It lists the default and user template names held by
 * MultiWindowsControl and lets the user save the given LayoutControl's current setting under a new
 * name. It can also remove a selected name or mark it as the default. Each change goes straight to
 * the MultiWindowsControl singleton, after which the list and the default label are rebuilt from
 * it, so the dialog holds no template data of its own. Most button texts come from the
 * MultiWinText resource bundle.
 */
package lordeTor.multiWindows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import lordeTor.multiWindows.GUI.LayoutControl;

public class TemplateSettingDialog extends JDialog {

    /**
     * Replaced in the constructor by the caller's LayoutControl, whose current setting is what the
     * Add button saves.
     */
    private LayoutControl layoutControl = new LayoutControl();
    /**
     * Holds the template names shown in the list. It is cleared and set to null by the Exit
     * button.
     */
    private DefaultListModel templateListModel = new DefaultListModel();

    public Map<String, Map<String, Object>> getLayoutSetting() {
        return layoutControl.getSetting();
    }

    /**
     * initComponents must run before updateTemplateList, because the list and the default label
     * that it fills are created there.
     */
    public TemplateSettingDialog(java.awt.Frame parent, LayoutControl layout, boolean modal) {
        super(parent, modal);
        layoutControl = layout;
        initComponents();
        updateTemplateList();
    }

    /**
     * Registers the LayoutControl's current setting under the given name with MultiWindowsControl.
     */
    private void addUserTemplate(String templateName) {
        MultiWindowsControl.getInstance().addUserTemplate(templateName, getLayoutSetting());
    }

    private void removeUserTemplate(String templateName) {
        MultiWindowsControl.getInstance().removeUserTemplate(templateName);
    }

    private String getDefaultTemplateKey() {
        return MultiWindowsControl.getInstance().getDefaultTemplateKey();
    }

    private void setDefaultTemplateKey(String key) {
        MultiWindowsControl.getInstance().setDefaultTemplateKey(key);
    }

    private Map<String, Map<String, Map<String, Object>>> getTemplateList() {
        return MultiWindowsControl.getInstance().getTemplateList();
    }

    public Map<String, Map<String, Map<String, Object>>> getDefaultTemplates() {
        return MultiWindowsControl.getInstance().getDefaultTemplates();
    }

    public Map<String, Map<String, Map<String, Object>>> getCustomTemplates() {
        return MultiWindowsControl.getInstance().getCustomTemplates();
    }

    /**
     * Rebuilds the list from scratch: default template names first, then user template names, so a
     * name present in both maps appears twice. The default label is refreshed in the same pass, so
     * one call after any change brings the whole dialog up to date.
     */
    private void updateTemplateList() {
        templateListModel.removeAllElements();
        Iterator<String> itr = getDefaultTemplates().keySet().iterator();
        while (itr.hasNext()) {
            String templateName = itr.next();
            templateListModel.addElement(templateName);
        }
        itr = getCustomTemplates().keySet().iterator();
        while (itr.hasNext()) {
            String templateName = itr.next();
            templateListModel.addElement(templateName);
        }
        SettingTemplateList.setModel(templateListModel);
        DefaultTemplateInfo.setText(getDefaultTemplateKey());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
     private void initComponents()
     {
         this.jPanel7 = new JPanel();
         this.jPanel4 = new JPanel();
         this.jScrollPane2 = new JScrollPane();
         this.SettingTemplateList = new JList();
         this.jPanel5 = new JPanel();
         this.SettingSetDefaultButton = new JButton();
         this.SettingRemoveButton = new JButton();
         this.jPanel10 = new JPanel();
         this.jPanel9 = new JPanel();
         this.jLabel1 = new JLabel();
         this.UserTemplateName = new JTextField();
         this.SettingAddButton = new JButton();
         this.jPanel11 = new JPanel();
         this.DefaultTemplateInfo = new JLabel();
         this.jPanel8 = new JPanel();
         this.SettingExitButton = new JButton();

         // Closing the window this way disposes the dialog without clearing the model, unlike the
         // Exit button.
         setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         setTitle("Setting Windows");
         // LINE_AXIS puts the template list panel and the add/default panel side by side.
         this.jPanel7.setLayout(new BoxLayout(this.jPanel7, BoxLayout.LINE_AXIS));

         this.jPanel4.setBorder(BorderFactory.createTitledBorder("\u6a23\u677f\u5217\u8868"));
         this.jPanel4.setLayout(new BorderLayout());

         // Single selection gives the set-default and remove handlers exactly one name to act on.
         this.SettingTemplateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         this.jScrollPane2.setViewportView(this.SettingTemplateList);
         this.jPanel4.add(this.jScrollPane2, BorderLayout.CENTER);

         this.SettingSetDefaultButton.setText("\u8a2d\u70ba\u9810\u8a2d\u6a23\u677f");
         this.SettingSetDefaultButton.addActionListener(new ActionListener() {
             public final void actionPerformed(ActionEvent event) {
                 SettingSetDefaultButtonActionPerformed(event);
             }
         });
         this.jPanel5.add(this.SettingSetDefaultButton);
         // getBundle and getString throw MissingResourceException if the bundle or a key is
         // absent, which would abort building the dialog.
         ResourceBundle stockBundle = ResourceBundle.getBundle("MultiWinText");
         this.SettingRemoveButton.setText(stockBundle.getString("StockFrame_Remove"));
         this.SettingRemoveButton.addActionListener(new ActionListener() {
             public final void actionPerformed(ActionEvent event) {
                 SettingRemoveButtonActionPerformed(event);
             }
         });
         this.jPanel5.add(this.SettingRemoveButton);
         this.jPanel4.add(this.jPanel5, BorderLayout.SOUTH);

         this.jPanel7.add(this.jPanel4);

         this.jPanel10.setLayout(new BorderLayout());

         this.jPanel9.setBorder(BorderFactory.createTitledBorder("\u589e\u52a0\u6a23\u677f"));
         this.jPanel9.setLayout(new GridBagLayout());

         this.jLabel1.setText(stockBundle.getString("StockFrame_NewTemplateName"));
         // The label takes the default grid position, which lands in the first cell of column 0,
         // and the field and Add button sit in rows 1 and 2 below it. Equal weights spread spare
         // space evenly across the three rows.
         GridBagConstraints gridBagConstraints7;
         (gridBagConstraints7 = new GridBagConstraints()).weightx = 1.0;
         gridBagConstraints7.weighty = 1.0;
         this.jPanel9.add(this.jLabel1, gridBagConstraints7);

         this.UserTemplateName.setPreferredSize(new Dimension(106, 21));
         GridBagConstraints gridBagConstraints3;
         (gridBagConstraints3 = new GridBagConstraints()).gridx = 0;
         gridBagConstraints3.gridy = 1;
         // Horizontal fill lets the text field stretch with the panel beyond its preferred
         // 106-pixel width.
         gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints3.weightx = 1.0;
         gridBagConstraints3.weighty = 1.0;
         this.jPanel9.add(this.UserTemplateName, gridBagConstraints3);

         this.SettingAddButton.setText(stockBundle.getString("StockFrame_Add"));
         this.SettingAddButton.addActionListener(new ActionListener() {
             public final void actionPerformed(ActionEvent event) {
                 SettingAddButtonActionPerformed(event);
             }
         });
         GridBagConstraints gridBagConstraints4;
         (gridBagConstraints4 = new GridBagConstraints()).gridx = 0;
         gridBagConstraints4.gridy = 2;
         gridBagConstraints4.weightx = 1.0;
         gridBagConstraints4.weighty = 1.0;
         this.jPanel9.add(this.SettingAddButton, gridBagConstraints4);

         this.jPanel10.add(this.jPanel9, BorderLayout.CENTER);

         this.jPanel11.setBorder(BorderFactory.createTitledBorder("\u9810\u8a2d\u6a23\u677f"));
         this.jPanel11.add(this.DefaultTemplateInfo);

         this.jPanel10.add(this.jPanel11, BorderLayout.SOUTH);

         this.jPanel7.add(this.jPanel10);

         this.getContentPane().add(this.jPanel7, BorderLayout.CENTER);

         this.SettingExitButton.setText(stockBundle.getString("StockFrame_Exit"));
         this.SettingExitButton.addActionListener(new ActionListener() {
             public final void actionPerformed(ActionEvent event) {
                 SettingExitButtonActionPerformed(event);
             }
         });
         this.jPanel8.add(this.SettingExitButton);

         this.getContentPane().add(this.jPanel8, BorderLayout.SOUTH);

         this.pack();
     }

     private void SettingSetDefaultButtonActionPerformed(java.awt.event.ActionEvent evt) {
         // Does nothing without a selection. The cast to String holds because the model only ever
         // receives the String keys added in updateTemplateList.
         if (!SettingTemplateList.isSelectionEmpty()) {
             Object templateName = SettingTemplateList.getSelectedValue();
             setDefaultTemplateKey((String)templateName);
             // The label is read back from MultiWindowsControl rather than taken from the
             // selection, so it shows whatever key the control actually stored.
             DefaultTemplateInfo.setText(getDefaultTemplateKey());
         }
     }

     private void SettingRemoveButtonActionPerformed(java.awt.event.ActionEvent evt) {
         if (!SettingTemplateList.isSelectionEmpty()) {
             Object templateName = SettingTemplateList.getSelectedValue();
             // The selected name may belong to a default template, and whether it is removed is up
             // to MultiWindowsControl. The list is rebuilt either way.
             removeUserTemplate((String)templateName);
             updateTemplateList();
         }
     }

     private void SettingAddButtonActionPerformed(java.awt.event.ActionEvent evt) {
         // Surrounding spaces are dropped, and a blank or whitespace-only name is ignored: "  Day
         // " is saved as "Day", while "   " adds nothing.
         String userTemplateName = UserTemplateName.getText().trim();
         if (userTemplateName.length() > 0) {
             addUserTemplate(userTemplateName);
             // Clearing the field and rebuilding the list follow the add, so the new name shows in
             // the list at once.
             UserTemplateName.setText("");
             updateTemplateList();
         }
     }

     private void SettingExitButtonActionPerformed(java.awt.event.ActionEvent evt) {
         // After this step the model field is null, so updateTemplateList must not run again on
         // this dialog.
         templateListModel.removeAllElements();
         templateListModel = null;
         this.dispose();
     }

     /**
      * Components created in initComponents. They are null until it runs.
      */
     private JLabel DefaultTemplateInfo;
     private JButton SettingAddButton;
     private JButton SettingExitButton;
     private JButton SettingRemoveButton;
     private JButton SettingSetDefaultButton;
     private JList SettingTemplateList;
     private JTextField UserTemplateName;
     private JLabel jLabel1;
     private JPanel jPanel10;
     private JPanel jPanel11;
     private JPanel jPanel4;
     private JPanel jPanel5;
     private JPanel jPanel7;
     private JPanel jPanel8;
     private JPanel jPanel9;
     private JScrollPane jScrollPane2;

}
