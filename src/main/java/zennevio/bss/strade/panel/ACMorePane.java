/*
 * Shows a read-only column of money amounts for one client account: profit figures, unsettled and
 * settlement-difference totals, credit and debit interest, and outstanding cheques. The
 * constructor builds eight label-and-field rows in a GridBagLayout through addRow, which shares
 * one constraints object. showClientInfo picks a detail record and a key prefix from the client's
 * Hashtable by mode and subMode, reads the matching prefixed totals, and formats the derived
 * amounts. showAmounts fills the two profit fields separately, and clearFields blanks the other
 * fields whenever data is missing or malformed.
 */
package zennevio.bss.strade.panel;

import bss.update.v1.CltInfoDetailMod;
import bss.update.v1.CltInfoMod;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ACMorePane extends JPanel {
	/**
	 * The db and language arguments are not read here; every label starts with Chi text, so
	 * English appears only after setLanguage(1).
	 */
	public ACMorePane(DB db, int language) {
		setLayout(new GridBagLayout());
		// Insets and anchor are set once here and reused by every addRow call, which changes only
		// gridwidth.
		layoutConstraints = new GridBagConstraints();
		layoutConstraints.insets = new Insets(1, 2, 1, 3);
		layoutConstraints.anchor = GridBagConstraints.NORTHWEST;
		new JLabel(Chi.acBalT, SwingConstants.RIGHT);
		new JLabel(Chi.acBalT1, SwingConstants.RIGHT);
		new JLabel(Chi.acBalT2, SwingConstants.RIGHT);
		new JLabel(Chi.acAVAIL, SwingConstants.RIGHT);
		ostLabel = new JLabel(Chi.acOST, SwingConstants.RIGHT);
		ost1Label = new JLabel(Chi.acOST1, SwingConstants.RIGHT);
		settAmt2Label = new JLabel(Chi.settAmtT2, SwingConstants.RIGHT);
		settAmt1Label = new JLabel(Chi.settAmtT1, SwingConstants.RIGHT);
		crIntLabel = new JLabel(Chi.crInt, SwingConstants.RIGHT);
		drIntLabel = new JLabel(Chi.drInt, SwingConstants.RIGHT);
		pfMktLabel = new JLabel(Chi.pfMkt, SwingConstants.RIGHT);
		pfAcptLabel = new JLabel(Chi.pfAcpt, SwingConstants.RIGHT);
		moreField = new JTextField("");
		new JTextField("");
		new JTextField("");
		new JTextField("");
		new JTextField("");
		netOutChqField = new JTextField("");
		outChqField = new JTextField("");
		settleDiffField = new JTextField("");
		unsettleField = new JTextField("");
		crIntField = new JTextField("");
		drIntField = new JTextField("");
		pfMktField = new JTextField("");
		pfAcptField = new JTextField("");
		numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		// Each call adds one row, so call order is the on-screen order; note the pairings, e.g.
		// settAmt1Label sits beside unsettleField and ostLabel beside netOutChqField.
		addRow(pfMktLabel, pfMktField);
		addRow(pfAcptLabel, pfAcptField);
		addRow(settAmt1Label, unsettleField);
		addRow(settAmt2Label, settleDiffField);
		addRow(crIntLabel, crIntField);
		addRow(drIntLabel, drIntField);
		addRow(ost1Label, outChqField);
		addRow(ostLabel, netOutChqField);
	}

	/**
	 * Makes the field right-aligned, read-only and white, fixes the label at 148x16 and the field
	 * at 105x16, then adds both as one grid row.
	 */
	private void addRow(JComponent component, JTextField field) {
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		field.setEditable(false);
		field.setBackground(Color.white);
		CLabel.fixSize(component, 148, 16);
		CLabel.fixSize(field, 105, 16);
		layoutConstraints.gridwidth = 1;
		add(component, layoutConstraints);
		// REMAINDER ends the row after the field; without it the next label would continue on the
		// same row.
		layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
		add(field, layoutConstraints);
	}

	// set font for all labels
	public final void applyFont(Font f) {
		cltLabel.setFont(f);
		ostLabel.setFont(f);
		ost1Label.setFont(f);
		settAmt2Label.setFont(f);
		settAmt1Label.setFont(f);
		crIntLabel.setFont(f);
		drIntLabel.setFont(f);
		pfMktLabel.setFont(f);
		pfAcptLabel.setFont(f);
	}

	/**
	 * 2 selects the Chi texts and 1 the Eng texts; any other value leaves the labels unchanged.
	 */
	public final void setLanguage(int language) {
		switch (language) {
		case 2:
			cltLabel.setText(Chi.acCLT);
			ostLabel.setText(Chi.acOST);
			ost1Label.setText(Chi.acOST1);
			settAmt2Label.setText(Chi.settAmtT2);
			settAmt1Label.setText(Chi.settAmtT1);
			crIntLabel.setText(Chi.crInt);
			drIntLabel.setText(Chi.drInt);
			pfMktLabel.setText(Chi.pfMkt);
			pfAcptLabel.setText(Chi.pfAcpt);
			break;
		case 1:
			cltLabel.setText(Eng.acCLT);
			ostLabel.setText(Eng.acOST);
			ost1Label.setText(Eng.acOST1);
			settAmt2Label.setText(Eng.settAmtT2);
			settAmt1Label.setText(Eng.settAmtT1);
			crIntLabel.setText(Eng.crInt);
			drIntLabel.setText(Eng.drInt);
			pfMktLabel.setText(Eng.pfMkt);
			pfAcptLabel.setText(Eng.pfAcpt);
			break;
		}
	}

	/**
	 * Both values are rounded to three decimals before formatting; a NullPointerException raised
	 * while formatting blanks the fields through clearFields.
	 */
	public final void showAmounts(double profitAmount, double settleAmount) {
		try {
			pfMktField.setText(UI.dollarSign2(round3(profitAmount)));
			pfAcptField.setText(UI.dollarSign2(round3(settleAmount)));
		} catch (NullPointerException e) {
			clearFields();
		}
	}

	/**
	 * Mode 0 with subMode 0, 1, 2 reads detail keys 98, 0, 3 with prefixes ALLC, CUST, CCNY; mode
	 * 1 reads 99, 1, 4 with ALLM, MARG, MCNY.
	 */
	public final void showClientInfo(CltInfoMod cltInfoMod, int mode,
			int subMode) {
		try {
			CltInfoDetailMod cltInfoDtMod = null;

			double unsettleDouble = 0;
			double outChqDouble = 0;
			double crIntDouble = 0;
			double drIntDouble = 0;

			if (cltInfoMod == null) {
				clearFields();
				return;
			}
			Hashtable cltInfoDt = ((CltInfoMod) cltInfoMod).cltInfoDetail;
			if (cltInfoDt == null) {
				clearFields();
				return;
			}

			String prefix = "";
			if (mode == 0) {
				switch (subMode) {
				case 0:
					cltInfoDtMod = (CltInfoDetailMod) cltInfoDt
							.get(98);
					prefix = "ALLC";
					break;
				case 1:
					cltInfoDtMod = (CltInfoDetailMod) cltInfoDt
							.get(0);
					prefix = "CUST";
					break;
				case 2:
					cltInfoDtMod = (CltInfoDetailMod) cltInfoDt
							.get(3);
					prefix = "CCNY";
					break;
				// cltInfoDtMod stays null here, so the null check below also returns before any
				// field is written.
				default:
					clearFields();
					break;
				}
			} else if (mode == 1) {
				switch (subMode) {
				case 0:
					cltInfoDtMod = (CltInfoDetailMod) cltInfoDt
							.get(99);
					prefix = "ALLM";
					break;
				case 1:
					cltInfoDtMod = (CltInfoDetailMod) cltInfoDt
							.get(1);
					prefix = "MARG";
					break;
				case 2:
					cltInfoDtMod = (CltInfoDetailMod) cltInfoDt
							.get(4);
					prefix = "MCNY";
					break;
				default:
					clearFields();
					break;
				}
			}
			// Also catches a mode other than 0 or 1, where no detail record was picked.
			if (cltInfoDtMod == null) {
				clearFields();
				return;
			}

			// A missing prefixed total counts as 0, so its field still shows a formatted
			// zero-based amount.
			Double unsettle = (Double) cltInfoDt.get(prefix + "_UNSETTLE");
			if (unsettle != null)
				unsettleDouble = unsettle.doubleValue();
			Double outChq = (Double) cltInfoDt.get(prefix + "_OUT_CHQ");
			if (outChq != null)
				outChqDouble = outChq.doubleValue();
			Double crInt = (Double) cltInfoDt.get(prefix + "_CR_INT");
			if (crInt != null)
				crIntDouble = crInt.doubleValue();
			Double drInt = (Double) cltInfoDt.get(prefix + "_DR_INT");
			if (drInt != null)
				drIntDouble = drInt.doubleValue();

			// Net outstanding cheques are the record's outChq minus the prefixed total, e.g. 500 -
			// 200 shows 300.
			netOutChqField.setText(UI.dollarSign2(round3(cltInfoDtMod.outChq)
					- round3(outChqDouble)));
			outChqField.setText(UI.dollarSign2(round3(outChqDouble)));
			// The unsettled total is shown with its sign flipped, e.g. a stored 150 appears as
			// -150.
			unsettleField.setText(UI.dollarSign2((-1)
					* round3(unsettleDouble)));
			// Shows the negated difference between the record's unsettle and the prefixed total,
			// e.g. 400 and 150 give -(400 - 150) = -250.
			settleDiffField.setText(UI.dollarSign2((-1)
					* (round3(cltInfoDtMod.unsettle) - round3(unsettleDouble))));
			// Interest values are shown as absolute amounts, so a stored -12.5 appears as 12.5.
			crIntField.setText(UI.dollarSign2(Math.abs(round3(crIntDouble))));
			drIntField.setText(UI.dollarSign2(Math.abs(round3(drIntDouble))));
		} catch (Exception e) {
			clearFields();
		}
	}

	/**
	 * Rounds to three decimals via a scaled Math.round, e.g. 2.71828 -> 2718.28 -> 2718 -> 2.718.
	 */
	private static double round3(double num) {
		Double d = Double.valueOf(num);
		return Math.round(d.doubleValue() * 1000) / 1000.0;
	}

	public final void clearFields() {
		moreField.setText("");
		netOutChqField.setText("");
		outChqField.setText("");
		unsettleField.setText("");
		settleDiffField.setText("");
		crIntField.setText("");
		drIntField.setText("");

	}

	/**
	 * Created by its field initializer, which runs before the constructor body, so applyFont and
	 * setLanguage can use it.
	 */
	private JLabel cltLabel = new JLabel(Chi.acCLT, SwingConstants.RIGHT);
	private JLabel ostLabel;
	private JLabel ost1Label;
	private JLabel settAmt2Label;
	private JLabel settAmt1Label;
	private JLabel crIntLabel;
	private JLabel drIntLabel;
	private JLabel pfMktLabel;
	private JLabel pfAcptLabel;

	private JTextField moreField;
	private JTextField netOutChqField;
	private JTextField outChqField;
	private JTextField settleDiffField;
	private JTextField unsettleField;
	private JTextField crIntField;
	private JTextField drIntField;
	private JTextField pfMktField;
	private JTextField pfAcptField;

	private GridBagConstraints layoutConstraints;

	private java.text.NumberFormat numberFormat;
}
