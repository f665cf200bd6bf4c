/*
 * Edits a list of hotkey order settings held in the owning pane's hotkeys list. Each table row is
 * mapped through convertRowIndexToModel to a HotkeyObj. Every column is resolved by its name to a
 * fixed logical index through KeyOrderPane.columnIndex, and that index chooses the editor, the
 * editor's starting text, the cell look and the key behaviour, so dragged columns keep working.
 * Key presses mostly close editors and swallow some keys; key releases do the real work: Enter
 * toggles flags, plus and minus step numeric fields, and multiply and divide apply buy or sell
 * defaults. Typed values come back through editingStopped, which checks them and writes them into
 * the HotkeyObj before JTable finishes the edit. The selection listeners keep owner's editRow and
 * selectedRow in step with the view and put them back while owner is refreshing.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.UI;
import zennevio.bss.tools.HotkeyObj;
import zennevio.bss.tools.QuantityDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class KeyOrderPaneTable
    extends JTable
{
	/**
	 * Owning pane. The table keeps no data of its own: it reads the pane's hotkeys list, editors,
	 * limits, icons and fonts, and reads and writes the shared editRow, selectedRow and refreshing
	 * fields.
	 */
	private KeyOrderPane owner;

	/**
	 *  Table constructor
	 */
	KeyOrderPaneTable(KeyOrderPane pane, TableModel tablemodel)
	{
		super(tablemodel);
		owner = pane;
	}


    /**
     *  Called when keyboard events detected
     */
	@Override
	public void processKeyEvent(KeyEvent k)
	{
      // owner.editRow holds a view column index, set from getSelectedColumn and getEditingColumn.
      // It is turned into the logical index through the column name, so the switches below do not
      // depend on the column order on screen.
      int column = KeyOrderPane.columnIndex(owner, getColumnName(owner.editRow));
      // The try wraps all handling, so a bad cast or a failing call only logs the event through
      // UI.printIt and does not escape the event dispatch.
      try {
        int id = k.getID();

        switch (id)
        {
           // AWT gives KEY_TYPED events the key code VK_UNDEFINED, so typed characters reach the
           // default branch and go to JTable unchanged; only KEY_PRESSED can match the named keys.
           case KeyEvent.KEY_TYPED:
           case KeyEvent.KEY_PRESSED:
           switch (k.getKeyCode())
           {

           case KeyEvent.VK_ENTER:
           {
               // Enter first commits an open editor, using the same editor that getCellEditor
               // hands out for that logical column, so the typed value passes through
               // editingStopped before anything else.
               if (owner.table.isEditing()) {
                   switch (column)
                   {
                      case 1:
                      owner.textEditor.stopCellEditing();
                      break;

                      case 2:
                      owner.sideEditor.stopCellEditing();
                      break;

                      case 3:
                      owner.priceEditor.stopCellEditing();
                      break;

                      case 4:
                      owner.textEditor.stopCellEditing();
                      break;

                      case 5:
                      case 6:
                      owner.numberEditor.stopCellEditing();
                      break;

                      case 8:
                      owner.quantityEditor.stopCellEditing();
                      break;
                   }
               }
               String[] colNames = owner.columnNames;
               // Only the name column lets JTable see Enter and run its default row move; in every
               // other column Enter is consumed here and its action waits for the key release.
               switch (column)
               {
                  case 1: {
                      super.processKeyEvent(k); return;
                  }
                  default: {
                      return;
                  }
               }
           }

           //process keystrokes that involve numbers
           case KeyEvent.VK_MINUS:
           case KeyEvent.VK_ADD:
           case KeyEvent.VK_SUBTRACT:
           case KeyEvent.VK_PLUS: {
                // In the spread, residual % and market % columns the press is swallowed so the
                // sign never reaches a text editor; the value is stepped on key release instead.
                switch (column)
                {
                   case 4:
                   case 5:
                   case 6: return;
                   default: super.processKeyEvent(k);
                }
            } return;

           //process default keystrokes
           case KeyEvent.VK_MULTIPLY:
           case KeyEvent.VK_DIVIDE: {
                // Multiply and divide are never passed on. On the side column the combo editor is
                // closed first, so the release handler can apply defaults with no editor open.
                switch (column)
                {
                   case 2:
                   owner.sideEditor.stopCellEditing();
                }
            } return;

           default: super.processKeyEvent(k);
           }
           return;


           case KeyEvent.KEY_RELEASED:
           {
               // No selected row means no HotkeyObj to act on, so releases are ignored.
               if (owner.selectedRow == -1) return;

               HotkeyObj hotkeyObj = null;
               try {
                   // selectedRow is a view row, so it is mapped to the model index of the hotkeys
                   // list. An index past the list breaks out of the event switch and ends the
                   // method.
                   hotkeyObj = (HotkeyObj)owner.hotkeys.get(owner.table.convertRowIndexToModel(owner.selectedRow));
               } catch (IndexOutOfBoundsException e) {break;}
               if (hotkeyObj == null) {
				   KeyOrderPane.printMessage(owner, "KEY_RELEASED: HotkeyObj is NULL"); return;
			   }

               int keyCode = k.getKeyCode();

			   switch (keyCode)
			   {
                  case KeyEvent.VK_ENTER: {
                      switch (column) {
                         // Column 0 toggles active with no further check. Columns 7 and 9 below
                         // refuse to change while the hotkey is active and show TURNOFF instead,
                         // so a hotkey must be switched off before those flags can be edited.
                         case 0:
                         if (hotkeyObj.active)
                         {
							 hotkeyObj.active = false;
						 }
						 else
						 {
							 hotkeyObj.active = true;
						 }
						 owner.refresh();
						 return;

                         case 7:
                         if (hotkeyObj.active)
                         {
							 KeyOrderPane.showOrderError(owner, "TURNOFF", hotkeyObj);
							 return;
						 }
						 // A market % of -1 marks the case where asOneHand is forced false and not
						 // toggled, with no refresh.
						 if (hotkeyObj.marketPercent == (-1))
						 {
							 hotkeyObj.asOneHand = false;
						     return;
						 }
                         if (hotkeyObj.asOneHand)
						 {
							 hotkeyObj.asOneHand = false;
						 }
						 else
						 {
							 hotkeyObj.asOneHand = true;
						 }
						 owner.refresh();
						return;

                         // Toggles special only on an inactive hotkey, then refreshes so the icon
                         // changes.
                         case 9:
						if (hotkeyObj.active)
						{
							KeyOrderPane.showOrderError(owner, "TURNOFF", hotkeyObj); return;
						}
						if (hotkeyObj.special)
						{
							hotkeyObj.special = false;
						}
						else
						{
							hotkeyObj.special = true;
						}
                        owner.refresh();
                        return;

                        // Enter in any other column goes to JTable.
                        default: super.processKeyEvent(k);
					 }
				  }
                  return;


                  //process keystrokes that involve numbers
                  case KeyEvent.VK_MINUS:
                  case KeyEvent.VK_ADD:
                  case KeyEvent.VK_SUBTRACT:
                  case KeyEvent.VK_PLUS:
                  {
                      // Stepping is blocked on an active hotkey, the same rule as for columns 7
                      // and 9.
                      if (hotkeyObj.active)
                      {
                          KeyOrderPane.showOrderError(owner, "TURNOFF", hotkeyObj);
                          return;
                      }

                      // VK_ADD on the keypad and VK_PLUS step up; VK_MINUS and VK_SUBTRACT step
                      // down.
                      boolean add = false;
                      if (k.getKeyCode() == KeyEvent.VK_ADD || k.getKeyCode() == KeyEvent.VK_PLUS)
                      {
                          add = true;
                      }

                      switch (column)
                      {
                         // Spread moves by one within -spreadLimit to spreadLimit. With a limit of
                         // 5, plus at 5 leaves 5 and minus at -5 leaves -5.
                         case 4: //spread
                            if (add)
                            {
                                if (hotkeyObj.spread < owner.spreadLimit)
                                {
                                    hotkeyObj.spread++;
                                }
                            }
                            else
                            {
                                if (hotkeyObj.spread > (0 - owner.spreadLimit))
                                {
                                    hotkeyObj.spread--;
                                }
                            }
                         break;

                         // Residual % steps within 0 to 100. A residual % of -1 is below 100, so
                         // plus turns it into 0, while minus leaves it at -1.
                         case 5:
                            if (add)
                            {
                                if (hotkeyObj.residualPercent < 100)
                                {
                                    hotkeyObj.residualPercent++;
                                }
                            }
                            else
                            {
                                if (hotkeyObj.residualPercent > 0)
                                {
                                    hotkeyObj.residualPercent--;
                                }
                            }
                         break;

                         case 6:
                            if (add)
                            {
                                // Market % is capped by marketQtyLimit here, while typed entry is
                                // capped at 1000, so the two limits can differ.
                                if (hotkeyObj.marketPercent < owner.marketQtyLimit)
                                {
                                    hotkeyObj.marketPercent++;
                                }
                            }
                            else
                            {
                                // Minus stops at 0, so a market % of -1 stays -1 on minus but
                                // becomes 0 on plus whenever marketQtyLimit is 0 or more.
                                if (hotkeyObj.marketPercent > 0)
                                {
                                    hotkeyObj.marketPercent--;
                                }
                            }
                         break;

                         default: super.processKeyEvent(k);

                      }
                      // The pane is refreshed after every plus or minus release, also when the
                      // column had no steppable field and the key went to JTable.
                      owner.refresh(); return;
                   }

                   //process default keystrokes
                   case KeyEvent.VK_MULTIPLY:
                   case KeyEvent.VK_DIVIDE:
                   {
                      if (hotkeyObj.active)
                      {
                        KeyOrderPane.showOrderError(owner, "TURNOFF", hotkeyObj);
                        return;
                      }

                      switch (column)
                      {
                        case 1:
                        case 2:
                        {
                            // Defaults are applied only to a hotkey that already has a key. The
                            // selection moves to the view column whose name matches
                            // columnNames[3], so the cursor lands on that column next.
                            if (hotkeyObj.key != null)
                            {
                                //move the selection to the column named like the fourth column
								for (int i=0; i < owner.columnNames.length; i++)
								{

									if (getColumnName(i).equals(owner.columnNames[3]))
                                    {
                                        column = i;
                                        break;
								    }
                                }
                                owner.table.setColumnSelectionInterval(column, column);

                                // Divide gives buy defaults and multiply gives sell defaults, the
                                // same two outcomes as choosing index 0 or another index in the
                                // side combo in editingStopped.
                                if (k.getKeyCode() == KeyEvent.VK_DIVIDE)
                                {
                                    hotkeyObj.setBuyDefaults();
                                }
                                else
                                {
                                    hotkeyObj.setSellDefaults();
								}
                            }
                        }
                        break;

                        default: super.processKeyEvent(k);
					  }
                      owner.refresh(); return;
                   }

                   default: super.processKeyEvent(k);
               }
           }
           return;

           default:
        }
      } catch (Exception e) {UI.printIt("KeyOrderPane.KeyEvent.e: "+k);}
    }


    /**
     *  Intercept TableCellEditor
     *  value to specific
     *  instances of Hotkey
     */
    @Override
    public void editingStopped(ChangeEvent changeEvent)
    {
        try {
            // The editing column and row must be read before super.editingStopped removes the
            // editor, because JTable resets both to -1 at that point. They also become the shared
            // editRow and selectedRow that processKeyEvent and prepareRenderer use.
            owner.editRow = owner.table.getEditingColumn();
            int column = KeyOrderPane.columnIndex(owner, getColumnName(owner.editRow));

            String name = null;
            owner.selectedRow = owner.table.getEditingRow();

            try {
                // Only a DefaultCellEditor source yields a value here. A null value or another
                // source type leaves name null, and JTable then finishes the edit with no
                // HotkeyObj change.
                name = ((DefaultCellEditor)changeEvent.getSource()).getCellEditorValue().toString();
            } catch (NullPointerException e) {} catch (ClassCastException ec) {}
            if (name == null) {
                super.editingStopped(changeEvent);return;
            }

            HotkeyObj hotkeyObj = null;
            // A failed lookup, for example an editing row past the hotkeys list, leaves hotkeyObj
            // null. The name column then treats the row as new, and every other column skips its
            // work.
            try {hotkeyObj = (HotkeyObj)owner.hotkeys.get(owner.table.convertRowIndexToModel(owner.selectedRow));} catch (Exception ex) {}

            switch (column)
            {
               //set name
               case 1:
                 // An empty name changes nothing. A row without a HotkeyObj gets a new hotkey from
                 // the typed name, and an existing hotkey is renamed only when the name differs
                 // from its key.
                 if (name.equals("")) {super.editingStopped(changeEvent);return;}
                 if (hotkeyObj == null) {KeyOrderPane.addHotkey(owner, name, hotkeyObj);break;}
                 if (!(name.equals(hotkeyObj.key))) {
                     KeyOrderPane.changeHotkey(owner, name, hotkeyObj);
                     owner.refresh();
                 }
               break;


               case 2:
                 if (hotkeyObj == null) {break;}
                 try
                 {
                     // In the side combo, index 0 gives buy defaults and any other index gives
                     // sell defaults.
                     JComboBox box = (JComboBox)((DefaultCellEditor)changeEvent.getSource()).getComponent();
                     if (box.getSelectedIndex() == 0) {
                         hotkeyObj.setBuyDefaults();
                     } else  {
                              hotkeyObj.setSellDefaults();
                             }
				        owner.refresh();
				 } catch (Exception e) {}
		       break;

               case 3:
                 if (hotkeyObj == null) {break;}
                 try {
                     JComboBox box = (JComboBox)((DefaultCellEditor)changeEvent.getSource()).getComponent();
                     // The selected combo index is stored directly as priceType, so the order of
                     // entries in priceEditor fixes the stored numbers.
                     hotkeyObj.priceType = box.getSelectedIndex();

                     // A market % of -1 means the field does not apply to this side and price
                     // choice. Choosing the matching index turns -1 back into 0 and keeps any other
                     // value.
                     switch (hotkeyObj.side)
                     {
                        // Side 'A' keeps a market % only with price index 0, and side 'B' only
                        // with price index 1. Any other side leaves marketPercent as it was.
                        case 'A':
                        if (hotkeyObj.priceType == 0)
                        {
                            if (hotkeyObj.marketPercent == (-1))
                            {hotkeyObj.marketPercent = 0;}
                        }
                        else
                        {hotkeyObj.marketPercent = (-1);}
                        break;

                        case 'B':
                        if (hotkeyObj.priceType == 1)
                        {
                            if (hotkeyObj.marketPercent == (-1)) hotkeyObj.marketPercent = 0;
                        }
                        else hotkeyObj.marketPercent = (-1);
                        break;
                     }
                     owner.refresh();
                } catch (Exception e1) {}

               break;

               //set spread
               case 4:
                if (hotkeyObj == null) {break;}
                try {
					 //name may include "+"
					 name = name.replace('+', ' ');
					 name = name.trim();
					 // For example, "+3" becomes " 3", then "3", and parses to 3. "3+4" becomes "3
					 // 4", which fails to parse and is reported as SPREADERR.
					 int n = Integer.parseInt(name);
					 // The range test comes first: with spreadLimit 5, a typed 6 gives
					 // SPREADRANGE. Inside the range, side 'S' with price index 0 refuses a
					 // positive spread and side 'B' with price index 1 refuses a negative one,
					 // both as SPREADERR, leaving the spread unchanged.
					 if (n >= (0 - owner.spreadLimit)  && n <= owner.spreadLimit)
					 {
						 if (hotkeyObj.side == 'S' && hotkeyObj.priceType == 0 && n > 0)
						 {
							 KeyOrderPane.showOrderError(owner, "SPREADERR", hotkeyObj); break;
						 }
						 else if (hotkeyObj.side == 'B' && hotkeyObj.priceType == 1 && n < 0)
						 {
							 KeyOrderPane.showOrderError(owner, "SPREADERR", hotkeyObj); break;
						 }
						 hotkeyObj.spread = n;
						 owner.refresh();
					 }
					 else
					 {
				         //number is not within range of acceptable spread
				         KeyOrderPane.showOrderError(owner, "SPREADRANGE", hotkeyObj);
			         }
				} catch (Exception e2) {KeyOrderPane.showOrderError(owner, "SPREADERR", hotkeyObj);}
				break;


               case 5:
                if (hotkeyObj == null) {break;}
                try {
                    // Residual % can be typed only for side 'A', which accepts 1 to 100. A typed 0
                    // is refused here even though minus on key release can reach 0. For side 'B'
                    // the field is set to -1 and RESQTYPERNONEED is shown whatever was typed;
                    // other sides change nothing.
                    switch (hotkeyObj.side)
                    {
                        case 'A':
                        int reserveQty = 0;
                        reserveQty = Integer.parseInt(name.trim());
                        if (reserveQty > 0 && reserveQty <= 100)
                        {
                            hotkeyObj.residualPercent = reserveQty;
                            owner.refresh();
                        } else {
                                KeyOrderPane.showOrderError(owner, "RESQTYPERRANGE", hotkeyObj);
                        }
                        break;

                        case 'B':
                        hotkeyObj.residualPercent = -1;
						KeyOrderPane.showOrderError(owner, "RESQTYPERNONEED", hotkeyObj);
						owner.refresh();
                        break;
                    }
                } catch (Exception e3) {KeyOrderPane.showOrderError(owner, "RESQTYPERERR", hotkeyObj);}
                break;

               case 6:
                if (hotkeyObj == null) {break;}
                try {
                    int stepQty = 0;
                    stepQty = Integer.parseInt(name.trim());
                    // Typed market % accepts 0 to 1000 inclusive; anything that is not a number is
                    // reported as MKTQTYPERERR.
                    if (stepQty >= 0 && stepQty <= 1000)
                    {
                        hotkeyObj.marketPercent = stepQty;
                        owner.refresh();
				    }
				    else
				    {
					    KeyOrderPane.showOrderError(owner, "MKTQTYPERRANGE", hotkeyObj);
				    }
				} catch (Exception e4) {KeyOrderPane.showOrderError(owner, "MKTQTYPERERR", hotkeyObj);
				}
		       break;

               case 8:
                if (hotkeyObj == null) {break;}
                try {
                    // The transaction amount can be typed only for side 'B'. The text goes through
                    // QuantityDocument.stripCommas and then Long.parseLong, and 0 to
                    // trxAmountLimit is accepted. Side 'A' gets -1 with TRXAMTNONEED, and other
                    // sides change nothing.
                    switch (hotkeyObj.side)
                    {
                        case 'B':
                            long amt = Long.parseLong(QuantityDocument.stripCommas(name.trim()));
                            if (amt >= 0 && amt <= owner.trxAmountLimit)
		                    {
			                    hotkeyObj.trxAmount = amt;
			                    owner.refresh();
                            }
                            else {KeyOrderPane.showOrderError(owner, "TRXAMTRANGE", hotkeyObj);}
                            break;

                        case 'A':
                            hotkeyObj.trxAmount = (-1L);
		                    KeyOrderPane.showOrderError(owner, "TRXAMTNONEED", hotkeyObj);
		                    owner.refresh();
	                        break;
	                }
	            } catch (Exception e5) {KeyOrderPane.printMessage(owner, "TRXAMT.e: "+e5);
	                                    KeyOrderPane.showOrderError(owner, "TRXAMTERR", hotkeyObj);
	            }
	            break;

                default:
            }
            // Every case that breaks ends here, so the editor is always removed and the editor
            // value is handed to JTable.setValueAt, also for values refused above. The early
            // returns for a missing or empty name call this themselves.
            super.editingStopped(changeEvent);
        } catch (Exception e0)
        {KeyOrderPane.printMessage(owner, "keyOrderPane.editingStopped.e1: "+e0);}
    }

    /**
     *  Preparing custom editing
     *  fields
     */
    @Override
    public Component prepareEditor(TableCellEditor editor,int row,int col)
    {
        // Columns are mapped by name again, so the casts follow what getCellEditor picks: combo
        // boxes for side and price, and text fields for every other column.
        int column = KeyOrderPane.columnIndex(owner, getColumnName(col));
        if (column == 2 || column == 3) {
            JComboBox jcombobox = (JComboBox)super.prepareEditor(editor, row, col);

            return jcombobox;
        }
        JTextField jtextfield = (JTextField)super.prepareEditor(editor, row, col);
        HotkeyObj h = null;

	    // The view row is converted to the model index before the hotkeys list is read.
	    int modelRow = row >= 0 ? convertRowIndexToModel(row) : -1;
	    // Only a row inside the hotkeys list gets a HotkeyObj; h stays null for any other row.
	    if (modelRow >= 0 && modelRow < owner.hotkeys.size())
            h = (HotkeyObj)owner.hotkeys.get(modelRow);

            if (h != null) {
                switch (column)
                {
                    case 1:
                      jtextfield.setText(h.key);
                    break;

                    case 4: {
                      jtextfield.setText(h.spread+"");
                    }
                    break;

                    case 5: {
                        if (h.residualPercent >= 0)
                         jtextfield.setText(h.residualPercent+"");
                    }
                    break;

                    case 6: {
                          jtextfield.setText(h.marketPercent+"");
                    }
                    break;

                    case 8: {
                        // A negative trxAmount or residualPercent means "not used", so the field is left
                        // empty and not filled with "-1".
                        if (h.trxAmount > -1)
                             jtextfield.setText(h.trxAmount+"");
                    }
                    break;

                    // Columns with no case here, such as 0, 7 and 9, start with an empty field.
                    default: jtextfield.setText("");
                }
                // Selecting all the text lets the first typed character replace the old value
                // instead of adding to it.
                jtextfield.selectAll();
            } else {
                       // A row with no HotkeyObj starts empty, so typing a name there creates a
                       // hotkey through editingStopped.
                       jtextfield.setText("");
                   }
            return jtextfield;
      }

      /*
       * Override table editors and prepare
       * by specific customizations
       */
      @Override
      public TableCellEditor getCellEditor(int row, int column)
      {
          try {
              // The view column is mapped through the column name to the model
              // column, as the other methods do, so reordered columns keep the right editor.
              switch (KeyOrderPane.columnIndex(owner, getColumnName(column)))
              {
                  // The Enter handling in processKeyEvent stops the same editor for each logical
                  // column, so a change to this mapping needs the same change there.
                  case 1:
                  case 4: {
                      return owner.textEditor;
                  }

                  case 2: {
                      return owner.sideEditor;
                  }

                  case 3:
                   return owner.priceEditor;

                  case 5:
                  case 6: {
                      return owner.numberEditor;
                  }

                  case 8:
                   return owner.quantityEditor;
              }
          } catch (Exception e) {}
          // Logical columns 0, 7 and 9, any other index, and a failed lookup all use JTable's
          // default editor.
          return super.getCellEditor(row, column);
      }


    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
    {

        int column = KeyOrderPane.columnIndex(owner, getColumnName(col));


        // A column name that columnIndex does not know gives -1, and no component is returned.
        if (column == -1)
            return null;

        int align = JLabel.CENTER;

        // A new opaque label is built for every cell, so colours, borders and icons set for one
        // cell never carry over to the next.
        JLabel tfe = new JLabel("", align);
        tfe.setOpaque(true);
        tfe.setForeground(Color.black);

        try
        {

            // The side and price columns use owner.font; every other column uses UI.engFont.
            if (column == 2 || column == 3) {
                tfe.setFont(owner.font);
            }
            else
            {
                tfe.setFont(UI.engFont);
            }

            int modelRow = owner.table.convertRowIndexToModel(row);
            // Model rows past the hotkeys list render as a blank label with no stripe.
            if (modelRow >= owner.hotkeys.size())
                return tfe;

            //check value in column
            Object obj = dataModel.getValueAt(owner.table.convertRowIndexToModel(row), column);

            if (obj == null) return null;

             //get HotkeyObj object with this number (row in table)
            HotkeyObj hotkeyObj = (HotkeyObj)owner.hotkeys.get(owner.table.convertRowIndexToModel(row));
            if (hotkeyObj == null) return tfe ;

              // Stripes follow the view row, so they keep alternating after sorting: rows 0, 2 and
              // 4 get the light blue-grey tint, and rows 1 and 3 are white.
              if (row%2 == 0)
                  //even row
                  tfe.setBackground(new Color(225, 238, 240));
              else
                  //odd row
                  tfe.setBackground(Color.white);

              // In the selected row, only the cell whose logical index equals editRow is marked:
              // yellow with highlightBorder, or in the price column the border alone. The other
              // cells keep their stripe.
              if (row == owner.selectedRow)
              {
                 //cell is selected - change to yellow
                 if (column == owner.editRow) {
                     if (column != 3)
                     {
                        tfe.setBorder(owner.highlightBorder);
                        tfe.setBackground(new Color(255, 255, 180));
                     }
                     else tfe.setBorder(owner.highlightBorder);
                 }
                 else
                 {
                    if (row%2 == 0)
                        tfe.setBackground(new Color(225, 238, 240));
                    else
                        tfe.setBackground(Color.white);
                 }
              }
              else
              {
                  if (row%2 == 0)
                    //even row
                    tfe.setBackground(new Color(225, 238, 240));
                  else
                    //odd row
                    tfe.setBackground(Color.white);
              }

            // An active hotkey is drawn in a blue foreground across the whole row; an inactive one
            // in black.
            if (hotkeyObj.active)
               tfe.setForeground(new Color(62,89,150));
            else tfe.setForeground(Color.black);


            switch (column)
            {
               case 0:
               // The same two icons serve as on and off markers for active, asOneHand and special.
               if (hotkeyObj.active)
               {
                    tfe.setIcon(owner.buyIcon);
               }
               else
               {
                   tfe.setIcon(owner.sellIcon);
               }
               break;

               // Columns 0, 7 and 9 show only an icon; the name and every other column show the
               // model value as text.
               case 1:
                //display name
                tfe.setText(obj.toString());
               break;

               case 7:
                if (hotkeyObj.asOneHand)
                {
                    tfe.setIcon(owner.buyIcon);
                }
                else
                {
                    tfe.setIcon(owner.sellIcon);
                }
               break;

               case 9:
               if (hotkeyObj.special)
               {
                    tfe.setIcon(owner.buyIcon);
               }
               else
               {
                   tfe.setIcon(owner.sellIcon);
               }
               break;

               default:
               tfe.setText(obj.toString());
            }
        }
        catch (ClassCastException ce) {}
        catch (NullPointerException ne)
        {
        }
        catch (Exception exception)
        {
        }
        // Exceptions above are swallowed, so a failing cell still shows the label with whatever
        // font, colours and content were set before the failure.
        return tfe;
    }


    /**
     * Override handler of column
     * selection change; keeps the edited
     * column selected while refreshing
     */
    @Override
    public void columnSelectionChanged(ListSelectionEvent event)
    {
        try {
            super.columnSelectionChanged(event);

            // Outside a refresh, the selected view column becomes editRow, which processKeyEvent
            // and prepareRenderer read. During a refresh the stored column is put back, so
            // rebuilding the table does not lose the cursor column.
            if (!owner.refreshing) {
                owner.editRow = getSelectedColumn();
            } else if (owner.editRow != -1) {
                       setColumnSelectionInterval(owner.editRow, owner.editRow);
            }
        } catch (NullPointerException n)
        {}
    }


    /**
     * Keeps the selected row
     * while refreshing
     */
    @Override
    public void valueChanged(ListSelectionEvent event)
    {
        try {
            super.valueChanged(event);

            // Same rule for rows: outside a refresh the selected view row becomes selectedRow, and
            // during a refresh the stored row is selected again.
            if (!owner.refreshing) {
                owner.selectedRow = getSelectedRow();
            } else
            if (owner.selectedRow != -1)
            {

                setRowSelectionInterval(owner.selectedRow, owner.selectedRow);
            }

        }
        catch (Exception ex)
        {
            // Any exception, including one from restoring a row the table no longer has, is only
            // logged.
            UI.printIt("presetMon.valueChanged.ex: "+ex);
        }
    }
}
