/*
 * Rescales Swing windows and their contents to a chosen font size. updateFontSize stores the size
 * in the static fontSize and stores scale as its ratio to a default size. The other methods read
 * these two values, so updateFontSize has to run before them. showComponent walks a component
 * tree. It goes through frames and dialogs only via their JRootPane, and through panes, boxes and
 * popups via all of their children. At the leaves it changes fonts and fixed sizes with
 * resizeJComponent, and tables with resizeTable. The "BySS" variants ignore the stored scale and
 * compute the ratio against SMALLSIZE instead.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.UI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;

public class UIResizer {
    /**
     * Absolute font size given to every resized font; resizeTable also derives row heights from
     * it.
     */
    public static int fontSize = 12;
    /**
     * Ratio of fontSize to the default size last passed to updateFontSize, applied to sizes and
     * column widths.
     */
    public static float scale = 1f;
    
    /**
     * Base size for the header height and for the "BySS" ratio, which is fontSize/12.
     */
    public static final int SMALLSIZE = 12;
    public static final int MEDIUMSIZE = 20;
    public static final int LARGESIZE = 24;

    /**
     * Example: with defaultSize 12 and size 18, fontSize becomes 18 and scale becomes 1.5. A
     * defaultSize of 0 gives an infinite or NaN scale, because float division does not throw.
     */
    public static void updateFontSize(int defaultSize, int size) {
        fontSize = size;
        scale = getScale(defaultSize, fontSize);
        UI.printIt("UI.Resizer.updateFontSize: "+fontSize);
    }

    /**
     * Changes fonts and sizes inside the tree only; the size of comp itself stays as it is.
     */
    public static void resizeComponent(Component comp) {
        if(comp==null) return;
        showComponent("***", comp);
    }

    public static void resizeFrame(Component comp) {
        resizeFrame(comp, false);
    }
    
    /**
     * Only a JInternalFrame (or null) gets past the cast; any other type throws ClassCastException
     * and is silently ignored. With resize set, the frame's own size is also multiplied by scale,
     * for example 400×300 at 1.5 becomes 600×450.
     */
    public static void resizeFrame(Component comp, boolean resize) {
        try{
            JInternalFrame iFrm = (JInternalFrame)comp;

            if(iFrm == null) return;
            showComponent("***",comp);

            if (resize && comp instanceof JInternalFrame) {
                iFrm = (JInternalFrame) comp;
                String iFrmName = iFrm.getClass().getName();

                int width = iFrm.getWidth();
                int height = iFrm.getHeight();
                int[] newBounds = {Math.round(width * scale), Math.round(height * scale)};
                iFrm.setSize(newBounds[0], newBounds[1]);
            }
        }catch(Exception e){
            return;
        }

    }

    /**
     * Scales comp's current size by fontSize/12, not by the stored scale; it does not walk the
     * children.
     */
    public static void resizeFrameBySS(Component comp) {
        if (comp == null) return;

        try {
            float scale = getScale(SMALLSIZE, fontSize);

            int width = comp.getWidth();
            int height = comp.getHeight();
            comp.setSize(Math.round(scale * width), Math.round(scale * height));
        } catch (Exception ex) {
            return;
        }
    }
    
    /**
     * Walks the tree and then scales comp's own size by the stored scale, for any component type.
     * Each call multiplies the size again, so repeated calls compound.
     */
    public static void resizeJFrame(Component comp) {
        if (comp == null) return;

        try {
            showComponent("***", comp);

            int width = comp.getWidth();
            int height = comp.getHeight();
            comp.setSize(Math.round(scale * width), Math.round(scale * height));
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Recursive walk that picks one branch per container type. A component matching no branch,
     * such as a JLabel passed directly, is left unchanged, because leaves are resized only from
     * the JPanel branch. The pre argument is only passed down the recursion.
     */
    public static void showComponent(String pre, Component comp){
            try{
                    // StyledFrame is tested first so that its header height is rescaled; after
                    // that only its JRootPane children are walked.
                    if(comp instanceof StyledFrame ){
                        StyledFrame sFrm = (StyledFrame) comp;
                        resizeHeaderHeight(sFrm);
                        for(int i=0; i<sFrm.getComponentCount(); i++){
                            Component c = sFrm.getComponent(i);
                            if(c instanceof JRootPane)
                                showComponent(sFrm.getClass().getName(), c);
                        }
                        return;
                    }
                    // Frames and dialogs are entered only through the JRootPane, which holds the
                    // content and layered panes.
                    if(comp instanceof JInternalFrame ){
                        JInternalFrame iFrm = (JInternalFrame) comp;

                        for(int i=0; i<iFrm.getComponentCount(); i++){
                            Component c = iFrm.getComponent(i);
                            if(c instanceof JRootPane)
                                showComponent(iFrm.getClass().getName(), c);
                        }
                        return;
                    }
                    if(comp instanceof JFrame ){
                        JFrame frm = (JFrame) comp;
                        for(int i=0; i<frm.getComponentCount(); i++){
                            Component c = frm.getComponent(i);
                            if(c instanceof JRootPane)
                                showComponent(frm.getClass().getName(), c);
                        }
                        return;
                    }
                    if(comp instanceof JDialog ){
                        JDialog dia = (JDialog) comp;
                        for(int i=0; i<dia.getComponentCount(); i++){
                            Component c = dia.getComponent(i);

                            if(c instanceof JRootPane)
                                showComponent(dia.getClass().getName(), c);
                        }
                        return;
                    }
                    if(comp instanceof JRootPane ){
                        JRootPane cPane = (JRootPane) comp;
                        for(int i=0; i<cPane.getComponentCount(); i++){
                            Component c = cPane.getComponent(i);
                            showComponent(cPane.getClass().getName(), c);
                        }
                        return;
                    }
                    if(comp instanceof JLayeredPane ){
                        JLayeredPane lPane = (JLayeredPane) comp;
                        for(int i=0; i<lPane.getComponentCount(); i++){
                            Component c = lPane.getComponent(i);
                            showComponent(lPane.getClass().getName(), c);
                        }
                        return;
                    }
                    if(comp instanceof JSplitPane ){
                        JSplitPane sPane = (JSplitPane) comp;
                        for(int i=0; i<sPane.getComponentCount(); i++){
                            Component c = sPane.getComponent(i);
                            showComponent(sPane.getClass().getName(), c);
                        }
                        return;
                    }
                    // The tab titles' font is replaced before the tab contents are walked.
                    if(comp instanceof JTabbedPane ){
                        JTabbedPane tPane = (JTabbedPane) comp;
                        Font font = tPane.getFont();
                        font = resizeFont(font);
                        tPane.setFont(font);
                        for(int i=0; i<tPane.getComponentCount(); i++){
                            Component c = tPane.getComponent(i);
                            showComponent(tPane.getClass().getName(), c);
                        }
                        return;
                    }
                    if(comp instanceof JScrollPane ){
                        JScrollPane sPane = (JScrollPane) comp;
                        for(int i=0; i<sPane.getComponentCount(); i++){
                            Component c = sPane.getComponent(i);
                            showComponent(sPane.getClass().getName(), c);
                        }
                        return;
                    }
                    // Tables inside a viewport are resized directly instead of being walked.
                    if(comp instanceof JViewport){
                        JViewport view = (JViewport) comp;
                        for(int i=0; i<view.getComponentCount(); i++){
                            Component c = view.getComponent(i);
                            if(c instanceof JTable){
                                resizeTable((JTable)c);
                            }else{
                                showComponent(view.getClass().getName(), c);
                            }
                        }
                        return;
                    }
                    if(comp instanceof Box ){
                        Box mainBox = (Box) comp;
                        for(int i=0; i<mainBox.getComponentCount(); i++){
                            Component c = mainBox.getComponent(i);
                            showComponent(mainBox.getClass().getName(), c);
                        }
                        return;
                    }
                    if(comp instanceof JPopupMenu ){
                        JPopupMenu menu = (JPopupMenu) comp;
                        for(int i=0; i<menu.getComponentCount(); i++){
                            Component c = menu.getComponent(i);
                            showComponent(menu.getClass().getName(), c);
                        }
                        return;
                    }
                    // Leaf controls are resized only when they are direct children of a JPanel.
                    if(comp instanceof JPanel){
                        JPanel panel = (JPanel) comp;
                        if(panel==null) return;
                        for(int i=0; i<panel.getComponentCount(); i++){
                            Component c = panel.getComponent(i);
                            // A null child ends the walk for the rest of this panel, not just for
                            // that child.
                            if(c==null) return;

                            if(c instanceof JLabel){
                                JLabel label = (JLabel) c;
                                resizeJComponent(label);
                            }else if(c instanceof JButton){
                                JButton button = (JButton) c;
                                resizeJComponent(button);
                            }else if(c instanceof JCheckBox){
                                JCheckBox button = (JCheckBox) c;
                                resizeJComponent(button);
                            }else if(c instanceof JTextField){
                                JTextField tField = (JTextField) c;
                                resizeJComponent(tField);
                            }else if(c instanceof JComboBox){
                                JComboBox combo = (JComboBox) c;
                                resizeJComponent(combo);
                            }else if(c instanceof JRadioButton){
                                JRadioButton button = (JRadioButton) c;
                                resizeJComponent(button);
                            }else if(c instanceof JPanel){
                                JPanel cPanel = (JPanel) c;
                            
                                // Spinner panels are matched by exact class name. The panel and
                                // its direct text field and panel children are each resized once;
                                // deeper levels are not walked.
                                String cPanelName = cPanel.getClass().getName();
                                // spinner panels are resized directly together with their fields
                                if (cPanelName.equals("zennevio.bss.tools.TradeSpinner") 
                                 || cPanelName.equals("efo.futures.SpinnerFO")) {
                                    resizeJComponent(cPanel);
                                    
                                    for(int j=0; j<cPanel.getComponentCount(); j++){
                                        Component cc = cPanel.getComponent(j);
                                        if(cc instanceof JTextField || 
                                           cc instanceof JPanel){
                                            JComponent jc = (JComponent) cc;
                                            resizeJComponent(jc);
                                        }
                                    }
                                }else{
                                    showComponent(panel.getClass().getName(), c);
                                }
                            }else if(c instanceof JScrollPane){
                                showComponent(panel.getClass().getName(), c);
                            }else{
                                showComponent(panel.getClass().getName(), c);
                            }
                        }
                        return;
                    }
            }catch(Exception e){
                    UI.printIt("UIResizer.showComponent.e: "+e);
            }
    }

    /**
     * Header height is 1.5 × 12 × (fontSize/12), so fontSize 12 gives 18 and fontSize 24 gives 36.
     */
    public static void resizeHeaderHeight(StyledFrame sFrm) {
        try{
            float scale = getScale(SMALLSIZE, fontSize);
            int headerHeight = Math.round(SMALLSIZE*1.5f * scale);
            sFrm.setHeaderHeight(headerHeight);
        }catch(Exception e){
            return;
        }
    }
    
    /**
     * Sets the font to fontSize, then fixes the size to the preferred size times scale. The
     * preferred size is read after the new font is set. For example, 80×20 at a scale of 1.5
     * becomes 120×30.
     */
    public static void resizeJComponent(JComponent comp) {
        try {
            // update font
            Font font = comp.getFont();
            font = resizeFont(font);
            comp.setFont(font);
            
            // update size
            Dimension dim = comp.getPreferredSize();
            int width = Math.round((float)dim.getWidth() * scale);
            int height = Math.round((float)dim.getHeight() * scale);
            
            // A zero preferred dimension falls back to the current size; if the result is still
            // not positive in both dimensions, the size is left alone.
            if(width == 0 || height == 0){
                width = Math.round((float)comp.getWidth() * scale);
                height = Math.round((float)comp.getHeight() * scale);
            }
            if(width > 0 && height > 0){
                CLabel.fixSize(comp, width, height);
            }
        } catch (Exception ex) {
            return;
        }
    }
    
    /**
     * Same as resizeJComponent, but it scales by fontSize/12 instead of the stored scale.
     */
    public static void resizeJComponentBySS(JComponent comp) {
        try {
            // update font
            Font font = comp.getFont();
            font = resizeFont(font);
            comp.setFont(font);
            
            // update size
            float scale = getScale(SMALLSIZE, fontSize);
            
            Dimension dim = comp.getPreferredSize();
            int width = Math.round((float)dim.getWidth() * scale);
            int height = Math.round((float)dim.getHeight() * scale);
            
            if(width == 0 || height == 0){
                width = Math.round((float)comp.getWidth() * scale);
                height = Math.round((float)comp.getHeight() * scale);
            }
            
            if(width > 0 && height > 0){
                CLabel.fixSize(comp, width, height);
            }
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Row height is fontSize+4, for example 16 at fontSize 12. Each column's preferred width is
     * multiplied by scale on every call, so calling this twice scales the widths twice.
     */
    public static void resizeTable(JTable table){
        try {
            table.setRowHeight(fontSize+4);
            Enumeration enu = table.getColumnModel().getColumns();
            
            while(enu.hasMoreElements()){
                TableColumn col = (TableColumn) enu.nextElement();
                int newWidth = Math.round(col.getPreferredWidth() * scale);
                col.setPreferredWidth(newWidth);
            }
        } catch (Exception ex) {
            return;
        }
    }
    
    public static void resizeIcon(JCheckBox comp) {
    }
    
    /**
     * Only the height is multiplied by the given scale; the width stays at the icon's own width.
     * For example, a 16×16 icon at scale 1.5 becomes 16×24.
     */
    public static void resizeIcon(JButton comp, ImageIcon icon, float scale) {
        try {
            int newHeight = Math.round(icon.getIconHeight() * scale);
            int newWidth = Math.round(icon.getIconWidth());
            
            comp.setIcon( new ImageIcon(
                icon.getImage().getScaledInstance(newWidth, newHeight, Image.SCALE_DEFAULT))
            );
            
            comp.repaint();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Keeps the font's name and style but always uses fontSize, whatever size the font had before.
     */
    public static Font resizeFont(Font font){
        Font newFont = new Font(
            font.getName(), font.getStyle(), fontSize);
        return newFont;
    }
    
    /**
     * Plain float ratio size/defaultSize, for example 20/12 ≈ 1.667.
     */
    public static float getScale(int defaultSize, int size){
        float scale = (float)size / (float)defaultSize;
        return scale;
    }
}
