/*
 * Provides an editable list of hyperlinks. A JList shows each UrlLinkVO by name with its
 * description as tooltip, and a double click opens the link's URL through URLLinkAction. A bottom
 * panel switches between a row of action buttons and an input area for adding or editing a link.
 * The list model reads the urlLinks field on every call, so code that replaces that list only
 * needs listModel.refresh() to show the new content. The mode field carries the choice between add
 * and edit from the Add and Edit buttons to confirmEdit, which passes the work to addLink or
 * updateLink.
 */
package lordeTor.tradeonly;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import lordeTor.StyledFont;



public class UrlLinksIFrame2 extends TabIFrame
{

    /**
     * Reads urlLinks through the outer instance, so it reflects whichever list object the field
     * holds at that moment.
     */
    private UrlLinkListModel listModel = new UrlLinkListModel();
    private Container contentPane = getContentPane();
    /**
     * Holds UrlLinkVO objects; recover and reloadLinks replace the whole list, while add, update
     * and delete change it in place.
     */
    private List urlLinks = null;


    private JList linkListView = null;
    // 1 = editing the selected link, 2 = adding a new link
    private int mode = 0;
    /**
     * 0 selects the Chinese dialog texts and 1 the English ones; setChinese and setEnglish set it,
     * and any other value falls back to the Chinese texts.
     */
    private int language = 0;
    private JScrollPane scrollPane = new JScrollPane();
    /**
     * Upper bound on stored links, checked in addLink.
     */
    private static int MAX_LINKS = 30;

    private JPanel bottomPanel = null;
    private JPanel buttonPanel = null;
    private JPanel inputPanel = null;


    private JTextField nameField;
    private JTextField urlField;
    private JTextField descField;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton moveButton;
    private JButton cancelButton;
    private JButton confirmButton;
    private JButton recoverButton;
    private JLabel nameLabel;
    private JLabel urlLabel;




    public UrlLinksIFrame2()
    {
        // The list is created before initComponents so the model's getSize has a list to read once
        // the JList is attached.
        urlLinks = new  ArrayList();
        initComponents();
    }
    /**
     * Appends a link built from the input fields, using the current list size as its index, but
     * only while fewer than MAX_LINKS links exist and the URL is non-empty. With 30 links stored,
     * a dialog is shown instead. A null result from createUrlLink adds nothing, yet the list is
     * still refreshed.
     */
    private void addLink()
    {
        int linkCount = urlLinks.size();
        if(linkCount  < MAX_LINKS)
        {
            String name = nameField.getText();
            String desc = descField.getText();
            String url =  urlField.getText();
            if(url != null && url.length() > 0 )
            {
                UrlLinkVO vo = TradeOnlyControl.createUrlLink(urlLinks.size(),name,desc,url,2);
                if(vo != null)
                {
                    urlLinks.add(vo);
                }
                listModel.refresh();
            }
        }else
        {
            new ConfirmDialog(TradeOnlyControl.getParentFrame(TradeOnlyControl.getInstance().getDesktopPane()),"最多只可以儲存(30條)超連結", 1);

        }
    }
    /**
     * Builds a link for the selected index through createUrlLink and copies its name, url, desc
     * and accessType into the existing UrlLinkVO, so the list keeps the same object at the same
     * position.
     */
    private void updateLink()
    {
        String name = nameField.getText();
        String desc = nameField.getText();
        String url =  urlField.getText();
        if(url != null && url.length() > 0 )
        {
            int index = linkListView.getSelectedIndex();
            UrlLinkVO vo = TradeOnlyControl.createUrlLink(linkListView.getSelectedIndex(),name,desc,url,2);
            if(vo != null)
            {
                UrlLinkVO link = (UrlLinkVO)urlLinks.get(index);
                link.name = vo.name;
                link.url = vo.url;
                link.desc = vo.desc;
                link.accessType = vo.accessType;
            }
            listModel.refresh();
        }
    }
    /**
     * Confirm stays disabled until both the URL and name fields hold text, and a single space
     * counts as text. It is called after each key release in either field and whenever the input
     * area opens.
     */
    private void updateConfirmButton()
    {
        if(urlField.getText().length() == 0 || nameField.getText().length() == 0)
        {
            confirmButton.setEnabled(false);
        }
        else
        {
            confirmButton.setEnabled(true);
        }
    }


     /**
      * Builds every widget, wires its listeners and lays it out. The order matters:
      * confirmEdit(false) hides the input area before the first display, and setChinese needs
      * linkListView, which is created only after the bottom panel.
      */
     protected final void initComponents()
    {

        bottomPanel =  new JPanel();
        buttonPanel = new JPanel();
        inputPanel = new JPanel();
        inputPanel.setLayout(new GridLayout(3,1,0,0));
        nameLabel = new JLabel();
        urlLabel = new JLabel();
        nameField = new JTextField();
        urlField = new JTextField();
        descField = new JTextField();

        urlField.setMaximumSize(new Dimension(280,20));
        urlField.setMinimumSize(new Dimension(280,20));
        urlField.setPreferredSize(new Dimension(280,20));

        nameField.setMaximumSize(new Dimension(80,20));
        nameField.setMinimumSize(new Dimension(80,20));
        nameField.setPreferredSize(new Dimension(80,20));

        descField.setMaximumSize(new Dimension(80,20));
        descField.setMinimumSize(new Dimension(80,20));
        descField.setPreferredSize(new Dimension(80,20));

        urlField.addKeyListener(
            new KeyListener()
            {
                public void keyTyped(KeyEvent e)
                {
                }
                public void keyPressed(KeyEvent e)
                {
                }
                public void keyReleased(KeyEvent e)
                {
                    updateConfirmButton();
                }
            }
        );
        nameField.addKeyListener(
            new KeyListener()
            {
                public void keyTyped(KeyEvent e)
                {
                }
                public void keyPressed(KeyEvent e)
                {
                }
                public void keyReleased(KeyEvent e)
                {
                    updateConfirmButton();
                }
            }
        );
        addButton = new JButton("新增");
        addButton.setMargin(new Insets(2,10,2,10));
        addButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    mode = 2;
                    switch(mode)
                    {
                    case 1:
                        int index;
                        if((index = linkListView.getSelectedIndex()) >=0 )
                        {
                            UrlLinkVO vo = (UrlLinkVO)urlLinks.get(index);
                            urlField.setText(vo.url);
                            nameField.setText(vo.name);
                        }
                        break;
                    case 2:
                        urlField.setText("http://");
                        nameField.setText("");
                        break;
                    }
                    updateConfirmButton();
                    // Shows the input area in place of the buttons; confirmEdit switches them
                    // back.
                    inputPanel.setVisible(true);
                    buttonPanel.setVisible(false);
                    bottomPanel.validate();
                }
            }
        );
        editButton = new JButton("更新");
        editButton.setMargin(new Insets(2,10,2,10));
        editButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Mode 1 loads the selected link's URL and name into the fields; with no
                    // selection, the fields keep whatever text they held.
                    mode = 1;
                    switch(mode)
                    {
                    case 1:
                        int index;
                        if((index = linkListView.getSelectedIndex()) >=0 )
                        {
                            UrlLinkVO vo = (UrlLinkVO)urlLinks.get(index);
                            urlField.setText(vo.url);
                            nameField.setText(vo.name);
                        }
                        break;
                    case 2:
                        urlField.setText("http://");
                        nameField.setText("");
                        break;
                    }
                    updateConfirmButton();
                    inputPanel.setVisible(true);
                    buttonPanel.setVisible(false);
                    bottomPanel.validate();
                }
            }
        );
        deleteButton = new JButton("刪除");
        deleteButton.setMargin(new Insets(2,10,2,10));
        deleteButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The selected link is read only to name it in the confirmation prompt, whose
                    // language follows the language field.
                    UrlLinkVO vo = (UrlLinkVO)urlLinks.get(linkListView.getSelectedIndex());
                    int response = -1;
                    switch(language)
                    {
                    case 0:
                        response = JOptionPane.showConfirmDialog(TradeOnlyControl.getParentFrame(TradeOnlyControl.getInstance().getDesktopPane()),
                            "要刪除 '"+vo.name+"' 的超連結?","確認刪除",JOptionPane.YES_NO_OPTION );
                            break;
                    case 1:
                            response = JOptionPane.showConfirmDialog(TradeOnlyControl.getParentFrame(TradeOnlyControl.getInstance().getDesktopPane()),
                                "Are you sure to delete the hyperlink record '"+vo.name+"'?" ,"Delete Confirm",JOptionPane.YES_NO_OPTION );
                            break;
                    default:
                        response = JOptionPane.showConfirmDialog(TradeOnlyControl.getParentFrame(TradeOnlyControl.getInstance().getDesktopPane()),
                            "要刪除 '"+vo.name+"' 的超連結?","確認刪除",JOptionPane.YES_NO_OPTION );
                    }
                    // Only a Yes answer removes the entry. If the removed entry was the last row,
                    // refresh moves the selection back inside the list.
                    if(response == JOptionPane.YES_OPTION)
                    {
                        int index = linkListView.getSelectedIndex();
                        urlLinks.remove(index);
                        listModel.refresh();
                    }
                }
            }
        );
        moveButton = new JButton("移動");
        moveButton.setMargin(new Insets(2,10,2,10));
        moveButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {

                }
            }
        );

        recoverButton = new JButton("還原");
        recoverButton.setMargin(new Insets(2,10,2,10));
        recoverButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    int response = -1;
                    switch(language)
                    {
                    case 0:
                        response = JOptionPane.showConfirmDialog(TradeOnlyControl.getParentFrame(TradeOnlyControl.getInstance().getDesktopPane()),"要還原超連結至系統默認值?","確認還原",JOptionPane.YES_NO_OPTION);
                        break;
                    case 1:
                        response = JOptionPane.showConfirmDialog(TradeOnlyControl.getParentFrame(TradeOnlyControl.getInstance().getDesktopPane()),"Are you sure to recover hyperlink records to the default setting?","Recover Confirm",JOptionPane.YES_NO_OPTION);
                        break;
                    default:
                        response = JOptionPane.showConfirmDialog(TradeOnlyControl.getParentFrame(TradeOnlyControl.getInstance().getDesktopPane()),"要還原超連結至系統默認值?","確認還原",JOptionPane.YES_NO_OPTION);

                    }

                    // Yes swaps in the list returned by getUrlLinkList(true), refreshes the view
                    // and selects its first entry.
                    if(response == JOptionPane.YES_OPTION)
                    {
                        urlLinks = TradeOnlyControl.getInstance().getUrlLinkList(true);
                        listModel.refresh();
                        linkListView.setSelectedIndex(0);

                    }
                }
            }
        );

        confirmButton = new JButton("確定");
        confirmButton.setMargin(new Insets(2,10,2,10));
        confirmButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Confirm and cancel both go through confirmEdit; only confirm applies the
                    // pending add or edit.
                    confirmEdit(true);

                }
            }
        );
        cancelButton = new JButton("取消");
        cancelButton.setMargin(new Insets(2,10,2,10));
        cancelButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    confirmEdit(false);
                }
            }
        );
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(deleteButton);
        buttonPanel.add(recoverButton);


        // The input area is a three-row grid: the URL row, the name row, then confirm and cancel.
        JPanel panel = new JPanel();
        panel.add(urlLabel);
        panel.add(urlField);
        inputPanel.add(panel);

        panel = new JPanel();
        panel.add(nameLabel);
        panel.add(nameField);
        inputPanel.add(panel);


        panel = new JPanel();
        panel.add(confirmButton);
        panel.add(cancelButton);
        inputPanel.add(panel);
        bottomPanel.setLayout(new BorderLayout());


        bottomPanel.add(BorderLayout.NORTH,inputPanel);
        bottomPanel.add(BorderLayout.CENTER,buttonPanel);
        bottomPanel.add(BorderLayout.SOUTH, new JLabel("(以上超連結只供參考)"));


        // Alt plus a click on the bottom panel asks the trade control for a trade refresh; plain
        // clicks do nothing.
        bottomPanel.addMouseListener(
            new MouseAdapter()
            {
                public void mouseClicked(MouseEvent me)
                {
                    if(me.isAltDown())
                    {
                        TradeOnlyControl.getInstance().requestTradeRefresh();

                    }
                }
            }
        );
        // Starts with the input area hidden and the buttons showing; because confirm is false, no
        // add or edit runs.
        confirmEdit(false);

        linkListView = new JList();
        linkListView.setModel(listModel);
        linkListView.setCellRenderer(new UrlLinkListCellRenderer());
        linkListView.addMouseListener(
            new MouseAdapter()
            {
                public void mouseClicked(MouseEvent me)
                {
                    int index;
                    // Only double clicks act: a non-null URL of the selected link goes to a new
                    // URLLinkAction, whose constructor opens it on its own thread. A single click
                    // just selects.
                    if(me.getClickCount() == 1 || me.getClickCount() == 2)
                    {
                        if((index = linkListView.getSelectedIndex()) >= 0)
                        {
                            UrlLinkVO vo = (UrlLinkVO)urlLinks.get(index);
                            switch(me.getClickCount())
                            {
                            case 1:
                                break;
                            case 2:

                                    if(vo.url != null)
                                {
                                    new URLLinkAction(vo.url);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        );
        contentPane.setLayout(new BorderLayout());
        scrollPane.setViewportView(linkListView);
        contentPane.add(BorderLayout.CENTER,scrollPane);
        contentPane.add(BorderLayout.SOUTH,bottomPanel);
        // Chinese texts and fonts are applied by default once all widgets exist.
        setChinese();
        setVisible(true);

    }

    /**
     * With confirm true, mode 2 adds and mode 1 updates; any other mode, such as the starting 0,
     * applies nothing. In every case the input area is hidden and the buttons shown again.
     */
    private void confirmEdit(boolean confirm)
    {
        if(confirm == true)
        {
            switch(mode)
            {
            case 2:
                this.addLink();
                break;
            case 1:
                this.updateLink();
                break;
            }
        }
        inputPanel.setVisible(false);
        buttonPanel.setVisible(true);
        bottomPanel.validate();
    }

    /**
     * Same panel switch as a cancel, without touching mode or the list.
     */
    public final void showButtons()
    {
        inputPanel.setVisible(false);
        buttonPanel.setVisible(true);
        bottomPanel.validate();
    }
    /**
     * Sets language to 1 for the dialogs and relabels each control with the plain font, while the
     * list keeps the Chinese font.
     */
    public final void setEnglish()
    {
        language = 1;
        urlLabel.setText("URL");
        urlLabel.setFont(StyledFont.BOLD_PLAINFONT);
        nameLabel.setText("Name");
        nameLabel.setFont(StyledFont.BOLD_PLAINFONT);
        linkListView.setFont(StyledFont.BOLD_CHINESE);

        addButton.setText("Add");
        addButton.setFont(StyledFont.BOLD_PLAINFONT);
        editButton.setText("Edit");
        editButton.setFont(StyledFont.BOLD_PLAINFONT);

        deleteButton.setText("Del.");
        deleteButton.setFont(StyledFont.BOLD_PLAINFONT);
        moveButton.setText("Move");
        moveButton.setFont(StyledFont.BOLD_PLAINFONT);
        confirmButton.setText("Confirm");
        confirmButton.setFont(StyledFont.BOLD_PLAINFONT);
        cancelButton.setText("Cancel");
        cancelButton.setFont(StyledFont.BOLD_PLAINFONT);
        recoverButton.setText("Recover");
        recoverButton.setFont(StyledFont.BOLD_PLAINFONT);

    }
    /**
     * Restores language 0 and the Chinese labels and font on each control.
     */
    public final void setChinese()
    {
        language = 0;
        urlLabel.setText("URL");
        urlLabel.setFont(StyledFont.BOLD_CHINESE);
        nameLabel.setText("名稱");
        nameLabel.setFont(StyledFont.BOLD_CHINESE);
        linkListView.setFont(StyledFont.BOLD_CHINESE);

        addButton.setText("新增");
        addButton.setFont(StyledFont.BOLD_CHINESE);
        editButton.setText("更新");
        editButton.setFont(StyledFont.BOLD_CHINESE);

        deleteButton.setText("刪除");
        deleteButton.setFont(StyledFont.BOLD_CHINESE);
        moveButton.setText("移動");
        moveButton.setFont(StyledFont.BOLD_CHINESE);
        confirmButton.setText("確定");
        confirmButton.setFont(StyledFont.BOLD_CHINESE);
        cancelButton.setText("取消");
        cancelButton.setFont(StyledFont.BOLD_CHINESE);
        recoverButton.setText("還原");
        recoverButton.setFont(StyledFont.BOLD_CHINESE);

    }

    /**
     * Replaces the list with getUrlLinkList(false), refreshes the view and selects the first
     * entry; the recover button runs the same steps with true.
     */
    public final void reloadLinks()
    {
        TradeOnlyControl control =TradeOnlyControl.getInstance();
        urlLinks = control.getUrlLinkList(false);
        listModel.refresh();
        linkListView.setSelectedIndex(0);
    }
    class UrlLinkListCellRenderer extends DefaultListCellRenderer
    {
        /**
         * Shows the link's name as text ("null" when the name is null) and its description as
         * tooltip. The tooltip is reset to empty otherwise, because one renderer component is
         * reused for every cell.
         */
        public Component getListCellRendererComponent(JList list,Object obj,int index,boolean selected,boolean hasFocus)
        {
            UrlLinkVO vo = (UrlLinkVO)obj;
            super.getListCellRendererComponent(list,""+vo.name,index,selected, hasFocus);
            if(vo.desc != null && vo.desc.length() > 0)
            {
                this.setToolTipText(vo.desc);
            }
            else
            {
                this.setToolTipText("");
            }
            return this;
        }
    }
    class UrlLinkListModel extends AbstractListModel
    {
        /**
         * Tells the JList that every row may have changed, then adjusts the buttons. An empty list
         * disables edit and delete. A selection past the end moves to the new last row without
         * touching the buttons; for example, after deleting the last of five links while row 4 was
         * selected, it moves to row 3. Otherwise both buttons are enabled.
         */
        public final void refresh()
        {
            // With an empty list the range is 0 to -1.
            this.fireContentsChanged(this,0,UrlLinksIFrame2.this.urlLinks.size()-1);
            if(UrlLinksIFrame2.this.urlLinks.size() == 0)
            {
                UrlLinksIFrame2.this.deleteButton.setEnabled(false);
                UrlLinksIFrame2.this.editButton.setEnabled(false);
            }
            else if(UrlLinksIFrame2.this.linkListView.getSelectedIndex() >= UrlLinksIFrame2.this.urlLinks.size())
            {
                UrlLinksIFrame2.this.linkListView.setSelectedIndex(UrlLinksIFrame2.this.urlLinks.size()-1);

            }
            else
            {
                UrlLinksIFrame2.this.deleteButton.setEnabled(true);
                UrlLinksIFrame2.this.editButton.setEnabled(true);
            }
        }
        /**
         * Size and elements are read live from urlLinks, so no copy has to be kept in step with
         * it.
         */
        public int getSize()
        {
            return UrlLinksIFrame2.this.urlLinks.size();
        }
        public Object getElementAt(int index)
        {
            return UrlLinksIFrame2.this.urlLinks.get(index);
        }
    }
}
