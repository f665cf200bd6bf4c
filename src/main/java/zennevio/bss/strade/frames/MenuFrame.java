/*
 * Small toolbar frame with icon buttons built from four parallel static arrays, which must have
 * equal lengths. Each button's action command goes to the Commander passed in. Tooltips start with
 * the bilingual set, and onIndexChanged swaps them between the English and bilingual sets.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Commander;
import zennevio.bss.UI;
import zennevio.bss.tools.StyledFrame;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class MenuFrame extends StyledFrame {
	
	private static String[] iconPaths = {"/ac.gif", "/fonts.gif", "/chi_eng.gif", "/open_menu.gif"};

	private static String[] englishTooltips = {"Stock Info / Detailed A/C Info", "Change Font", "中文", "Open Shortcut Menu"};

	private static String[] bilingualTooltips = {"股票資料 / 詳細戶口資料", "更改字型", "English", "開啟快捷列"};

	private static String[] actionCommands = {"btn_AC", "f_FONT", "btn_L", "btn_OM"};

	private JButton[] menuButtons;

	public MenuFrame(Commander instance) {
		getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
		
		menuButtons = new JButton[iconPaths.length];
		String iconPath, tooltip, action;
		for (int index = 0; index < iconPaths.length; index++) {
			iconPath = iconPaths[index];
			tooltip = bilingualTooltips[index];
			action = actionCommands[index];
			try {
				// A missing icon resource makes this throw a NullPointerException, which is caught
				// below; that button is logged, left out of the frame, and its array slot stays
				// null.
				menuButtons[index] = new JButton(new ImageIcon(Commander.class.getResource(iconPath)));
				menuButtons[index].setActionCommand(action);
				menuButtons[index].setToolTipText(tooltip);
				CLabel.fixSize(menuButtons[index], 30, 30);
				menuButtons[index].addActionListener(instance);
				getContentPane().add(menuButtons[index]);
			} catch (NullPointerException e) {
				UI.printIt("create " + tooltip + " failure!!!");
			}
		}
	}
	
	/**
	 * Index 1 applies the English tooltips and index 2 the bilingual ones, and any other index
	 * leaves them unchanged. The language button's tooltip names the language it switches to.
	 */
	@Override
	public final void onIndexChanged(int index) {
		switch(index) {
			case 1: setTooltips(englishTooltips); break;
			case 2:  setTooltips(bilingualTooltips); break;
		}
	}
	
	private void setTooltips(String[] tooltips) {
		for (int index = 0; index < menuButtons.length; index++) {
			menuButtons[index].setToolTipText(tooltips[index]);	
		}
	}

}
