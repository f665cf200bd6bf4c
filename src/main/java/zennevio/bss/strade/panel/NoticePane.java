/*
 * Shows a read-only, line-wrapped message area of fixed size, with a "Next" button below it whose
 * listeners callers attach with addNextListener.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class NoticePane extends JPanel
{

	public NoticePane()
	{
		super();
        GridBagConstraints g = new GridBagConstraints();
        this.setLayout(new BorderLayout(0, 5));
        
        messageArea = new JTextArea ();
        messageArea.setLineWrap(true);
        messageArea.setTabSize(5);
        messageArea.setEditable (false);
        CLabel.fixSize(messageArea, 350, 200);
        
        nextButton = new JButton("下一步 Next");
        nextButton.setActionCommand("next");
        CLabel.fixSize(nextButton, 80, 18);
        
        this.add(messageArea, BorderLayout.CENTER);
        this.add(nextButton, BorderLayout.SOUTH);
	}

	/**
	 * Adds the text exactly as given, so callers must include their own line breaks.
	 */
	public final void appendMessage(String message){
		messageArea.append(message);
	}
	
	/**
	 * Listeners receive action command "next".
	 */
	public final void addNextListener(final ActionListener listener){
		nextButton.addActionListener(listener);
	}
	
	private JButton nextButton = null;
	
	private JTextArea messageArea = null;
}
