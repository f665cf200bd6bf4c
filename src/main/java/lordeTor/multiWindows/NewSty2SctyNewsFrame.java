/*
 * Shows news headlines for one security in an internal frame with a Chinese card and an English
 * card, chosen by setLanguage. Headers arrive two ways: updateNews routes NewsRes headers by news
 * type into a Chinese exchange list, an English list or the Symevel list, and setAccessEvteBex
 * turns EvteBex items whose company matches the stock code into Symevel headers. Exchange headers
 * collect in vectors, while both sources of Symevel headers share realHeaderHM, whose sorted keys
 * set the display order. newsPool and evteBexPool keep each id from being added twice until
 * updateScty or resetList clears every list and pool. Double-clicking a row passes the selected
 * header to the request handler, if one has been set.
 */
package lordeTor.multiWindows;

import hk.com.symevel.queue.Clock;
import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.NewsRes;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import lordeTor.NewsList;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.control.FontResizeAble;
import lordeTor.multiWindows.control.FontResizer;
import lordeTor.multiWindows.messageHandler.CommandSender;
import lordeTor.multiWindows.messageHandler.NewsResReceiver;
import lordeTor.multiWindows.messageHandler.commandHandler.MultiWinComponentRequestHandler;
import lordeTor.newscenter.request.NewsRequestBuilder;

public class NewSty2SctyNewsFrame extends NewSty2JInternalFrame implements ColorSchemeSupport, FontSupport, MultiLanguageSupport,
        FontResizeAble, CommandSender, NewsResReceiver {

    /**
     * Security code this frame follows; updateNews drops messages for any other code, and
     * setAccessEvteBex matches items against NewsRequestBuilder.getStockCode of it.
     */
    private int sctyCode = 1;
    
    private int lang_flag = 0;
    
    private DragControl dc = new DragControl(this);
    
    /**
     * Headers for the Chinese exchange list, in the order they were appended; only resetList
     * empties it.
     */
    private Vector chiHeader = new Vector();
    
    private Vector engHeader = new Vector();
    
    private Vector realHeader = new Vector();
    
    /**
     * Used as a set of header news ids (values are always null), shared by all three lists in
     * updateNews.
     */
    private HashMap newsPool = new HashMap();
    
    /**
     * Set of EvteBex news ids taken by setAccessEvteBex; it is kept apart from newsPool, so each
     * source is deduplicated only against itself.
     */
    private HashMap evteBexPool = new HashMap();
    
    /**
     * Stays null until setMultiWinComponentRequestHandler is called, and double clicks do nothing
     * while it is null.
     */
    private MultiWinComponentRequestHandler mcrh = null;
    
    private FontResizer fr = new FontResizer(this,11,7,false);
    
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    
    private JPanel ChiPanel;
    private JPanel EngPanel;
    private JList HKExChiNewsInfo;
    private JPanel HKExChiPanel;
    private JLabel HKExChiTitle;
    private JList HKExEngNewsInfo;
    private JLabel HKExEngTitle;
    private JList SymevelNewsInfo;
    private JPanel SymevelPanel;
    private JLabel SymevelTitle;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    
    /**
     * Builds and shows the frame at once; the Chinese card is visible first because CardLayout
     * shows the first card added.
     */
    public NewSty2SctyNewsFrame() {
    	
        sdf.setTimeZone(Clock.getTimezone());
        
        // realHeaderHM has no initializer where it is declared, so it must be created here;
        // resetList calls clear() on it directly and would throw without it.
        realHeaderHM = new HashMap();
        
        initComponents();
        
        // Makes each scroll bar 10 pixels across; for all three panes, the other dimension of the
        // preferred size is read from jScrollPane1's horizontal bar.
        jScrollPane1.getHorizontalScrollBar().setPreferredSize(new Dimension(jScrollPane1.getHorizontalScrollBar().getWidth(), 10));
        jScrollPane1.getVerticalScrollBar().setPreferredSize(new Dimension(10, jScrollPane1.getHorizontalScrollBar().getHeight()));
        
        jScrollPane2.getHorizontalScrollBar().setPreferredSize(new Dimension(jScrollPane1.getHorizontalScrollBar().getWidth(), 10));
        jScrollPane2.getVerticalScrollBar().setPreferredSize(new Dimension(10, jScrollPane1.getHorizontalScrollBar().getHeight()));
        
        jScrollPane3.getHorizontalScrollBar().setPreferredSize(new Dimension(jScrollPane1.getHorizontalScrollBar().getWidth(), 10));
        jScrollPane3.getVerticalScrollBar().setPreferredSize(new Dimension(10, jScrollPane1.getHorizontalScrollBar().getHeight()));
        
        // One listener serves all three lists and reacts only to clicks with a count above one.
        MouseAdapter clickListener = new MouseAdapter() {
                
                public final void mouseClicked(MouseEvent evt) {

                    if ((mcrh != null) && (evt.getClickCount() > 1)) {

                        // The lists are built as NewsList in initComponents, and that is what lets
                        // getSelectedHeader be called here; a click on empty list area leaves the
                        // selected index at -1 and sends nothing.
                        if (evt.getSource() instanceof NewsList) {

                            NewsList newsList = (NewsList)evt.getSource();

                            if (newsList.getSelectedIndex() >= 0) {
                                try {
                                    mcrh.RequestNewsContent(newsList.getSelectedHeader());
                                }
                                catch (Exception ex) {
                                    // no thing needs to be done here
                                }
                            }
                        }
                    }
                }
            }; 
            
        HKExChiNewsInfo.addMouseListener(clickListener);
        HKExEngNewsInfo.addMouseListener(clickListener);
        SymevelNewsInfo.addMouseListener(clickListener);
        
        dc.putListener(ChiPanel);
        dc.putListener(EngPanel);
        dc.putListener(HKExChiNewsInfo);
        dc.putListener(HKExEngNewsInfo);
        dc.putListener(SymevelNewsInfo);
        dc.putListener(HKExChiTitle);
        dc.putListener(SymevelTitle);
        dc.putListener(HKExEngTitle);
        
        setResizable(true);
        setVisible(true);
    }
    
    /**
     * Until this is set, double clicks on the lists are ignored.
     */
    public void setMultiWinComponentRequestHandler(MultiWinComponentRequestHandler m) {
        this.mcrh = m;
    }
    
    /**
     * Only messages whose frontend category ids are empty, or a single 0, feed the Symevel list. A
     * message holding exactly one item that has full text is skipped. Any other message is
     * filtered by company match and by evteBexPool. Any exception, including a null category
     * array, is caught here and printed along with the class name.
     */
    public void setAccessEvteBex(AccessEvteBex aGNs){
    	
		int fcategoryId = 0;
		int fullTextExist = 0;
		int fcategoryA = 0;
		try{
			// Several ids set fcategoryA, exactly one id is stored in fcategoryId, and an empty
			// array leaves both at 0.
			if(aGNs.getFrontendCategoryIds().length > 1){
				fcategoryA = 1;
			}else if(aGNs.getFrontendCategoryIds().length == 1){
				fcategoryId = aGNs.getFrontendCategoryIds()[0];
			}
			Collection cgn;
			// An empty EvteBex list leaves the frame unchanged.
			if((cgn = aGNs.getEvteBexList()).size() > 0){
				// Any frontend category on the message, one or several, leaves the Symevel list
				// untouched.
				if(fcategoryId != 0 || fcategoryA != 0){
					
				}else{
					// The full-text check runs only for a one-item list; with two or more items,
					// fullTextExist stays 0 even if some carry full text.
					if(cgn.size() == 1){
						EvteBex gn;
						for(Iterator iter = cgn.iterator();iter.hasNext();){
							gn = (EvteBex) iter.next();
							if(gn.getFullText() != null){
								fullTextExist = 1;
							}
						}						
					}
					if(fullTextExist == 0){
						EvteBex gn;
						for(Iterator iter = cgn.iterator();iter.hasNext();){
							gn = (EvteBex) iter.next();
							// Only items whose company field holds this frame's stock code are
							// taken; evteBexPool keeps a news id from being added twice.
							if(gn.getCompany().contains(NewsRequestBuilder.getStockCode(sctyCode)) && !evteBexPool.containsKey(gn.getNewsId())){
								NewsHeader nh = new NewsHeader();
								nh = NewsRequestBuilder.toNewsHeader(gn);
								addRealHeader(nh);
								// Recorded only after the header is added, so a repeated id later
								// in the same list is skipped too.
								evteBexPool.put(gn.getNewsId(), null);
							}
						}
						// Rebuilds the whole Symevel list from realHeaderHM, so headers from
						// updateNews stay listed alongside these.
						SymevelNewsInfo.setListData(getRealHeader());
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println(getClass().getName());
		}
    }
    
    /**
     * Maps an Integer time key to a NewsHeader for the Symevel list; it is filled by both update
     * paths, and its sorted keys set the display order.
     */
    private HashMap realHeaderHM;
    
    /**
     * The key is the last six digits of releaseTime. If that key is taken, it is raised by one
     * until a free slot is found, so headers with equal times are all kept. For example, a
     * releaseTime of 1234093015 gives key 93015, and a second such header gets 93016. This map
     * does no check by news id; callers rely on their pools for that.
     */
    private void addRealHeader(NewsHeader nh){
    	try{
    		Integer rt = (int)(nh.releaseTime%1000000L);
    		while(realHeaderHM.containsKey(rt)){
    			rt = rt + 1;
    		}
    		realHeaderHM.put(rt, nh);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    /**
     * Returns a new Vector on each call, sorted by descending key, because each header is inserted
     * at index 0 after an ascending sort. Keys 93015, 93016 and 101500 come out as 101500, 93016,
     * 93015. Only the last six digits count, so a time ending in 999999 lists above one ending in
     * 093015 whatever the higher digits are.
     */
    private Vector getRealHeader(){
    	Vector v = new Vector();
    	try{
    		Vector timeList = new Vector(realHeaderHM.keySet());
    		Collections.sort(timeList);
    		for(Iterator iter = timeList.iterator();iter.hasNext();){
    			Integer t = (Integer) iter.next();
    			NewsHeader nh = (NewsHeader) realHeaderHM.get(t);
    			v.add(0,nh);
    		}
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return v;
    }
    
    public void updateNews(NewsRes msg) {

        // Messages for any other security are dropped without touching the lists.
        if (msg.getSctyCode() == sctyCode) {
            
            NewsHeader[] nh = msg.getAllHeaders();
            
            // Walks the array from its end, so the vectors receive headers in the reverse of the
            // message's order; Symevel headers are ordered by their time key instead.
            for (int i = nh.length - 1; i >= 0; i--) {

                // "LTC", "GLC", "CPC" and "EXC" fill the Chinese exchange list, the "N" types fill
                // the English list, and the named Chinese types go to the Symevel list; any other
                // type is ignored. newsPool is shared by all three lists, so an id seen once is
                // skipped everywhere.
                if (nh[i].newsType.equals("LTC")) {
                    // The id is recorded only after the header is stored, so a repeated id inside
                    // the same message is also skipped; every branch below follows the same
                    // pattern.
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        chiHeader.add(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }
                else if (nh[i].newsType.equals("GLC")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        chiHeader.add(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }
                else if (nh[i].newsType.equals("CPC")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        chiHeader.add(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }

                else if (nh[i].newsType.equals("EXC")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        chiHeader.add(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }
                
                else if (nh[i].newsType.equals("LTN")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        engHeader.add(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }

                else if (nh[i].newsType.equals("GLN")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        engHeader.add(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }

                else if (nh[i].newsType.equals("CPN")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        engHeader.add(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }

                else if (nh[i].newsType.equals("EXN")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        engHeader.add(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }

                else if (nh[i].newsType.equals("今日提提你(金魚缸)")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        // Symevel types go through addRealHeader, so they merge by time with the
                        // items from setAccessEvteBex.
                        addRealHeader(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }
                
                else if (nh[i].newsType.equals("專家講股")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        addRealHeader(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }
                
                else if (nh[i].newsType.equals("股市直擊")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        addRealHeader(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }

                else if (nh[i].newsType.equals("財經新聞(金魚缸)")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        addRealHeader(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }

                else if (nh[i].newsType.equals("頭條新聞")) {
                    if (!newsPool.containsKey(nh[i].newsID)) {
                        addRealHeader(nh[i]);
                        newsPool.put(nh[i].newsID, null);
                    }
                }

            }
            
            HKExChiNewsInfo.setListData(chiHeader);
            
            // The Chinese exchange column is shown only once it has headers; until then the
            // Symevel column fills the whole Chinese card.
            if(chiHeader.size() > 0){
                
                // The Chinese card is rebuilt on every accepted message. resetList leaves this
                // layout alone, so two columns stay until a later message arrives with no Chinese
                // headers.
                ChiPanel.removeAll();
                ChiPanel.setLayout(new GridLayout(1,2));
                ChiPanel.add(HKExChiPanel);
                ChiPanel.add(SymevelPanel);
            }else{
                ChiPanel.removeAll();
                ChiPanel.setLayout(new GridLayout(1,1));
                ChiPanel.add(SymevelPanel);
            }
            // Needed after removeAll and add so the new column layout is laid out again.
            ChiPanel.revalidate();
            
            HKExEngNewsInfo.setListData(engHeader);
            SymevelNewsInfo.setListData(getRealHeader());
            
        }
    }
    
    /**
     * A code that does not parse, such as "abc", keeps the previous sctyCode, but the lists are
     * still cleared; "00005" parses to 5.
     */
    public void updateScty(String aCode) {
        
        try {
            sctyCode = Integer.parseInt(aCode);
        }
        catch (Exception ex) {
        }
        
        resetList();
    }
    
    /**
     * Clears every list and both pools, so ids seen for the old security can be added again. The
     * Symevel map is cleared before its list is refreshed, so that list shows empty.
     */
    public void resetList(){
        
        realHeaderHM.clear();
        SymevelNewsInfo.setListData(getRealHeader());
        
        chiHeader.removeAllElements();
        HKExChiNewsInfo.setListData(chiHeader);
        
        engHeader.removeAllElements();
        HKExEngNewsInfo.setListData(engHeader);
        
        newsPool.clear();
        evteBexPool.clear();
    }
    
    public Component getResizeEventComponent() {
        return this;
    }
    
    /**
     * This is the whole frame's height, not only the content pane's.
     */
    public int getResizeAreaHeight() {
        return this.getHeight();
    }
    
    public void refreshFont() {
        
        fontResize();
    }
    
    private void fontResize() {
        
        fr.setLastCalAreaHeight(getResizeAreaHeight());
        
        int fontSize = fr.calFontSize();
        
        fontResize(fontSize);
    }

    /**
     * List rows use fontSize, and titles use 80 percent of it, rounded down and never below 11.
     * For example, 20 gives titles of 16, while 12 gives 9, which is raised to 11. For any
     * fontSize below 11, the titles come out larger than the list text.
     */
    public void fontResize(int fontSize) {
        
        int adjFontSize = (int)(fontSize * 0.8f);
        if(adjFontSize < 11){
        	adjFontSize = 11;
        }
        
        // font type 0: Chinese
        Font chFont = FontControl.getFont(0,
                                          FontControl.FontStyle.PLAIN,
                                          fontSize);
        
        HKExChiNewsInfo.setFont(chFont);
        SymevelNewsInfo.setFont(chFont);
        
        Font chInfoFont = FontControl.getFont(0,
        		FontControl.FontStyle.PLAIN,
        		adjFontSize);
        HKExChiTitle.setFont(chInfoFont);
        SymevelTitle.setFont(chInfoFont);
        
        // font type 1: English
        Font enFont = FontControl.getFont(1,
                                          FontControl.FontStyle.PLAIN,
                                          fontSize);
        
        HKExEngNewsInfo.setFont(enFont);
        
        Font enInfoFont = FontControl.getFont(1,
        		FontControl.FontStyle.PLAIN,
        		adjFontSize);
        HKExEngTitle.setFont(enInfoFont);
    }
    
    public void setLanguage(int flag) {
        
        // 0 selects Chinese, anything else English
        if (flag == 0) {
            setChinese();
        }
        else {
            setEnglish();
        }
    }

    /**
     * The content pane must keep the CardLayout set in initComponents, and "Eng" must match the
     * name used there; otherwise the cast fails or no card changes.
     */
    public void setEnglish() {
        
        lang_flag = 1;

        CardLayout cl = (CardLayout)(getContentPane().getLayout());
        cl.show(getContentPane(), "Eng");
    }

    /**
     * "Chi" must match the card name given in initComponents.
     */
    public void setChinese() {
        
        lang_flag = 0;

        CardLayout cl = (CardLayout)(getContentPane().getLayout());
        cl.show(getContentPane(), "Chi");
    }
    
    /**
     * Palette fields are read on each call, so calling this again applies changed colors. The
     * exchange titles and the Symevel title take different palette slots, while all three lists
     * share one pair. The titles are opaque, so their backgrounds show.
     */
    public void refreshColor() {
        
        HKExChiTitle.setForeground(QuotePalette.paletteColor13);
        HKExChiTitle.setBackground(QuotePalette.paletteColor11);
        HKExEngTitle.setForeground(QuotePalette.paletteColor13);
        HKExEngTitle.setBackground(QuotePalette.paletteColor11);
        SymevelTitle.setForeground(QuotePalette.paletteColor12);
        SymevelTitle.setBackground(QuotePalette.paletteColor10);
        
        HKExChiNewsInfo.setForeground(QuotePalette.paletteColor78);
        HKExChiNewsInfo.setBackground(QuotePalette.paletteColor77);
        HKExEngNewsInfo.setForeground(QuotePalette.paletteColor78);
        HKExEngNewsInfo.setBackground(QuotePalette.paletteColor77);
        SymevelNewsInfo.setForeground(QuotePalette.paletteColor78);
        SymevelNewsInfo.setBackground(QuotePalette.paletteColor77);
        
        HKExChiPanel.setBackground(QuotePalette.paletteColor25);
        SymevelPanel.setBackground(QuotePalette.paletteColor25);        
        ChiPanel.setBackground(QuotePalette.paletteColor77);
        EngPanel.setBackground(QuotePalette.paletteColor77);
        getContentPane().setBackground(QuotePalette.paletteColor25);
        
        // Validates the content pane after the color changes.
        getContentPane().validate();
    }
    
    /**
     * Builds two cards: "Chi" holds the exchange and Symevel columns side by side, and "Eng" holds
     * only the English exchange list. SymevelNewsInfo lives only on the Chinese card.
     */
    private void initComponents() {
        ChiPanel = new JPanel();
        HKExChiPanel = new JPanel();
        HKExChiTitle = new JLabel();
        jScrollPane1 = new JScrollPane();
        // All three lists are NewsList instances; the click listener checks for that type before
        // it asks for a selected header.
        HKExChiNewsInfo = new NewsList();
        SymevelPanel = new JPanel();
        SymevelTitle = new JLabel();
        jScrollPane2 = new JScrollPane();
        SymevelNewsInfo = new NewsList();
        EngPanel = new JPanel();
        HKExEngTitle = new JLabel();
        jScrollPane3 = new JScrollPane();
        HKExEngNewsInfo = new NewsList();

        // The card names given to add below ("Chi", "Eng") are the names setChinese and setEnglish
        // show.
        getContentPane().setLayout(new CardLayout());

        ChiPanel.setBackground(Color.white);
        // Starts with two columns; updateNews later switches between one and two columns.
        ChiPanel.setLayout(new GridLayout(1, 2));

        HKExChiPanel.setOpaque(false);
        HKExChiPanel.setLayout(new BorderLayout());

        HKExChiTitle.setHorizontalAlignment(SwingConstants.CENTER);
        HKExChiTitle.setText("\u5373\u65e5\u806f\u4ea4\u6240\u65b0\u805e");
        HKExChiTitle.setToolTipText("\u5373\u65e5\u806f\u4ea4\u6240\u65b0\u805e");
        HKExChiTitle.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        HKExChiTitle.setOpaque(true);
        HKExChiPanel.add(HKExChiTitle, BorderLayout.PAGE_START);
        jScrollPane1.setViewportView(HKExChiNewsInfo);

        HKExChiPanel.add(jScrollPane1, BorderLayout.CENTER);

        ChiPanel.add(HKExChiPanel);

        SymevelPanel.setOpaque(false);
        SymevelPanel.setLayout(new BorderLayout());

        SymevelTitle.setHorizontalAlignment(SwingConstants.CENTER);
        SymevelTitle.setText("\u5373\u65e5\u532f\u4fe1\u65b0\u805e");
        SymevelTitle.setToolTipText("\u5373\u65e5\u532f\u4fe1\u65b0\u805e");
        SymevelTitle.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        SymevelTitle.setOpaque(true);
        SymevelPanel.add(SymevelTitle, BorderLayout.PAGE_START);

        jScrollPane2.setViewportView(SymevelNewsInfo);

        SymevelPanel.add(jScrollPane2, BorderLayout.CENTER);

        ChiPanel.add(SymevelPanel);

        getContentPane().add(ChiPanel, "Chi");

        EngPanel.setBackground(Color.white);
        EngPanel.setLayout(new BorderLayout());

        HKExEngTitle.setHorizontalAlignment(SwingConstants.CENTER);
        HKExEngTitle.setText("Stock Exchange News");
        HKExEngTitle.setToolTipText("Stock Exchange News");
        // The English title uses a raised bevel border, while the two Chinese titles use a 1-pixel
        // empty border.
        HKExEngTitle.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        HKExEngTitle.setOpaque(true);
        EngPanel.add(HKExEngTitle, BorderLayout.PAGE_START);
        jScrollPane3.setViewportView(HKExEngNewsInfo);

        EngPanel.add(jScrollPane3, BorderLayout.CENTER);

        getContentPane().add(EngPanel, "Eng");

        // Sizes the frame to the preferred sizes of the cards built above.
        pack();
    }
}
