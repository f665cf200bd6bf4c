/*
 * Draws one StockStatus per list row as a panel with the stock code on the left and two fixed-size
 * badges on the right, one for bid and one for ask. A single instance is reused for every row, so
 * getListCellRendererComponent rewrites the row stripe, the code text and both badges on each call
 * and returns itself.
 */
package lordeTor.broketrade.ui;

import hk.com.symevel.quot.typeimple.brokertrade.StockStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;


public class StockStatusRender extends JPanel implements ListCellRenderer {
    /**
     * Badge backgrounds come in a plain and a brighter shade for bid and for ask; the brighter one
     * marks a first-level flag.
     */
    private final Color bidColor = new Color(0, 0, 204);
    private final Color bidFirstColor = new Color(51, 51, 255);
    private final Color askColor = new Color(204, 0, 51);
    private final Color askFirstColor = new Color(255, 0, 0);

    public Component getListCellRendererComponent(JList list, Object value, 
        int index, boolean isSelected, boolean cellHasFocus) {
        // Same striping as LineBackgroundListCellRenderer: even rows darker, selected rows in the
        // selection color.
        setBackground(isSelected ? list.getSelectionBackground() 
                : (index % 2 == 0 
                        ? list.getBackground().darker()
                        : list.getBackground()));
        if (value instanceof StockStatus) {
            final StockStatus stock = (StockStatus) value;
            codeLabel.setText(Integer.toString(stock.getCode()));
            // The first-level flag is read only when isHaveBid is true, so a stock that reports
            // bid-first without have-bid shows a blank bid badge.
            if (stock.isHaveBid()) {
            	if (stock.isHaveBidFirst()) {
            		bidLabel.setText("B+");
            		bidLabel.setBackground(bidFirstColor);
            	} else {
                	bidLabel.setText("B ");
                	bidLabel.setBackground(bidColor);
            	}
            	// Every branch sets both text and opacity, because the reused component would
            	// otherwise carry the previous row's badge into this one; transparent badges let
            	// the row stripe show through.
            	bidLabel.setOpaque(true);
            } else {
            	bidLabel.setText("  ");
            	bidLabel.setOpaque(false);
            }
            if (stock.isHaveAsk()) {
            	if (stock.isHaveAskFirst()) {
            		askLabel.setText("A+");
            		askLabel.setBackground(askFirstColor);
            	} else {
                	askLabel.setText("A ");
                	askLabel.setBackground(askColor);
            	}
            	askLabel.setOpaque(true);
            } else {
            	askLabel.setText("  ");
            	askLabel.setOpaque(false);
            }
        } else {
            // Values that are not stocks, including the null that getElementAt returns for a bad
            // index, show as plain text with both badges hidden.
            codeLabel.setText(value == null ? "" : value.toString());
            bidLabel.setText("  ");
            bidLabel.setOpaque(false);
            askLabel.setText("  ");
            askLabel.setOpaque(false);
        }
        return this;
    }
    
    private javax.swing.JLabel askLabel;
    private javax.swing.JLabel bidLabel;
    private javax.swing.JPanel quotePanel;
    private javax.swing.JLabel codeLabel;
    
    public StockStatusRender() {
    	codeLabel = new JLabel();
        quotePanel = new JPanel();
        bidLabel = new JLabel();
        askLabel = new JLabel();
        
        setLayout(new BorderLayout());
        
        codeLabel.setMinimumSize(new Dimension(80, 0));
        add(codeLabel, BorderLayout.CENTER);
        
        quotePanel.setOpaque(false);
        // One row with as many columns as badges, so bid and ask sit side by side at equal width.
        quotePanel.setLayout(new GridLayout(1, 0));
        
        // The first render replaces these starting colors and texts; the fixed 22x15 size keeps
        // the badge the same size whatever text it holds.
        bidLabel.setBackground(new Color(0, 0, 204));
        bidLabel.setForeground(new Color(255, 255, 255));
        bidLabel.setHorizontalAlignment(SwingConstants.CENTER);
        bidLabel.setText( "B+" );
        bidLabel.setMaximumSize(new Dimension(22, 15));
        bidLabel.setMinimumSize(new Dimension(22, 15));
        bidLabel.setOpaque(true);
        bidLabel.setPreferredSize(new Dimension(22, 15));
        quotePanel.add(bidLabel);
        
        askLabel.setBackground(new Color(255, 0, 0));
        askLabel.setForeground(new Color(255, 255, 255));
        askLabel.setHorizontalAlignment(SwingConstants.CENTER);
        askLabel.setText( "A+" );
        askLabel.setMaximumSize(new Dimension(22, 15));
        askLabel.setMinimumSize(new Dimension(22, 15));
        askLabel.setOpaque(true);
        askLabel.setPreferredSize(new Dimension(22, 15));
        quotePanel.add(askLabel);
        
        add(quotePanel, BorderLayout.EAST);
    }
}
