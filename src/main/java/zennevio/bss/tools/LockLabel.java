/*
 * An 18-by-18 icon label that locks or unlocks one target component. Locking makes a JTextField
 * read-only or disables any other JComponent, and unlocking reverses it, with the icon switched to
 * match. Clicks toggle the state only when the click listener was installed at construction, while
 * setLock does the same from code. canLock gates both of these and the hover cursor, so clearing
 * it freezes whatever state is current.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Commander;
import zennevio.bss.UI;

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class LockLabel extends JLabel {
  
  private Object target = null;
  private JLabel label = null;
  private ImageIcon lockIcon = null;
  private ImageIcon unlockIcon = null;
  private boolean lock = false;
  /**
   * When false, setLock and every mouse handler return at once, so neither clicks nor code can
   * change the lock or the cursor.
   */
  private boolean canLock = true;
  private boolean mClick = true;
  
  public LockLabel(Object target, boolean mClick) {
    try {
      this.target = target;
      this.mClick = mClick;
    
      lockIcon = new ImageIcon(Commander.class.getResource("/lock.gif"));
      unlockIcon = new ImageIcon(Commander.class.getResource("/unlock.gif"));
      
      // Starts with the unlock icon, but the target's editable or enabled state is left as it was.
      lock = false;
      setIcon(unlockIcon);
      setOpaque(true);
      setBackground(UI.PANELBG);
      CLabel.fixSize(this, 18, 18);
      initMouseEvent();
      // With mClick false only the cursor feedback is wired, so the state can change only through
      // setLock.
      if (this.mClick) {
        initMouseClick();
      }
    } catch (Exception e) {
      UI.printIt("LockLabel.e: " + e);
    }
  }
  
  public void initMouseEvent() {
    this.addMouseListener(new java.awt.event.MouseAdapter() {
     public void mouseEntered(java.awt.event.MouseEvent e) {
       try {
         if (!canLock) return;
         setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
       } catch (Exception ex) {
         
       }
     }
     
     public void mouseExited(java.awt.event.MouseEvent e) {
       try {
         if (!canLock) return;
         setCursor(Cursor.getDefaultCursor());
       } catch (Exception ex) {
         
       }
     }
     
     public void mouseReleased(java.awt.event.MouseEvent e) {
       try {
         if (!canLock) return;
         setCursor(Cursor.getDefaultCursor());
       } catch (Exception ex) {
         
       }
     }
     
     public void mousePressed(java.awt.event.MouseEvent e) {
       try {
         if (!canLock) return;
         setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
       } catch (Exception ex) {
         
       }
     }
    });
  }
  
  public void initMouseClick() {
    addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent e) {
        try {
          if (!canLock) return;
          if (!lock) {
            setLock(true);
          } else {
            setLock(false);
          }
        } catch (Exception ex) {
          
        }
      }
    });
  }
  
  public boolean isLock() {
    return lock;
  }
  
  public void setLock(boolean lock) {
    try {
      if (!canLock) return;
      this.lock = lock;
      if (lock) {
        setIcon(lockIcon);
        // JTextField is checked first so a locked field stays enabled but read-only. Anything else
        // is cast to JComponent; if that cast throws, the catch below drops it after the flag and
        // icon have already been set.
        if (target instanceof JTextField) {
          ((JTextField)target).setEditable(false);
        } else {
          ((JComponent)target).setEnabled(false);
        }
      } else {
        setIcon(unlockIcon);
        if (target instanceof JTextField) {
          ((JTextField)target).setEditable(true);
        } else {
          ((JComponent)target).setEnabled(true);
        }
      }
    } catch (Exception e) {
      
    }
  }
  
  public void setCanLock(boolean canLock) {
    this.canLock = canLock;
  }
  
  public boolean isCanLock() {
    return this.canLock;
  }
}
