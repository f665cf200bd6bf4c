/*
 * A button that shows a colour as its background; releasing the mouse on it opens a colour
 * chooser, and the chosen colour becomes both the background and the value getColor returns.
 */
package lordeTor;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

/**
 * 選色的按鈕
 */
public class ColorButton extends JButton{

  public ColorButton(Color color,JFrame parentFrame){
    super();
    
    this.parentFrame=parentFrame;
    returnColor=color;
    setBackground(color);
    setOpaque(true);
    addMouseListener(colorAdapter);
  }
  
  public Color getColor(){
    return returnColor;
  }
  
  private JFrame parentFrame;
  private Color returnColor;

  private void selectColor(){
    // Cancelling the dialog returns null, so the background and the returned colour keep their
    // previous value.
    Color c=JColorChooser.showDialog(parentFrame,"Line Color",returnColor);
    if(c!= null){
      setBackground(c);
      returnColor=c;
    }
  }
  /**
   * Opens the color chooser when the button is released
   */
  private MouseAdapter colorAdapter=new MouseAdapter(){

    @Override
    public final void mouseReleased(MouseEvent evt){
      selectColor();
    }
  };
}
