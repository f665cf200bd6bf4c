/*
 * Builds a pair of arrow buttons in their own panel and can wrap another component with them,
 * buttons on the right. Every constructor calls createComponents, so the buttons exist only after
 * construction. getSpinnerPane must then be called to place the wrapped component and the buttons
 * into this panel. Callers attach listeners through the setters, which forward them to both
 * buttons.
 */
package zennevio.bss.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicArrowButton;

public class Spinner extends JPanel{
	
	public Spinner(){
		createComponents();
	}
	
	// orientation: 1 = vertical, 0 = horizontal
	public Spinner(int orientation){
		this.orientation = orientation;
		createComponents();
	}

	public Spinner(int orientation, Dimension size) {
		this.orientation = orientation;
		this.size = size;
		createComponents();
	}
	
	/**
	 * Only the two buttons change; the panel's own enabled state is never set, and isEnabled
	 * reports true only when both buttons are enabled.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		upButton.setEnabled(enabled);
		downButton.setEnabled(enabled);
	}
	
	@Override
	public boolean isEnabled(){
		if(upButton.isEnabled() && downButton.isEnabled()){
			return true;
		}else
			return false;
	}
	
	protected void createComponents(){
		btnPane = new JPanel();
		// Orientation 1 stacks up above down; 0 puts them side by side with down on the left. Any
		// other value creates no buttons, so the getters return null.
		if(orientation == 1) {
			btnPane.setLayout(new GridLayout(2,1));
			upButton = new BasicArrowButton(BasicArrowButton.NORTH);
			downButton = new BasicArrowButton(BasicArrowButton.SOUTH);
			btnPane.add(upButton);
			btnPane.add(downButton);
		} else if(orientation == 0) {
			btnPane.setLayout(new GridLayout(1,2));
			upButton = new BasicArrowButton(BasicArrowButton.NORTH);
			downButton = new BasicArrowButton(BasicArrowButton.SOUTH);
			btnPane.add(downButton);
			btnPane.add(upButton);
		}
		// The size is 18 by 18 unless the three-argument constructor supplied one.
		btnPane.setPreferredSize(size);
	}
	
	public JButton getUpButton() {
		return upButton;
	}
	
	public JButton getDownButton() {
		return downButton;
	}
	
	public JPanel getBtnPane() {
		return btnPane;
	}
	
	/**
	 * Strips the given component's border and draws one etched border around it and the buttons,
	 * so they read as a single field.
	 */
	public JPanel getSpinnerPane(JComponent parent){
		setLayout(new BorderLayout());
		parent.setBorder(BorderFactory.createEmptyBorder());
		add(parent, BorderLayout.CENTER);
		add(btnPane, BorderLayout.EAST);
		this.setBorder(BorderFactory.createEtchedBorder());
		return this;
	}
	
	public void setActionListener(ActionListener parent){
		upButton.addActionListener(parent);
		downButton.addActionListener(parent);
	}
	
	public void setMouseListener(MouseListener parent) {
		upButton.addMouseListener(parent);
		downButton.addMouseListener(parent);
	}
	
	private int orientation = 1;
	
	private BasicArrowButton upButton;
	private BasicArrowButton downButton;
	private JPanel btnPane;
	private Dimension size = new Dimension(18,18);
}
