/*
 * Extends a Swing table so an order-preset grid can be driven from the keyboard and by cell
 * editing, writing changes straight into the PresetAutoMon.Param objects held in the owning
 * monitor's params list. Key presses are mostly filtered or used to commit an open editor, while
 * the matching key release looks up the selected row's Param and steps quantity or price, sets the
 * side, clears a field or removes the stock, then calls refreshTable. The monitor's prevRow and
 * selectedRow fields carry the selected view column and row between these handlers; the selection
 * listeners keep them current and put the old selection back while the monitor's refreshing flag
 * is set. Rendering builds a fresh label for each cell, striping rows and marking rows whose code,
 * price, quantity and side are all set.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.UI;
import zennevio.bss.tools.QuantityDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/*
 * Column indexes used below: 0 send check, 1 stock number, 4 quantity,
 * 5 side, 6 spread, 7 price, 8..13 market depth columns.
 */
class PresetAutoMonTable extends JTable {

	/**
	 * Owning monitor whose state this table reads and writes: the params list indexed by model
	 * row, the shared cell editors, prevRow (used here as the selected view column), selectedRow
	 * (the selected view row), and the refreshing and clicking flags.
	 */
	private PresetAutoMon presetMon;

	PresetAutoMonTable(PresetAutoMon mon, TableModel model) {
		super(model);
		this.presetMon = mon;
	}

	@Override
	public void processKeyEvent(KeyEvent e) {
		// Resolves the model column of the selected view column, so the cases below still match
		// after columns are moved; with prevRow at -1 getColumnName throws and the outer catch
		// only logs the event.
		int col = presetMon.indexOfColumn(getColumnName(presetMon.prevRow));
		PresetAutoMon.Param p;

		try {
			// Pressed and typed events are handled in this first switch and always return; only
			// KEY_RELEASED falls through to the second switch, so each change to a Param happens
			// once per keystroke, on release.
			switch (e.getID()) {
			case KeyEvent.KEY_TYPED:
			case KeyEvent.KEY_PRESSED:
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					// Commits the open editor of the selected column first so its value goes
					// through editingStopped; Enter is then consumed except in the stock number
					// column, where the default handling runs.
					if (presetMon.table.isEditing()) {
						switch (col) {
						case 1: presetMon.numberEditor.stopCellEditing(); break;
						case 4: presetMon.quantityEditor.stopCellEditing(); break;
						case 5: presetMon.sideEditor.stopCellEditing(); break;
						case 6: presetMon.textEditor.stopCellEditing(); break;
						case 7: presetMon.priceEditor.stopCellEditing(); break;
						default: break;
						}
					}

					String[] cols = presetMon.columnNames;
					switch (col) {
					case 1:
						super.processKeyEvent(e); // selectNext col
						return;
					default:
						return;
					}

				case KeyEvent.VK_UP:
				case KeyEvent.VK_DOWN:
					// Up and Down are swallowed on press in the quantity and price columns so the
					// row selection stays put; the release handler uses them to step the value
					// instead.
					switch (col) {
					case 4:
					case 7:
						return;
					default:
						super.processKeyEvent(e);
						return;
					}
				case KeyEvent.VK_MULTIPLY:
				case KeyEvent.VK_DIVIDE:
					// On press these keys only commit an open editor; the side change happens on
					// release.
					switch (col) {
					case 1:
						presetMon.numberEditor.stopCellEditing();
						return;
					case 4:
						presetMon.quantityEditor.stopCellEditing();
						return;
					case 7:
						presetMon.priceEditor.stopCellEditing();
						return;
					default:
						return;
					}
				case KeyEvent.VK_DELETE:
					return; // prevent delete from default table key behaviour of delete stock
				// KEY_TYPED events carry no key code, so they land here and keep normal typing
				// into editors.
				default:
					super.processKeyEvent(e);
					return;
				}
			case KeyEvent.KEY_RELEASED:
				// With no row selected there is nothing to edit. The view row is converted because
				// params is in model order; in a sorted table, view row 0 may be params entry 3.
				if (presetMon.selectedRow == -1) { return; }
				try {
					p = (PresetAutoMon.Param) presetMon.params.get(presetMon.table.convertRowIndexToModel(presetMon.selectedRow));
				} catch (IndexOutOfBoundsException ex) {
					PresetAutoMon.printMessage(presetMon, "KEY_RELEASED.e3: " + ex);
					return;
				}
				break;
			default:
				return;
			}

			if (p == null) { return; }

			switch (e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				// Enter on column 2 sets side 'B' and on column 3 sets side 'A'.
				switch (col) {
				case 2:
					presetMon.setSide(p, 'B');
					presetMon.refreshTable();
					return;
				case 3:
					presetMon.setSide(p, 'A');
					presetMon.refreshTable();
					return;
				default:
					super.processKeyEvent(e);
					return;
				}
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				if (p.stockCode != null) {
					boolean up = false;
					if (e.getKeyCode() == KeyEvent.VK_UP) {
						up = true;
					}
					switch (col) {
					case 4: {
						// step the quantity by one lot
						if (p.boardLot > 0L) {
							// Steps to the lot boundary. With lotSize 100 and quantity 250 the
							// remainder is 50, so up gives 300 and down gives 250 - 50 = 200.
							// Quantity 100 going down gives 0, and any quantity below one lot
							// becomes one lot.
							if (p.qty < p.boardLot) {
								p.qty = p.boardLot;
							} else {
								long remainder = p.qty % p.boardLot;
								if (up) {
									p.qty = p.qty + p.boardLot - remainder;
								} else {
									p.qty = p.qty - (remainder > 0 ? remainder : p.boardLot);
								}
							}
							presetMon.refreshTable();
							return;
						}
						// With no known lot size the quantity is left as it is and getDynamiRoot
						// is called for the stock instead.
						presetMon.trx.getDynamiRoot(p.stockCode);
						return;
					}
					case 7: {
						// step the price by one spread
						if (p.price <= 0.0F) {
							float[] priceRange = presetMon.trx.getPriceRange(p.stockCode, 0.01F, up);
							if (priceRange != null && priceRange.length > 1) {
								p.price = priceRange[0];
								presetMon.refreshTable();
								return;
							}
							presetMon.trx.getDynamiRoot(p.stockCode);
							return;
						}
						float[] priceRange = presetMon.trx.getPriceRange(p.stockCode, p.price, up);
						if (priceRange != null && priceRange.length > 1) {
							p.price = priceRange[1];
							presetMon.refreshTable();
							return;
						}
						presetMon.trx.getDynamiRoot(p.stockCode);
						return;
					}
					default:
						super.processKeyEvent(e);
						return;
					}
				}
				return;
			case KeyEvent.VK_MULTIPLY:
			case KeyEvent.VK_DIVIDE:
				switch (col) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 7:
					if (p.stockCode != null) {
						// Finds the view column that shows the quantity column's name so that cell
						// becomes selected, even if columns were moved; when no name matches, col
						// keeps its model index.
						for (int c = 0; c < presetMon.columnNames.length; c++) {
							if (getColumnName(c).equals(presetMon.columnNames[4])) {
								col = c;
								break;
							}
						}
						presetMon.table.setColumnSelectionInterval(col, col);
						// Divide sets side 'B' and Multiply sets side 'A'.
						if (e.getKeyCode() == KeyEvent.VK_DIVIDE) {
							presetMon.setSide(p, 'B');
							return;
						}
						presetMon.setSide(p, 'A');
						return;
					}
					return;
				default:
					super.processKeyEvent(e);
					return;
				}
			case KeyEvent.VK_DELETE:
				// Delete sets quantity to 0 or price to 0 in those columns; in any other column
				// removeStock is given the selected view row.
				switch (col) {
				case 4:
					p.qty = 0L;
					break;
				case 7:
					p.price = 0.0F;
					break;
				default:
					presetMon.removeStock(presetMon.selectedRow);
					break;
				}
				presetMon.refreshTable();
				return;
			default:
				super.processKeyEvent(e);
				return;
			}
		} catch (Exception ex) {
			// Any failure, such as a bad column or row index, ends here and only prints the event,
			// so the key goes unhandled.
			UI.printIt("PresetMon.KeyEvent.e: " + e);
		}
	}

	@Override
	public void editingStopped(ChangeEvent e) {
		try {
		presetMon.clicking = true;
		// Records the edited view column in prevRow and the edited row in selectedRow, so the key
		// and render handlers see the cell just edited.
		presetMon.prevRow = presetMon.table.getEditingColumn();
		int i = presetMon.indexOfColumn(getColumnName(presetMon.prevRow));

		boolean clear = false;
		String s = null;
		presetMon.selectedRow = presetMon.table.getEditingRow();

		/* get EditorValue */
		try {
			// If reading the editor value fails, s stays null; the Param update is skipped but
			// editing still stops.
			s = ((DefaultCellEditor)e.getSource()).getCellEditorValue().toString();
		} catch (NullPointerException ex) {
		} catch (Exception ex) { }

		if (s != null) {

		/* update tableModel */
		PresetAutoMon.Param p = null;
		try {
			// If the lookup fails, p stays null, and for the stock number column that null is
			// passed to addStock as it is.
			p = (PresetAutoMon.Param)presetMon.params.get(presetMon.table.convertRowIndexToModel(presetMon.selectedRow));
		} catch (Exception ex) { }

		switch (i) {
		case 1:
			// An empty code changes nothing. A code that differs from the row's current one resets
			// every order field to its unset value (price -1, side blank, quantity and lot 0,
			// order type 'E') before addStock gets the same Param.
			if (!s.equals("")) { // clear row or new selection
				if (p == null) {
					PresetAutoMon.addStock(presetMon, s, p); // add new stock to params
				} else if (p.stockCode == null || !p.stockCode.equals(s)) {
					p.stockCode = s;
					p.stockName = null;
					p.priceType = 0;
					p.spread = 0;
					p.price = -1;
					p.side = ' ';
					p.qty = 0;
					p.orderType = 'E';
					p.sentTime = 0;
					p.boardLot = 0;
					PresetAutoMon.addStock(presetMon, s, p); // add new stock to params
				}
			} break;
		case 4:
		case 5:
		case 6:
		case 7:
			if (p != null) {
			// An empty entry is not parsed; it clears the field to its default below.
			if (s.equals("")) {
				clear = true;
			} else {
				// Text that does not parse as a number leaves the field as it was.
				try {
					switch (i) {
					case 4: {
						p.qty = Long.parseLong(QuantityDocument.stripCommas(s));
						// For codes of up to five characters with a known lot, the quantity rounds
						// down to whole lots: 250 with a lot of 100 becomes 200, and 80 becomes 0.
						if (p.stockCode.length() <= 5 && p.boardLot > 0) { p.qty = p.qty - (p.qty % p.boardLot); }
						break;
					   }
					case 5: {
						try {
							// The text value is ignored here; priceType is the index chosen in the
							// combo, and index 0 also zeroes spread.
							p.priceType = ((JComboBox)((DefaultCellEditor)e.getSource())
								.getComponent()).getSelectedIndex();
							if (p.priceType == 0) { p.spread = 0; }
						} catch (Exception ex) { }
						break;
					  }
					case 6: try {
							// A leading '+' is dropped, so "+5" reads as 5. Values from -30 to 30
							// are kept only when the lot is known and priceType is above 0;
							// otherwise a priceType of 0 forces spread to 0, and any other case
							// leaves it unchanged.
							s = s.replace('+',' ').trim();
							int n = Integer.parseInt(s);
							if (n <= 30 && n >= -30 && p.boardLot > 0 && p.priceType > 0) {
								p.spread = n;
							} else if (p.priceType == 0) {
								p.spread = 0;
							}
						} catch (Exception ex) {
							PresetAutoMon.printMessage(presetMon, "SPREAD.e: " + ex);
						} break;
					case 7:
						float old = p.price;
						p.price = Float.parseFloat(s);
						// For codes of up to five characters the new price is kept only if
						// isSpreadValid accepts it; otherwise the old price is restored.
						if (p.stockCode.length() <= 5 && presetMon.trx != null) {
							if (!presetMon.trx.isSpreadValid(p.stockCode, p.price)) { p.price = old; }
						}
						break;
					}
				  } catch (NumberFormatException nfe) {}
				}
			if (clear == true) { // clearInput switch
				// Cleared values are the markers the renderer shows as blank: price -1 and
				// quantity 0.
				switch (i) {
				case 5: p.priceType = 0; break;
				case 6: p.spread = 0; break;
				case 7: p.price = -1; break;
				case 4: p.qty = 0; break;
				}
			}
			presetMon.refreshTable();
			}
			break;
		}
		}

		// The base implementation then stores the editor value in the table model and removes the
		// editor.
		super.editingStopped(e);
		} catch (Exception x) {
			PresetAutoMon.printMessage(presetMon, "editingStopped.ept: " + e);
		}

		presetMon.clicking = false;
	}

	@Override
	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		// Column 5 uses the combo editor as it is. Text editors start empty, except the stock
		// number column, which is loaded with the row's current code and fully selected so typing
		// replaces it.
		if (column == 5) {
			JComboBox combo = (JComboBox)super.prepareEditor(editor, row, column);
			return combo;
		} else {
			JTextField text = (JTextField)super.prepareEditor(editor, row, column);

			if (column == 1) {
				if (row >= 0 && row < presetMon.params.size()) {
					PresetAutoMon.Param p = null;

					if ((p = (PresetAutoMon.Param)presetMon.params.get(row)) != null) {
						if (p.stockCode != null) {
							text.setText(p.stockCode);
						}
					}
					text.selectAll();
				}
			} else {
				text.setText("");
			}

			return text;
		}
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) { try {
			// The view column picks one of the monitor's shared editors, so one editor instance
			// serves every row of its column; other columns get the default editor.
			switch (column) {
			case 1:
				return presetMon.numberEditor;
			case 4:
				return presetMon.quantityEditor;
			case 5:
				return presetMon.sideEditor;
			case 6:
				return presetMon.textEditor;
			case 7:
				return presetMon.priceEditor;
			}
		} catch (Exception x) { }
		return super.getCellEditor(row,column);
	}

	 /**********************************************************************************
	 * This class controls how cells will be displayed
	 **********************************************************************************/
	@Override
	public Component prepareRenderer(TableCellRenderer renderer,int row,int column) {
		// Maps the view column to its model column; an unknown name makes the cell render as null.
		int i = presetMon.indexOfColumn(this.getColumnName(column));
		if (i == -1) { return null; }

		PresetAutoMon.Param p = null;
		// The orange used to flag spread, price and the depth column chosen by a priceType above
		// 0.
		Color cleared = new Color(220,100,1);
		JLabel cellComponent = new JLabel("",SwingConstants.CENTER);
		cellComponent.setOpaque(true);
		cellComponent.setForeground(Color.black);
		switch (i) {
		case 8:
		case 9:
		case 10: cellComponent.setForeground(new Color(62,89,150)); break;
		case 11:
		case 12:
		case 13: cellComponent.setForeground(new Color(49,97,115)); break;
		default: cellComponent.setForeground(Color.black);
		}

		try {
			switch (i) {
				case 0:
				case 2:
				case 3:
				case 5:
					cellComponent.setFont(presetMon.font); break;
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					cellComponent.setFont(presetMon.boldFont); break;
				default: cellComponent.setFont(presetMon.plainFont);
			}
			// Rows past the end of params render as an empty styled label; a null model value
			// gives a null component.
			if (presetMon.table.convertRowIndexToModel(row) >= presetMon.params.size()) { return cellComponent; }

			Object value = null;
			if ((value = dataModel.getValueAt(presetMon.table.convertRowIndexToModel(row), i)) == null) { return null; }

			if ((p = (PresetAutoMon.Param)presetMon.params.get(presetMon.table.convertRowIndexToModel(row))) == null) { return cellComponent; }

			/*************************************************
			 *		set the background of selected row
			 *************************************************/
			if (row == presetMon.selectedRow) {
				// With prevRow 0 the send column is selected, and the selected row turns yellow
				// only when its order is complete. Otherwise only the selected cell is marked:
				// yellow with a yellow border in columns 1 to 7, or just the highlight border
				// elsewhere.
				if (presetMon.prevRow == 0) {
					if (p.stockCode.length() > 0 && p.price > -1 && p.qty > 0 && (p.side == 'B' || p.side == 'A')) {
						cellComponent.setBackground(new Color(255,255,180));
					} else
						 if (row % 2 == 0) {
						cellComponent.setBackground(new Color(225,238,240));
					} else { // row is odd
						cellComponent.setBackground(Color.white);
					}
				} else if (i == presetMon.prevRow) {
					switch (i) {
					case 1: case 2: case 3: case 4:
					case 5: case 6: case 7:
						cellComponent.setBackground(new Color(255,255,180));
						cellComponent.setBorder(presetMon.yellowBorder);
						break;
					default:
						cellComponent.setBorder(presetMon.highlightBorder);
					}
				} else {
					if (row % 2 == 0) {
						cellComponent.setBackground(new Color(225,238,240));
					} else { // row is odd
						cellComponent.setBackground(Color.white);
					}
				}
			} else if (row % 2 == 0) {
				cellComponent.setBackground(new Color(225,238,240));
			} else { // row is odd
				cellComponent.setBackground(Color.white);
			}

			/******************************************************
			 *		set the background/icon/label of each cell
			 ******************************************************/
			switch(i) {
				case 0: {
					// A row is ready when the code is not empty, price is not below 0, quantity is
					// above 0 and side is 'B' or 'A'. Ready rows return the monitor's single send
					// label with its background set on each call: grey when sending is disabled,
					// yellow on the selected cell, else UI.REVERSE or UI.SEND2 by row parity.
					if (p.stockCode.length() > 0 && p.price > -1 && p.qty > 0 && (p.side == 'B' || p.side == 'A')) {
						if (presetMon.sendDisabled) {
							presetMon.sendIconLabel.setBackground(new Color(162,162,162));
						} else {
							if (row == presetMon.selectedRow && i == presetMon.prevRow) {
								presetMon.sendIconLabel.setBackground(new Color(255,255,180));
							} else {
								if (row % 2 == 0) {
									presetMon.sendIconLabel.setBackground(UI.REVERSE);
								} else { // row is odd
									presetMon.sendIconLabel.setBackground(UI.SEND2);
								}
							}

						}
						return presetMon.sendIconLabel;
					} else {
						cellComponent.setText(" "); return cellComponent;
					}
				   }
				case 1:
					if (p.stockName != null) { cellComponent.setToolTipText(p.stockName); }
					cellComponent.setText(value.toString()); return cellComponent;
				case 4: {
					// A quantity of 0 or below shows blank; otherwise UI.toQty2 formats it.
					if (p.qty <= 0) {
						cellComponent.setText(" "); return cellComponent;
					}
					cellComponent.setText(UI.toQty2(p.qty));
					return cellComponent;
				  }
				case 6: {
					// Spread gets an explicit sign: 5 shows "+5", -3 shows "-3", 0 shows "0".
					Integer spread = new Integer(value.toString());
					if (spread.intValue() == 0) {
						cellComponent.setText("0");
					} else if (spread.intValue() > 0) {
						cellComponent.setText("+"+spread);
					} else { // spread.intValue() is -ve
						cellComponent.setText(""+spread);
					}
					if (p.priceType > 0) {
						cellComponent.setForeground(cleared);
						cellComponent.setFont(presetMon.boldFont);
					}
					return cellComponent;
				  }
				case 7:
					// The unset price -1 shows blank, while a price of 0 is still formatted.
					if (p.price < 0) {
						cellComponent.setText(" ");
					} else {
						cellComponent.setText(UI.toMoney(p.price));
					}
					if (p.priceType > 0) {
						cellComponent.setForeground(cleared);
						cellComponent.setFont(presetMon.boldFont);
					}
					return cellComponent;
				case 8: case 9: case 10: {
					// priceType 1, 2 or 3 colours depth column 8, 9 or 10, that is column 7 plus
					// priceType; columns 8 to 12 then leave the switch and show right-aligned raw
					// text.
					if (p.priceType > 0) {
						switch (p.priceType) {
							case 1:
								if (i == 8) { cellComponent.setForeground(cleared); } break;
							case 2:
								if (i == 9) { cellComponent.setForeground(cleared); } break;
							case 3:
								if (i == 10) { cellComponent.setForeground(cleared); } break;
						}
					}
					break;
				  }
				case 11:
				case 12:
					break;
				case 13:
					Float price = new Float(value.toString());
					// A zero change shows "-", a positive one gets a "+" and the darker up colour,
					// a negative one the darker down colour.
					if (price.floatValue() == 0) {
						cellComponent.setText("-");
						return cellComponent;
					} else if (price.floatValue() > 0) {
						cellComponent.setText("+"+UI.toMoney1(price.floatValue()));
						cellComponent.setForeground(UI.UP.darker());
					} else {
						cellComponent.setText(UI.toMoney1(price.floatValue()));
						cellComponent.setForeground(UI.DOWN.darker());
					} return cellComponent;
				default: cellComponent.setText(value.toString()); return cellComponent;
			}
			cellComponent.setHorizontalAlignment(SwingConstants.RIGHT);
			cellComponent.setText(value.toString());

			return cellComponent;
		} catch (ClassCastException ex1) {
			return cellComponent;
		} catch (NullPointerException ex3) {
			return cellComponent;
		} catch (Exception ex) {
			return cellComponent;
		}
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
		try {
			super.columnSelectionChanged(e);

			// On a user change, prevRow follows the selected column; while refreshing is set, the
			// previous column is selected again, so a refresh does not move it.
			if (presetMon.refreshing == false) {
				presetMon.prevRow = this.getSelectedColumn();
			} else {
				if (presetMon.prevRow != -1) {
					setColumnSelectionInterval(presetMon.prevRow,presetMon.prevRow);
				}
			}
		} catch (NullPointerException ex) { } // sometimes times table is not updated
	}

	/** request the selected row's stock **/
	@Override
	public void valueChanged(ListSelectionEvent e) {
		try {
			super.valueChanged(e);
			// Rows follow the same pattern. A user selection updates selectedRow and, when the row
			// maps to a Param, passes its code to trx.requestStock; rows past the end of params
			// are ignored.
			if (presetMon.refreshing) {
				if (presetMon.selectedRow != -1)
					setRowSelectionInterval(presetMon.selectedRow,presetMon.selectedRow);
			} else {
				presetMon.selectedRow = this.getSelectedRow();
				if (presetMon.selectedRow == -1 || presetMon.table.convertRowIndexToModel(presetMon.selectedRow) >= presetMon.params.size()) { return; }
				PresetAutoMon.Param p = (PresetAutoMon.Param)presetMon.params.get(presetMon.table.convertRowIndexToModel(presetMon.selectedRow));
				if (presetMon.trx != null && p != null) { presetMon.trx.requestStock(p.stockCode); }
			}
		} catch (Exception x) { UI.printIt("presetMon.valueChanged.ex: "+x); }
	}
}
