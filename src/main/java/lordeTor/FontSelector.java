/*
 * A fixed-size window that lists every installed font able to draw the character 中 and lets the
 * user apply one, cancel, or restore the default. fontMode decides whether StyledFont's Chinese or
 * English font is changed; it starts as Chinese, and setChineseMode or setEnglishMode selects it
 * before use. OK and Default both apply the change, notify the registered FontChangeListeners and
 * dispose the window, while Cancel only disposes it.
 */
package lordeTor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 字型選擇器
 */
public class FontSelector
    extends JFrame{

  /**
   * Font mode; 1 = English; 2 = Chinese
   */
  private int fontMode=2;

  /** fontName */
  private String fontName="細明體";

  /** 字體名 */
  private String[] fontNames;
  private JPanel contentPanel=new JPanel();
  private JComboBox fontCombo=new JComboBox();
  private JButton okButton=new JButton();
  private JButton cancelButton=new JButton();
  private JButton defaultButton=new JButton();
  private JPanel topPanel=new JPanel();
  private BorderLayout borderLayout=new BorderLayout();
  private JLabel titleLabel=new JLabel();
  private JPanel buttonPanel=new JPanel();
  private JLabel sampleLabel=new JLabel();
  private FlowLayout flowLayout=new FlowLayout();
  /**
   * Copy-on-write, so a listener can be added while notifyListeners is iterating without a
   * ConcurrentModificationException.
   */
  private CopyOnWriteArrayList<FontChangeListener> listeners=
      new CopyOnWriteArrayList<FontChangeListener>();

  public FontSelector(){
    try{
      // A failure while building the UI is printed and swallowed, so construction never throws.
      buildUI();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
  
  public final void addListener(FontChangeListener listener){
    listeners.add(listener);
  }
  
  private void notifyListeners(){
    // fontMode picks the callback each listener gets; an exception from one listener is swallowed
    // so the remaining listeners are still notified.
    for(FontChangeListener listener:listeners){
      try{
        if(fontMode==2){
          listener.onChineseFontChanged();
        } else{
          listener.onEnglishFontChanged();
        }
      }catch(Exception e){};
    }
  }

  /**
   * 設定字體
   * @param fontName String
   */
  public final void setFontName(String fontName){
    // Updates StyledFont's Chinese font whatever fontMode is, then notifies listeners according to
    // fontMode.
    StyledFont.updateChiFont(fontName);

    this.fontName=fontName;
    
    notifyListeners();
  }

  /**
   * GET字體
   * @return fontName String
   */
  public final String getFontName(){
    return fontName;
  }

  /**
   * Build the UI of the font selector
   *
   * @throws Exception
   */
  private void buildUI() throws Exception{
    GraphicsEnvironment environment=GraphicsEnvironment.
        getLocalGraphicsEnvironment();
    Font[] fonts=environment.getAllFonts();
    Vector v=new Vector();
    for(int i=0;i<fonts.length;i++){
      // Only fonts that can display 中 are kept; fontNames has the same order as the combo entries,
      // so a selected index maps straight to a name.
      if(fonts[i].canDisplay('\u4E2D'))
        v.add(fonts[i]);
    }
    fontNames=new String[v.size()];
    for(int i=0;i<v.size();i++){
      fontNames[i]=((Font)v.get(i)).getName();
    }
    v.removeAllElements();

    okButton.setMaximumSize(new Dimension(115, 20));
    okButton.setMinimumSize(new Dimension(115, 20));
    okButton.setPreferredSize(new Dimension(115, 20));
    okButton.setText("確定(OK)");
    okButton.addActionListener(new java.awt.event.ActionListener(){

      public final void actionPerformed(ActionEvent e){
        confirmSelection();
      }
    });
    cancelButton.setMaximumSize(new Dimension(115, 20));
    cancelButton.setMinimumSize(new Dimension(115, 20));
    cancelButton.setPreferredSize(new Dimension(115, 20));
    cancelButton.setText("取消(Cancel)");
    cancelButton.addActionListener(new java.awt.event.ActionListener(){

      public final void actionPerformed(ActionEvent e){
        dispose();
      }
    });
    defaultButton.setMaximumSize(new Dimension(115, 20));
    defaultButton.setMinimumSize(new Dimension(115, 20));
    defaultButton.setPreferredSize(new Dimension(115, 20));
    defaultButton.setText("預設(Default)");
    defaultButton.addActionListener(new java.awt.event.ActionListener(){

      public final void actionPerformed(ActionEvent e){
        resetToDefault();
      }
    });
    topPanel.setLayout(borderLayout);
    titleLabel.setFont(new java.awt.Font("Dialog", 1, 16));
    titleLabel.setForeground(Color.black);
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    titleLabel.setText("Change Chinese Fonts");
    sampleLabel.setForeground(Color.black);
    sampleLabel.setText("範例文字  Sample Text");
    contentPanel.setLayout(flowLayout);
    flowLayout.setHgap(20);
    contentPanel.add(fontCombo, null);
    contentPanel.add(sampleLabel, null);
    topPanel.add(titleLabel, BorderLayout.CENTER);
    buttonPanel.add(defaultButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(okButton, null);
    this.setResizable(false);
    this.setTitle("Chinese Chinese Font");
    this.getContentPane().add(topPanel, BorderLayout.NORTH);
    this.getContentPane().add(contentPanel, BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    this.setSize(520,145);
    this.setLocation(190,240);

    for(int i=0;i<fontNames.length;i++){
      fontCombo.addItem(fontNames[i]);
    }
    fontCombo.addItemListener(new ItemListener(){

      public final void itemStateChanged(ItemEvent e){
        // Acts only on the DESELECTED half of a selection change: it updates fontName and previews
        // that font at 12 pt in the sample label, without touching StyledFont until OK.
        if(e.getStateChange()==ItemEvent.DESELECTED){
          fontName=fontNames[fontCombo.getSelectedIndex()];
          sampleLabel.setFont(new Font(fontNames[fontCombo.getSelectedIndex()],
              Font.PLAIN, 12));
        }
      }
    });
  }

  /**
   * Confirm the selection of the font
   */
  final void confirmSelection(){
    // Needs a selection: with no fonts listed, getSelectedIndex is -1 and this indexing throws.
    fontName=fontNames[fontCombo.getSelectedIndex()];
    if(fontMode==2){
      StyledFont.updateChiFont(fontName);
    }
    else{
      StyledFont.updateEngFont(fontName);
    }
    notifyListeners();
    dispose();
  }

  /**
   * 回復預設字型
   */
  final void resetToDefault(){
    // Restores the default for the current mode; in Chinese mode fontName is then reloaded so
    // getFontName reports the default.
    StyledFont.restore(fontMode);
    if(fontMode==2){
      fontName=StyledFont.getChineseFontName();
    }
    else{
      StyledFont.getEnglishFontName();
    }
    notifyListeners();

    dispose();
  }

  /**
   * 選擇中文字型
   */
  public final void setChineseMode(){
    fontMode=2;
    // Switching to Chinese also reloads fontName from StyledFont, whereas setEnglishMode leaves
    // fontName as it was.
    fontName=StyledFont.getChineseFontName();
  }

  /**
   * 選擇英文字型
   */
  public final void setEnglishMode(){
    fontMode=1;
  }

}
