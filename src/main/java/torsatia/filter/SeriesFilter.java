package torsatia.filter;

import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JLabel;

import torsatia.EnLabels;
import torsatia.ZhLabels;

import ats.client.SeriesConvert;

/**
 * Turns series codes such as HSIZ6 or HSI20000L6 into display text, and holds which products the
 * futures screens show. Keys are "market-commodity" for products and "market-commodity-group" for
 * instruments.
 */
public class SeriesFilter {
	/** 0 = Chinese text, 1 = English text */
	public int mode = 0;
	/** instruments whose series feed the price depth list */
	public String[] groupKeys;
	/** expiries of those series: 0 = spot month, 1 = next month, ... */
	public int[] expiryIndexes = { 0, 1 };

	private static final String[] COMMODITY_KEYS = { "34-4002", "16-4004", "38-4001", "38-4008", "86-4038" };
	private static final int[] GROUPS = { 4, 22, 23 };

	private String code = "";
	private boolean detailed = false;

	public SeriesFilter() {
		// One key per commodity and group pair, 5 x 3 = 15 keys in commodity order: "34-4002-4",
		// "34-4002-22", "34-4002-23", "16-4004-4", ...
		groupKeys = new String[COMMODITY_KEYS.length * GROUPS.length];
		for (int i = 0; i < COMMODITY_KEYS.length; i++)
			for (int j = 0; j < GROUPS.length; j++)
				groupKeys[i * GROUPS.length + j] = COMMODITY_KEYS[i] + "-" + GROUPS[j];
	}

	public void setCode(String code) {
		// Null becomes an empty code, and surrounding spaces are dropped before parsing.
		this.code = (code == null) ? "" : code.trim();
	}

	/** true: describe the series in words; false: show the code itself */
	public void setDetailed(boolean detailed) {
		this.detailed = detailed;
	}

	public String getDisplayName() {
		String[] gem = SeriesConvert.id_to_gem(code);
		// Falls back to the code as given in plain mode or when the code does not parse.
		if (!detailed || gem == null)
			return code;
		// index products come back as exchange codes (HS, HC, ...): show the series' own root
		StringBuffer sb = new StringBuffer(code.matches(SeriesConvert.TRADEPRODUCT) ? code.substring(0, 3) : gem[0]);
		// gem[3] is appended only when the type is not "-".
		if (!gem[2].equals("-"))
			sb.append(" ").append(gem[3]);
		// The expiry is split after four characters, e.g. "201612" shows as "2016/12"; gem[1]
		// needs at least four characters.
		sb.append(" ").append(gem[1].substring(0, 4)).append("/").append(gem[1].substring(4));
		sb.append(" ").append(typeName(gem[2]));
		return sb.toString();
	}

	/** futures, call or put text of the series; empty when the code can't be parsed */
	public String getTypeName() {
		String[] gem = SeriesConvert.id_to_gem(code);
		return (gem == null) ? "" : typeName(gem[2]);
	}

	private String typeName(String type) {
		if (type.equals("C"))
			return (mode == 0) ? ZhLabels.call : EnLabels.call;
		if (type.equals("P"))
			return (mode == 0) ? ZhLabels.put : EnLabels.put;
		return (mode == 0) ? ZhLabels.futures : EnLabels.futures;
	}

	/** commodity, expiry, type and a zero-padded strike, so series sort by product, month and strike */
	public String getSortKey(String insId) {
		String[] gem = SeriesConvert.id_to_gem(insId);
		// Unparseable ids sort by their own text; null sorts as the empty string.
		if (gem == null)
			return (insId == null) ? "" : insId;
		String strike = gem[3];
		// Left-pads to ten characters so text order matches numeric order: "20000" becomes
		// "0000020000" and sorts after "0000009000".
		while (strike.length() < 10)
			strike = "0" + strike;
		return gem[0] + gem[1] + gem[2] + strike;
	}

	/** part index of a "-" separated key, or with index -1 all parts joined by sep */
	public static String format(String key, int index, String sep) {
		String[] parts = key.split("-");
		// An index past the last part gives an empty string instead of throwing, e.g.
		// format("34-4002-4", 1, " ") is "4002".
		if (index >= 0)
			return (index < parts.length) ? parts[index] : "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append(sep);
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	public static String formatInstrument(String intId, short commodity, String key) {
		if (intId != null && intId.length() > 0)
			return intId;
		// Without an instrument id, the key's parts are joined with spaces, e.g. "34-4002-4" shows
		// as "34 4002 4".
		return format(key, -1, " ");
	}

	public HashSet getAllowedMarkets() {
		// Each call builds a new set, so callers may change it without touching the filter's
		// arrays.
		return new HashSet(Arrays.asList(COMMODITY_KEYS));
	}

	public HashSet getAllowedInstruments() {
		return new HashSet(Arrays.asList(groupKeys));
	}

	public HashSet getBlockedInstruments() {
		return new HashSet();
	}

	public HashSet getCommodityKeys() {
		return new HashSet(Arrays.asList(COMMODITY_KEYS));
	}

	/** shows the description of series id in label; language 2 is Chinese */
	public void updateInfo(String id, int language, JLabel label, boolean detailed) {
		// Any language other than 2 gives English text.
		mode = (language == 2) ? 0 : 1;
		setDetailed(detailed);
		setCode(id);
		label.setText(getDisplayName());
	}
}
