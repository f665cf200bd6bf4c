/*
 * Internal frame that shows the free-text lines from static data in a read-only text area below a
 * title label. Font sizes come from a FontResizer driven by the frame's height, and the number of
 * text lines sets the resizer's row count. setLanguage changes the title text and language flag
 * and then recomputes the fonts.
 */
package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.StaticRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.control.FontResizeAble;
import lordeTor.multiWindows.control.FontResizer;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;

/**
 * NewSty Note window
 * 
 */
public class NewSty2NoteFrame extends NewSty2JInternalFrame implements
		ColorSchemeSupport, FontSupport, MultiLanguageSupport, FontResizeAble,
		StaticRootReceiver {

	/**
	 * Language flag passed to FontControl to choose the title font; set by setLanguage.
	 */
	private int lang_flag = 0;
	private final DragControl dc = new DragControl(this);
	// resize event handle in this class
	private final FontResizer fr = new FontResizer(this, 10, 5, false);

	public NewSty2NoteFrame() {
		initComponents();
		// Thins both scroll bars to 10 pixels.
		jScrollPane1.getHorizontalScrollBar().setPreferredSize(
				new Dimension(jScrollPane1.getHorizontalScrollBar().getWidth(),
						10));
		jScrollPane1.getVerticalScrollBar()
				.setPreferredSize(
						new Dimension(10, jScrollPane1.getHorizontalScrollBar()
								.getHeight()));
		dc.putListener(TitleText);
		dc.putListener(NoteInfo);
		this.setResizable(true);
		this.setVisible(true);
	}

	@Override
	public Component getResizeEventComponent() {
		return this;
	}

	@Override
	public int getResizeAreaHeight() {
		return this.getHeight();
	}

	/**
	 * Records the current height on the resizer first, then applies the size the resizer computes
	 * from it.
	 */
	private void fontResize() {
		fr.setLastCalAreaHeight(getResizeAreaHeight());
		fontResize(fr.calFontSize());
	}

	@Override
	public void fontResize(int size) {
		NoteInfo.setFont(FontControl
				.getFont(1, FontControl.FontStyle.BOLD,
						size));
		// Title font is 80% of the note font with a floor of 11: size 20 gives 16, and size 12
		// gives 9, which becomes 11.
		int f2Size = (int) (((float) size) * 0.8f);
		f2Size = Math.max(f2Size, 11);
		TitleText.setFont(FontControl.getFont(lang_flag,
				f2Size));
	}

	@Override
	public void refreshFont() {
		fontResize();
	}

	@Override
	public void updateStatic(StaticRoot staticData) {
		if (staticData.xm.freeTexts != null) {
			StringBuilder sb = new StringBuilder();
			// One line per text; trim removes the final newline along with any blank space at
			// either end.
			for (String st : staticData.xm.freeTexts)
				sb.append(st).append('\n');
			NoteInfo.setText(sb.toString().trim());
			// Row count is 3 plus at least 2: one text gives 5 rows, four texts give 7. When no
			// texts are present the count is left as it was.
			fr.setMaxRow(3 + Math.max(2, staticData.xm.freeTexts.length));
		} else {
			NoteInfo.setText("");
		}
	}

	@Override
	public void notExist(String sctyCode) {
		NoteInfo.setText("");
	}

	@Override
	public void setLanguage(int languageFlag) {
		lang_flag = languageFlag;
		// Fonts are recomputed because the title font depends on the new language flag.
		TitleText.setText(LanguageControl
				.getLanguageString("NoteFrame_System_Message"));
		fontResize();
	}


	@Override
	public void refreshColor() {
		TitleText.setForeground(QuotePalette.paletteColor31);
		TitleText.setBackground(QuotePalette.paletteColor30);
		NoteInfo.setForeground(QuotePalette.paletteColor32);
		NoteInfo.setBackground(QuotePalette.paletteColor33);
		this.getContentPane().setBackground(QuotePalette.paletteColor33);
		this.getContentPane().validate();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		TitleText = new JLabel();
		jScrollPane1 = new JScrollPane();
		NoteInfo = new JTextArea();

		TitleText.setBackground(new Color(255, 255, 255));
		TitleText.setFont(new Font("\u7d30\u660e\u9ad4", 0, 12));
		TitleText.setHorizontalAlignment(JLabel.CENTER);
		// The initial title comes from the MultiWinText resource bundle; ResourceBundle.getBundle
		// throws MissingResourceException if the bundle cannot be found.
		ResourceBundle langdic = ResourceBundle.getBundle("MultiWinText");
		TitleText.setText(langdic.getString("NoteFrame_System_Message"));
		TitleText.setToolTipText("\u7cfb\u7d71\u8a0a\u606f");
		TitleText.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		TitleText.setOpaque(true);
		getContentPane().add(TitleText, BorderLayout.NORTH);

		// The note text can only be read, and it never takes keyboard focus.
		NoteInfo.setEditable(false);
		NoteInfo.setFocusable(false);
		jScrollPane1.setViewportView(NoteInfo);

		getContentPane().add(jScrollPane1, BorderLayout.CENTER);

		pack();
	}

	private javax.swing.JTextArea NoteInfo;
	private javax.swing.JLabel TitleText;
	private javax.swing.JScrollPane jScrollPane1;

}
