/*
 * Defines the command vocabulary shared by implementers, together with an action-listener
 * contract. Four parallel eight-entry arrays describe a shortcut menu, where icon file, English
 * label, Chinese label and command string share each index. For example, FILES[1], BNAMES_Eng[1],
 * BNAMES_Chi[1] and BCOMMANDS[1] are "/chart.gif", "Chart", "圖表" and "btn_C". COMMANDS holds 153
 * command strings, and the int constants run from 0 to 152 over the same index range. Implementers
 * receive Swing or AWT events through actionPerformed from ActionListener, and commands as plain
 * strings through go.
 */
package zennevio.bss;

import java.awt.event.ActionListener;

/**
 * Implementers inherit every constant below, and because the interface extends ActionListener,
 * concrete implementers must supply both actionPerformed and go.
 */
public interface Commander extends ActionListener {
	/**
	 * A new shortcut needs an entry at the same index in FILES, BNAMES_Eng, BNAMES_Chi and
	 * BCOMMANDS, or the four eight-entry tables fall out of step.
	 */
	final static String[] FILES = { "/ttchart.gif", "/chart.gif", "/news.gif", "/related_news.gif", "/ac.gif", "/fonts.gif", "/chi_eng.gif", "/close_menu.gif" };
	/**
	 * Slot 6 holds the language toggle: this English table labels it in Chinese and BNAMES_Chi
	 * labels it "English", so each table names the other language.
	 */
	final static String[] BNAMES_Eng = { "Northstar TT Analysis", "Chart", "News", "Sync Mon / Order Mon", "Stock Info / Detailed A/C Info", "Change Font", "中文", "Close Shortcut Menu" };
	final static String[] BNAMES_Chi = { "北星成交分析圖", "圖表", "股市新聞", "同步監察 / 交易狀況", "股票資料 / 詳細戶口資料", "更改字型", "English", "關閉快捷列" };
	/**
	 * Each of these eight strings also appears in COMMANDS; for example "btn_L" is COMMANDS[33],
	 * the index held by LANGUAGE, and "t_tt" is COMMANDS[44], the index held by TT.
	 */
	final static String[] BCOMMANDS = { "t_tt", "btn_C", "btn_N", "btn_RN", "btn_AC", "f_FONT", "btn_L", "btn_CM" };
	/**
	 * Holds 153 strings over four source lines, so indexes 0 through 152 are valid. Lookups by
	 * position depend on order: inserting a string anywhere but the end moves every later entry up
	 * by one.
	 */
	final static String[] COMMANDS = { "t_CLP", "t_CTP", "t_DW", "s_X", "s_R", "v_CLT", "v_Q", "v_OH", "v_C", "v_N", "v_F", "v_OM", "v_RN", "h_M", "h_D", "btn_N", "btn_RN", "btn_C", "btn_AC", "btn_CM", "btn_OM", "t_ST", "ct", "ct_S", "ct_E", "ct_C", "l_U", "l_P", "l_8", "l_1", "t_n", "t_m", "t_c", "btn_L", "h_CMT", "f_FONT", "t_auto", "t_manual", "t_resetblk", "d_deficit", "t_pre", "dw_NEW", "t_CB",
			"t_OL", "t_tt", "h_setup", "h_dpwd", "h_main", "h_home", "t_nf", "t_mf", "t_cf", "s_ROAPI", "v_FH", "t_preopen", "s_RSEC", "t_resetblkOAPI", "h_preorder", "s_setCb", "v_FDH", "f_COLOR", "s_reloadSec", "s_reloadFut", "s_recal", "d_alertMon", "d_alertSet", "d_entryOrder", "d_accInfo", "d_orderMon", "d_tradeMon", "d_onHand", "d_msg", "d_hsiStk", "d_layout", "d_synMon", "d_synMon2", "d_index", "d_graphic", "d_top20", "d_relatedNews",
			"d_layout1", "d_layout2", "d_layout3", "d_entryFO", "d_orderFO", "d_tradeFO", "d_quoteFO", "t_presetOrder", "t_newQuote", "d_layout4", "t_marginCall", "t_quoteReqFO", "d_priceDepth", "d_hsiIndex", "d_optionCurrent", "d_optionNext", "h_chat", "d_pdChart", "s_ctf", "t_turbo", "t_dimming", "t_qicon", "t_ticon", "t_freeinfo", "t_bookmark", "t_freeeze", "file_savaAs", "file_openSetting", "t_manualf", "t_setupf", "file_save", "t_msgHis", "secStyle", "t_readFile", "d_topp",
			"d_topv", "file_saveOnHandS", "file_saveOrderS", "file_saveTradeS", "file_saveOnHandF", "file_saveOrderF", "file_saveTradeF", "t_pTrade", "t_marginCallSec", "t_largeTrxAmt", "cs_addOn", "h_ttvideo", "d_unsettle", "cs_msg", "h_disclaim", "s_sensor", "f_tradeFL", "f_tmc", "cs_stockIn", "f_genMsgHisFo", "file_savePreOpenS", "file_saveTradeHis", "l_serverSetting", "d_AH", "d_Industry", "s_resetblkCCOG", "d_brokerMon",
			"t_lockScreen", "futureGM", "keyset", "forgetTPWD", "fontSize", "preClt", "payment", "payMethod", "forgetLPWD", "loginLog", "futureOrderHis" };
	/**
	 * Integer codes 0 through 152, one per name; for instance SWITCHNEWS is 15, and COMMANDS[15]
	 * is "btn_N", which is also BCOMMANDS[2] for the "News" shortcut. As compile-time constants
	 * these values are copied into each class that uses them, so renumbering one only takes effect
	 * in classes recompiled against it.
	 */
	final static int LOGINPASSWORD = 0;
	final static int TRADINGPASSWORD = 1;
	final static int DEPOSIT = 2;
	final static int EXIT = 3;
	final static int RECONNECT = 4;
	final static int AMODE = 5;
	final static int SMODE = 6;
	final static int OHIS = 7;
	final static int CHART = 8;
	final static int NEWS = 9;
	final static int FOREX = 10;
	final static int OMODE = 11;
	final static int NMODE = 12;
	final static int MANUAL = 13;
	final static int DISCLAIMER = 14;
	final static int SWITCHNEWS = 15;
	final static int SWITCHRELATEDNEWS = 16;
	final static int SWITCHCHART = 17;
	final static int SWITCHACINFO = 18;
	final static int CLOSEMENU = 19;
	final static int OPENMENU = 20;
	final static int SAVETRADE = 21;
	final static int COMMENT = 22;
	final static int COMMENTSAVE = 23;
	final static int COMMENTEDIT = 24;
	final static int COMMENTCLOSE = 25;
	final static int ENTERUSER = 26;
	final static int ENTERPASSWORD = 27;
	final static int ENTER800 = 28;
	final static int ENTER1024 = 29;
	final static int TRADENEW = 30;
	final static int TRADEMODIFY = 31;
	final static int TRADECANCEL = 32;
	final static int LANGUAGE = 33;
	final static int USERCOMMENT = 34;
	final static int FONT = 35;
	final static int AUTOMON = 36;
	final static int MANUALMON = 37;
	final static int RESETBLK = 38;
	final static int DEFICIT = 39;
	final static int PREORDER = 40;
	final static int NEWDEPOSIT = 41;
	final static int CROSSBROKER = 42;
	final static int ODDLOT = 43;
	final static int TT = 44;
	final static int SETUP = 45;
	final static int M_DPWD = 46;
	final static int MAIN = 47;
	final static int HOME = 48;
	final static int TRADENEWFUTURE = 49;
	final static int TRADEMODIFYFUTURE = 50;
	final static int TRADECANCELFUTURE = 51;
	final static int RECOVEROAPI = 52;
	final static int FHIS = 53;
	final static int PREOPEN = 54;
	final static int RECOVERSEC = 55;
	final static int RESETBLKOAPI = 56;
	final static int M_PREORDER = 57;
	final static int SETCROSSBROKER = 58;
	final static int FDHIS = 59;
	final static int COLOR = 60;
	final static int RELOADSEC = 61;
	final static int RELOADFUT = 62;
	final static int RECAL = 63;
	final static int ALERTMON = 64;
	final static int ALERTSET = 65;
	final static int ENTRYORDER = 66;
	final static int ACCINFO = 67;
	final static int ORDERMON = 68;
	final static int TRADEMON = 69;
	final static int ONHAND = 70;
	final static int MSG = 71;
	final static int HSISTK = 72;
	final static int LAYOUT = 73;
	final static int SYNMON = 74;
	final static int INDEX = 75;
	final static int GRAPHIC = 76;
	final static int TOP20 = 77;
	final static int RELATEDNEWS = 78;
	final static int LAYOUT1 = 79;
	final static int LAYOUT2 = 80;
	final static int LAYOUT3 = 81;
	final static int ENTRYFO = 82;
	final static int ORDERFO = 83;
	final static int TRADEFO = 84;
	final static int QUOTEFO = 85;
	final static int PRESETORDER = 86;
	final static int NEWQUOTE = 87;
	final static int LAYOUT4 = 88;
	final static int MARGINCALL = 89;
	final static int QUOTEREQFO = 90;
	final static int PRICEDEPTH = 91;
	final static int HSIINDEX = 92;
	final static int OPTIONCURRENT = 93;
	final static int OPTIONNEXT = 94;
	final static int CHAT = 95;
	final static int PDCHART = 96;
	final static int CTF = 97;
	final static int TURBO = 98;
	final static int DIMMING = 99;
	final static int QICON = 100;
	final static int TICON = 101;
	final static int FREEINFO = 102;
	final static int BOOKMARK = 103;
	final static int FREEZE = 104;
	final static int SAVEAS = 105;
	final static int OPENSETTING = 106;
	final static int MANUALF = 107;
	final static int SETUPF = 108;
	final static int SAVE = 109;
	final static int MSGHIS = 110;
	final static int SECSTYLE = 111;
	final static int READFILE = 112;
	final static int TOPP = 113;
	final static int TOPV = 114;
	final static int SAVEONHANDS = 115;
	final static int SAVEORDERS = 116;
	final static int SAVETRADES = 117;
	final static int SAVEONHANDF = 118;
	final static int SAVEORDERF = 119;
	final static int SAVETRADEF = 120;
	final static int PTRADE = 121;
	final static int MARGINCALLSEC = 122;
	final static int LARGETRXAMT = 123;
	final static int ADDON = 124;
	final static int TTVIDEO = 125;
	final static int UNSETTLE = 126;
	final static int CSMSG = 127;
	final static int DISCLAIM = 128;
	final static int SENSOR = 129;
	final static int TRADEFL = 130;
	final static int TMC = 131;
	final static int CSSTOCKIN = 132;
	final static int GENMSGHISFO = 133;
	final static int SAVEPREORDERS = 134;
	final static int SYNMON2 = 135;
	final static int SAVETRADEHIS = 136;
	final static int SERVERSETTING = 137;
	final static int AH = 138;
	final static int INDUSTRY = 139;
	final static int RESETBLKCCOG = 140;
	final static int BROKERMON = 141;
	final static int LOCKSCREEN = 142;
	final static int FUTUREGM = 143;
	final static int KEYSET = 144;
	final static int FORGETTPWD = 145;
	final static int FONTSIZE = 146;
	final static int PRECLT = 147;
	final static int PAYMENT = 148;
	final static int PAYMETHOD = 149;
	final static int FORGETLPWD = 150;
	final static int LOGINLOG = 151;
	/**
	 * FUTUREORDERHIS, at 152, is the highest code and matches the last COMMANDS entry
	 * "futureOrderHis"; a new command appended to COMMANDS would sit at 153.
	 */
	final static int FUTUREORDERHIS = 152;

	/**
	 * Takes the command as a String, the same type as the COMMANDS and BCOMMANDS entries, so the
	 * int codes above cannot be passed here directly.
	 */
	void go(String command);
}
