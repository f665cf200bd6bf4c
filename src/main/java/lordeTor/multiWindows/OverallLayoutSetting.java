/*
 * Builds an internal frame that inspects, previews and applies the arrangement of the internal
 * frames on the desktop pane it is added to. A small desktop inside the frame shows scaled
 * placeholder frames for a layout map. Each key of that map is a frame class name, the
 * "MAIN_FRAME" key or an indexed stock-frame key, and each value maps setting names such as
 * "Bounds" and "Visible" to values. Layout maps travel as text through XMLObjectUtil, come from or
 * go to an OverallLayoutControl, and setLayout applies them to the live desktop, while autoLayout
 * places the fixed frames and then tiles the stock windows by their count. Most handlers cast
 * getParent() to JDesktopPane, so they need the frame to be added to a desktop first.
 */
package lordeTor.multiWindows;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.geom.Area;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import lordeTor.QuotePalette;
import lordeTor.monList.MonListFrame;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.OverallLayoutControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.queueBrokerColor.BrokerColorDialog;
import lordeTor.multiWindows.util.XMLObjectUtil;

/**
 * 這裡是設定整體視窗的佈局
 */
public class OverallLayoutSetting extends javax.swing.JInternalFrame {
    
    /**
     * Controller that reads the current whole-desktop layout and applies saved ones; it comes from
     * the constructor or setOverallLayoutControl, and init() later points it at the parent
     * desktop.
     */
    private OverallLayoutControl olc;
        
    //------------------------------------------------------------------
    //以下是儲存設定的key
    
    //整體設定
    private String FRAME_MAINFRAME          = "MAIN_FRAME";
    
    //一般的frame
    private String FRAME_TOP_FRAME          = "lordeTor.TopFrame";
    /**
     * Each FRAME_* value is a fully qualified class name, compared with getClass().getName() of
     * live frames and used as a key of a layout map.
     */
    private String FRAME_INDEX_CHART_FRAME  = "lordeTor.IndexGraphicFrame";
    private String FRAME_CEI_CHART_FRAME    = "lordeTor.CEIGraphicFrame";
    private String FRAME_INDEX_FRAME        = "lordeTor.NewIndexFrame";
    private String FRAME_DISCLAIMER_FRAME   = "lordeTor.DisclaimerFrame2";
    private String FRAME_TIME_FRAME         = "lordeTor.TimeFrame";
    private String FRAME_MON_LIST_FRAME     = "lordeTor.monList.MonListFrame";
    /**
     * Used as a prefix: stock entries in a layout map are keyed prefix|index, and preview stock
     * placeholders get this exact string as their component name.
     */
    private String FRAME_STOCK_FRAME        = "lordeTor.multiWindows.NewSty2StockFrame";
    
    //一般frame設定檔的key
    private String TYPE_BOUNDS              = "Bounds";
    /**
     * Keys inside one frame's setting map: Bounds holds a Rectangle and Visible a Boolean, and
     * both are cast directly when read, so other value types throw.
     */
    private String TYPE_VISIBLE             = "Visible";
    //用來儲存frame的 Layout,特別是 stockFrame     
    private String TYPE_LAYOUTSETTING       = "LayoutSetting";
    /**
     * Mon list keys are read only for the mon list entry in setLayout; column order and widths are
     * stored as int arrays and passed on unchanged.
     */
    private String TYPE_MONLIST_MONLISTID           = "MonList_ID";
    private String TYPE_MONLIST_AUTORESIZECOL       = "MonList_AutoResizeCol";
    private String TYPE_MONLIST_FONTSIZE            = "MonList_FontSize";
    private String TYPE_MONLIST_COLUMNORDER         = "MonList_ColOrder";
    private String TYPE_MONLIST_COLUMNWIDTH         = "MonList_ColWidth";
    
    /**
     * 列出主視窗中常駐的視窗class
     */
    private String[] listOfFrame = new String[]{
        FRAME_TOP_FRAME ,       
        FRAME_INDEX_CHART_FRAME ,
        FRAME_CEI_CHART_FRAME , 
        FRAME_INDEX_FRAME  ,    
        FRAME_DISCLAIMER_FRAME ,
        FRAME_TIME_FRAME , 
        FRAME_MON_LIST_FRAME
    };

    ///////////////////////////////////////////////////////////////////////////

    private String className2Name(String className){
        // Maps each known resident class name to a short display title; any other name comes back
        // unchanged, so a preview title falls back to the class name itself.
        if( className.equals(FRAME_TOP_FRAME)){
            return "Top20";
        }else if( className.equals(FRAME_INDEX_CHART_FRAME)){
            return "IndexChart";
        }else if( className.equals(FRAME_CEI_CHART_FRAME)){
            return "CEIChart";
        }else if( className.equals(FRAME_INDEX_FRAME)){
            return "Index";
        }else if( className.equals(FRAME_DISCLAIMER_FRAME)){
            return "Disclaimer";
        }else if( className.equals(FRAME_TIME_FRAME)){
            return "Time";
        }else if( className.equals(FRAME_MON_LIST_FRAME)){
            return "MonList";
        }

        return className;
    }

    /**
     * Creates a plain placeholder on the preview desktop whose component name is the class name,
     * which is what setPreview_bak matches against listOfFrame. All placeholders share the fixed
     * 30,10,150x110 bounds until a preview moves them. The title is set before initPreviewFrame
     * because that method copies the title into its label only once.
     */
    private JInternalFrame createClassFrame(String className){
        JInternalFrame ret = new JInternalFrame();
        ret.setTitle(className2Name(className));
        ret.setName(className);
        ret.setVisible(true);
        ret.setBounds(30, 10, 150,110);

        jDesktopPane1.add(ret, JLayeredPane.DEFAULT_LAYER);
        initPreviewFrame(ret);
        return ret;
    }

    /**
     * Creates new form OverallLayoutSetting
     */
    public OverallLayoutSetting() {
        // Passing null makes the other constructor build its own OverallLayoutControl.
        this(null);
    }

    /**
     * Replaces the controller after construction; later handlers use whichever control was set
     * last.
     */
    public void setOverallLayoutControl( OverallLayoutControl olc){
        this.olc = olc;
    }
    
    /**
     * Creates new form OverallLayoutSetting
     */
    public OverallLayoutSetting(OverallLayoutControl olc) {
        // With no control given, a new one is made from getParent(); at this point in construction
        // the frame has not been added anywhere, and init() later sets the desktop on the control.
        if( olc == null ){
            this.olc = new OverallLayoutControl( (JDesktopPane)getParent());
        }else{
            this.olc = olc;
        }


        // Must run before the loop below, because createClassFrame adds to jDesktopPane1, which
        // initComponents creates.
        initComponents();

        // Each of the seven resident classes gets one placeholder on the preview desktop at
        // construction time.
        for(String name : listOfFrame ){
            createClassFrame(name);    
        }
    }
    
    /**
     * Call after the frame has been added to its JDesktopPane, so that the control receives the
     * real parent desktop.
     */
    public void init(){
        olc.setDesktop( (JDesktopPane)getParent());
    }
    
    /**
     * Forwards a quote frame name to the control unchanged.
     */
    public void addQuoteFrameName(String name){
        olc.addQuoteFrameName(name);
    }
    
    /**
     * Forwards a trade frame name to the control unchanged.
     */
    public void addTradeFrameName(String name){
        olc.addTradeFrameName(name);
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds a split pane with the preview desktop on the left and the info text area on the
        // right, plus a tabbed strip of buttons along the bottom; each button forwards to its
        // jButtonNActionPerformed handler.
        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        info = new javax.swing.JTextArea();
        jPanel4 = new javax.swing.JPanel();
        jDesktopPane1 = new javax.swing.JDesktopPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel8 = new javax.swing.JPanel();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        jButton17 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jButton10 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jButton7 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        jButton8 = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jButton14 = new javax.swing.JButton();
        jButton15 = new javax.swing.JButton();
        jButton16 = new javax.swing.JButton();

        setResizable(true);
        jPanel2.setLayout(new java.awt.GridLayout(0, 1));

        // BorderLayout keeps a single component per region, so adding jTabbedPane1 to SOUTH later
        // replaces this panel in that region.
        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        info.setColumns(20);
        info.setRows(5);
        jScrollPane1.setViewportView(info);

        // The info area serves both as output for every inspection button and as input for Preview
        // From Text, setSetting and Apply Template.
        jSplitPane1.setRightComponent(jScrollPane1);

        jPanel4.setLayout(new java.awt.BorderLayout());

        // The light blue background marks the preview desktop apart from the live one.
        jDesktopPane1.setBackground(new java.awt.Color(204, 204, 255));
        jPanel4.add(jDesktopPane1, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanel4);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jButton11.setText("Show Current Windows Size");
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        jPanel8.add(jButton11);

        jButton12.setText("Preview");
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jPanel8.add(jButton12);

        jButton13.setText("Preview From Text");
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        jPanel8.add(jButton13);

        jButton17.setText("BrokerCodeColor");
        jButton17.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });

        jPanel8.add(jButton17);

        // The "New" tab groups window inspection, the two preview actions and the broker color
        // dialog.
        jTabbedPane1.addTab("New", jPanel8);


        jButton10.setText("GetAllFrameName");
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jPanel7.add(jButton10);

        jButton9.setText("GetAllFrameSetting");
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jPanel7.add(jButton9);

        jTabbedPane1.addTab("tab1", jPanel7);


        jButton1.setText("Print");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1);

        jButton2.setText("Set");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton2);

        jButton3.setText("Close");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton3);

        jButton4.setText("Create Emtpy Win");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton4);

        jButton5.setText("getSetting");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton5);

        jButton6.setText("setSetting");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton6);

        jTabbedPane1.addTab("tab2", jPanel1);


        jButton7.setText("Create Trade Win");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jPanel6.add(jButton7);

        // The default "1" is the stock code that Submit Stock sends unless the user edits it.
        jTextField1.setText("1");
        jPanel6.add(jTextField1);

        jButton8.setText("Submit Stock");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jPanel6.add(jButton8);

        jTabbedPane1.addTab("tab5", jPanel6);


        jButton14.setLabel("Show All Template");
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton14);

        jButton15.setLabel("Apply Template");
        jButton15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton15);

        jButton16.setText("Load Default Layout");
        jButton16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton16);

        jTabbedPane1.addTab("Template", jPanel9);


        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.SOUTH);

        // Sizes the frame to the preferred sizes of the components built above.
        pack();
    }//GEN-END:initComponents
    
    /**
     * Lists toString() of each live frame whose exact runtime class is one of listOfFrame; a
     * subclass does not match, because the comparison uses getClass().getName().
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        //取出視窗的設定
        JDesktopPane jdp = (JDesktopPane)(this.getParent());
        StringBuilder text = new StringBuilder();
        
        for( JInternalFrame jf : jdp.getAllFrames() ){
            for(String name : listOfFrame ){
                if(name.equals(jf.getClass().getName())){
                    text.append(jf).append("\n");
                }
            }
        }
        info.setText(text.toString());
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Rearranges the live desktop with autoLayout, the same method the public API exposes.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        //做一次整理
        autoLayout();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Only hides the frame; its state and preview stay intact for the next time it is shown.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        setVisible(false);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Opens a stock window with a null layout setting, leaving its arrangement to
     * MultiWindowsControl.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        MultiWindowsControl.getInstance().createEmptyStockWindow(null);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Reads the current layout with the flag false and passes it through the same three
        // XMLObjectUtil conversions used by Show All Template before showing it in the info area.
        Map map = olc.getCurrentLayout(false);
        info.setText(XMLObjectUtil.string2XmlSetting(XMLObjectUtil.xml2StringSetting(XMLObjectUtil.object2String(map))));
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // Parses the info text into a map and applies it with the flag false; a parse failure or a
        // result that is not a Map throws out of this handler.
        olc.setLayout((Map)XMLObjectUtil.string2Object(info.getText()), false);
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // Asks MultiWindowsControl for the trade window; the result is not used here.
        MultiWindowsControl.getInstance().getTradeWindow();
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        try{
            // Sends the text field content as the stock code; any exception is printed and
            // dropped, so the UI stays usable.
            MultiWindowsControl.getInstance().tradeWindowRequetsStock(jTextField1.getText());
        }catch(Exception e){
            e.printStackTrace();
        }
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Lists toString() of every frame on the live desktop, whatever its class.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        //取出視窗的設定
        JDesktopPane jdp = (JDesktopPane)(this.getParent());
        StringBuilder text = new StringBuilder();
        
        for( JInternalFrame jf : jdp.getAllFrames() ){
            text.append(jf).append("\n");
        }
        info.setText(text.toString());
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Lists the runtime class name of every live frame, which gives the exact strings that
     * listOfFrame and the FRAME_* keys must equal.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        //取出視窗的設定
        JDesktopPane jdp = (JDesktopPane)(this.getParent());
        StringBuilder text = new StringBuilder();
        
        for( JInternalFrame jf : jdp.getAllFrames() ){
            text.append( jf.getClass().getName()).append("\n");
        }
        info.setText(text.toString());
    }//GEN-LAST:event_jButton10ActionPerformed
    
    /**
     * One shared listener: whenever a frame it is attached to becomes active, the info area is
     * replaced with that frame's class name and current bounds. Show Current Windows Size attaches
     * it.
     */
    private InternalFrameAdapter frameActivationListener = new InternalFrameAdapter(){
        public final void internalFrameActivated(InternalFrameEvent evt) {
            JInternalFrame jif = evt.getInternalFrame();
            info.setText(jif.getClass().getName()+" : "+jif.getBounds()+"\n");
        }
    };
    /**
     * Generated component fields, each assigned once in initComponents.
     */
    private JTextArea info;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JDesktopPane jDesktopPane1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    
    /**
     * Reports the class, visibility and bounds of every live frame, and attaches
     * frameActivationListener so that later activations update the info area.
     */
    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        //取出視窗的設定
        JDesktopPane jdp = (JDesktopPane)(this.getParent());
        StringBuilder text = new StringBuilder();
 
        for( JInternalFrame jf : jdp.getAllFrames() ){
            text.append(jf.getClass().getName()).append(" : ").append(jf.isVisible()).append(", ").append(jf.getBounds()).append("\n");
            boolean found = false;
            // Compares by reference to the shared listener, so pressing the button repeatedly
            // attaches it to each frame at most once.
            for( InternalFrameListener ifl : jf.getInternalFrameListeners()){
                if( ifl == frameActivationListener ){
                    found = true;
                    break;
                }
            }
            if(!found){
                jf.addInternalFrameListener(frameActivationListener);
            }
        }
        info.setText(text.toString());
    }//GEN-LAST:event_jButton11ActionPerformed

    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        // Previews the layout the control reports for the live desktop right now, using the
        // no-argument getCurrentLayout.
        setPreview( olc.getCurrentLayout());
    }//GEN-LAST:event_jButton12ActionPerformed

    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        // Previews whatever layout text is in the info area; text that does not parse produces the
        // "Wrong Setting String" message and an empty preview.
        setPreview( info.getText() );
    }//GEN-LAST:event_jButton13ActionPerformed
    
    /**
     * Shows every default template and then every custom template, each under its name; a template
     * maps sub-frame names to setting maps.
     */
    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton14ActionPerformed
        StringBuilder text = new StringBuilder();
        Map<String, Map<String, Map<String, Object>>> base = MultiWindowsControl.getInstance().getDefaultTemplates();
        for( String templateName : base.keySet()){
            text.append(templateName).append(" :\n");
            text.append(XMLObjectUtil.string2XmlSetting(XMLObjectUtil.xml2StringSetting(XMLObjectUtil.object2String(base.get(templateName))))).append(" \n\n");
        }
        
        Map<String, Map<String, Map<String, Object>>> another = MultiWindowsControl.getInstance().getCustomTemplates();
        for( String templateName : another.keySet()){
            text.append(templateName).append(" :\n");
            text.append(XMLObjectUtil.string2XmlSetting(XMLObjectUtil.xml2StringSetting(XMLObjectUtil.object2String(another.get(templateName))))).append(" \n\n");
        }
        
        //其他
        try{
            // Only this block is guarded: the layout of the last stock frame is appended when one
            // exists, and a failure here is printed without losing the template text gathered
            // above.
            NewSty2StockFrame lastFrame = MultiWindowsControl.getInstance().getLastStockFrame();
            if( lastFrame != null ){
                text.append("Current Setting : \n");
                text.append(XMLObjectUtil.string2XmlSetting(XMLObjectUtil.xml2StringSetting(XMLObjectUtil.object2String(lastFrame.getLayoutSetting())))).append(" \n\n");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        info.setText(text.toString());
    }//GEN-LAST:event_jButton14ActionPerformed

    /**
     * Applies the info text as a layout to the last stock frame; trim() drops surrounding
     * whitespace before parsing, and a missing frame or bad text is printed and dropped.
     */
    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton15ActionPerformed
        try{
            NewSty2StockFrame lastFrame = MultiWindowsControl.getInstance().getLastStockFrame();
            lastFrame.applyLayoutSetting( (Map)XMLObjectUtil.string2Object(info.getText().trim()));
            
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }//GEN-LAST:event_jButton15ActionPerformed
    
    /**
     * Size of the default screen as reported by the AWT Toolkit.
     */
    public Dimension getScreenSize(){
        Toolkit tk = Toolkit.getDefaultToolkit();
        return tk.getScreenSize();
    }
    
    /**
     * Chooses one of the saved layouts named by the control and applies it. Each saved text is
     * parsed, and its MAIN_FRAME bounds size is compared with the screen size to find the best
     * fitting, the best fitting "DEFAULT" and the nearest layout.
     */
    private void jButton16ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton16ActionPerformed
        Map layoutTxtMap = olc.getLayoutSetting();
        
        Dimension screenSize = getScreenSize();
        // Screen area in pixels, used only for the log line; for example 1920x1080 gives 2073600.
        int sz = (int)(screenSize.width*screenSize.height);
        System.out.println("Current Resolution = "+screenSize+", Size : "+sz);
        
        //find best area
        Map bestMap = null;
        // bestSz and defaultSz hold the areas of the current picks, and bestRatio holds the
        // smallest size ratio seen so far.
        int bestSz = 0;
        double bestRatio = 0;
        Map nearestMap = null;
        Map defaultMap = null;
        int defaultSz = 0;
        
        try{
            // One exception, such as a bad text or a layout without Bounds, ends the whole search,
            // but any picks made before it are kept for the choice below.
            for( Object k : layoutTxtMap.keySet()){
                Map <String, Map>layout = (Map)XMLObjectUtil.string2Object((String)layoutTxtMap.get(k));
                Map mainSetting = (Map)layout.get("MAIN_FRAME");
                
                if( mainSetting != null ){
                    Rectangle r = (Rectangle)mainSetting.get("Bounds");
                    Dimension d = r.getSize();
                    // Area of the saved main frame; for example, 1600x900 gives 1440000.
                    int dsz = (int) (d.width*d.height);
                    // Sum of the relative width and height differences, 0 for an exact match. For
                    // a 1920x1080 screen and a 1600x900 layout: 320/1920 + 180/1080 = 0.167 +
                    // 0.167 = 0.333.
                    double ratio = 
                            ( Math.abs((double)screenSize.width - (double)d.width)/(double)screenSize.width+ 
                              Math.abs((double)screenSize.height - (double)d.height)/(double)screenSize.height);
                    
                    System.out.println("Layout '"+k+"' Resolution = "+d+", Size : "+dsz+", Ratio : "+ratio);

                    // A layout fits only if both of its dimensions are no larger than the
                    // screen's; among fitting layouts the largest area wins, and on a tie the
                    // first one seen stays.
                    if(d.width<=screenSize.width && d.height<=screenSize.height ){
                        // suitable
                        if(bestMap==null){
                            System.out.println(" !! New Best !!");
                            bestMap = layout;
                            bestSz = dsz;
                        }else{
                            if( dsz > bestSz ){
                                //find bigger than current, suitable best layout
                                System.out.println(" !! New Best !!");
                                bestMap = layout;
                                bestSz = dsz;
                            }
                        }
                        
                        // Layout names containing "DEFAULT" also compete in a separate track with
                        // the same largest-fitting rule.
                        if( k.toString().indexOf("DEFAULT") != -1 ){
                            if(defaultMap==null){
                                defaultMap = layout;
                                defaultSz = dsz;
                            }else{
                                if( dsz > defaultSz ){
                                    defaultMap = layout;
                                    defaultSz = dsz;
                                }
                            }
                        }
                    }
                            
                    // The nearest search includes layouts too large for the screen; the first one
                    // seeds it, and only a strictly smaller ratio replaces it, so ties keep the
                    // earlier layout.
                    if( nearestMap == null || ratio < bestRatio  ){
                        //find neareset layout
                        System.out.println(" !! New Nearest !!");
                        nearestMap = layout;
                        bestRatio = ratio;
                    }
                }
            }
        }catch(Exception e){
            System.out.println("Exception on finding best match layout : "+e.getMessage());
        }

        try{
            // Order of preference: best fitting DEFAULT layout, then any best fitting layout, then
            // the nearest one. For example, on a 1366x768 screen with only 1920x1080 (ratio 0.812)
            // and 1280x1024 (ratio 0.396) saved, neither fits, so 1280x1024 is used; with none at
            // all, null is passed on.
            if( defaultMap != null){
                System.out.println("Use Best Default Layout");
                bestMap = defaultMap;
            }else if( bestMap == null){
                if( nearestMap != null ){
                    System.out.println("Use Nearest Layout" );
                    bestMap = nearestMap;
                }else{
                    System.out.println("Can't found any Layout" );
                }
            }else{
                System.out.println("Use Best Layout" );
            }
            
            // Applies the chosen map through the control's single-argument setLayout; failures are
            // only logged.
            olc.setLayout(bestMap);
        }catch(Exception e){
            System.out.println("Exception on loading default layout : "+e.getMessage());
        }
    }//GEN-LAST:event_jButton16ActionPerformed

    private void jButton17ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton17ActionPerformed
        // Opens the broker code color dialog; nothing here depends on its result.
        BrokerColorDialog.open();
    }//GEN-LAST:event_jButton17ActionPerformed
    
    /////////////

    public void setLayout( String layoutText){
        // Applies a layout text to the live desktop, but only when the top-level ancestor is a
        // JFrame; otherwise only the garbage collection at the end runs. Steps run in order: main
        // frame bounds, stock codes, stock windows, resident frames, then mon list settings.
        JFrame mainFrame = this.getMainFrame();
        if( mainFrame != null ){
            try{
                Map mapData = (Map)XMLObjectUtil.string2Object(layoutText);
                
                Map frameMap = (Map)mapData.get(FRAME_MAINFRAME);
                if( frameMap != null ){
                    // The outer window is resized first, so the child frames placed below land
                    // inside the new size.
                    mainFrame.setBounds((Rectangle)frameMap.get(TYPE_BOUNDS));
                }
                
                //把目前所有有抓到的 stock 找出來
                List<String> currentStockCode = new LinkedList<String>();
                // Arrays.sort sorts the returned array in place, so saved stock slots receive the
                // codes in ascending string order; empty codes are skipped.
                String[] codeArray = MultiWindowsControl.getInstance().getStockCodeList();
                Arrays.sort(codeArray);
                for( String code : codeArray){
                    if( code.length()> 0){
                        currentStockCode.add(code);
                    }
                }
                
                //先把設定的 stockFrame 找出來
                Map<Integer, Map> stockFrameSetting  = new TreeMap<Integer, Map>();
                for(Object key : mapData.keySet()){
                    String keyString = key.toString();
                    if( keyString.startsWith(FRAME_STOCK_FRAME)){
                        // Stock frame keys take the form prefix|index, and only the text after the
                        // first '|' is parsed. For example
                        // "lordeTor.multiWindows.NewSty2StockFrame|3" gives index 3. The
                        // TreeMap replays frames in ascending index order, and a repeated index
                        // keeps only the last setting read.
                        stockFrameSetting.put(Integer.parseInt(keyString.substring(keyString.indexOf('|')+1)), (Map)mapData.get(keyString));
                    }
                }

                //把目前現有的 stockFrame 清掉
                MultiWindowsControl.getInstance().closeStockWindows();
                
                //開始處理儲存下的 stockframe
                for(Integer idx : stockFrameSetting.keySet()){
                    // Logs each stock slot index as it is replayed.
                    System.out.println(idx);
                    Map stockSetting = (Map)stockFrameSetting.get(idx);
                    
                    NewSty2StockFrame newSF = null;
                    // Each slot takes the next remaining code. For example, codes 2330 and 2454
                    // with saved slots 0, 1 and 2 give two stock windows and one empty window;
                    // codes beyond the slot count get no window here.
                    if( currentStockCode.size()>0){
                        String code = currentStockCode.remove(0);
                        newSF = MultiWindowsControl.getInstance().createStockWindow(code, (Map)(stockSetting.get(TYPE_LAYOUTSETTING)));
                    }else{
                        newSF = MultiWindowsControl.getInstance().createEmptyStockWindow((Map)(stockSetting.get(TYPE_LAYOUTSETTING)));
                    }
                    // Bounds and visibility from the saved entry are set after creation, so they
                    // take the place of any position the new window started with.
                    newSF.setBounds((Rectangle)stockSetting.get(TYPE_BOUNDS));
                    newSF.setVisible(true);
                }
                
                //把目前開啟的frame都列出來
                //取出視窗的設定
                JDesktopPane jdp = (JDesktopPane)(this.getParent());
                
                MonListFrame localMonListFrame = null;
                
                // Resident frames are matched by exact class name; a frame with no entry keeps its
                // bounds, and an entry with Bounds but no Visible throws on unboxing, which ends
                // the remaining steps.
                for( JInternalFrame jf : jdp.getAllFrames() ){
                    for(String name : listOfFrame ){
                        if(name.equals(jf.getClass().getName())){
                            Map dm = (Map)mapData.get(name);
                            if( dm != null){
                                jf.setBounds((Rectangle)dm.get(TYPE_BOUNDS));
                                jf.setVisible((Boolean)dm.get(TYPE_VISIBLE));
                            }
                        }
                        // Remembers the mon list frame; the check sits inside the name loop, so it
                        // repeats per name with the same result, and the last such frame on the
                        // desktop wins.
                        if( jf.getClass().getName().equals(FRAME_MON_LIST_FRAME) ){
                            localMonListFrame = (MonListFrame)jf;
                        }
                    }
                }
                
                if( localMonListFrame != null){
                    System.out.println("Got Mon List");
                    //set mon list setting
                    Map monListSetting = (Map)mapData.get(FRAME_MON_LIST_FRAME);
                    // A layout without a mon list entry leaves monListSetting null, so this get
                    // throws and is caught below; the values that are present are applied one by
                    // one, and null ones are skipped.
                    Integer monId = ((Integer)monListSetting.get(TYPE_MONLIST_MONLISTID));
                    Boolean autoColResize = ((Boolean)monListSetting.get(TYPE_MONLIST_AUTORESIZECOL));
                    Integer fontSize = ((Integer)monListSetting.get(TYPE_MONLIST_FONTSIZE));
                    
                    // Order and widths are passed on as stored, with no length check against the
                    // table's columns.
                    int[] colOrder = (int[])monListSetting.get(TYPE_MONLIST_COLUMNORDER);
                    int[] colWidth = (int[])monListSetting.get(TYPE_MONLIST_COLUMNWIDTH);
                    
                    if( monId != null ){
                        localMonListFrame.setViewMode((int)monId);
                    }
                    if( autoColResize != null){
                        localMonListFrame.setAutoResize((boolean)autoColResize);
                    }
                    if( fontSize != null){
                        localMonListFrame.setFontSize((int)fontSize);
                    }
                    if( colOrder != null){
                        localMonListFrame.setColumnOrder(colOrder);
                    }
                    if( colWidth != null ){
                        localMonListFrame.setColumnWidths(colWidth);
                    }
                }
                
            }catch(Exception e){
                // Any failure stops the remaining steps, while steps already done stay applied.
                e.printStackTrace();
            }
        }
        // Runs whether or not a layout was applied, including when no JFrame ancestor exists.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.gc();
    }

    /**
     * Parses the text and previews it; a parse error or a result that is not a Map is caught,
     * reported in the info area and leaves the preview desktop empty.
     */
    public void setPreview(String text){
        try{
            setPreview( (Map)XMLObjectUtil.string2Object(text));
        }catch(Exception e){
            e.printStackTrace();
            info.setText("Wrong Setting String");
            _clearPreviewDesktop();
        }
    }


    /**
     * Typed entry point that previews an already parsed layout map.
     */
    public void setPreview( Map<String, Map<String, Object>> layoutMap){
        _setPreview(layoutMap);
    }
    
    /**
     * Removes and disposes every preview frame, including the seven placeholders made at
     * construction, so after the first preview only frames built by _setPreview remain.
     */
    private void _clearPreviewDesktop(){
        //clear all first
        for( JInternalFrame jf : jDesktopPane1.getAllFrames() ){
            jf.setVisible(false);
            jDesktopPane1.remove(jf);
            jf.dispose();
        }
    }

    /**
     * Preview placeholder with no title bar, a one-pixel line border and a top-aligned label that
     * mirrors the title; DragControl makes it draggable, and it can be resized.
     */
    class PreviewJInternalFrame extends JInternalFrame{
        private JLabel titleLabel;
        /**
         * Created in the field initializer with this, so it exists before the constructor body
         * calls putListener.
         */
        private DragControl dragControl = new DragControl(this);
        
        public PreviewJInternalFrame(){
            InternalFrameUI ifu = this.getUI();
            BasicInternalFrameUI bifu = (BasicInternalFrameUI)ifu;
            // Casting to BasicInternalFrameUI requires the installed look and feel to provide a
            // Basic-derived internal frame UI; setting the north pane to null removes the title
            // bar.
            bifu.setNorthPane(null);
            this.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82,1));
            this.setLayout(new BorderLayout());
            
            titleLabel = new JLabel();
            titleLabel.setVerticalAlignment(SwingConstants.TOP);
            
            this.add( titleLabel, BorderLayout.NORTH);
            this.setOpaque(true);
            
            dragControl.putListener(this);
            
            this.setResizable(true);
        }
        
        /**
         * Overridden so that the visible label follows every title change, unlike the label that
         * initPreviewFrame adds.
         */
        public void setTitle(String title){
            super.setTitle(title);
            titleLabel.setText(title);
        }
    }
    
    /**
     * Clears the preview desktop, then draws one placeholder per stock entry and per visible
     * resident entry, scaled from the saved main frame size to the preview desktop size, and
     * writes a text summary to the info area.
     */
    private void _setPreview(Map<String, Map<String, Object>> layoutMap){

        _clearPreviewDesktop();
        
        StringBuilder text = new StringBuilder();

        JDesktopPane jdp = this.jDesktopPane1;
        if( layoutMap != null){
            //recalucate position
            Map<String, Object> frameMap = (Map)layoutMap.get(FRAME_MAINFRAME);
            Rectangle mainframeBounds = (Rectangle)frameMap.get(TYPE_BOUNDS);

            // Separate factors for x and y: a 480x270 preview desktop and a 1920x1080 main frame
            // give xs = ys = 0.25, so bounds (400,200,800,400) become (100,50,200,100); the int
            // casts truncate.
            double xs = (double)jdp.getWidth()/(double)mainframeBounds.getWidth();
            double ys = (double)jdp.getHeight()/(double)mainframeBounds.getHeight();

            text.append("Resolution : Width = ").append(mainframeBounds.getWidth()).append(", Height = ").append(mainframeBounds.getHeight()).append('\n');

            //開始處理儲存下的 stockframe
            int stockFrameCount = 0;
            // Iterates over a snapshot of the keys, in whatever order the given map's key set
            // yields.
            for(String key : layoutMap.keySet().toArray(new String[0])){
                if( key.startsWith(FRAME_STOCK_FRAME)){
                    stockFrameCount++;
                    Map frame = (Map)layoutMap.get(key);

                    //建立stockFrame
                    JInternalFrame stockPreviewFrame = new PreviewJInternalFrame();
                    stockPreviewFrame.setName(FRAME_STOCK_FRAME);
                    jDesktopPane1.add(stockPreviewFrame, JLayeredPane.DEFAULT_LAYER);
                    
                    String stockName = null;
                    // A stock code stored as an Integer or a String appears in the title; any
                    // other type is treated as missing.
                    Object stockcode = frame.get("StockCode");
                    if( stockcode instanceof Integer ){
                        stockName = ((Integer)stockcode).toString();
                    }else if( stockcode instanceof String ){
                        stockName = (String)stockcode;
                    }
                    
                    //find stock name to put
                    if( stockName == null ){
                        // Language ID 1 selects the English title; any other ID selects the
                        // Chinese one.
                        stockPreviewFrame.setTitle(LanguageControl.getLanguageID()==1?"Stock":"股票");
                    }else{
                        stockPreviewFrame.setTitle(LanguageControl.getLanguageID()==1?"Stock("+stockName+")":"股票("+stockName+")");
                    }

                    // The setBounds below writes the scaled values into this same Rectangle object
                    // held by the layout map.
                    Rectangle bounds = (Rectangle)frame.get(TYPE_BOUNDS);

                    text.append(key+" : "+bounds+"\n");

                    //算出新的大小
                    bounds.setBounds((int)(bounds.x*xs), (int)(bounds.y*ys), (int)(bounds.width*xs), (int)(bounds.height*ys));

                    //設定大小
                    stockPreviewFrame.setBounds(bounds);
                    stockPreviewFrame.setVisible(true);

                }else if (key.equals(FRAME_MAINFRAME)){
                    //主frame就一個,不用重覆做
                }else{
                    //get frame
                    Map mapData = layoutMap.get(key);
                    // A missing Visible counts as visible; a hidden entry or one without bounds is
                    // still listed in the text but gets no placeholder, and the placeholder title
                    // is the raw key.
                    Boolean visible = (Boolean)mapData.get(TYPE_VISIBLE);
                    Rectangle bounds = (Rectangle)mapData.get(TYPE_BOUNDS);
                    if(visible==null){
                        visible = true;
                    }
                    text.append(key+" : "+visible+", "+bounds+"\n");
                    if( visible && bounds != null){
                        PreviewJInternalFrame defaultFrame = new PreviewJInternalFrame();
                        defaultFrame.setName(key);
                        defaultFrame.setTitle(key);
                        jDesktopPane1.add(defaultFrame, JLayeredPane.DEFAULT_LAYER);

                        //算出新的大小
                        bounds.setBounds((int)(bounds.x*xs), (int)(bounds.y*ys), (int)(bounds.width*xs), (int)(bounds.height*ys));
                        defaultFrame.setBounds(bounds);
                        defaultFrame.setVisible(true);
                    }
                }
            }
            // Only stock entries are counted; resident frames appear only as text lines.
            text.append("Total show ").append(stockFrameCount).append(" Stocks");
        }else{
            text.append("Empty Setting");
        }

        info.setText(text.toString());
    }
    
    /**
     * Previews layout text by reusing the frames already on the preview desktop instead of
     * rebuilding them. Named resident placeholders are matched against listOfFrame and scaled,
     * existing stock placeholders are reused in order, and new stock placeholders are created once
     * those run out.
     */
    public void setPreview_bak( String layoutText ){
        JDesktopPane jdp = this.jDesktopPane1;
        StringBuilder text = new StringBuilder();

        //先整理
        Map mapData = (Map)XMLObjectUtil.string2Object(layoutText);
        
        Map<String, Object> frameMap = (Map)mapData.get(FRAME_MAINFRAME);
        Rectangle mainframeBounds = (Rectangle)frameMap.get(TYPE_BOUNDS);
                
        text.append("Resolution : Width = ").append(mainframeBounds.getWidth()).append(", Height = ").append(mainframeBounds.getHeight()).append('\n');
                
        double xs = (double)jdp.getWidth()/(double)mainframeBounds.getWidth();
        double ys = (double)jdp.getHeight()/(double)mainframeBounds.getHeight();
                

        List<JInternalFrame> stockFrameList = new LinkedList<JInternalFrame>();
        //處理已存在的frame
        for( JInternalFrame jf : jdp.getAllFrames() ){
            // Every frame is hidden first, so only entries matched below are shown again.
            jf.setVisible(false);
            // Matches by component name, so every frame on the preview desktop needs a non-null
            // name; createClassFrame and the stock branch below set one.
            if( jf.getName().equals(FRAME_STOCK_FRAME) ){
                stockFrameList.add(jf);
            }else{
                for(String name : listOfFrame ){
                    if(name.equals(jf.getName())){
                        Map dm = (Map)mapData.get(name);
                        if( dm != null){
                            Rectangle bounds = (Rectangle)dm.get(TYPE_BOUNDS);
                            bounds.setBounds((int)(bounds.x*xs), (int)(bounds.y*ys), (int)(bounds.width*xs), (int)(bounds.height*ys));
                            jf.setBounds(bounds);
                            // Visibility comes straight from the saved entry and is unboxed, so an
                            // entry with no Visible throws.
                            jf.setVisible((Boolean)dm.get(TYPE_VISIBLE));
                        }
                    }
                }
            }
        }

        //開始處理儲存下的 stockframe
        int stockFrameCount = 0;
        for(Object key : mapData.keySet()){
            String name = key.toString();
            if( name.startsWith(FRAME_STOCK_FRAME)){
                stockFrameCount++;
                Map frame = (Map)mapData.get(name);
                //catch stock frame
                JInternalFrame stockPreviewFrame = null;
                // Stock placeholders are reused first come, first served; leftover ones stay
                // hidden.
                if( stockFrameList.size()>0){
                    //地一個frame
                    stockPreviewFrame = (JInternalFrame)stockFrameList.remove(0);
                }else{
                    //沒有stock frame
                    stockPreviewFrame = new JInternalFrame();
                    stockPreviewFrame.setTitle("Stock");
                    initPreviewFrame(stockPreviewFrame);
                    stockPreviewFrame.setName(FRAME_STOCK_FRAME);
                    //add a new stockFrame
                    jDesktopPane1.add(stockPreviewFrame, JLayeredPane.DEFAULT_LAYER);

                }
                Rectangle bounds = (Rectangle)frame.get(TYPE_BOUNDS);
                //算出新的大小
                bounds.setBounds((int)(bounds.x*xs), (int)(bounds.y*ys), (int)(bounds.width*xs), (int)(bounds.height*ys));
                
                //設定大小
                stockPreviewFrame.setBounds(bounds);
                stockPreviewFrame.setVisible(true);
            }
        }
        
        text.append("Total show ").append(stockFrameCount).append(" Stocks");

        info.setText(text.toString());
    }

    /**
     * Removes the title bar, adds a one-pixel border and places a top label holding the title as
     * it is at this moment, so a later setTitle does not change the label. The label discards
     * every mouse listener added to it.
     */
    public void initPreviewFrame(JInternalFrame jf){
        InternalFrameUI ifu = jf.getUI();
        
        JLabel titleLabel = new JLabel(jf.getTitle()){
            public synchronized void addMouseListener(MouseListener l) {}
        };
        titleLabel.setVerticalAlignment(SwingConstants.TOP);
        
        BasicInternalFrameUI bifu = (BasicInternalFrameUI)ifu;
        bifu.setNorthPane(null);
        jf.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82,1));
        jf.setLayout(new BorderLayout());
        jf.add( titleLabel, BorderLayout.NORTH);
        jf.setOpaque(true);
    }
    
    /////////////////////////////
    //找到自己所在的最上層 JFrame
    private JFrame getMainFrame(){
        // Climbs the parent chain to the root container; the result is null whenever that root is
        // not a JFrame, including when the frame has no parent yet.
        Container con = this;
        
        while( con.getParent() != null){
            con = con.getParent();
        }
        
        if( con instanceof JFrame ){
            return (JFrame)con;
        }else{
            return null;
        }
    }
    
    /**
     * Bounds of the top-level JFrame, or null when getMainFrame finds none.
     */
    public Rectangle getFrameBounds(){
        JFrame jf = this.getMainFrame();
        if( jf != null ){
            return jf.getBounds();
        }else{
            return null;
        }
    }
    

    /**
     * 目前先把最前面的幾個擺好
     * 重點是stockFrame,把他擺一擺
     * /NewIndexFrame
     * /DisclaimerFrame2
     * /TimeFrame     * 時間
     * /CEIGraphicFrame
     * /IndexGraphicFrame
     * /TopFrame *  top20
     */
    public void autoLayout(){
        //取出視窗的設定
        JDesktopPane jdp = (JDesktopPane)(this.getParent());
        
        // Each slot holds the last frame on the desktop whose exact class matches; any that are
        // missing stay null and their placement steps are skipped.
        JInternalFrame newIndexFrame = null;
        JInternalFrame disclaimerFrame2 = null;
        JInternalFrame timeFrame = null;
        JInternalFrame ceiGraphicFrame = null;
        JInternalFrame indexGraphicFrame = null;
        JInternalFrame topFrame = null;
        
        for( JInternalFrame jf : jdp.getAllFrames() ){
            String className = jf.getClass().getName();
            if( "lordeTor.NewIndexFrame".equals(className)){
                newIndexFrame = jf;
            }else if( "lordeTor.DisclaimerFrame2".equals(className)){
                disclaimerFrame2 = jf;
            }else if( "lordeTor.TimeFrame".equals(className)){
                timeFrame = jf;
            }else if( "lordeTor.CEIGraphicFrame".equals(className)){
                ceiGraphicFrame = jf;
            }else if( "lordeTor.IndexGraphicFrame".equals(className)){
                indexGraphicFrame = jf;
            }else if( "lordeTor.TopFrame".equals(className)){
                topFrame = jf;
            }
        }
        
        //first put newIndexFrame
        if( newIndexFrame != null ){
            // The index frame anchors the top-left corner, and later frames are placed relative to
            // it.
            newIndexFrame.setLocation(0,0);
        }
        
        //first put disclaimerFrame at right-top
        if( disclaimerFrame2 != null ){
            if( newIndexFrame != null ){
                // The disclaimer sits directly right of the index frame, or flush with the
                // desktop's right edge when there is no index frame.
                disclaimerFrame2.setLocation(newIndexFrame.getWidth(), 0);
            }else{
                disclaimerFrame2.setLocation(jdp.getWidth()-disclaimerFrame2.getWidth(), 0);
            }
        }
        if( timeFrame != null ){
            if( disclaimerFrame2 != null ){
                // The time frame goes directly under the disclaimer, or flush top-right when there
                // is no disclaimer.
                timeFrame.setLocation(disclaimerFrame2.getX(), disclaimerFrame2.getY()+disclaimerFrame2.getHeight());
            }else{
                timeFrame.setLocation(jdp.getWidth()-timeFrame.getWidth(), 0);
            }
        }

        // One rectangle is shared by both chart frames: the CEI chart's bounds win when both
        // exist, and both frames receive the same final bounds.
        if( ceiGraphicFrame != null || indexGraphicFrame != null ){
            Rectangle indexGraphicBounds = null;
            
            if( ceiGraphicFrame != null ) indexGraphicBounds = ceiGraphicFrame.getBounds(); 
            else indexGraphicBounds = indexGraphicFrame.getBounds(); 
            
            // Start at the top-right corner, then push the chart down by the overlap height with
            // the index, disclaimer and time frames in that order. For example, with desktop width
            // 1280 and chart width 400, x = 880; a disclaimer at (600,0,300,100) overlaps it by
            // 100 rows, moving y to 100.
            indexGraphicBounds.setLocation(jdp.getWidth()-indexGraphicBounds.width, 0);
            
            if( newIndexFrame != null ){
                Rectangle r = newIndexFrame.getBounds();
                
                if( r.intersects(indexGraphicBounds)){
                    Rectangle rr = r.intersection(indexGraphicBounds);
                    indexGraphicBounds.setLocation(indexGraphicBounds.x, indexGraphicBounds.y+rr.height);
                }
            }

            if( disclaimerFrame2 != null ){
                Rectangle r = disclaimerFrame2.getBounds();
                if( r.intersects(indexGraphicBounds)){
                    Rectangle rr = r.intersection(indexGraphicBounds);
                    indexGraphicBounds.setLocation(indexGraphicBounds.x, indexGraphicBounds.y+rr.height);
                }
            }

            if( timeFrame != null ){
                Rectangle r = timeFrame.getBounds();
                if( r.intersects(indexGraphicBounds)){
                    Rectangle rr = r.intersection(indexGraphicBounds);
                    indexGraphicBounds.setLocation(indexGraphicBounds.x, indexGraphicBounds.y+rr.height);
                }
                
            }

            if( ceiGraphicFrame != null ){
                ceiGraphicFrame.setBounds(indexGraphicBounds);
            }
            if( indexGraphicFrame != null ){
                indexGraphicFrame.setBounds(indexGraphicBounds);
            }
        }

        if( topFrame != null ){
            // getBounds returns a copy, so the moved rectangle is applied to the top frame with
            // setBounds at the end.
            Rectangle topBounds = topFrame.getBounds();
            Rectangle indexGraphicBounds = null;
            if( ceiGraphicFrame != null ) indexGraphicBounds = ceiGraphicFrame.getBounds(); 
            else if( indexGraphicFrame != null ) indexGraphicBounds = indexGraphicFrame.getBounds(); 
        
            // The top frame also starts at the top right and moves just below the chart rectangle
            // when the two overlap; only the chart is checked, not the other frames.
            topBounds.setLocation(jdp.getWidth()-topBounds.width, 0);
            if( indexGraphicBounds != null && indexGraphicBounds.intersects(topBounds)){
                topBounds.setLocation(topBounds.x, indexGraphicBounds.y+indexGraphicBounds.height);
            }
            topFrame.setBounds(topBounds);
        }
        
        ///////////////////////////////////////////////////
        //產生一些預設的位置
        Map tmpMap = null;
        
        // Inline stock-frame layout mapping sub-frame names to Bounds, Mini and visibility
        // settings; it is passed as is to applyLayoutSetting for the extra column frames and for
        // large counts.
        Map defaultStockFrameLayout = new HashMap();
        tmpMap = new HashMap();
        //建立新的 size 
        tmpMap.put("Size", new Dimension(222,204));
        defaultStockFrameLayout.put("stockFrame", tmpMap);

        tmpMap = new HashMap();
        tmpMap.put("Bounds", new Rectangle(0,0, 218, 67));
        tmpMap.put("Mini", true);
        tmpMap.put("Visable", true);
        defaultStockFrameLayout.put("mainFrame", tmpMap);
        
        tmpMap = new HashMap();
        tmpMap.put("Bounds", new Rectangle(217,0, 192, 67));
        tmpMap.put("Mini", true);
        tmpMap.put("Visable", false);
        defaultStockFrameLayout.put("orderFrame", tmpMap);

        tmpMap = new HashMap();
        tmpMap.put("Bounds", new Rectangle(216,88, 219, 138));
        tmpMap.put("Visable", false);
        defaultStockFrameLayout.put("queueFrame", tmpMap);

        tmpMap = new HashMap();
        tmpMap.put("Bounds", new Rectangle(270,66, 139, 109));
        tmpMap.put("Visable", false);
        defaultStockFrameLayout.put("tradeFrame", tmpMap);
        
        tmpMap = new HashMap();
        tmpMap.put("Bounds", new Rectangle(427,104, 138, 75));
        tmpMap.put("Visable", false);
        defaultStockFrameLayout.put("relatedFrame", tmpMap);
        
        tmpMap = new HashMap();
        tmpMap.put("Bounds", new Rectangle(427,178, 138, 65));
        tmpMap.put("Visable", false);
        defaultStockFrameLayout.put("noteFrame", tmpMap);
        
        tmpMap = new HashMap();
        tmpMap.put("Bounds", new Rectangle(-1,177, 429, 66));
        tmpMap.put("Visable", false);
        defaultStockFrameLayout.put("newsFrame", tmpMap);
        
        tmpMap = new HashMap();
        tmpMap.put("Bounds", new Rectangle(0,66, 218, 108));
        tmpMap.put("Visable", true);
        defaultStockFrameLayout.put("graphicFrame", tmpMap);


        //開始動作
        String[] codeArray = MultiWindowsControl.getInstance().getStockCodeList();
        
        //沒有股票就不處理
        if( codeArray.length <= 0 ) return;
        // Stock frames start just below the index frame, or at the top without one.
        int indexHeight = newIndexFrame != null ? newIndexFrame.getHeight() : 0;
        
        // A single stock sits just below the index frame and uses one named default template.
        if( codeArray.length == 1 ){
            //如果只有一個就整個ok了
            NewSty2StockFrame f = MultiWindowsControl.getInstance().getStockWindow(codeArray[0]);
            f.setLocation(0, 0+indexHeight);
            f.applyLayoutSetting((Map)MultiWindowsControl.getInstance().getDefaultTemplates().get( "-\u6a19\u6e96\u6a23\u677f" ));
        }else if( codeArray.length == 2 ){
            //如果只有二個就整個ok了
            NewSty2StockFrame f = MultiWindowsControl.getInstance().getStockWindow(codeArray[0]);
            // Two stocks share a second named default template; the second one is placed below the
            // first using its height after the template is applied, so the template decides the
            // spacing.
            f.setLocation(0, 0+indexHeight);
            f.applyLayoutSetting((Map)MultiWindowsControl.getInstance().getDefaultTemplates().get( "-\u7cbe\u7c21\u6a23\u677f" ));

            int y = f.getY()+f.getHeight();
            f = MultiWindowsControl.getInstance().getStockWindow(codeArray[1]);
            f.setLocation(0, y);
            f.applyLayoutSetting((Map)MultiWindowsControl.getInstance().getDefaultTemplates().get( "-\u7cbe\u7c21\u6a23\u677f" ));
            
        }else if( codeArray.length <= 6 ){
            // For three to six stocks, the first three stack in the left column with a third named
            // template, and the rest go down a second column that starts at the third frame's
            // width.
            Map setting = (Map)MultiWindowsControl.getInstance().getDefaultTemplates().get( "-\u8ff7\u4f60\u6a23\u677f" );
        
            NewSty2StockFrame f = null;
            int y = 0;

            f = MultiWindowsControl.getInstance().getStockWindow(codeArray[0]);
            f.setLocation(0, 0+indexHeight);
            f.applyLayoutSetting(setting);
            
            // Each y is read after applyLayoutSetting so that it includes the size set by the
            // template.
            y = f.getY()+f.getHeight();
            f = MultiWindowsControl.getInstance().getStockWindow(codeArray[1]);
            f.setLocation(0, y);
            f.applyLayoutSetting(setting);
            
            y = f.getY()+f.getHeight();
            f = MultiWindowsControl.getInstance().getStockWindow(codeArray[2]);
            f.setLocation(0, y);
            f.applyLayoutSetting(setting);

            //其餘的放在右邊一欄,用預設的版面
            int x = f.getWidth();
            y = 0+indexHeight;
            
            if( codeArray.length > 3 ){
                // For example, with five codes, codes 3 and 4 stack at x = width of the third
                // frame, starting from the index frame's height and growing by each frame's
                // height.
                for( int i =3; i < codeArray.length ; i++ ){
                    f = MultiWindowsControl.getInstance().getStockWindow(codeArray[i]);
                    f.setLocation(x, y);
                    f.applyLayoutSetting(defaultStockFrameLayout);
                    y += f.getHeight();
                }
            }
        }else{
            //一個個計算
            //取得可用資訊
            Rectangle r = new Rectangle(0,0+indexHeight, 413,205);
            
            // The free area is the desktop bounds minus every fixed frame found above; here it is
            // only printed in the loop and does not steer placement.
            Area availableArea = new Area(jdp.getBounds());
            if( newIndexFrame != null ) availableArea.subtract(new Area(newIndexFrame.getBounds()));
            if( disclaimerFrame2 != null ) availableArea.subtract(new Area(disclaimerFrame2.getBounds()));
            if( timeFrame != null ) availableArea.subtract(new Area(timeFrame.getBounds()));
            if( ceiGraphicFrame != null ) availableArea.subtract(new Area(ceiGraphicFrame.getBounds()));
            if( indexGraphicFrame != null ) availableArea.subtract(new Area(indexGraphicFrame.getBounds()));
            if( topFrame != null ) availableArea.subtract(new Area(topFrame.getBounds()));
        
            //設定
            Map setting = (Map)MultiWindowsControl.getInstance().getDefaultTemplates().get( "-\u8ff7\u4f60\u6a23\u677f" );
            //stockFrame比較多
            if( codeArray.length > 6 ){
                //對於大量的股票,直接用預設迷你
                r.width = 222;
                // This branch runs only for more than six codes, so the tile always becomes
                // 222x204 and the inline mini layout always replaces the template looked up above.
                r.height = 204;
                setting = defaultStockFrameLayout;
            }

            // Tiles that would hit this chart rectangle (the CEI chart's first) or the top frame
            // start a new row.
            Rectangle ceiBounds = null;
            if( ceiGraphicFrame != null ) ceiBounds = ceiGraphicFrame.getBounds(); 
            else if( indexGraphicFrame != null ) ceiBounds = indexGraphicFrame.getBounds(); 
            
            Rectangle topFrameBounds = topFrame != null ? topFrame.getBounds() : null;
            
            // Tiles fill rows from the left. For example, on a 1000-wide desktop, tiles go to x =
            // 0, 222, 444 and 666; then x becomes 888, and 888 + 222 > 1000 wraps to x = 0 and y
            // += 204.
            for( String stockCode : codeArray){
                System.out.println(availableArea.getBounds());
                NewSty2StockFrame sf = MultiWindowsControl.getInstance().getStockWindow(stockCode);
                
                // Windows whose isOuter() is true are skipped and take no slot in the tiling.
                if( !sf.isOuter()){
                    //如果完全沒有被Outer,就給他一個位置
                    sf.setLocation(r.x, r.y);
                    sf.applyLayoutSetting(setting);

                    //換下一個
                    r.x += r.width;
                    //檢查是否已經用完一行,或是不適合在這邊放下面的值
                    if( r.x+r.width > jdp.getWidth() || (ceiBounds != null && r.intersects(ceiBounds)) || (topFrameBounds != null && r.intersects(topFrameBounds)) ){
                        //在下一行開始
                        r.x = 0;
                        // A wrap also happens when the next tile position overlaps the chart or
                        // top frame, even if the row still has room.
                        r.y += r.height;
                    }
                }
            }
        }
    }

}
