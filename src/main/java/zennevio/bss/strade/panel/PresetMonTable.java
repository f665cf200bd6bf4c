/*
 * JTable for the preset order monitor that sends its key, edit, render and selection events back
 * into the owning PresetMon, which holds the order list, editors and selection state this class
 * reads and writes. View columns are mapped to logical indexes through indexOfHeader, so the cases
 * below follow header names, not screen position. Key presses mostly commit an open editor or go
 * to the table, while key releases change the selected order. Edits are parsed and checked in
 * editingStopped, and the selection listeners keep selectedRow and pendingRow (which holds a view
 * column index here) in step unless a refresh is running.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.UI;
import zennevio.bss.tools.QuantityDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class PresetMonTable extends JTable {
	private PresetMon presetMon;

	PresetMonTable(PresetMon mon, TableModel model) {
		super(model);
		presetMon = mon;
	}

	public void processKeyEvent(KeyEvent evt) {
		// The logical column comes from pendingRow, the last selected or edited view column, not
		// from the event, so every branch below acts on that column.
		int col = presetMon.indexOfHeader(getColumnName(presetMon.pendingRow));
		try {
			switch (evt.getID()) {
			case KeyEvent.KEY_TYPED:
			case KeyEvent.KEY_PRESSED:
				switch (evt.getKeyCode()) {
				// Delete is swallowed on press so the table's default action never runs; the
				// clearing or removal happens on release.
				case KeyEvent.VK_DELETE:
					return;
				case KeyEvent.VK_ENTER:
					// Enter first commits any open editor for stock code, quantity or price; only
					// the stock code column then also gets the table's default Enter handling.
					if (presetMon.table.isEditing()) {
						switch (col) {
						case 2:
							presetMon.numberEditor.stopCellEditing();
							break;
						case 5:
							presetMon.quantityEditor.stopCellEditing();
							break;
						case 6:
							presetMon.floatEditor.stopCellEditing();
							break;
						}
					}
					switch (col) {
					case 2:
						super.processKeyEvent(evt);
						break;
					}
					return;
				// On press, multiply and divide only commit the open editor; the side is set when
				// the key is released.
				case KeyEvent.VK_MULTIPLY:
				case KeyEvent.VK_DIVIDE:
					switch (col) {
					case 2:
						presetMon.numberEditor.stopCellEditing();
						break;
					case 5:
						presetMon.quantityEditor.stopCellEditing();
						break;
					case 6:
						presetMon.floatEditor.stopCellEditing();
						break;
					}
					return;
				case KeyEvent.VK_UP:
				case KeyEvent.VK_DOWN:
					// Up and down are consumed in the quantity and price columns, where the
					// release steps the value; in other columns they fall through to default table
					// movement.
					switch (col) {
					case 5:
					case 6:
						return;
					}
				default:
					super.processKeyEvent(evt);
					return;
				}
			case KeyEvent.KEY_RELEASED:
				// Release actions work on the order under selectedRow, converted from view to
				// model index; no selection or an index past the list ends quietly.
				if (presetMon.selectedRow == -1)
					return;
				PresetMon.PresetOrder order;
				try {
					int orowIndex = presetMon.table
							.convertRowIndexToModel(presetMon.selectedRow);
					order = (PresetMon.PresetOrder) presetMon.orders.get(orowIndex);
				} catch (IndexOutOfBoundsException e) {
					return;
				}

				if (order == null) {
					PresetMon.printMessage(presetMon, "KEY_RELEASED: Param is NULL");
					// This break leaves the whole event switch, so nothing else happens for a
					// missing order.
					break;
				}

				// The label lets the nested switches leave the whole key switch in one step.
				row: switch (evt.getKeyCode()) {
				case KeyEvent.VK_DELETE:
					// Delete clears quantity to 0 or price to 0 in those columns and removes the
					// whole row in any other column.
					switch (col) {
					case 5:
						order.quantity = 0;
						break;
					case 6:
						order.price = 0;
						break;
					default:
						PresetMon.removeRow(presetMon, presetMon.selectedRow);
					}
					presetMon.refreshTable();
					break;
				case KeyEvent.VK_UP:
				case KeyEvent.VK_DOWN:
					// Arrows do nothing until the row has a stock code.
					if (order.stockCode == null)
						break;
					boolean upKey = (evt.getKeyCode() == KeyEvent.VK_UP);
					switch (col) {
					case 5:
						if (order.lotSize > 0) {
							// Below one lot, both keys set exactly one lot: with lot 500 and
							// quantity 200, down gives 500. On an exact multiple, down takes a
							// whole lot, so 3000 becomes 2000.
							if (order.quantity < order.lotSize)
								order.quantity = order.lotSize;
							else {
								// With lot 1000 and quantity 2300, up gives 3000 and down gives
								// 2000 (2300 - 300).
								long remainder = order.quantity % order.lotSize;
								if (upKey) {
									order.quantity = order.quantity
											+ order.lotSize - remainder;
								} else {
									order.quantity = order.quantity
											- (remainder > 0 ? remainder : order.lotSize);
								}
							}
							presetMon.refreshTable();
							break row;
						} else {
							// With no lot size known, getDynamiRoot is called for the stock and
							// the quantity stays as it is.
							presetMon.trx.getDynamiRoot(order.stockCode);
							break row;
						}
					case 6:

						// A price of 0 or less counts as unset, so stepping starts from 0.01 and
						// takes the first range value; a set price takes the second value from the
						// range around the current price. A null range, or one with fewer than two
						// values, leaves the price alone and calls getDynamiRoot.
						if (order.price <= 0) {
							float[] range = presetMon.trx.getPriceRange(
									order.stockCode, .01f, upKey);
							if (range != null && range.length > 1) {
								order.price = range[0];
								presetMon.refreshTable();
								break row;
							} else {
								presetMon.trx.getDynamiRoot(order.stockCode
										+ "");
								break row;
							}
						} else {
							float[] range = presetMon.trx.getPriceRange(
									order.stockCode, order.price, upKey);
							if (range != null && range.length > 1) {
								order.price = range[1];
								presetMon.refreshTable();
								break row;
							} else {
								presetMon.trx.getDynamiRoot(order.stockCode);
								break row;
							}
						}
					default:
						super.processKeyEvent(evt);
						break row;
					}
				case KeyEvent.VK_MULTIPLY:
				case KeyEvent.VK_DIVIDE:
					// Multiply and divide set the side only from columns 2 to 6; in other columns
					// they get default table handling.
					switch (col) {
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						break;
					default:
						super.processKeyEvent(evt);
						break row;
					}
					if (order.stockCode == null)
						break;

					// move the selection to the side column before setting the side
					for (int loop = 0; loop < presetMon.headers.length; loop++) {
						if (getColumnName(loop).equals(
								presetMon.headers[5])) {
							col = loop;
							break;
						}
					}
					presetMon.table.setColumnSelectionInterval(col, col);
					// Divide sets side 'B' and multiply sets side 'A'.
					if (evt.getKeyCode() == KeyEvent.VK_DIVIDE)
						presetMon.setSide(order, 'B');
					else
						presetMon.setSide(order, 'A');
					break;
				case KeyEvent.VK_ENTER:
					// Enter sets side 'B' in column 3 and 'A' in column 4. Columns 7 and 8 toggle
					// the stop-loss and auction flags, and switching one on clears the other, so
					// at most one of them is ever set here.
					switch (col) {
					case 3:
						presetMon.setSide(order, 'B');
						presetMon.refreshTable();
						break row;
					case 4:
						presetMon.setSide(order, 'A');
						presetMon.refreshTable();
						break row;
					case 7:
						if (order.stopLossOrder) {
							order.stopLossOrder = false;
						} else {
							order.stopLossOrder = true;
							order.auctionOrder = false;
						}
						presetMon.updateOrderFlags(order);
						break row;
					case 8:
						if (order.auctionOrder) {
							order.auctionOrder = false;
						} else {
							order.auctionOrder = true;
							order.stopLossOrder = false;
						}
						presetMon.updateOrderFlags(order);
						break row;
					default:
						super.processKeyEvent(evt);
						break row;
					}

				default:
					super.processKeyEvent(evt);
					break;
				}
			}
		} catch (Exception e) {
			// Any exception is logged with the event and dropped, so a bad key never reaches the
			// caller.
			UI.printIt("PresetMon.KeyEvent.e: " + evt);
		}
	}

	public void editingStopped(ChangeEvent evt) {

		// Editing row and column are read before super.editingStopped removes the editor, which
		// resets them to -1.
		presetMon.pendingRow = presetMon.table.getEditingColumn();
		int col = presetMon.indexOfHeader(getColumnName(presetMon.pendingRow));
		boolean error = false;
		String stockCode = null;
		presetMon.selectedRow = presetMon.table.getEditingRow();
		try {
			// The editor's value text; a non-DefaultCellEditor source or a null value leaves it
			// null and skips straight to the super call.
			stockCode = ((DefaultCellEditor) evt.getSource())
					.getCellEditorValue().toString();
		} catch (NullPointerException e) {
		} catch (ClassCastException ce) {
		}
		if (stockCode != null) {
			PresetMon.PresetOrder order = null;
			// A failed lookup leaves order null, which the cases below handle.
			try {
				int orowIndex = presetMon.table
						.convertRowIndexToModel(presetMon.selectedRow);
				order = (PresetMon.PresetOrder) presetMon.orders.get(orowIndex);
			} catch (Exception e) {
			}
			switch (col) {
			// Empty stock text is ignored. Without an order, addStock gets null. A new code resets
			// every order field to its unset value (side blank, price -1, quantity 0) before
			// addStock; typing the same code changes nothing.
			case 2:
				if (stockCode.equals(""))
					break;
				if (order == null) {
					PresetMon.addStock(presetMon, stockCode, order);
					break;
				}
				if (order.stockCode == null || !order.stockCode.equals(stockCode)) {
					order.stockCode = stockCode;
					order.side = ' ';
					order.stockName = null;
					order.price = -1;
					order.quantity = 0;
					order.auctionState = 'E';
					order.sentTime = 0;
					order.lotSize = 0;
					order.selected = false;
					order.stopLossOrder = false;
					order.auctionOrder = false;
					PresetMon.addStock(presetMon, stockCode, order);
				}
				break;
			case 5:
			case 6:
				// For quantity and price, empty or unparsable text marks an error, and an error
				// resets quantity to 0 or price to -1.
				if (order == null)
					break;
				if (stockCode.equals(""))
					error = true;
				if (!error) {
					try {
						switch (col) {
						case 5:
							// Commas are stripped first, so "2,300" gives 2300; with lot 1000 the
							// remainder 300 raises a "WQ" validation error but the quantity is
							// kept.
							order.quantity = Long.parseLong(QuantityDocument
									.stripCommas(stockCode));
							if (order.lotSize > 0
									&& order.quantity % order.lotSize > 0)
								PresetMon.showValidationError(presetMon,
										"WQ", order);
							break;
						case 6:
							order.price = Float.parseFloat(stockCode);
							// A price that isSpreadValid rejects raises a "WP" validation error
							// and is still kept.
							if (presetMon.trx != null
									&& !presetMon.trx.isSpreadValid(
											order.stockCode, order.price)) {
								PresetMon.showValidationError(presetMon,
										"WP", order);
							}
							break;
						}
					} catch (NumberFormatException e) {
						error = true;
					}
				}
				if (error)
					switch (col) {
					case 5:
						order.quantity = 0;
						break;
					case 6:
						order.price = -1;
						break;
					}
				presetMon.refreshTable();
			}
		}
		// super writes the editor value through the model and removes the editor, even when the
		// text was rejected above.
		super.editingStopped(evt);
	}

	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		// The cast needs every editor component to be a JTextField.
		JTextField c = (JTextField) super.prepareEditor(editor, row, column);
		// The stock code column is prefilled with the current code and fully selected so typing
		// replaces it; other columns start empty. Here row indexes the orders list directly,
		// without view-to-model conversion.
		if (column == 2) {
			if (row < 0 || row >= presetMon.orders.size())
				return c;
			PresetMon.PresetOrder order = (PresetMon.PresetOrder) presetMon.orders.get(row);
			if (order != null && order.stockCode != null)
				c.setText(order.stockCode);
			c.selectAll();
		} else
			c.setText("");
		return c;
	}

	public TableCellEditor getCellEditor(int row, int column) {
		// Editors are chosen by view column index, not by header name.
		switch (column) {
		case 2:
			return presetMon.numberEditor;
		case 5:
			return presetMon.quantityEditor;
		case 6:
			return presetMon.floatEditor;
		default:
			return super.getCellEditor(row, column);
		}
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {
		// Unknown headers render nothing; rows past the order list get a blank label.
		int col = presetMon.indexOfHeader(getColumnName(column));
		if (col == -1)
			return null;
		JLabel c = new JLabel("", JLabel.CENTER);
		c.setOpaque(true);
		c.setForeground(Color.black);
		try {
			switch (col) {
			case 0:
			case 3:
			case 4:
				c.setFont(presetMon.font);
				break;
			default:
				c.setFont(UI.engFont);
			}
			if (presetMon.table.convertRowIndexToModel(row) >= presetMon.orders.size())
				return c;
			Object value;
			if ((value = dataModel.getValueAt(
					presetMon.table.convertRowIndexToModel(row), col)) == null)
				return null;
			PresetMon.PresetOrder order = (PresetMon.PresetOrder) presetMon.orders.get(presetMon.table
					.convertRowIndexToModel(row));
			if (order == null)
				return c;
			// In the selected row, the cell whose logical column equals pendingRow gets a yellow
			// background, plus the highlight border for columns 2 to 8; other cells get
			// alternating stripes by view row.
			if (row == presetMon.selectedRow) {
				if (col == presetMon.pendingRow) {
					switch (col) {
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						c.setBackground(new Color(255, 255, 180));
						c.setBorder(presetMon.highlightBorder);
						break;
					default:
						c.setBorder(presetMon.selectedBorder);
					}
				} else {
					if (row % 2 == 0)
						c.setBackground(new Color(226, 240, 225));
					else
						c.setBackground(Color.white);
				}
			} else {
				if (row % 2 == 0) {
					c.setBackground(new Color(226, 240, 225));
				} else {
					c.setBackground(Color.white);
				}
			}
			// While editing, a selected row whose order is ready (code, price not below 0,
			// quantity above 0, side 'B' or 'A') turns yellow across. A null stock code throws
			// here, and the catch below returns the label built so far.
			if (presetMon.editing && row == presetMon.selectedRow
					&& order.stockCode.length() > 0 && order.price > -1
					&& order.quantity > 0
					&& (order.side == 'B' || order.side == 'A')) {
				c.setBackground(new Color(255, 255, 180));
			}
			// Orange text marks orders flagged as selected.
			if (order.selected)
				c.setForeground(new Color(204, 85, 1));
			switch (col) {
			case 1:
			case 9:
				c.setForeground(new Color(45,97,48));
				c.setText(value.toString());
				break;
			case 2:
				if (order.stockName != null)
					c.setToolTipText(order.stockName);
				c.setText(value.toString());
				break;
			case 0:
				// A ready order shows the shared sendLabel instead of a new label: grey when
				// locked, yellow in the pending cell, otherwise striped like its row.
				if (order.stockCode.length() > 0 && order.price > -1
						&& order.quantity > 0
						&& (order.side == 'B' || order.side == 'A')) {
					if(presetMon.locked)
						presetMon.sendLabel.setBackground(new Color(162,162,162));
					else if(row == presetMon.selectedRow &&
							col == presetMon.pendingRow)
						presetMon.sendLabel.setBackground(new Color(255,255,180));
					else if(row%2==0)
						presetMon.sendLabel.setBackground(UI.REVERSE);
					else presetMon.sendLabel.setBackground(UI.SEND2);
					return presetMon.sendLabel;
				} else {
					c.setText(" ");
					break;
				}
			case 6:
				// Unset price (below 0) and quantity of 0 or less show as blank.
				if (order.price < 0) {
					c.setText(" ");
				} else
					c.setText(UI.toMoney(order.price));
				break;
			case 5:
				if (order.quantity <= 0) {
					c.setText(" ");
				} else
					c.setText(UI.toQty2(order.quantity));
				break;
			case 7:
				// Columns 7 and 8 show a filled or empty box icon for the stop-loss and auction
				// flags.
				if(order.stopLossOrder)
					c.setIcon(presetMon.boxFIcon);
				else
					c.setIcon(presetMon.boxEIcon);
				break;
			case 8:
				if(order.auctionOrder)
					c.setIcon(presetMon.boxFIcon);
				else
					c.setIcon(presetMon.boxEIcon);
				break;

			default:
				c.setText(value.toString());
				break;
			}
		} catch (ClassCastException cce) {
		} catch (NullPointerException npe) {
		} catch (Exception e) {
		}
		return c;
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
		try {
			super.columnSelectionChanged(e);
			// Outside a refresh the selected column is stored in pendingRow; during a refresh the
			// stored column is selected again so the rebuild keeps it.
			if (!presetMon.refreshing) {
				presetMon.pendingRow = getSelectedColumn();
			} else
				switch (presetMon.pendingRow) {
				case -1:
					break;
				default:
					setColumnSelectionInterval(presetMon.pendingRow,
							presetMon.pendingRow);
				}
		} catch (NullPointerException npe) {
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		try {
			super.valueChanged(e);
			// During a refresh the stored row is selected again; otherwise the new row is stored
			// and its stock is requested, with getDynamiRoot when it has no static info, and the
			// order frame is raised.
			if (presetMon.refreshing) {
				switch (presetMon.selectedRow) {
				case -1:
					break;
				default:
					setRowSelectionInterval(presetMon.selectedRow,
							presetMon.selectedRow);
				}
			} else {
				presetMon.selectedRow = getSelectedRow();
				if (presetMon.selectedRow == -1
						|| presetMon.table.convertRowIndexToModel(presetMon.selectedRow) >= presetMon.orders
								.size())
					return;
				PresetMon.PresetOrder order = (PresetMon.PresetOrder) presetMon.orders
						.get(presetMon.table
								.convertRowIndexToModel(presetMon.selectedRow));
				if (presetMon.trx != null && order != null) {
					presetMon.trx.requestStock(order.stockCode);
					if (presetMon.trx.getStaticInfo(order.stockCode) == null)
						presetMon.trx.getDynamiRoot(order.stockCode);
					presetMon.orderFrame.toFront();
				}
			}

		} catch (Exception x) {
			UI.printIt("presetMon.valueChanged.ex: " + x);
		}
	}
}
