package torsatia.series;

import torsatia.HUI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**** h e a d e r R e n d e r e r ****/
/**
This class represents a modified Default Table Cell Renderer that
is used to render labels in table headers.
*/
public class HeaderRenderer extends DefaultTableCellRenderer {

   /**** c o n s t r u c t o r s ****/

   /**
   Creates a DefaultTableCellRenderer for table headers.
   @param bg Cell foreground color.
   @param fg Cell background color.
   */
   public HeaderRenderer(Color bg, Color fg) {

      /* Set label attributes */
      label.setHorizontalAlignment(JLabel.CENTER);
      // The table font set on each render call replaces this font, so it only holds until the
      // first cell is drawn.
      label.setFont(HUI.PLAIN11);
      label.setForeground(bg);
      // The parameters cross over: bg becomes the text color and fg the fill, matching the swapped
      // javadoc wording.
      label.setBackground(fg);
      // Without opacity the label would not paint its background color behind the text.
      label.setOpaque(true);
      label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

   } /* end of constructor */

   /**
    * Uses the field defaults, black text on a light grey-green fill.
    */
   public HeaderRenderer() {

      /* Set label attributes */
      label.setHorizontalAlignment(JLabel.CENTER);
      label.setFont(HUI.PLAIN11);
      label.setForeground(foreground);
      label.setBackground(background);
      label.setOpaque(true);
      label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

   } /* end of constructor */

   /**
   Creates a DefaultTableCellRenderer for table headers that skips the
   first character of each label.
   @param bg Cell foreground color.
   @param fg Cell background color.
   @param skiplast Not used; the first character is always skipped.
   */
   public HeaderRenderer(Color bg, Color fg, boolean skiplast) {

      /* Activate skip first character flag */
      skipFirstChar = true;

      /* Set label attributes */
      label.setHorizontalAlignment(JLabel.CENTER);
      label.setFont(HUI.PLAIN11);
      label.setForeground(bg);
      label.setBackground(fg);
      label.setOpaque(true);
      label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

   } /* end of constructor */

   /**** g e t   T a b l e   C e l l   R e n d e r e r   C o m p o n e n t ****/
   /**
   Returns a default table cell renderer component (JLabel).
   @param table The Table component.
   @param value The value of the cell to be rendered.
   @param isSelected Indicates whether the cell is selected.
   @param hasFocus Indicates whether the cell has focus.
   @param row The row of the cell to render.
   @param col The column of the cell to render.
   @return The label component.
   */
   @Override
   public Component getTableCellRendererComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
		                                            boolean hasFocus,
                                                  int row,
                                                  int col) {

      /* Set label style */
      label.setFont(table.getFont());

      /* Skip first character? */
      if (skipFirstChar) {

         /* Yes: update label text */
         label.setText(value.toString().substring(1));

      } else {     /* No: Update label text */

         // A null value fails here and in the branch above; in that branch an empty string also
         // fails, since substring(1) needs at least one character.
         label.setText(value.toString());

      } /* end if-else */

      // The same label instance is returned for every header cell, so each call must reset all of
      // its state.
      return label;

   } /* end of method */

   /**** v a r i a b l e s ****/

   private Color foreground = Color.black;                  /* Label foreground color    */
   /**
    * Declared below the constructors but initialized before their bodies run, so the no-argument
    * constructor sees these values.
    */
   private Color background = new Color(208, 218, 217);     /* Label background color    */
   private JLabel label = new JLabel();                     /* Table cell label          */
   private boolean skipFirstChar = false;                   /* Skip first char. in label */

} /* end of class */
