/*
 * A modal dialog for picking a font size, with a slider from 12 to 32 that forwards every new
 * value to the trade session's setFontSize with true as the second argument. actionPerformed maps
 * three toggle buttons to fixed sizes and sends them the same way. The dialog is built hidden, and
 * updateLayout resets base sizes before handing components to UIResizer.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.strade.BasicTradeSession;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FontSizeDialog extends JDialog implements ActionListener
{
  private JLabel label = null;
  private JPanel panel;
  private ButtonGroup sizeGroup = new ButtonGroup();
  private JToggleButton smallButton = new JToggleButton("A"), mediumButton = new JToggleButton("A"),
      largeButton = new JToggleButton("A");
  /**
   * Holds the last size sent to the session; it starts at 12 to match the slider's initial value.
   */
  private int fontSize = 12;
  private BasicTradeSession owner = null;
  private GridBagConstraints constraints;
  private JSlider slider = null;

  public FontSizeDialog(BasicTradeSession parent, Frame owner) {
    // The field receives the trade session; the Frame parameter only positions the dialog, 300
    // right and 200 down from that frame, or at 300,200 when there is no frame.
    this.owner = parent;
    this.setModal(true);
    this.setTitle(Chi.topF_FONTSIZE+" "+Eng.topF_FONTSIZE);
    this.setSize(280, 150);
    if(owner!=null)
    this.setLocation((int) owner.getLocation().getX()+300, (int) owner.getLocation().getY()+200);
    else
      this.setLocation(300, 200);

    label = new JLabel("請選擇字型大小 Please select font size:");
    CLabel.fixSize(label, 250, 25);

    smallButton.setFont(new Font("ARIAL", Font.PLAIN, 12));
    mediumButton.setFont(new Font("ARIAL", Font.PLAIN, 14));
    largeButton.setFont(new Font("ARIAL", Font.PLAIN, 16));
    sizeGroup.add(smallButton);
    sizeGroup.add(mediumButton);
    sizeGroup.add(largeButton);
    CLabel.fixSize(smallButton, 50, 35);
    CLabel.fixSize(mediumButton, 50, 35);
    CLabel.fixSize(largeButton, 50, 35);
    smallButton.addActionListener(this);
    mediumButton.addActionListener(this);
    largeButton.addActionListener(this);
    JPanel buttons = new JPanel();
    buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
    buttons.add(smallButton);
    buttons.add(Box.createRigidArea(new Dimension(8, 5)));
    buttons.add(mediumButton);
    buttons.add(Box.createRigidArea(new Dimension(8, 5)));
    buttons.add(largeButton);

    slider = new JSlider();
    slider.setMajorTickSpacing(4);
    slider.setMaximum(32);
    slider.setMinimum(12);
    slider.setMinorTickSpacing(1);
    slider.setPaintTicks(true);
    slider.setSnapToTicks(true);
    // The value is set before the listener is attached, so constructing the dialog sends no size
    // to the session; with snapping and a minor spacing of 1, every integer from 12 to 32 is a
    // stop.
    slider.setValue(12);
    slider.setPreferredSize(new Dimension(250, 20));
    slider.setOpaque(false);
    slider.addChangeListener(new ChangeListener() {
      public final void stateChanged(ChangeEvent e) {
        try {
          fontSize = slider.getValue();
          // Qualified with FontSizeDialog.this because a bare owner here would name the
          // constructor's Frame parameter, not the session field; any exception from the session
          // is ignored.
          FontSizeDialog.this.owner.setFontSize(fontSize, true);
        } catch (Exception ex) { }
      }
    });

// construct panel
    panel = new JPanel(new GridBagLayout());
    panel.setBackground(Color.white);
    constraints = new GridBagConstraints();
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(label, constraints);
    constraints.anchor = GridBagConstraints.CENTER;
    panel.add(slider, constraints);
    this.getContentPane().add(panel);
    this.setVisible(false);
  }

  public void actionPerformed(ActionEvent e)
  {
    try {
      // An event from any other source leaves fontSize unchanged and still resends it.
      if(e.getSource()==this.smallButton)
        fontSize = 12;
      else if(e.getSource()==this.mediumButton)
        fontSize = 20;
      else if(e.getSource()==this.largeButton)
        fontSize = 24;
      owner.setFontSize(fontSize, true);
    } catch (Exception ex) { }
  }
  /**
   * Restores the same base sizes the constructor uses before UIResizer adjusts the label, the
   * slider and the dialog.
   */
  public final void updateLayout() {
    this.setSize(280, 150);
    CLabel.fixSize(this.label, 250, 25);
    this.slider.setPreferredSize(new Dimension(250, 20));
    UIResizer.resizeJComponentBySS(this.label);
    UIResizer.resizeJComponentBySS(this.slider);
    UIResizer.resizeFrameBySS(this);
  }

}
