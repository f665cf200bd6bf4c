/*
 * Renders table header cells through one shared label, centred and opaque, with colours passed in
 * or set by default. The constructors that take colours add a grey matte border, and one of them
 * also adds a tooltip.
 */
package zennevio.bss.tools;

import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class HeaderRenderer extends DefaultTableCellRenderer{
	
	public HeaderRenderer(Color fg,Color bg,Font font){
		super();
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setFont(font); label.setForeground(fg); label.setBackground(bg);
		label.setBorder(BorderFactory.createMatteBorder(1,0,1,1,UI.GRAY2));
		label.setOpaque(true);
	}
	
	public HeaderRenderer(Color fg,Color bg,Font font,String tip){
		super();
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setFont(font); label.setForeground(fg); label.setBackground(bg);
		label.setBorder(BorderFactory.createMatteBorder(1,0,1,1,UI.GRAY2));
		label.setToolTipText(tip); label.setOpaque(true);
	}
	
	public HeaderRenderer(){
		super();
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setFont(UI.PLAIN12); label.setForeground(Color.white);
		label.setBackground(UI.DEEPBLUE);
		label.setOpaque(true);
	}
	
	
	/**
	 * Every call reuses the same label and replaces its font with the table's font, so a font
	 * passed to a constructor is not the one drawn. Selection, focus, row and column are ignored.
	 */
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column){
		label.setFont(table.getFont()); label.setText(value.toString());
		return label;
	}
	
	private JLabel label = new JLabel();
}
