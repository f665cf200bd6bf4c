package symevel.winotp.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Extended Jlabel Component
 */
public class RLabel extends JLabel {

	/* 글자색, 배경색, 글꼴을 지정한 Label을 설정한다. (항상 왼쪽 정렬)
     * -	text
     * -	alignment (사용되지 않음)
	 * -	color
	 * -	background
	 * -	font
	*/
	public RLabel(String text, int alignment, Color color, Color background, Font font) {
		super(text, JLabel.LEFT);
		this.setForeground(color);
		this.setBackground(background);
		this.setFont(font);
		this.setOpaque(true);
	}

	/* 기본 Label을 설정한다.
	 * -	text - 화면에 출력될 글자
	 * -	width, height - W,H
	*/
	public RLabel(String text, int width, int height) {
		super(text);
		this.setPreferredSize(new Dimension(width, height));
	}


	/* 컴포넌트의 preferred, minimum, maximum 크기를 같은 값으로 고정한다.
	 * */
	public static void setFixedSize(JComponent comp, int width, int height) {
		Dimension size = new Dimension(width, height);
		comp.setPreferredSize(size);
		comp.setMinimumSize(size);
		comp.setMaximumSize(size);
	}
}
