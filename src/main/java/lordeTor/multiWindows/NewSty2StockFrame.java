/*
 * Shows one security in an internal frame whose desktop pane holds nine sub-panels, and lets them
 * be toggled, rearranged from layout templates, or moved into a standalone JFrame. Each sub-panel
 * is registered with a MessageHandler, the LanguageControl and LayoutControl registries, and
 * colour and font sets. Quote, static, VCM/CAS, graph and news updates come in through the public
 * update methods. Most of those methods drop data for any code other than sctyCode, pass the rest
 * to the MessageHandler and rebuild the title label. Menu and template actions end with a
 * stockFrameRequest to MultiWindowsControl. After dispose the sub-panels and handlers are null, so
 * the instance cannot be used again.
 */
package lordeTor.multiWindows;

import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.feed.toolkit.data.RKWntResp;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.NewsRes;
import hk.com.symevel.quot.typeimple.PlotGraph;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import lordeTor.StyledFont;
import lordeTor.StyledFrame;
import lordeTor.LayoutHandler;
import lordeTor.markettime.MarketTimeTracker;
import lordeTor.QuotePalette;
import lordeTor.display.PriceFormatter;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.LayoutControl;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;
import lordeTor.multiWindows.messageHandler.MessageHandler;
import lordeTor.multiWindows.messageHandler.MultiWinRequestInterface;
import lordeTor.multiWindows.messageHandler.commandHandler.MultiWinComponentRequestHandler;
import lordeTor.multiWindows.util.StockCodeUtil;
import lordeTor.stockholding.StockHoldingFrame2;

/**
 * Acts as the colour, font and language target for the whole window: refreshColor and refreshFont
 * style the header and then pass the call on to every registered sub-panel. Through
 * MultiWinRequestInterface the order panel can call updateStock to ask for fresh data.
 */
public class NewSty2StockFrame extends StyledFrame implements ColorSchemeSupport, FontSupport, MultiLanguageSupport,
		MultiWinRequestInterface {

	private static final String EMPTYSTRING = "";
	/**
	 * The red border marks a trade window. setStockWinSelected swaps only between the yellow and
	 * gray borders, and only when isTradeWin is false, so once setTradeWin(true) sets red it stays
	 * red.
	 */
	private static final Border tradeLineBorder = BorderFactory.createLineBorder(Color.RED, 2);
	private static final Border selectedLineBorder = BorderFactory.createLineBorder(Color.YELLOW, 2);
	private static final Border normalLineBorder = BorderFactory.createLineBorder(Color.GRAY, 2);
	/**
	 * Shared dummy value that turns the two WeakHashMaps into weak sets; only their keys are ever
	 * read.
	 */
	private static final Object PlaceHolder = new Object();
	/**
	 * These zero-length arrays are passed to toArray only for their runtime type, so each snapshot
	 * gets a new typed array sized to the current key set.
	 */
	private static final ColorSchemeSupport[] EmptyColorSchemeSupportArray = new ColorSchemeSupport[0];
	private static final FontSupport[] EmptyFontSupportArray = new FontSupport[0];

	/**
	 * The sub-panels are built when the instance field initialisers run, before the constructor
	 * body. dispose sets each of them to null.
	 */
	private NewSty2MainFrame mainFrame = new NewSty2MainFrame();
	private NewSty2OrderFrame orderFrame = new NewSty2OrderFrame();
	private NewSty2TradeFrame tradeFrame = new NewSty2TradeFrame();
	private NewSty2RelatedFrame relatedFrame = new NewSty2RelatedFrame();
	private NewSty2QueueFrame queueFrame = new NewSty2QueueFrame();
	private NewSty2NoteFrame noteFrame = new NewSty2NoteFrame();
	private NewSty2SctyNewsFrame newsFrame = new NewSty2SctyNewsFrame();
	private NewSty2GraphicPanel graphicFrame = new NewSty2GraphicPanel();
	private NewsSty2CASVCMFrame casFrame = new NewsSty2CASVCMFrame();
	
	/**
	 * Static, so every stock window shares it. It maps a template name to a map of component name
	 * to property map. updateTemplateList merges into it with putAll and never clears it, and an
	 * entry is removed only when onUpdateTemplateList gets null settings.
	 */
	private static final Map<String, Map<String, Map<String, Object>>> allLayoutSetting = new HashMap<String, Map<String, Map<String, Object>>>();
	/**
	 * Created in the constructor over jDesktopPane1, and set to null by dispose. reg adds every
	 * sub-panel to it, and template layouts are read from and applied through it.
	 */
	public LayoutControl layoutControl;

	/**
	 * A component registered here is held only weakly by these maps. A snapshot of the keys is
	 * taken while holding the map's lock, and the refresh calls run on that snapshot outside the
	 * lock.
	 */
	private final Map<ColorSchemeSupport, Object> ColorSchemeSupportList = new WeakHashMap<ColorSchemeSupport, Object>();
	private final Map<FontSupport, Object> FontSupportList = new WeakHashMap<FontSupport, Object>();
	/**
	 * The constructor hands it NameInfo through putListener.
	 */
	private final DragControl dragControl = new DragControl(this);

	// attributes
	private int lang_flag = 0;
	/**
	 * Null until the constructor calls setSctyCode, and a trimmed, non-null string after that.
	 * Every update filter compares incoming codes against it with equals.
	 */
	private String sctyCode;
	/**
	 * Set from the static record's previous closing price. updateGraph passes this value to the
	 * handler, not its own float argument.
	 */
	private float prevClosing = 0f;
	private String chineseName = EMPTYSTRING;
	private String engName = EMPTYSTRING;
	/**
	 * Reset to "--" by updateStatic and notExist. Holds a formatted time after a dynamic or
	 * MultiWinSctyRes update, and updateName appends it to the title.
	 */
	private String updateTime = "--";
	/**
	 * Both flags feed updateName. isExist false replaces the names with a "not exist" string, and
	 * isSuspend appends a suspended marker.
	 */
	private boolean isSuspend = false;
	private boolean isExist = true;

	/**
	 * Created from the request handler before any reg call, because reg adds every sub-panel to it
	 * as a message user. Most update methods only forward to it.
	 */
	private MessageHandler messageHandler;
	/**
	 * Holds each sub-panel, followed by this frame itself. Menu actions find a panel here by
	 * matching its component name against a check box name, and getLoc prints from it.
	 */
	private ArrayList<Component> componentList = new ArrayList<Component>(0);

	/**
	 * A template item's action command is its template key. The layout is applied first, and then
	 * new data is requested for the panels that are now shown.
	 */
	private ActionListener templateActionListenr = new ActionListener() {
		@Override
		public final void actionPerformed(ActionEvent e) {
			applyLayoutSetting(e.getActionCommand());
			requestStockUpdate();
		}
	};

	private ActionListener layoutActionListener = new ActionListener() {
		@Override
		public final void actionPerformed(ActionEvent e) {
			checkBoxActionPerformed(e);
		}
	};

	/**
	 * Acts only when a NewSty2JInternalFrame was hidden by its own close button. Hiding done
	 * through the menu or a template skips this path, and those callers resync the menu
	 * themselves.
	 */
	private ComponentListener layoutComponentListener = new ComponentAdapter() {
		@Override
		public final void componentHidden(ComponentEvent e) {
			if (e.getSource() instanceof NewSty2JInternalFrame
					&& ((NewSty2JInternalFrame) e.getSource()).isCloseByCloseButton()) {
				syncMenuWithWin();
				requestStockUpdate();
			}
		}
	};
	
	/**
	 * Opens the template settings dialog over the shared layoutControl, sized 400 by 300 and
	 * centred on the screen, since the location is relative to null.
	 */
	private ActionListener templateSettingActionListenr = new ActionListener() {
		@Override
		public final void actionPerformed(ActionEvent e) {
			TemplateSettingDialog dialog = new TemplateSettingDialog(null, layoutControl, true);
			dialog.setSize(400, 300);
			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);
		}
	};

	/**
	 * Created before initComponents so that updateMenuName, reached through updateFont, can set
	 * its text and font. updateTemplateList places it last in TemplateMenu.
	 */
	private JMenuItem TemplateSettingMenuItem;
	/**
	 * constructor, all Dialog, MenuItem, MessageHandler and components will be
	 * initialized.
	 * 
	 * @param code
	 *            stock code.
	 * @param handler
	 *            request handler for the message handler
	 */
	protected NewSty2StockFrame(String code, MultiWinComponentRequestHandler handler) {
		// The setName("stockFrame") call further down replaces this name.
		setName("StockMainFrame");
		messageHandler = new MessageHandler(handler);
		
		// The name and action command both use the literal "Template Setting". The visible text is
		// later replaced by updateMenuName from the language table.
		TemplateSettingMenuItem = new JMenuItem("Template Setting");
		TemplateSettingMenuItem.setName("Template Setting");
		TemplateSettingMenuItem.setActionCommand("Template Setting");
		TemplateSettingMenuItem.addActionListener(templateSettingActionListenr);
		setBorder(normalLineBorder);

		// Builds all the Swing fields used below (WinButtonPanel, jDesktopPane1, NameInfo,
		// popupMenu and the rest), so it has to run before any of them is touched.
		initComponents();
		
		// Taking the button out of the GridLayout panel frees its cell instead of leaving a gap.
		if (!StockHoldingFrame2.isJavaFxAvailable()) {
			WinButtonPanel.remove(stockHoldingButton);
		}
		
		// Must exist before the first addMultiWinComponent call, because reg passes every panel to
		// layoutControl.add.
		layoutControl = new LayoutControl(jDesktopPane1);
		
		// When MultiWindowsControl reports frozen windows, the close button is taken out of the
		// panel rather than shown.
		setCloseButtonVisible(!MultiWindowsControl.getInstance().isFrozenWin());
		
		dragControl.putListener(NameInfo);

		setName("stockFrame");
		jDesktopPane1.setBackground(Color.lightGray);
		jDesktopPane1.setVisible(true);
		jDesktopPane1.setSize(500, 500);
		// The frame itself goes into the layout registry, but it is not passed through reg, so it
		// is not a message user or a colour or font target.
		layoutControl.add(this);

		// Default arrangement inside the 500 by 500 desktop. The order of these calls is the order
		// of the check box items in the popup, after the slider, the Template menu and the
		// separator.
		mainFrame.setBounds(0, 0, 300, 200);
		addMultiWinComponent("mainFrame", mainFrame);

		orderFrame.setBounds(200, 0, 200, 100);
		addMultiWinComponent("orderFrame", orderFrame);
		// The order panel can call back into this frame. updateStock is the callback, and it
		// requests a data refresh.
		orderFrame.setMultiWinRequestInterface(this);

		queueFrame.setBounds(200, 100, 200, 100);
		addMultiWinComponent("queueFrame", queueFrame);

		tradeFrame.setBounds(0, 100, 150, 100);
		addMultiWinComponent("tradeFrame", tradeFrame);

		relatedFrame.setBounds(150, 100, 50, 100);
		addMultiWinComponent("relatedFrame", relatedFrame);

		graphicFrame.setBounds(400, 0, 100, 50);
		addMultiWinComponent("graphicFrame", graphicFrame);

		noteFrame.setBounds(400, 50, 100, 50);
		addMultiWinComponent("noteFrame", noteFrame);

		newsFrame.setBounds(0, 200, 300, 100);
		addMultiWinComponent("newsFrame", newsFrame);
		
		// casFrame is placed at the origin over mainFrame and then hidden.
		// casvcmButtonActionPerformed shows it and brings it to the front.
		casFrame.setBounds(0, 0, 160, 100);
		addMultiWinComponent("casFrame", casFrame);
		casFrame.setVisible(false);

		// Added after all the sub-panels, so this frame is the last entry. Its name "stockFrame"
		// matches no menu item.
		componentList.add(this);

		// sctyCode is still null at this point, so any code, even an empty one, counts as a change
		// and the panels get reset.
		setSctyCode(code);

		// Sets the header fonts and gives the check box items their language text. Until this runs
		// they have no text.
		updateFont();
		
		// Boolean.parseBoolean returns true only for "true", ignoring case. Any other value, a
		// missing setting, or an exception thrown while reading it removes the company info
		// button.
		try {
			boolean b = Boolean.parseBoolean(MultiWindowsControl.getInstance().getSetting("CompanyInfoVisible"));
			if (!b){
				WinButtonPanel.remove(CompanyInfoButton);
			}
			
		} catch (Exception e) {
			WinButtonPanel.remove(CompanyInfoButton);
		}
		
		// For Debug_purpose
		DebugWin.setLocation(400, 200);
		// The debug window is taken apart here and the field set to null. After construction its
		// PrintLog, Print All and Exit handlers cannot be reached, and the matching block in
		// dispose hits the null and its catch swallows the result.
		try {
			DebugWin.setVisible(false);
			LanguageControl.remove(DebugWin);
			DebugWin.dispose();
			DebugWin = null;
		} catch (Exception e) {
		}
		setMobile(true, "");
		// Removing the north pane of the BasicInternalFrameUI takes away the title bar. The header
		// panel built in initComponents is left as the only caption.
		setResizable(true);
		((BasicInternalFrameUI)(getUI())).setNorthPane(null);
		// update menu template list
		updateTemplateList();
		
		// Runs once every panel is registered, so every FontSupport gets the current slider size.
		refreshFont();
		
		// Whether NameInfoMore is shown depends on NameInfo's width, so any resize re-runs
		// updateName.
		addComponentListener(new ComponentAdapter() {
			@Override
			public final void componentResized(ComponentEvent e) {
				updateName();
			}
		});
	}

	/**
	 * The panel and its check box item get the same name. That shared name is the only link
	 * between them in checkBoxActionPerformed and syncMenuWithWin. The item starts checked and has
	 * no text until updateMenuName fills it in.
	 */
	private void addMultiWinComponent(String name, JComponent component) {
		component.setName(name);
		component.addComponentListener(layoutComponentListener);
		jDesktopPane1.add(component, JLayeredPane.DEFAULT_LAYER);

		JCheckBoxMenuItem item = new JCheckBoxMenuItem();
		item.setSelected(true);
		item.setName(name);
		item.addActionListener(layoutActionListener);
		popupMenu.add(item);

		reg(component);
	}

	/**
	 * Names the five panels kept in a trade-only window; a null name counts as not kept. For
	 * example, "orderFrame" returns false, so removeMultiWinComponents takes it out.
	 */
	private boolean isTradeOnlyFrame(String name) {
		if (name!=null && (name.equals("mainFrame") ||
				name.equals("noteFrame") ||
				name.equals("graphicFrame") ||
				name.equals("relatedFrame") ||
				name.equals("casFrame"))){
			return true;
		}
		return false;
	}
	
	/**
	 * Removes from the desktop each NewSty2JInternalFrame whose name isTradeOnlyFrame rejects,
	 * then removes the matching check box items from the popup. Candidates are collected in a
	 * first pass and removed in a second, reusing one list. The removed panels stay in
	 * componentList and in the other registries.
	 */
	private void removeMultiWinComponents() {
		if (jDesktopPane1 != null) {
			List list = new ArrayList();

			Component[] components = jDesktopPane1.getComponents();

			for (Component component : components) {
				if (component instanceof NewSty2JInternalFrame) {
					if (isTradeOnlyFrame(((NewSty2JInternalFrame) component).getName())){
						continue;
					}
					list.add(component);
				}
			}
			for (int i = 0; i < list.size(); i++) {
				Component component = (Component) list.get(i);

				jDesktopPane1.remove(component);
			}
			list.clear();

			for (Component component : popupMenu.getComponents()) {
				if (component instanceof JCheckBoxMenuItem) {
					if (isTradeOnlyFrame(((JCheckBoxMenuItem) component).getName())){
						continue;
					}
					list.add(component);
				}
			}

			for (int i = 0; i < list.size(); i++) {
				Component component = (Component) list.get(i);

				popupMenu.remove(component);
			}
		}
	}

	/**
	 * Every object goes to the message handler, LanguageControl and layoutControl. It is added to
	 * componentList and to the colour and font sets only if it is a Component, a
	 * ColorSchemeSupport or a FontSupport. Because those sets are weak, reg must be called while
	 * something else still holds the object.
	 */
	private void reg(Object obj) {
		messageHandler.addMessageUser(obj);
		LanguageControl.add(obj);
		layoutControl.add(obj);

		if (obj instanceof Component) {
			componentList.add((Component) obj);
		}
		if (obj instanceof ColorSchemeSupport) {
			ColorSchemeSupportList.put((ColorSchemeSupport) obj, PlaceHolder);
		}
		if (obj instanceof FontSupport) {
			FontSupportList.put((FontSupport) obj, PlaceHolder);
		}
	}

	/**
	 * A null code becomes the empty string, and codes are trimmed before being compared. For
	 * example, with the current code "5", the input " 5 " does not reset the panels, but
	 * messageHandler.updateScty still runs. Only six panels are reset; the related, note and news
	 * panels are not.
	 */
	public void setSctyCode(String code) {
		code = code!= null?code.trim():EMPTYSTRING;
		if (!code.equals(sctyCode)){
			mainFrame.reset();
			queueFrame.reset();
			orderFrame.reset();
			tradeFrame.reset();
			graphicFrame.reset();
			casFrame.reset();
		}
		sctyCode = code;
		// The raw code is only a placeholder here; the next updateName call replaces it with the
		// full caption.
		NameInfo.setText(code);

		if (isOuter){
			try{
				outerFrame.setTitle(NameInfo.getText());
			}catch (Exception e){}
		}
		messageHandler.updateScty(code);
		// Hidden on every code change. It comes back only when checkVCM finds the CAS panel in VCM
		// range.
		casvcmButton.setVisible(false);
		// Chart buttons are disabled for codes that StockCodeUtil accepts as China codes and
		// enabled for all others.
		if(StockCodeUtil.isValidChinaCode(code)){
			ttChartButton.setEnabled(false);
			candleChartButton.setEnabled(false);
		}else{
			ttChartButton.setEnabled(true);
			candleChartButton.setEnabled(true);
		}
	}

	public String getSctyCode() {
		return sctyCode;
	}

	/**
	 * Writes one line per entry of componentList, giving the name, the bounds and the visibility,
	 * ended with CRLF. The debug PrintLog button shows the result.
	 */
	private String getLoc() {
		StringBuilder sb = new StringBuilder();

		for (Component component : componentList) {
			sb.append(component.getName()).append("  ");
			sb.append(component.getBounds()).append("  ").append(component.isVisible());
			sb.append("\r\n");
		}
		return sb.toString();
	}

	private boolean isTradeWin = false;
	private boolean isTradeOnlyWin =  false;

	/**
	 * A plain trade window keeps all its panels, because isTradeOnlyWin is passed as false.
	 */
	protected void setTradeWin(boolean b) {
		setTradeWin(b, false);
	}
	
	/**
	 * Only b true changes anything here: it sets the red border and marks the main panel. Passing
	 * false does not undo either. A trade-only window loses its other panels for good, since
	 * nothing in this class adds them back.
	 */
	protected void setTradeWin(boolean b, boolean isTradeOnlyWin) {
		isTradeWin = b;
		this.isTradeOnlyWin = isTradeOnlyWin;
		// Trade windows cannot be detached. close() instead reattaches a detached trade window
		// through closeOuterFrame.
		setOuterButtonVisible(!b);
		if (b) {
			setBorder(tradeLineBorder);
			if (mainFrame != null) {
				mainFrame.setTradeWin(true);
			}
		}
		if (isTradeOnlyWin) {
			setTradeOnlyButtonEnable(false);
			
			removeMultiWinComponents();
		}else{
			setTradeOnlyButtonEnable(true);
		}
	}

	public boolean isTradeWin() {
		return isTradeWin;
	}

	private void setTradeOnlyButtonEnable(boolean enabled){
		relatedStockButton.setEnabled(enabled);
		ttChartButton.setEnabled(enabled);
	}
	
	/**
	 * The button is added to or removed from the panel rather than only hidden, so a hidden button
	 * leaves no empty grid cell. Adding re-appends it, moving it to the last cell.
	 */
	public void setCloseButtonVisible(boolean visible) {
		CloseButton.setVisible(visible);
		if (visible) {
			WinButtonPanel.add(CloseButton);
		} else {
			WinButtonPanel.remove(CloseButton);
		}
	}
	
	private void setOuterButtonVisible(boolean visible) {
		OuterButton.setVisible(visible);
		if (visible) {
			WinButtonPanel.add(OuterButton);
		} else {
			WinButtonPanel.remove(OuterButton);
		}
	}
	
	protected JDesktopPane getDesktop(){
		return jDesktopPane1;
	}
	/**
	 * The header is coloured from QuotePalette first, and then every registered ColorSchemeSupport
	 * is refreshed from a snapshot. This frame is not in the set, so there is no recursion.
	 */
	@Override
	public void refreshColor() {

		NameInfo.setForeground(QuotePalette.paletteColor4);
		NameInfoMore.setForeground(QuotePalette.paletteColor4);

		jPanel1.setBackground(QuotePalette.paletteColor3);

		ColorSchemeSupport[] components;
		synchronized (ColorSchemeSupportList) {
			components = ColorSchemeSupportList.keySet().toArray(EmptyColorSchemeSupportArray);
		}
		for (ColorSchemeSupport component : components) {
			component.refreshColor();
		}
	}
	
	
	
	public int getFontSize(){
		return jSliderFontSize.getValue();
	}
	
	/**
	 * The size is clamped to the slider range of 8 to 30; for example, 40 becomes 30 and 5 becomes
	 * 8. setValue fires the slider listener, which calls updateFont on the calling thread, while
	 * the full refreshFont always runs on the event dispatch thread.
	 */
	public void setFontSize(int i){
		
		i = Math.min(Math.max(i, jSliderFontSize.getMinimum()), jSliderFontSize.getMaximum());

		jSliderFontSize.setValue(i);
		
		if (SwingUtilities.isEventDispatchThread()) {
			refreshFont();
		} else {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public final void run() {
					refreshFont();
				}
			});
		}
	}
	
	/**
	 * The header always uses the language-0 font at the slider size. updateMenuName then uses the
	 * font of the current LanguageControl language.
	 */
	private void updateFont() {
		Font font = FontControl.getFont(0, jSliderFontSize.getValue());
		
		NameInfo.setFont(font);
		NameInfoMore.setFont(font);
		StockCodeInfo.setFont(font);
		updateMenuName();
	}
	/**
	 * Styles the header and menus first, then calls refreshFont on every registered FontSupport.
	 */
	@Override
	public void refreshFont() {
		updateFont();
		FontSupport[] components;
		synchronized (FontSupportList) {
			components = FontSupportList.keySet().toArray(EmptyFontSupportArray);
		}

		for (FontSupport component : components) {
			component.refreshFont();
		}
	}
	
	@Override
	public void setLanguage(int lang_flag) {
		this.lang_flag = lang_flag;
		updateName();
		updateFont();
		if (lang_flag == 0) {
			relatedStockButton.setToolTipText("關連股票");
			candleChartButton.setToolTipText(" 陰陽燭圖");
			ttChartButton.setToolTipText("成交分析圖");

			setFont(StyledFont.MAINF_MAIN_CHINESE);
		} else {
			relatedStockButton.setToolTipText("Related Stock");
			candleChartButton.setToolTipText("Candle Chart");
			ttChartButton.setToolTipText("TT Chart");
			setFont(StyledFont.MAINF_MAIN_PLAINFONT);
		}
	}
	
	/**
	 * Each check box is matched to its language key by name; an item with an unknown name keeps
	 * its text. The popup is packed at the end so its width fits the new text and font.
	 */
	private void updateMenuName(){
		int value = jSliderFontSize.getValue();
		Font font = FontControl.getFont(LanguageControl.getLanguageID(), value);
		
		TemplateMenu.setText(LanguageControl.getLanguageString("StockFrame_Template"));
		TemplateMenu.setFont(font);
		TemplateSettingMenuItem.setText(LanguageControl.getLanguageString("StockFrame_TemplateSetting"));
		TemplateSettingMenuItem.setFont(font);
		for (Component c: popupMenu.getComponents()){
			c.setFont(font);
			if (c instanceof JCheckBoxMenuItem){
				JCheckBoxMenuItem ckItem = (JCheckBoxMenuItem)c;
				String name = ckItem.getName();
				
				if (name.equals("mainFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_MainFrame"));
				}
				else if (name.equals("orderFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_OrderFrame"));
				}
				else if (name.equals("queueFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_QueueFrame"));
				}
				else if (name.equals("tradeFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_TradeFrame"));
				}
				else if (name.equals("relatedFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_RelatedFrame"));
				}
				else if (name.equals("graphicFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_GraphicFrame"));
				}
				else if (name.equals("noteFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_NoteFrame"));
				}
				else if (name.equals("newsFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_NewsFrame"));
				}
				else if (name.equals("casFrame")){
					ckItem.setText(LanguageControl.getLanguageString("StockFrame_CasFrame"));
				}
			}
		}
		
		for (Component c: TemplateMenu.getMenuComponents()){
			c.setFont(font);
		}
		
		popupMenu.pack();
	}
	
	/**
	 * Builds " code   detail", where detail is the two names, the time and an optional suspended
	 * marker. For example, with lang_flag 1, engName "AB", chineseName "C" and time "10:00:00",
	 * NameInfo reads " 5   AB  C  10:00:00".
	 */
	public void updateName() {
		StringBuilder sb = new StringBuilder();
		StringBuilder sb_detail = new StringBuilder(100);
		sb.append(" ").append(sctyCode).append("   ");

		if (isExist) {
			if (lang_flag == 0) {
				sb_detail.append(chineseName).append("  ").append(engName);
			} else {
				sb_detail.append(engName).append("  ").append(chineseName);
			}
			sb_detail.append("  ").append(updateTime);
			NameInfo.setToolTipText(updateTime);
		} else {
			sb_detail.append(LanguageControl.getLanguageString("StockFrame_StockNotExist"));
			NameInfo.setToolTipText(null);
		}
		
		if (isSuspend) {
			sb_detail.append("     ").append(LanguageControl.getLanguageString("StockFrame_Suspend"));
		}
		sb.append(sb_detail.toString());

		String txt = sb.toString();
		NameInfo.setText(txt);
		
		// The width is measured with a fixed size-14 font, not the slider size. If no Graphics is
		// available the width is 0, the gap equals the label width, and the second line stays
		// hidden.
		textGraphicsSize = getTextGraphicsSize(NameInfo.getText());
		
		int gap = (int) (NameInfo.getSize().getWidth() - textGraphicsSize);
		
		// The detail is repeated on a second line only in a trade-only window whose label has less
		// than 6 pixels of spare width. For example, a 200-pixel label holding 197 pixels of text
		// gives a gap of 3, so the line is shown.
		if (isTradeOnlyWin && gap < 6){
			NameInfoMore.setText(sb_detail.toString());
			NameInfoMore.setVisible(true);
		}else{
			NameInfoMore.setText(EMPTYSTRING);
			NameInfoMore.setVisible(false);
		}
	}

	/**
	 * Shows or hides the panel whose name matches the check box. When a panel is shown but does
	 * not fit fully inside the desktop's visible rectangle, the frame is enlarged. A data refresh
	 * is requested even when the source is not a check box.
	 */
	private void checkBoxActionPerformed(ActionEvent e) {

		if (e.getSource() instanceof JCheckBoxMenuItem) {
			JCheckBoxMenuItem checkBoxMenuItem = (JCheckBoxMenuItem) e.getSource();

			String name = checkBoxMenuItem.getName();
			for (Component component : componentList) {
				if (component.getName().equals(name)) {
					component.setVisible(checkBoxMenuItem.isSelected());
					if (checkBoxMenuItem.isSelected()) {
						Rectangle bounRectangle = jDesktopPane1.getVisibleRect();
						if (!bounRectangle.contains(component.getBounds())) {
							enlargeFrame();
						}
					}
					break;
				}
			}
			
		}
		requestStockUpdate();
	}
	
	/**
	 * Sends this frame and its current code to MultiWindowsControl. The same call is used after
	 * menu, template and close-button changes.
	 */
	private void requestStockUpdate(){
		MultiWindowsControl.getInstance().stockFrameRequest(this, getSctyCode());
	}
	
	/**
	 * Sets each check box to the visibility of the panel with the same name. Returns true if at
	 * least one item found a match.
	 */
	private boolean syncMenuWithWin() {
		boolean b = false;
		for (Component component : popupMenu.getComponents()) {
			if (component instanceof JCheckBoxMenuItem) {
				JCheckBoxMenuItem item = (JCheckBoxMenuItem) component;
				String name = item.getName();
				for (Component component2 : componentList) {
					if (component2.getName().equals(name)) {
						item.setSelected(component2.isVisible());
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}

	protected void setStockWinSelected(boolean bln) {
		if (!isTradeWin) {
			if (bln) {
				setBorder(selectedLineBorder);
			} else {
				setBorder(normalLineBorder);
			}
		}
	}

	/**
	 * Sizes the frame to what layoutControl reports as its maximum. A detached frame resizes the
	 * outer JFrame instead, without the extra margins that toOuterFrame adds.
	 */
	public void enlargeFrame() {
		if (isOuter && outerFrame!=null){
			outerFrame.setSize(layoutControl.getMaxSize());
		}else{
			setSize(layoutControl.getMaxSize());
		}
	}

	/**
	 * A trade window reports the main and order panels as shown whatever their real visibility,
	 * here and in isOrderFrame.
	 */
	public boolean isMainFrame() {
		if (isTradeWin){
			return true;
		}
		return mainFrame.isVisible();
	}

	public boolean isOrderFrame() {
		if (isTradeWin){
			return true;
		}
		return orderFrame.isVisible();
	}

	public int getOrderQueueSize() {
		return orderFrame.getTotalQueue();
	}

	public boolean isQueueFrame() {
		return queueFrame.isVisible();
	}

	public boolean isTradeFrame() {
		return tradeFrame.isVisible();
	}

	public boolean isGraphicFrame() {
		return graphicFrame.isVisible();
	}

	public boolean isNoteFrame() {
		return noteFrame.isVisible();
	}

	public boolean isSctyNewsFrame() {
		return newsFrame.isVisible();
	}

	public boolean isRelatedFrame() {
		return relatedFrame.isVisible();
	}

	public boolean isCasFrame(){
		return casFrame.isVisible();
	}
	
	public void addBidAskPriceListener(BidAskPriceListener pl) {
		orderFrame.addBidAskPriceListener(pl);
	}

	private boolean isNextLine = false;
	/**
	 * Holds the last text width measured by updateName.
	 */
	private int textGraphicsSize = 0;

	private void displayNextLine() {
	}

	/**
	 * Returns 0 for null text, or when getGraphics returns null because the frame is not
	 * displayable yet. Otherwise it measures the text's pixel width in the language-0 font at size
	 * 14.
	 */
	private int getTextGraphicsSize(String txt) {
		int i = 0;
		if (txt != null) {
			Graphics g = getGraphics();
			if (g != null) {

				Font font = FontControl.getFont(0, 14);
				g.setFont(font);

				i = g.getFontMetrics().stringWidth(txt);
			}
		}

		return i;
	}

	public void marketTimeUpdate(MarketTimeTracker mtt) {
		graphicFrame.marketTimeUpdate(mtt);
	}

	public void setSm(Sm sm) {
		messageHandler.setSm(sm);
	}

	public void setSmMap(SmMap smmap) {
		messageHandler.setSmMap(smmap);
	}

	public void updateIndex(MarketRes res) {
		mainFrame.updateIndex(res);
	}

	/**
	 * Ignores static records for other codes. The Chinese name is trimmed and every full-width
	 * space is removed. The suspension flag counts only as 'y' or 'Y'. checkVCM runs last, after
	 * the handler has passed the record on to the panels.
	 */
	public void updateStatic(StaticRoot root) {
		if (sctyCode.equals(root.xsGeneral.sctyCodeStr)){
		
		isExist = true;
		updateTime = "--";
		chineseName = root.xsGeneral.chineseCharCodeBig5.trim();
		chineseName = chineseName.replaceAll("　", "");
		engName = root.xsGeneral.sctyShortName.trim();
		isSuspend = (root.xsGeneral.suspensionFlag == 'y' || root.xsGeneral.suspensionFlag == 'Y');

		updateName();
		prevClosing = root.xm.prevClosingPrice;
		messageHandler.updateStatic(root);
		checkVCM();
		}
	}


	/**
	 * Static, so one queue and one checker thread serve every stock window.
	 */
	private static final LinkedBlockingQueue<Runnable> checkList = new LinkedBlockingQueue();
	static {
		// Every 5 seconds it drains everything queued and runs each task on this thread, not the
		// event dispatch thread, swallowing any exception. As a daemon thread it does not keep the
		// JVM alive.
		Thread t = new Thread("VCMButton Checker") {
			@Override
			public final void run() {
				while (true) {
					try {
						Thread.sleep(5000);
					} catch (Exception e) {
					}

					if (checkList.size() > 0) {
						ArrayList<Runnable> te = new ArrayList();
						checkList.drainTo(te);
						for (Runnable run : te) {
							try {
								run.run();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		};

		t.setDaemon(true);
		t.start();
	}

	/**
	 * Only VCM/CAS records for the current code are forwarded and checked again.
	 */
	public void updateVcmCas(VcmCasRes res) {
		if (sctyCode.equals(res.getSctyCodeStr())){
		messageHandler.updateVcmCas(res);
		
		checkVCM();
		}
	}
	
	/**
	 * Each frame has one instance, so the contains check keeps at most one entry per frame in the
	 * queue. While in VCM range it re-queues itself on each run, so the check repeats about every
	 * 5 seconds. The first run out of range hides the button, refreshes the CAS panel and stops
	 * the cycle.
	 */
	private final Runnable checkVCMRun = new Runnable() {

		@Override
		public final void run() {
			if (casFrame.isInVCMRange()) {
				casvcmButton.setVisible(true);
				if (!checkList.contains(checkVCMRun)) {
					checkList.add(checkVCMRun);
				}
			} else {
				casvcmButton.setVisible(false);
				casFrame.updateUIData();
			}
		}
	};

	/**
	 * Runs the check at once on the event dispatch thread, or queues it there from any other
	 * thread.
	 */
	private void checkVCM() {
		if (SwingUtilities.isEventDispatchThread()) {
			checkVCMRun.run();
		} else {
			SwingUtilities.invokeLater(checkVCMRun);
		}
	}

	public void setAccessEvteBex(AccessEvteBex news){
		messageHandler.setAccessEvteBex(news);
	}
	public void updateNews(NewsRes res) {
		messageHandler.updateNews(res);
	}

	/**
	 * The code is taken from the ask side of the record. The time is formatted from its 24-hour
	 * time field before the title is rebuilt.
	 */
	public void updateDynamic(DynamiRoot root) {
		if (sctyCode.equals(root.xdAsk.sctyCodeStr)){
		updateTime = PriceFormatter.formatTime(root.timeHHMMSS24);
		messageHandler.updateDynamic(root);

		updateName();
		}
	}

	public void updateAllMultiWinSctyRes(MultiWinSctyRes res) {
		
		if (sctyCode.equals(res.getSctyCodeString())){
		messageHandler.updateMultiWinSctyRes(res);
		// The update time and caption are refreshed only when res.isDataExist(1024) is true; the
		// handler gets the record either way.
		if (res.isDataExist(1024)) {
			updateTime = PriceFormatter.formatTime(res.getTimeHHMMSS24());
			updateName();
		}
		}
	}

	/**
	 * Returns null for any code other than the one shown.
	 */
	public MultiWinSctyRes getMultiWinSctyResForTrade(String sctyCode){
		if (this.sctyCode.equals(sctyCode)){
			return mainFrame.getMultiWinSctyResForTrade();
		}
		return null;
	}
	
	/**
	 * The float argument is not used; the stored prevClosing is passed instead. Any exception,
	 * such as one from a null graph, is swallowed.
	 */
	public void updateGraph(PlotGraph g, float p) {
		try {
			if (sctyCode.equals(g.keyCode)) {
				messageHandler.updateGraph(g, prevClosing);
			}
		} catch (Exception e) {
		}
	}

	public void setSpreadTable(SpMap sm) {
		messageHandler.setSpreadTable(sm);
	}

	public void notExist(String scty) {
		notExist(scty, false);
	}

	/**
	 * force skips the code match. The key handler uses it with an empty code after a parse
	 * failure. The flags are cleared so the caption shows the "not exist" text without a time or
	 * suspended marker.
	 */
	public void notExist(String scty, boolean force) {
		if (force || sctyCode.equals(scty)) {
			updateTime = "--";
			isExist = false;
			isSuspend = false;
			updateName();
			messageHandler.notExist(scty);
		}
	}
	
	public void updateRKWntResp(RKWntResp rw) {
		messageHandler.updateRKWntResp(rw);
	}
	
	/**
	 * Reads the layout from the shared static map. An unknown key passes null on to layoutControl,
	 * and any exception is printed rather than thrown.
	 */
	private void applyLayoutSetting(String key){
		try{
			applyLayoutSetting(allLayoutSetting.get(key));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * applySetting changes panel visibility without going through the close-button listener, so
	 * the check boxes have to be resynced here.
	 */
	protected void applyLayoutSetting(Map<String, Map<String, Object>> layout) {
		layoutControl.applySetting(layout);
		syncMenuWithWin();
	}
	
	/**
	 * Saves the current layout of this window under the given name in MultiWindowsControl.
	 */
	private void addUserTemplate(String name){
		MultiWindowsControl.getInstance().addUserTemplate(name, getLayoutSetting());
	}
	
	private void removeUserTemplate(String name){
		MultiWindowsControl.getInstance().removeUserTemplate(name);
	}
	
	private String getDefaultTemplateKey(){
		return MultiWindowsControl.getInstance().getDefaultTemplateKey();
	}
	
	private void setDefaultTemplateKey(String key){
		MultiWindowsControl.getInstance().setDefaultTemplateKey(key);
	}
	
	private Map<String, Map<String, Map<String, Object>>> getTemplateList(){
		return MultiWindowsControl.getInstance().getTemplateList();
	}
	
	public Map<String, Map<String, Map<String, Object>>> getDefaultTemplates(){
		return MultiWindowsControl.getInstance().getDefaultTemplates();
	}
	
	public Map<String, Map<String, Map<String, Object>>> getCustomTemplates(){
		return MultiWindowsControl.getInstance().getCustomTemplates();
	}
	
	/**
	 * The menu is rebuilt as defaults, a separator, custom templates, a separator and then the
	 * setting item. putAll only adds or overwrites, so a removed template stays in
	 * allLayoutSetting until onUpdateTemplateList deletes it.
	 */
	private void updateTemplateList() {
		TemplateMenu.removeAll();

		allLayoutSetting.putAll(getTemplateList());

		for (String key : getDefaultTemplates().keySet()) {
			JMenuItem menuItem = new JMenuItem(key);
			
			menuItem.setName(key);
			menuItem.setActionCommand(key);
			menuItem.addActionListener(templateActionListenr);
			TemplateMenu.add(menuItem);
		}

		TemplateMenu.add(new JSeparator());
		
		for (String key : getCustomTemplates().keySet()) {
			JMenuItem menuItem = new JMenuItem(key);

			menuItem.setName(key);
			menuItem.setActionCommand(key);
			menuItem.addActionListener(templateActionListenr);
			TemplateMenu.add(menuItem);
		}
		
		TemplateMenu.add(new JSeparator());
		TemplateMenu.add(TemplateSettingMenuItem);
	}
	
	
	public Map<String, Map<String, Object>> getLayoutSetting(){
		return layoutControl.getSetting();
	}

	/**
	 * Null settings with a key remove that template from the shared map. Non-null settings are not
	 * stored here; the rebuild picks them up from getTemplateList.
	 */
	protected void onUpdateTemplateList(String key, Map<String, Map<String, Object>> settings){
		if (settings==null){
			if (key!=null){
				allLayoutSetting.remove(key);
			}
		}
		updateTemplateList();
	}

	/**
	 * A trade window is only hidden and reattached if detached. It is neither unregistered nor
	 * disposed, so it can be shown again. Any other window disposes its outer frame, leaves
	 * MultiWindowsControl and is disposed.
	 */
	public void close() {
		setVisible(false);
		if (isTradeWin) {
			closeOuterFrame();
			return;
		}
		if (isOuter && outerFrame!=null){
			outerFrame.setVisible(false);
			outerFrame.dispose();
		}
		MultiWindowsControl.getInstance().removeStockWindows(this);

		dispose();
	}

	/**
	 * Each panel is hidden, removed from LanguageControl, disposed and set to null, and then the
	 * desktop and handlers are dropped. A second call would fail at the first null panel, so this
	 * must run only once. Nothing in it removes the frame from MultiWindowsControl; close does
	 * that.
	 */
	@Override
	public void dispose() {

		graphicFrame.setVisible(false);
		LanguageControl.remove(graphicFrame);
		graphicFrame.dispose();
		graphicFrame = null;

		mainFrame.setVisible(false);
		LanguageControl.remove(mainFrame);
		mainFrame.dispose();
		mainFrame = null;

		orderFrame.setVisible(false);
		LanguageControl.remove(orderFrame);
		orderFrame.dispose();
		orderFrame = null;

		tradeFrame.setVisible(false);
		LanguageControl.remove(tradeFrame);
		tradeFrame.dispose();
		tradeFrame = null;

		relatedFrame.setVisible(false);
		LanguageControl.remove(relatedFrame);
		relatedFrame.dispose();
		relatedFrame = null;

		queueFrame.setVisible(false);
		LanguageControl.remove(queueFrame);
		queueFrame.dispose();
		queueFrame = null;

		noteFrame.setVisible(false);
		LanguageControl.remove(noteFrame);
		noteFrame.dispose();
		noteFrame = null;

		newsFrame.setVisible(false);
		LanguageControl.remove(newsFrame);
		newsFrame.dispose();
		newsFrame = null;

		casFrame.setVisible(false);
		LanguageControl.remove(casFrame);
		casFrame.dispose();
		casFrame = null;

		// For Debug_purpose
		try {
			DebugWin.setVisible(false);
			LanguageControl.remove(DebugWin);
			DebugWin.dispose();
			DebugWin = null;
		} catch (Exception e) {
		}
		jDesktopPane1.removeAll();
		jDesktopPane1 = null;
		
		componentList.clear();
		componentList = null;
		messageHandler = null;
		layoutControl = null;
		popupMenu = null;
		
		super.dispose();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the header (code field, caption labels, button strip), the popup menu and the
        // desktop with a debug window. The constructor later removes the debug window.
        popupMenu = new javax.swing.JPopupMenu();
        TemplateMenu = new javax.swing.JMenu();
        jSeparator1 = new javax.swing.JSeparator();
        jSliderFontSize = new SliderMenuItem();
        jPanel1 = new javax.swing.JPanel();
        StockCodeInfo = new javax.swing.JTextField();
        NameInfo = new javax.swing.JLabel();
        WinButtonPanel = new javax.swing.JPanel();
        casvcmButton = new javax.swing.JButton();
        CompanyInfoButton = new javax.swing.JButton();
        subMenuButton = new javax.swing.JButton();
        relatedStockButton = new javax.swing.JButton();
        stockHoldingButton = new javax.swing.JButton();
        candleChartButton = new javax.swing.JButton();
        ttChartButton = new javax.swing.JButton();
        OuterButton = new javax.swing.JButton();
        EnlargeButton = new javax.swing.JButton();
        CloseButton = new javax.swing.JButton();
        NameInfoMore = new javax.swing.JLabel();
        jDesktopPane1 = new javax.swing.JDesktopPane();
        DebugWin = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        PrintAllButton = new javax.swing.JButton();
        DebugExitButton = new javax.swing.JButton();

        // Popup order starts with the font slider, the Template menu and a separator.
        // addMultiWinComponent appends the panel check boxes after them.
        popupMenu.add(jSliderFontSize);

        TemplateMenu.setText("Template");
        popupMenu.add(TemplateMenu);

        popupMenu.add(jSeparator1);

        // Range 8 to 30 starting at 14. The change listener is attached after setValue, so setup
        // fires no font update.
        jSliderFontSize.setMajorTickSpacing(5);
        jSliderFontSize.setMaximum(30);
        jSliderFontSize.setMinimum(8);
        jSliderFontSize.setMinorTickSpacing(1);
        jSliderFontSize.setPaintTicks(true);
        jSliderFontSize.setSnapToTicks(true);
        jSliderFontSize.setValue(14);
        jSliderFontSize.setOpaque(false);
        jSliderFontSize.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderFontSizeStateChanged(evt);
            }
        });

        setPreferredSize(new java.awt.Dimension(400, 200));
        // Of all the internal frame events, only activation is handled; it reports this window as
        // active to MultiWindowsControl.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        jPanel1.setLayout(new java.awt.BorderLayout());

        // The "0" is cleared as soon as the field gains focus. StockCodeInfoKeyTyped filters what
        // can be typed.
        StockCodeInfo.setText("0");
        StockCodeInfo.setToolTipText("輸入股票");
        StockCodeInfo.setMaximumSize(new java.awt.Dimension(42, 21));
        StockCodeInfo.setMinimumSize(new java.awt.Dimension(42, 21));
        StockCodeInfo.setPreferredSize(new java.awt.Dimension(42, 21));
        StockCodeInfo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                StockCodeInfoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                StockCodeInfoFocusLost(evt);
            }
        });
        StockCodeInfo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                StockCodeInfoKeyTyped(evt);
            }
        });

        jPanel1.add(StockCodeInfo, java.awt.BorderLayout.WEST);

        NameInfo.setBackground(new java.awt.Color(255, 255, 255));
        // Right-clicking the caption, NameInfoMore or the desktop opens the same popup.
        NameInfo.setComponentPopupMenu(popupMenu);
        NameInfo.setMinimumSize(new java.awt.Dimension(50, 4));
        NameInfo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                NameInfoMouseClicked(evt);
            }
        });

        jPanel1.add(NameInfo, java.awt.BorderLayout.CENTER);

        WinButtonPanel.setOpaque(false);
        // A one-row grid with any number of columns, so each button gets an equal cell and
        // removing a button shrinks the strip.
        WinButtonPanel.setLayout(new java.awt.GridLayout(1, 0));

        casvcmButton.setBackground(new java.awt.Color(0, 0, 0));
        casvcmButton.setFont(new java.awt.Font("Arial", 0, 12));
        casvcmButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/warning.gif")));
        casvcmButton.setToolTipText("VCM Alert");
        casvcmButton.setAlignmentY(0.0F);
        casvcmButton.setBorder(null);
        casvcmButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        casvcmButton.setOpaque(false);
        casvcmButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/warning_2.gif")));
        casvcmButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                casvcmButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(casvcmButton);

        CompanyInfoButton.setBackground(new java.awt.Color(0, 0, 0));
        CompanyInfoButton.setFont(new java.awt.Font("Arial", 0, 12));
        CompanyInfoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icon_financial.gif")));
        CompanyInfoButton.setToolTipText("關連股票");
        CompanyInfoButton.setAlignmentY(0.0F);
        CompanyInfoButton.setBorder(null);
        CompanyInfoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        CompanyInfoButton.setMaximumSize(new java.awt.Dimension(21, 21));
        CompanyInfoButton.setMinimumSize(new java.awt.Dimension(21, 21));
        CompanyInfoButton.setOpaque(false);
        CompanyInfoButton.setPreferredSize(new java.awt.Dimension(21, 21));
        CompanyInfoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CompanyInfoButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(CompanyInfoButton);

        subMenuButton.setBackground(new java.awt.Color(0, 0, 0));
        subMenuButton.setFont(new java.awt.Font("Arial", 0, 12));
        subMenuButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/down_1.gif")));
        subMenuButton.setToolTipText("");
        subMenuButton.setAlignmentY(0.0F);
        subMenuButton.setBorder(null);
        subMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        subMenuButton.setOpaque(false);
        subMenuButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/down_2.gif")));
        subMenuButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                subMenuButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(subMenuButton);

        relatedStockButton.setBackground(new java.awt.Color(0, 0, 0));
        relatedStockButton.setFont(new java.awt.Font("Arial", 0, 12));
        relatedStockButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/related_stock_1.gif")));
        relatedStockButton.setToolTipText("關連股票");
        relatedStockButton.setAlignmentY(0.0F);
        relatedStockButton.setBorder(null);
        relatedStockButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        relatedStockButton.setOpaque(false);
        relatedStockButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/related_stock_2.gif")));
        relatedStockButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relatedStockButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(relatedStockButton);

        stockHoldingButton.setBackground(new java.awt.Color(0, 0, 0));
        stockHoldingButton.setFont(new java.awt.Font("Arial", 0, 12));
        stockHoldingButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/stockholding_1.gif")));
        stockHoldingButton.setToolTipText("持股分析");
        stockHoldingButton.setAlignmentY(0.0F);
        stockHoldingButton.setBorder(null);
        stockHoldingButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        stockHoldingButton.setMaximumSize(new java.awt.Dimension(21, 21));
        stockHoldingButton.setMinimumSize(new java.awt.Dimension(21, 21));
        stockHoldingButton.setOpaque(false);
        stockHoldingButton.setPreferredSize(new java.awt.Dimension(21, 21));
        stockHoldingButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/stockholding_2.gif")));
        stockHoldingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stockHoldingButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(stockHoldingButton);

        candleChartButton.setBackground(new java.awt.Color(0, 0, 0));
        candleChartButton.setFont(new java.awt.Font("Arial", 0, 12));
        candleChartButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/candlechart_1.gif")));
        candleChartButton.setToolTipText(" 陰陽燭圖");
        candleChartButton.setAlignmentY(0.0F);
        candleChartButton.setBorder(null);
        candleChartButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        candleChartButton.setOpaque(false);
        candleChartButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/candlechart_2.gif")));
        candleChartButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                candleChartButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(candleChartButton);

        ttChartButton.setBackground(new java.awt.Color(0, 0, 0));
        ttChartButton.setFont(new java.awt.Font("Arial", 0, 12));
        ttChartButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/ttchart_1.gif")));
        ttChartButton.setToolTipText("成交分析圖");
        ttChartButton.setAlignmentY(0.0F);
        ttChartButton.setBorder(null);
        ttChartButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ttChartButton.setOpaque(false);
        ttChartButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/ttchart_2.gif")));
        ttChartButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ttChartButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(ttChartButton);

        OuterButton.setBackground(new java.awt.Color(0, 0, 0));
        OuterButton.setFont(new java.awt.Font("Arial", 0, 12));
        OuterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/openbrower_1.gif")));
        OuterButton.setAlignmentY(0.0F);
        OuterButton.setBorder(null);
        OuterButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        OuterButton.setOpaque(false);
        OuterButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/openbrower_2.gif")));
        OuterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OuterButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(OuterButton);

        EnlargeButton.setBackground(new java.awt.Color(0, 0, 0));
        EnlargeButton.setFont(new java.awt.Font("Arial", 0, 12));
        EnlargeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/brower_1.gif")));
        EnlargeButton.setAlignmentY(0.0F);
        EnlargeButton.setBorder(null);
        EnlargeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        EnlargeButton.setOpaque(false);
        EnlargeButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/brower_2.gif")));
        EnlargeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                EnlargeButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(EnlargeButton);

        CloseButton.setBackground(new java.awt.Color(0, 0, 0));
        CloseButton.setFont(new java.awt.Font("Arial", 0, 12));
        CloseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
        CloseButton.setAlignmentY(0.0F);
        CloseButton.setBorder(null);
        CloseButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        CloseButton.setOpaque(false);
        CloseButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
        CloseButton.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                CloseButtonComponentResized(evt);
            }
        });
        CloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseButtonActionPerformed(evt);
            }
        });

        WinButtonPanel.add(CloseButton);

        jPanel1.add(WinButtonPanel, java.awt.BorderLayout.EAST);

        NameInfoMore.setBackground(new java.awt.Color(255, 255, 255));
        NameInfoMore.setText("Testing");
        // A compound border made with no arguments has neither an outside nor an inside border.
        NameInfoMore.setBorder(BorderFactory.createCompoundBorder());
        NameInfoMore.setComponentPopupMenu(popupMenu);
        NameInfoMore.setMinimumSize(new java.awt.Dimension(50, 4));
        NameInfoMore.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                NameInfoMoreMouseClicked(evt);
            }
        });

        jPanel1.add(NameInfoMore, java.awt.BorderLayout.SOUTH);

        // The header is in the north and the desktop in the centre, and this content pane is what
        // toOuterFrame moves into the JFrame.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jDesktopPane1.setComponentPopupMenu(popupMenu);
        jDesktopPane1.setMinimumSize(new java.awt.Dimension(10, 10));
        jDesktopPane1.setPreferredSize(new java.awt.Dimension(100, 100));

        DebugWin.setResizable(true);
        DebugWin.setTitle("Debug Win");

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        DebugWin.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.GridLayout(0, 1));

        jButton1.setText("PrintLog");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel3.add(jButton1);

        PrintAllButton.setText("Print All Current Setting");
        PrintAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrintAllButtonActionPerformed(evt);
            }
        });

        jPanel3.add(PrintAllButton);

        DebugExitButton.setText("Exit");
        DebugExitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DebugExitButtonActionPerformed(evt);
            }
        });

        jPanel3.add(DebugExitButton);

        jPanel2.add(jPanel3);

        DebugWin.getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        jDesktopPane1.add(DebugWin);
        DebugWin.setBounds(220, 190, 330, 240);

        getContentPane().add(jDesktopPane1, java.awt.BorderLayout.CENTER);

        getAccessibleContext().setAccessibleName("StockWin");
        // pack sizes the frame from the 400 by 200 preferred size and the children.
        pack();
    }//GEN-END:initComponents

    private void CloseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CloseButtonActionPerformed
    	close();
    }//GEN-LAST:event_CloseButtonActionPerformed

	private void jButton1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
		jTextArea1.setText(getLoc());
	}// GEN-LAST:event_jButton1ActionPerformed

	/**
	 * Activation is the only path by which the window tells MultiWindowsControl it is the current
	 * stock window.
	 */
	private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameActivated
		MultiWindowsControl.getInstance().StockWindowActiveEvent(this);
	}//GEN-LAST:event_formInternalFrameActivated

	private void NameInfoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_NameInfoMouseClicked
		// A click only has an effect with Alt held, and then it makes MultiWindowsControl's ols
		// visible.
		if (evt.isAltDown()) {
			MultiWindowsControl.getInstance().ols.setVisible(true);
		}
	}//GEN-LAST:event_NameInfoMouseClicked

	@Override
	public void toFront() {
		// A detached window is raised by raising its JFrame, since the internal frame is hidden
		// then.
		if (isOuter && outerFrame!=null){
			outerFrame.toFront();
		}else{
			super.toFront();
		}
	}
	
	/**
	 * While isOuter is true, the content pane belongs to outerFrame and the internal frame stays
	 * hidden. closeOuterFrame resets both.
	 */
	private JFrame outerFrame = null; 
	private boolean isOuter = false;
	
	private static final ImageIcon icon = ImageLoader.loadImage("/icon.gif");
	public boolean isOuter(){
		return isOuter;
	}
	
	/**
	 * Returns null when not detached; the null dereference is caught.
	 */
	public Rectangle getOuterBounds(){
		try{
			return outerFrame.getBounds();
		}catch (Exception e){
			return null;
		}
	}
	
	/**
	 * If already detached, only the bounds are applied; if r is null, the failure is swallowed.
	 */
	public void toOuterFrame(Rectangle r){
		toOuterFrame();
		try{
			outerFrame.setBounds(r);
		}catch (Exception e){
			
		}
	}
	/**
	 * Does nothing if already detached. The JFrame is made 5 pixels wider and 35 taller than the
	 * internal frame, so 400 by 200 becomes 405 by 235. The button strip is hidden, and closing
	 * the window calls closeOuterFrame.
	 */
	private void toOuterFrame(){
		
		if (!isOuter){
			isOuter = true;
			outerFrame = new JFrame();
			try{
				outerFrame.setIconImage(icon.getImage());
			}catch (Exception e){}
			outerFrame.setTitle(NameInfo.getText());
			Dimension d = getSize();
			d.width += 5;
			d.height += 35;
			
			outerFrame.setSize(d);
			WinButtonPanel.setVisible(false);
			outerFrame.addWindowListener(new WindowAdapter(){
				@Override
				public final void windowClosing(WindowEvent e) {
					closeOuterFrame();
				}
			
			});
			setVisible(false);
			// The same content pane object is moved rather than copied, so every component and
			// listener keeps working inside the JFrame.
			outerFrame.setContentPane(getContentPane());
			outerFrame.setVisible(true);
		}
	}
	
	/**
	 * Reverses toOuterFrame by moving the content pane back, showing the button strip and this
	 * frame, removing the JFrame's window listeners, then disposing it and dropping the reference.
	 */
	private void closeOuterFrame(){
		if (isOuter){
			isOuter = false;
			
			if (outerFrame!=null){
				WinButtonPanel.setVisible(true);
				
				outerFrame.setVisible(false);
				setContentPane(outerFrame.getContentPane());
				setVisible(true);
				
				for (WindowListener wl: outerFrame.getWindowListeners()){
					outerFrame.removeWindowListener(wl);
				}
				outerFrame.dispose();
				outerFrame = null;
			}
		}
	}

	/**
	 * DRAG_LAYER sits above DEFAULT_LAYER in the parent layered pane, so this frame is drawn over
	 * windows on the default layer.
	 */
	public void setOnTop(boolean b) {
		if (b) {
			setLayer(JLayeredPane.DRAG_LAYER);
		} else {
			setLayer(JLayeredPane.DEFAULT_LAYER);
		}
	}
	private void DebugExitButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_DebugExitButtonActionPerformed
		DebugWin.setVisible(false);
	}// GEN-LAST:event_DebugExitButtonActionPerformed

	/**
	 * Each double quote is prefixed with a backslash, and the lines are trimmed and joined with no
	 * separator. For example, the line `  "a": 1` becomes `\"a\": 1`. The bytes use the default
	 * charset, and read errors are swallowed.
	 */
	private void PrintAllButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_PrintAllButtonActionPerformed
		String r = MultiWindowsControl.getInstance().getCurrentLayoutSettingString();

		r = r.replaceAll("\"", "\\\\\"");
		BufferedReader b = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(r.getBytes())));

		StringBuilder l = new StringBuilder();

		try{
			while (b.ready()) {
				l.append(b.readLine().trim());
			}
		}catch (Exception e){}
		jTextArea1.setText(l.toString());
	}// GEN-LAST:event_PrintAllButtonActionPerformed

	private void CloseButtonComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_CloseButtonComponentResized
		Component c = evt.getComponent();
	}//GEN-LAST:event_CloseButtonComponentResized

	private void relatedStockButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_relatedStockButtonActionPerformed
		// The current code is passed as is, even when it is empty.
		MultiWindowsControl.getInstance().showWarrants(this.sctyCode);
	}//GEN-LAST:event_relatedStockButtonActionPerformed

	private void EnlargeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_EnlargeButtonActionPerformed
		enlargeFrame();
	}//GEN-LAST:event_EnlargeButtonActionPerformed

	private void OuterButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_OuterButtonActionPerformed
		toOuterFrame();
	}//GEN-LAST:event_OuterButtonActionPerformed

	/**
	 * On Enter, the text is turned into a code through StockCodeUtil. A null result requests
	 * nothing, and an exception shows the "not exist" caption. Any other character that is not a
	 * digit is consumed. A key is also consumed once the field already holds more than 6
	 * characters, so typing stops at 7 characters: "123456" accepts one more digit, "1234567" does
	 * not.
	 */
	private void StockCodeInfoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_StockCodeInfoKeyTyped
		if (evt.getKeyChar() == KeyEvent.VK_ENTER) {

			try {
				String code = StockCodeUtil.toStockCodeString(StockCodeInfo.getText());
				if (code != null){
					requestMultiWinScty(code);
				}
				StockCodeInfo.setText("");
			} catch (Exception e) {

				StockCodeInfo.setText("");
				notExist("", true);
			}
			jPanel1.validate();
			// Re-running setLanguage with the current flag rebuilds the caption, fonts and
			// tooltips after the request.
			setLanguage(lang_flag);
		} else {
			char textChar = evt.getKeyChar();

			if ((textChar < '0') || (textChar > '9')) {
				evt.consume();
			}
			if (StockCodeInfo.getText().length() > 6) {
				evt.consume();
			}
		}
	}//GEN-LAST:event_StockCodeInfoKeyTyped

	private void StockCodeInfoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_StockCodeInfoFocusLost
		jPanel1.validate();
	}//GEN-LAST:event_StockCodeInfoFocusLost

	private void StockCodeInfoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_StockCodeInfoFocusGained
		StockCodeInfo.setText("");
	}//GEN-LAST:event_StockCodeInfoFocusGained

	private void candleChartButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_candleChartButtonActionPerformed
		// Nothing opens while the code is empty, as in the TT chart and stock holding handlers.
		if (sctyCode.length() > 0){
			MultiWindowsControl.getInstance().showCandleChart(this.sctyCode);
		}
	}//GEN-LAST:event_candleChartButtonActionPerformed

	private void ttChartButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ttChartButtonActionPerformed
		if (sctyCode.length() > 0){
			MultiWindowsControl.getInstance().showTTChart(this.sctyCode);
		}
	}//GEN-LAST:event_ttChartButtonActionPerformed

	private void CompanyInfoButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CompanyInfoButtonActionPerformed
		try {

			// The setting is used as a format string with the code substituted. A missing setting
			// or a failure to open the link is swallowed.
			LayoutHandler.openLink(String.format(MultiWindowsControl.getInstance().getSetting("CompanyInfoRedirectLink"),this.sctyCode), false);
		} catch (Exception e) {
		}
	}//GEN-LAST:event_CompanyInfoButtonActionPerformed

	private void NameInfoMoreMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_NameInfoMoreMouseClicked
	}//GEN-LAST:event_NameInfoMoreMouseClicked

	private void subMenuButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_subMenuButtonActionPerformed
		// The popup is placed relative to the button, offset by the button's location plus its
		// height.
		popupMenu.show(subMenuButton, subMenuButton.getLocation().x, subMenuButton.getLocation().y + subMenuButton.getHeight());
	}//GEN-LAST:event_subMenuButtonActionPerformed

	private void casvcmButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_casvcmButtonActionPerformed
		// If casFrame does not fit inside the desktop bounds, it is reset to the origin at 180 by
		// 90 and then brought to the front.
		if (!casFrame.isVisible()) {
			casFrame.setVisible(true);
		}
		if (!jDesktopPane1.getBounds().contains(casFrame.getBounds())){
			casFrame.setBounds(0, 0, 180, 90);
		}
		
		if (casFrame.isVisible()){
			casFrame.toFront();
		}
	}//GEN-LAST:event_casvcmButtonActionPerformed

	private void jSliderFontSizeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderFontSizeStateChanged
		// Only the header and menus follow the slider here. Sub-panels change font only through
		// setFontSize or refreshFont.
		updateFont();
	}//GEN-LAST:event_jSliderFontSizeStateChanged

	private void stockHoldingButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stockHoldingButtonActionPerformed
		if (sctyCode.length() > 0){
			MultiWindowsControl.getInstance().showStockHolding(this.sctyCode);
		}
	}//GEN-LAST:event_stockHoldingButtonActionPerformed

	private void requestMultiWinScty(){
		requestMultiWinScty(this.sctyCode);
	}
	
	/**
	 * An empty code is ignored. A trade window loads the code through MultiWindowsControl and
	 * comes to the front. Any other window activates an existing window for that code, or, if
	 * there is none, requests that this frame show the code.
	 */
	private void requestMultiWinScty(String code){
		
		if (code.length()> 0){
		
			if (isTradeWin){
				MultiWindowsControl.getInstance().tradeWindowRequetsStock(code);
				toFront();
			}else{
				NewSty2StockFrame frame = MultiWindowsControl.getInstance().getStockWindow(code);
				if (frame ==null){
					MultiWindowsControl.getInstance().stockFrameRequest(this, code);
				}else{
					MultiWindowsControl.getInstance().StockWindowActiveEvent(frame);
					frame.toFront();
				}
			}
		}
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton CloseButton;
    private javax.swing.JButton CompanyInfoButton;
    private javax.swing.JButton DebugExitButton;
    private javax.swing.JInternalFrame DebugWin;
    private javax.swing.JButton EnlargeButton;
    /**
     * The caption label that updateName rebuilds. Its width decides whether NameInfoMore is shown.
     */
    private javax.swing.JLabel NameInfo;
    private javax.swing.JLabel NameInfoMore;
    private javax.swing.JButton OuterButton;
    private javax.swing.JButton PrintAllButton;
    private javax.swing.JTextField StockCodeInfo;
    private javax.swing.JMenu TemplateMenu;
    private javax.swing.JPanel WinButtonPanel;
    private javax.swing.JButton candleChartButton;
    private javax.swing.JButton casvcmButton;
    private javax.swing.JButton jButton1;
    private javax.swing.JDesktopPane jDesktopPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    /**
     * The single source of the font size; setFontSize clamps values into its 8 to 30 range.
     */
    private SliderMenuItem jSliderFontSize;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JPopupMenu popupMenu;
    private javax.swing.JButton relatedStockButton;
    private javax.swing.JButton stockHoldingButton;
    private javax.swing.JButton subMenuButton;
    private javax.swing.JButton ttChartButton;
    // End of variables declaration//GEN-END:variables

	@Override
	public void updateStock() {
		// The MultiWinRequestInterface callback, which the order panel gets through
		// setMultiWinRequestInterface.
		requestStockUpdate();
	}
}
