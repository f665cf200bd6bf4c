/*
 * Builds a hidden, resizable hotkey window: the hotkey order table above a read-only message log.
 * The constructor hands the table the trade interface and the language, then reloads a list saved
 * under "hotkeyList" in the map that interface returns. Font and language changes are passed on to
 * the table. Messages either pop up a warning dialog or are put at the top of the log with a time
 * stamp.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.queue.Clock;

import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.KeyOrderPane;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Hotkey orders: the hotkey table (KeyOrderPane) above a message log, like PresetOrderFrame.
 */
public class KeySetFrame extends StyledFrame {
	private KeyOrderPane keyOrderPane;
	private DefaultStyledDocument document = new DefaultStyledDocument();
	private JTextPane messagePane = new JTextPane(document);
	private SimpleAttributeSet textStyle = new SimpleAttributeSet();

	public KeySetFrame(IfTRX trx, int language) {
		super();
		setSize(620, 300);
		setCloseable(true);
		setResizable(true);
		setHeaderVisible(true);
		setVisible(false);
		setTitleColors(language == 1 ? "Hotkey Order" : "快速鍵落盤", UI.PLAIN, UI.HEADER2);
		keyOrderPane = new KeyOrderPane(this);
		keyOrderPane.setMode(language);
		keyOrderPane.setTrx(trx);
		HashMap saved = trx.getHotkeyList();
		// Only an ArrayList under "hotkeyList" is imported. A null map, a missing key or another
		// type leaves the table as KeyOrderPane built it.
		if (saved != null && saved.get("hotkeyList") instanceof ArrayList)
			keyOrderPane.importSettings((ArrayList) saved.get("hotkeyList"));
		messagePane.setEditable(false);
		JScrollPane messageScroll = new JScrollPane(messagePane);
		// The 35-pixel preferred height keeps the log short at first, under the table.
		messageScroll.setPreferredSize(new Dimension(getWidth(), 35));
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, keyOrderPane, messageScroll);
		// The table gets 80% of any extra height when the frame is resized; the log gets the rest.
		splitPane.setResizeWeight(0.8);
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}

	public final KeyOrderPane getKeyOrderPane() {
		return keyOrderPane;
	}

	@Override
	public final void applyFont(Font f) {
		setHeaderFont(f);
		keyOrderPane.applyFont(f);
		messagePane.setFont(f);
	}

	@Override
	public final void onIndexChanged(int index) {
		keyOrderPane.setMode(index);
	}

	public final void showMessage(String msg, char type) {
		// The type is ignored, so every message shows as the same modal warning dialog.
		JOptionPane.showMessageDialog(this, msg, "信息 Message", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Newest line first; 'R' is red, 'B' and 'G' blue, others black.
	 */
	public final void appendMessage(String msg, char type) {
		try {
			// textStyle is one shared attribute set, so each call sets its colour again and the
			// previous line's colour never carries over.
			switch (type) {
			  case 'B': StyleConstants.setForeground(textStyle, new Color(24, 48, 97)); break;
			  case 'G': StyleConstants.setForeground(textStyle, new Color(36, 72, 146)); break;
			  case 'R': StyleConstants.setForeground(textStyle, Color.red); break;
			  default:  StyleConstants.setForeground(textStyle, Color.black);
			}
			// Inserting at offset 0 puts the newest line first, and moving the caret to 0 scrolls
			// the log back to the top. An exception while inserting drops that line without
			// notice.
			document.insertString(0, Clock.time() + " " + msg + '\n', textStyle);
			messagePane.setCaretPosition(0);
		} catch (Exception x) {
		}
	}
}
