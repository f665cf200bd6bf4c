/*
 * Hosts an AHStockPanel in a resizable frame and passes calls from the rest of the program through
 * to that panel: symbol callbacks, stock updates, language and theme changes, and saved layout
 * settings. The panel is built once in the constructor and shares the frame's DragControl. The
 * panel gets back a VisibilityListener so it can hide the frame and ask whether the frame is
 * shown. Visibility changes run on the Swing event thread, and showing the frame reloads its data.
 */
package lordeTor.ahstock;

import hk.com.symevel.world.typeimple.StockAHRes;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import lordeTor.StyledFrame;
import lordeTor.monList.VisibilityListener;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;

public class AHStockFrame extends StyledFrame implements CustomLayoutSettingInterface {

    /**
     * Initialized before the constructor body runs, so it already exists when it is handed to the
     * panel.
     */
    private final DragControl dragControl = new DragControl(this);
    private AHStockPanel panel;

    public AHStockFrame() {
        panel = new AHStockPanel(dragControl);
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
        setResizable(true);
        
        // Lets the panel hide this frame and ask whether it is showing.
        panel.setMonListControl(new VisibilityListener() {
            public final void hide() {
                setVisible(false);
            }
            public final boolean isShown() {
                return isVisible();
            }
        });
    }
    public final void setSymbolTables(AhStockListener listener) {
        panel.setCallback(listener);
    }
    public final void setFilter(String filter) {
        panel.setTradeOnlyMessage(filter);
    }
    public final void updateStock(StockAHRes res) {
            panel.update(res);
    }

    /**
     * Calls from other threads are reposted to the event thread and rerun this method there. The
     * panel field is null until the constructor body assigns it, so the null check skips the
     * button update before then.
     */
    public void setVisible(final boolean visible) {
        if (SwingUtilities.isEventDispatchThread()) {
            if( panel != null) {
                MultiWindowsControl mwc = MultiWindowsControl.getInstance();
                boolean isTrdOnly = mwc.isTradeOnly();
                // The refresh button is shown only in trade-only mode, and its visibility is set
                // again on every show or hide.
                panel.refreshButton.setVisible( isTrdOnly );
            }
            super.setVisible(visible);
            // Data is reloaded only after the frame becomes visible, never on hide.
            if( visible ) {
                refreshData();
            }
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public final void run() {
                    setVisible(visible);
                }
            });
        }
    }
    public final void refreshData() {
        if( panel != null ) {
            panel.refreshData();
        }
    }
    /**
     * Language ID 1 selects English, and every other ID falls back to Chinese, which matches the
     * column names in AHStockModel.
     */
    public final void updateLanguage() {
        if(LanguageControl.getLanguageID()== 1) {
            panel.useEnglishLabels();
        } else {
            panel.useChineseLabels();
        }
    }
    public final void reset(){
        panel.applyTheme();
    }
    @Override
    public void setCustomLayoutSetting(Map layoutSettingMap) {
        Boolean resizeCol_order = (Boolean)layoutSettingMap.get("AutoResizeCol");
        Integer fontSize_order = (Integer)layoutSettingMap.get("FontSize");
        int[] colOrder_order = (int[])layoutSettingMap.get("ColOrder");
        int[] colWidth_order = (int[])layoutSettingMap.get("ColWidth");
        Boolean ahbase_order = (Boolean)layoutSettingMap.get("AHBase");
        if(resizeCol_order!=null)
            panel.setColumnResize(resizeCol_order);
        if(fontSize_order!=null)
            panel.setFontSize(fontSize_order);
        if(colOrder_order!=null)
            panel.setColumnOrder(colOrder_order);
        if(colWidth_order!=null)
            panel.setColumnWidths(colWidth_order);
        if(ahbase_order!=null)
            panel.setAHMode(ahbase_order);
        Boolean flashOn = (Boolean)layoutSettingMap.get("FlashOn");
        if(flashOn!= null)
            panel.setFlashEnabled(flashOn);
    }

    @Override
    public Map getCustomLayoutSetting() {
        Map map = new HashMap();
        map.put("AutoResizeCol", panel.isColumnResize());
        map.put("FontSize",panel.getFontSize());
        map.put("ColOrder", panel.getColumnOrder());
        map.put("ColWidth", panel.getColumnWidths());
        map.put("AHBase", panel.isAHMode());
        map.put("FlashOn", panel.isFlashEnabled());
        return map;
    }

}
