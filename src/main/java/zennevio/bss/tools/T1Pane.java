/*
 * Lays out a "T+1" label, a check box and a LockLabel left to right with no gaps, the LockLabel
 * being handed that check box. setLockMode switches between a locked state, with the box forced on
 * and both controls frozen, and a free state, where both can be changed again.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.UI;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class T1Pane
    extends JPanel
{

  //==== variables =======================================================
  private CLabel label = null;
  public LockLabel lockLabel = null;
  public JCheckBox checkBox = null;

  //==== constructors ====================================================
  public T1Pane()
  {
    label = new CLabel("T+1", CLabel.RIGHT, Color.black);
    label.setFont(UI.engFont);
    // fixSize pins the label at 52 by 18 pixels so the row keeps its width; setLabelWidth can
    // change the width later.
    CLabel.fixSize(label, 52, 18);

    checkBox = new JCheckBox();
    CLabel.fixSize(checkBox, 18, 18);

    lockLabel = new LockLabel(checkBox, true);

    //=== assemble =================================================
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    add(label);
    add(checkBox);
    add(lockLabel);

  }

  //==== method ====================================
  public final void setLabelWidth(final int width, final int height)
  {
    try
    {
      CLabel.fixSize(label, width, 18);
    }
    catch (Exception ex)
    {}
  }

  //==== operations ================================
  public final boolean isLocked()
  {
    return lockLabel.isLock();
  }

  public final void setChecked(final boolean set)
  {
    checkBox.setSelected(set);
  }

  public final boolean isChecked()
  {
    return checkBox.isSelected();
  }

  public final void setLockMode(final boolean set)
  {
    try
    {
      if (set)
      {
        // The box is ticked before being disabled, so a locked pane always reports isChecked()
        // true.
        checkBox.setSelected(true);
        checkBox.setEnabled(false);
        lockLabel.setLock(true);
        lockLabel.setCanLock(false);
      }
      else
      {
        // Unlocking re-enables the box but leaves it ticked, so isChecked() stays true until the
        // user or setChecked clears it.
        checkBox.setEnabled(true);
        lockLabel.setCanLock(true);
        lockLabel.setLock(false);
      }
    }
    catch (Exception ex)
    {}
  }


}
