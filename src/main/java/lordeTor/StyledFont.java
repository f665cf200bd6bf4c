/*
 * Holds the application's shared AWT fonts as public static fields that display code reads
 * directly. Each font is built from one of two family names, Chinese or English, and a size taken
 * from one of three base sizes. Class loading first builds every field from the default names at
 * size 12. The static block at the end then checks that the Chinese family can draw a Chinese
 * character, switches to an installed font that can, and calls updateChiFont to rebuild.
 * updateChiFont and updateEngFont change a family and its base size, and each per-frame update
 * method rebuilds one group at a given size, or at its current size when passed a negative value,
 * using the names stored at that moment.
 */
package lordeTor;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import lordeTor.multiWindows.control.FontControl;

public class StyledFont 
{
	/**
	 * Base sizes that every font below derives from by an offset. The initializers read them once
	 * at class load, so a later change to these public fields reaches the fonts only through the
	 * update methods.
	 */
	public static int ENG_FONTSIZE 	= 12, 					// 可更動語系字型及大小
					  CHI_FONTSIZE  = 12, 
					  MAIN_FONTSIZE = 12;
	
	/**
	 * Family names read by every update method. The static block may replace the Chinese one after
	 * the initializers below have already used the default.
	 */
	private static String chineseFontName = "細明體",		// 可更動語系字型及大小
						  englishFontName = "Arial";
	
	// default
	public static Font DEF_PLAINFONT 			  = new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),
					   DEF_SMALL_PLAINFONT 		  = new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE - 1),
					   DEF_PLAIN_CHINESE 		  = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   DEF_SMALL_PLAIN_CHINESE    = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE - 1);
	
	/**
	 * At start-up these are 12, 13, 14, 12, 16, 11, 11, 12, 9 and 11 points. updateEngFont
	 * rebuilds all of them except BIG_BOLD_PLAINFONT, which keeps its start-up value.
	 */
	public static Font INDEXFONT 			= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE), 			// Menu
					   BOLD_PLAINFONT 		= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 1),		// 報價資訊..
					   BIG_BOLD_PLAINFONT 	= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 2),			// 買賣報價最新成交
					   PLAINFONT 			= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),			// 詳細資訊
					   BIG_PLAINFONT 		= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 4),		// StockTable Values
					   MAIN_PLAINFONT 		= new Font(englishFontName, Font.PLAIN, MAIN_FONTSIZE - 1),			// Futures
					   SMALL_INDEX 			= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE - 1),				// StockTable Index
					   MAIN_INDEX			= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE),			// Futures Index
					   SMALLER_PLAINFONT 	= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE - 3),		// FT盤前
					   SMALL_PLAINFONT		= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE - 1);		// FT盤後
	
	
	/**
	 * At start-up these are 12, 16, 12, 16, 12, 10 and 11 points. updateChiFont rebuilds all of
	 * them except BIG_BOLD_CHINESE, and MAIN_CHINESE follows MAIN_FONTSIZE rather than
	 * CHI_FONTSIZE.
	 */
	public static Font BOLD_CHINESE 	 = new Font(chineseFontName, Font.BOLD, CHI_FONTSIZE),
					   BIG_BOLD_CHINESE 	 = new Font(chineseFontName, Font.BOLD, CHI_FONTSIZE + 4),
					   PLAIN_CHINESE 		 = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   BIG_CHINESE 		 = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE + 4),
					   MAIN_CHINESE          = new Font(chineseFontName, Font.PLAIN, MAIN_FONTSIZE),
					   SMALL_CHINESE 		 = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE - 2),	// DEX重新計算時間
					   MED_CHINESE 		 = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE - 1);
	


	// MainFrame
	public static Font MAINF_MAIN_CHINESE  		= new Font(chineseFontName, Font.PLAIN, MAIN_FONTSIZE),			// 小組畫面文字
					   MAINF_MAIN_INDEX 		= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE),			// Futures Index
					   MAINF_MAIN_PLAINFONT 	= new Font(englishFontName, Font.PLAIN, MAIN_FONTSIZE - 1);	// Futures
	
	
	// TitleFrame
	public static Font TITLEF_BIG_PLAINFONT  = new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 4),	// StockTable Values
					   TITLEF_BOLD_CHINESE 		= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE);


	// OrderFrame
	public static Font ORDERF_BOLD_CHINESE   = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   ORDERF_BOLD_PLAINFONT = new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 1),	// 2-6
					   ORDERF_BIG_PLAINFONT  = new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 4);	// PriceSize
	
	
	// QueueFrame
	public static Font QUEUEF_BOLD_CHINESE  	= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   QUEUEF_PLAIN_CHINESE 	= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   QUEUEF_PLAINFONT 		= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),
					   QUEUEF_BOLD_PLAINFONT 	= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 1);	// SubQueue


	// QueueNameFrame
	public static Font QUEUENAMEF_BOLD_CHINESE   = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   QUEUENAMEF_PLAINFONT 	 = new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),			// Code
					   QUEUENAMEF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE);	// Name


	// TimeFrame
	public static Font TIMEF_BOLD_PLAINFONT  = new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 1);	// Time


	// TradeFrame
	public static Font TRADEF_PLAINFONT 	  = new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),				// TradeDetail
					   TRADEF_BOLD_CHINESE 	  = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE);

	
	// NoteFrame
	public static Font NOTEF_BOLD_CHINESE    		=  new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   NOTEF_PLAINFONT 		=  new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE - 1),			// FuturesReferPrice
					   NOTEF_SMALL_PLAINFONT  =  new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE - 1);		// Status


	// RelatedFrame
	public static Font RELATEDF_PLAINFONT 		= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),					// TradeDetail
					   RELATEDF_BOLD_CHINESE 	= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE);

	
	// NewIndexFrame
	public static Font NEWINDEXF_INDEXFONT 	= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE),
					   NEWINDEXF_PLAIN_CHINESE = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE);

	
	// TopFrame
	public static Font TOPF_PLAINFONT 			 = new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),					// TradeDetail
					   TOPF_SMALL_PLAINFONT	 = new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE - 1),			// Previous Close
					   TOPF_PLAIN_CHINESE 	 = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   TOPF_SMALL_PLAIN_CHINESE = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE - 1),
					   TOPF_BOLD_CHINESE 		 = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),
					   TOPF_MAIN_CHINESE 		 = new Font(chineseFontName, Font.PLAIN, MAIN_FONTSIZE);
	
	
	// SctyNewsFrame
	public static Font SCTYNEWSF_PLAIN_CHINESE 	= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),					// TradeDetail
					   SCTYNEWSF_BOLD_CHINESE 	= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE);

	
	// RelatedSubMonthFrame
	public static Font RELATEDSYNMONF_PLAIN_CHINESE 		=  new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE), 				// TradeDetail
					   RELATEDSYNMONF_MED_CHINESE 		=  new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE - 1),
					   RELATEDSYNMONF_SMALL_PLAINFONT 	=  new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE - 1),			// Previous Close
					   RELATEDSYNMONF_PLAINFONT 		=  new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),			// ProTable
					   RELATEDSYNMONF_SMALL_CHINESE 	=  new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE - 2);	
	
	
	// ProFrame
	public static Font PROF_INDEXFONT						= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE),					// ProTable
					   PROF_TABLE_INDEXFONT					= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE),					// ProTable
					   PROF_PLAIN_CHINESE 					= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),				// RelatedSynMonFrame
					   PROF_TABLE_PLAIN_CHINESE 			= new Font("細明體", Font.PLAIN, CHI_FONTSIZE),						// RelatedSynMonFrame
					   PROF_PLAINFONT 						= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE),				// ProTable
					   PROF_SMALL_PLAINFONT 				= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE - 1),			// Last Price压表
					   PROF_BOLD_CHINESE 					= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),				// RelatedSynMonFrame
					   PROF_SMALL_CHINESE 					= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE - 2),
					   
					   ADDKEY_PLAIN_CHINESE 			= new Font(chineseFontName, Font.PLAIN, 11),								// AddCollectionKey
					   ADDKEY_PLAINFONT 				= new Font(englishFontName, Font.PLAIN, 11);									// AddCollectionKey
	
	
	// TTDetailPanel
	public static Font TTDetailPanel_BOLD_PLAINFONT			= new Font(englishFontName, Font.BOLD, ENG_FONTSIZE + 1),			// ProTable
					   TTDetailPanel_PLAIN_CHINESE 			= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),			// RelatedSynMonFrame
					   TTDetailPanel_PLAINFONT 				= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE);			// ProTable
	
	
	// NewsFrame
	public static Font NEWS_PLAIN_CHINESE			= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE),			
					   NEWS_PLAINFONT 				= new Font(englishFontName, Font.PLAIN, ENG_FONTSIZE);			
	
	/**
	 * Starts at CHI_FONTSIZE, while updateNewsContentFrameFont builds it one point above its
	 * argument.
	 */
	public static Font NEWSCONTENTF_PLAIN_CHINESE			= new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE);			
	
	

	/**
	 * Resets one family to its default name and size 12. A p of 2 selects the Chinese family and
	 * any other value selects the English one. The stored name and size are assigned before the
	 * update call, so updateChiFont's check treats the default as the current font.
	 */
	public static void restore(int p) { // p:2 中文,其他 英文
		if (p == 2) {
			CHI_FONTSIZE = 12; chineseFontName = "細明體";
			updateChiFont("細明體", 12);
		}else {
			ENG_FONTSIZE = 12; englishFontName = "Arial";
			updateEngFont("Arial", 12);
		}
	}
	
	/**
	 * Keeps the current Chinese base size. updateChiFont also uses this overload to retry with the
	 * default name.
	 */
	public static void updateChiFont(String chineseFontName) {
		updateChiFont(chineseFontName, CHI_FONTSIZE);
	}
	
	/**
	 * Applies a new Chinese family and base size only if that family can draw a Chinese character;
	 * otherwise it may fall back to the default name or leave everything unchanged.
	 */
	public static void updateChiFont(String chineseFontName, int size) { // 中文字型
		// The probe uses CHI_FONTSIZE, not size. A java.awt.Font with an unknown family maps to a
		// logical font instead of failing, so a name is judged by whether the result can draw the
		// character.
		Font font = new Font(chineseFontName, Font.PLAIN, CHI_FONTSIZE); // 先判斷是否有此字型
		if (!font.canDisplay('中')){ //TOFix 如何判斷系統沒有安裝此字型? 可以用字串判斷是否只有中文嗎?
			// Reached when the requested name fails. The default name is retried only if the
			// stored font also fails and the default passes; otherwise nothing changes. The retry
			// goes through the one-argument overload, so it keeps the existing CHI_FONTSIZE and
			// drops the size argument.
			if(        !(font = new Font(StyledFont.chineseFontName, Font.PLAIN, CHI_FONTSIZE)).canDisplay('中') 
			        && (font = new Font("細明體", Font.PLAIN, CHI_FONTSIZE)).canDisplay('中') ) {
				updateChiFont("細明體"); // 改為預設的字型[系統預設]試試看，如果找到就走完整方式再來一次
			}
		}else {
			// The base size is set first because the fonts below derive from it. For example, size
			// 14 gives BIG_CHINESE 18, SMALL_CHINESE 12 and MED_CHINESE 13.
			CHI_FONTSIZE = size;
			BOLD_CHINESE 	 		  = FontControl.getFont(chineseFontName, FontControl.FontStyle.BOLD, CHI_FONTSIZE);
			PLAIN_CHINESE 		    = FontControl.getFont(chineseFontName, FontControl.FontStyle.PLAIN, CHI_FONTSIZE);
			BIG_CHINESE 		   = FontControl.getFont(chineseFontName, FontControl.FontStyle.PLAIN, CHI_FONTSIZE + 4);
			MAIN_CHINESE           = FontControl.getFont(chineseFontName, FontControl.FontStyle.PLAIN, MAIN_FONTSIZE);
			SMALL_CHINESE		   = FontControl.getFont(chineseFontName, FontControl.FontStyle.PLAIN, CHI_FONTSIZE - 2);
			MED_CHINESE 			= FontControl.getFont(chineseFontName, FontControl.FontStyle.PLAIN, CHI_FONTSIZE - 1);
			// The parameter shadows the static field, hence the class qualifier. The name must be
			// stored before the frame updates below, because each of them reads the static name
			// and would otherwise rebuild with the old Chinese family.
			StyledFont.chineseFontName = chineseFontName;
			
			// Each -1 keeps that group's current size but rebuilds its Chinese and English fonts
			// with the stored names. The RelatedSynMonFrame, NewsFrame and NewsContentFrame groups
			// are not refreshed here and keep their old family until their own update runs.
			updateMainFrameFont(-1);
			updateTitleFrameFont(-1);
			updateOrderFrameFont(-1);
			updateQueueFrameFont(-1);
			updateQueueNameFrameFont(-1);
			updateTimeFrameFont(-1);
			updateTradeFrameFont(-1);
			updateNoteFrameFont(-1);
			updateRelatedFrameFont(-1);
			updateNewIndexFrameFont(-1);
			updateTopFrameFont(-1);
			updateSctyNewsFrameFont(-1);
			updateProFrameFont(-1);
			updateProFrameTableFont(-1);
			updateTTDetailPanelFont(-1);
			// FontControl receives the new family only after this class's fields have been
			// rebuilt.
			FontControl.setChineseFont(chineseFontName);
			System.out.println("updateChiFont" + " : " + chineseFontName);
			return;
		}
	}
	
	public static void updateEngFont(String englishFontName) {
		updateEngFont(englishFontName,ENG_FONTSIZE);
	}
	
	/**
	 * Unlike the Chinese path, this method makes no availability check and applies the name as
	 * given. SMALL_INDEX and MAIN_PLAINFONT are sized from MAIN_FONTSIZE, so with size 14 and
	 * MAIN_FONTSIZE 12, PLAINFONT becomes 14 and SMALL_INDEX 11. The per-frame groups are not
	 * refreshed here; they pick up the new stored name the next time their update method runs.
	 */
	public static void updateEngFont(String englishFontName, int size) { // 英文字型
		ENG_FONTSIZE  = size;
		INDEXFONT 	       = FontControl.getFont(englishFontName, FontControl.FontStyle.BOLD, ENG_FONTSIZE);
		BOLD_PLAINFONT 	   = FontControl.getFont(englishFontName, FontControl.FontStyle.BOLD, ENG_FONTSIZE + 1);
		PLAINFONT 		   = FontControl.getFont(englishFontName, FontControl.FontStyle.PLAIN, ENG_FONTSIZE);
		BIG_PLAINFONT 	   = FontControl.getFont(englishFontName, FontControl.FontStyle.BOLD, ENG_FONTSIZE + 4);
		MAIN_PLAINFONT 		= FontControl.getFont(englishFontName, FontControl.FontStyle.PLAIN, MAIN_FONTSIZE - 1);
		SMALL_INDEX 	  = FontControl.getFont(englishFontName, FontControl.FontStyle.BOLD, MAIN_FONTSIZE - 1);
		SMALLER_PLAINFONT  = FontControl.getFont(englishFontName, FontControl.FontStyle.PLAIN, ENG_FONTSIZE - 3);
		MAIN_INDEX        = FontControl.getFont(englishFontName, FontControl.FontStyle.BOLD, MAIN_FONTSIZE);
		SMALL_PLAINFONT    = FontControl.getFont(englishFontName, FontControl.FontStyle.PLAIN, ENG_FONTSIZE - 1);
		StyledFont.englishFontName   = englishFontName;
	}
	
	/**
	 * Rebuilds only the four MAIN-derived fonts, using the stored names. Here MAIN_PLAINFONT takes
	 * the full size, whereas the initializer and updateEngFont use MAIN_FONTSIZE - 1, so size 12
	 * gives 12 here but 11 there.
	 */
	public static void updateMainFont(int size){
		MAIN_FONTSIZE = size;
		MAIN_CHINESE           = new Font(chineseFontName, Font.PLAIN, MAIN_FONTSIZE);
		MAIN_PLAINFONT 			= new Font(englishFontName, Font.PLAIN, MAIN_FONTSIZE);
		MAIN_INDEX	 			= new Font(englishFontName, Font.BOLD, MAIN_FONTSIZE);
		SMALL_INDEX				= new Font(englishFontName, Font.BOLD, MAIN_FONTSIZE - 1);
	}
	
	/**
	 * A negative size keeps the group's current size, read from MAINF_MAIN_CHINESE. At start-up,
	 * -1 reads 12 and gives 12 for all three MAINF fonts and 11 for SMALL_INDEX. SMALL_INDEX is
	 * also written by updateMainFont and updateEngFont, so whichever runs last decides its size.
	 */
	public static void updateMainFrameFont(int size){
		if (size < 0) size = MAINF_MAIN_CHINESE.getSize();
		
		MAINF_MAIN_CHINESE = new Font(chineseFontName, Font.PLAIN, size);
		MAINF_MAIN_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		MAINF_MAIN_INDEX  = new Font(englishFontName, Font.BOLD, size);
		SMALL_INDEX				= new Font(englishFontName, Font.BOLD, size - 1);
	}
	
	/**
	 * Both fonts take the size of TITLEF_BIG_PLAINFONT. At start-up that is ENG_FONTSIZE + 4, so a
	 * -1 call reads 16 and the Chinese font also becomes 16 instead of 12.
	 */
	public static void updateTitleFrameFont(int size){
		if (size < 0) size = TITLEF_BIG_PLAINFONT.getSize();
		
		TITLEF_BIG_PLAINFONT  = new Font(englishFontName, Font.BOLD, size);
		TITLEF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
	}
	
	/**
	 * The Chinese font is the reference and the English fonts are offsets from it. Size 12 gives
	 * 13 and 16, which matches the initial values.
	 */
	public static void updateOrderFrameFont(int size){
		if (size < 0) size = ORDERF_BOLD_CHINESE.getSize();
		
		ORDERF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		ORDERF_BOLD_PLAINFONT  = new Font(englishFontName, Font.BOLD, size + 1);
		ORDERF_BIG_PLAINFONT  = new Font(englishFontName, Font.BOLD, size + 4);
	}
	
	/**
	 * Size 12 gives 12 for the Chinese and plain fonts and 13 for the bold English font.
	 */
	public static void updateQueueFrameFont(int size){
		if (size < 0) size = QUEUEF_BOLD_CHINESE.getSize();
		
		QUEUEF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		QUEUEF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		QUEUEF_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		QUEUEF_BOLD_PLAINFONT  = new Font(englishFontName, Font.BOLD, size + 1);
	}
	
	public static void updateQueueNameFrameFont(int size){
		if (size < 0) size = QUEUENAMEF_BOLD_CHINESE.getSize();
		
		QUEUENAMEF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		QUEUENAMEF_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		QUEUENAMEF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
	}
	
	public static void updateTimeFrameFont(int size){
		// The reference font is stored at size + 1, so one is subtracted before the + 1 below. A
		// -1 call on a 13-point font reads 12 and rebuilds at 13, while an explicit size s gives s
		// + 1.
		if (size < 0) size = TIMEF_BOLD_PLAINFONT.getSize() - 1;
		
		TIMEF_BOLD_PLAINFONT  = new Font(englishFontName, Font.BOLD, size + 1);
	}
	
	public static void updateTradeFrameFont(int size){
		if (size < 0) size = TRADEF_PLAINFONT.getSize();
		
		TRADEF_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		TRADEF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
	}

	public static void updateNoteFrameFont(int size){
		// The Chinese font is the reference and both English fonts are one point smaller, so 12
		// yields 11 and 11, as the initializer did.
		if (size < 0) size = NOTEF_BOLD_CHINESE .getSize();
		
		NOTEF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		NOTEF_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size - 1);
		NOTEF_SMALL_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size - 1);
	}

	public static void updateRelatedFrameFont(int size){
		if (size < 0) size = RELATEDF_PLAINFONT.getSize();
		
		RELATEDF_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		RELATEDF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
	}
	
	/**
	 * updateChiFont does not call this method. Size 12 gives the Chinese fonts 12, 11 and 10 and
	 * the English fonts 11 and 12.
	 */
	public static void updateRelatedSynMonFrameFont(int size){
		if (size < 0) size = RELATEDSYNMONF_PLAIN_CHINESE.getSize();
		
		RELATEDSYNMONF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		RELATEDSYNMONF_MED_CHINESE  = new Font(chineseFontName, Font.PLAIN, size - 1);
		RELATEDSYNMONF_SMALL_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size - 1);
		RELATEDSYNMONF_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		RELATEDSYNMONF_SMALL_CHINESE  = new Font(chineseFontName, Font.PLAIN, size - 2);
	}
	
	public static void updateNewIndexFrameFont(int size){
		if (size < 0) size = NEWINDEXF_INDEXFONT.getSize();
		
		NEWINDEXF_INDEXFONT  = new Font(englishFontName, Font.BOLD, size);
		NEWINDEXF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
	}
	
	/**
	 * TOPF_SMALL_PLAINFONT and TOPF_SMALL_PLAIN_CHINESE are not rebuilt here, so they keep their
	 * start-up family and size.
	 */
	public static void updateTopFrameFont(int size){
		if (size < 0) size = TOPF_PLAINFONT.getSize();
		
		TOPF_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		TOPF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		TOPF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		TOPF_MAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
	}
	
	public static void updateSctyNewsFrameFont(int size){
		if (size < 0) size = SCTYNEWSF_PLAIN_CHINESE.getSize();
		
		SCTYNEWSF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		SCTYNEWSF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
	}
	
	/**
	 * PROF_INDEXFONT is the reference. The PROF_TABLE and ADDKEY fonts are handled by
	 * updateProFrameTableFont instead.
	 */
	public static void updateProFrameFont(int size){
		if (size < 0) size = PROF_INDEXFONT.getSize();
		
		PROF_INDEXFONT  = new Font(englishFontName, Font.BOLD, size);
		PROF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		PROF_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		PROF_SMALL_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size - 1);
		PROF_BOLD_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		PROF_SMALL_CHINESE  = new Font(chineseFontName, Font.PLAIN, size - 2);
	}
	
	public static void updateProFrameTableFont(int size){
		if (size < 0) size = PROF_TABLE_INDEXFONT.getSize();
		
		// The table fonts use the fixed default family names rather than the stored ones, so only
		// their size follows the argument and a family change does not reach them. The ADDKEY
		// fonts take the stored names at a fixed 11 points, whatever size is.
		PROF_TABLE_INDEXFONT  = new Font("Arial", Font.BOLD, size);
		PROF_TABLE_PLAIN_CHINESE  = new Font("細明體", Font.PLAIN, size);
		ADDKEY_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, 11);
		ADDKEY_PLAINFONT  = new Font(englishFontName, Font.PLAIN, 11);
		
	}
	
	/**
	 * The Chinese font is the reference and the bold English font is one point larger, so 12 gives
	 * 13.
	 */
	public static void updateTTDetailPanelFont(int size){
		if (size < 0) size = TTDetailPanel_PLAIN_CHINESE.getSize();
		
		TTDetailPanel_BOLD_PLAINFONT  = new Font(englishFontName, Font.BOLD, size + 1);
		TTDetailPanel_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		TTDetailPanel_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
		
	}
	
	/**
	 * updateChiFont does not call this method, so these fonts change family only when this method
	 * runs.
	 */
	public static void updateNewsFrameFont(int size){
		if (size < 0) size = NEWS_PLAIN_CHINESE.getSize();
		
		NEWS_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size);
		NEWS_PLAINFONT  = new Font(englishFontName, Font.PLAIN, size);
	}
	
	/**
	 * The new font is size + 1, but a negative size reads the current size without subtracting
	 * one. Each -1 call therefore grows the font by a point: 12 becomes 13, then 14.
	 */
	public static void updateNewsContentFrameFont(int size){
		if (size < 0) size = NEWSCONTENTF_PLAIN_CHINESE.getSize();
		
		NEWSCONTENTF_PLAIN_CHINESE  = new Font(chineseFontName, Font.PLAIN, size + 1);
	}
	
	/**
	 * The family names stay private, so they change only within this class.
	 */
	public static String getChineseFontName(){
	    return chineseFontName;
	}
	public static String getEnglishFontName(){
	    return englishFontName;
	}
	
	/**
	 * These return the base sizes from the last update or restore call, which need not match the
	 * size of every font field.
	 */
	public static int getChiSize(){
	    return CHI_FONTSIZE;
	}
	public static int getEngSize(){
	    return ENG_FONTSIZE;
	}
	
	static {
		// This block runs after every field initializer above, so all fields already hold fonts
		// built from the default names; the block only chooses the Chinese name.
		try {
			// The check is made at 12 points through FontControl. When the default cannot draw a
			// Chinese character, the logical Dialog bold font is tried next.
			if (!FontControl.getFont(chineseFontName, 12).canDisplay('中')) {
				chineseFontName = "Dialog.bold";
				if(!FontControl.getFont(chineseFontName, 12).canDisplay('中')){
					boolean checked = false;//是否已取到有中文字的Dialog字型
					// Scans the installed fonts; the first whose name starts with dialog, in any
					// case, and can draw the character is chosen.
					Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
					int font_len = fonts.length ;
					for(int i=0; i<font_len; i++){
						if(fonts[i].getName().toLowerCase().startsWith("dialog") && fonts[i].canDisplay('中')){
							checked = true;
							chineseFontName = fonts[i].getName();
							break;
						}
					}
					// Failing that, the first font of any name that can draw the character is
					// taken. If none can, the name stays Dialog.bold.
					if(!checked && font_len > 0){//系統無字型名稱有 Dialog，抓一個有中文字的來用，抓不到就算了
						for(int i=0; i<font_len; i++){
							if(fonts[i].canDisplay('中')){
								chineseFontName = fonts[i].getName();
								break;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		// Exceptions above are swallowed, so this call runs in every case. It rebuilds the Chinese
		// and frame fonts from the chosen name and passes it to FontControl, unless
		// updateChiFont's own check rejects that name.
		updateChiFont(chineseFontName);
		System.out.println("System Default Chinese Font : " + chineseFontName);
	}
}
