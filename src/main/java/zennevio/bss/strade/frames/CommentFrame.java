/*
 * Shows a one-line head and a longer comment with an Edit/Save button and a Close button, both
 * reporting to a Commander. The fields start read-only. enableEditing makes them editable and
 * turns the edit button into a save button, and disableEditing reverses both. Callers fill and
 * read the text through setHead, setComment, getHead and getComment. A language switch relabels
 * everything and always returns the frame to read-only through disableEditing.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.tools.StyledFrame;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import lordeTor.multiWindows.control.DragControl;

public class CommentFrame extends StyledFrame
{


	/**
	 * The Commander receives both button actions. It tells edit (COMMANDS[COMMENTEDIT]) from
	 * save (COMMANDS[COMMENTSAVE]) only by the action command, which enableEditing and
	 * disableEditing swap.
	 */
	public CommentFrame (Commander cmd)	{

		this.setSize (300,250);
		this.setCloseable (true);
		this.setHeaderVisible (true);
		this.setTitleText(
				Chi.comTITLE);

		dragControl = new DragControl(this);

		this.getContentPane ().setLayout (new GridBagLayout());

		if (this.dragControl != null)	{
			this.dragControl.putListener(this.getContentPane());
		}

		headLabel = new JLabel (Chi.comHEAD,JLabel.LEFT);
		CLabel.fixSize (headLabel,270,17);
		// headField and commentArea are created at their declarations, so they already exist here.
		// Both start read-only to match the edit command set below.
		headField.setEditable(false);
		CLabel.fixSize (headField,270,20);

		commentLabel = new JLabel (Chi.comCMT,JLabel.LEFT);
		CLabel.fixSize (commentLabel,270,17);
		commentArea.setEditable (false);
		CLabel.fixSize (commentArea,270,140);

		closeButton = new JButton (Chi.comCLOSE);
		// The close button keeps COMMANDS[COMMENTCLOSE] in every state. Only the edit button
		// changes its command.
		closeButton.setActionCommand (Commander.COMMANDS[Commander.COMMENTCLOSE]);
		closeButton.addActionListener (cmd);
		CLabel.fixSize (closeButton,80,20);

		editButton = new JButton (Chi.comEDIT);
		editButton.setActionCommand (Commander.COMMANDS[Commander.COMMENTEDIT]);
		editButton.addActionListener (cmd);
		CLabel.fixSize (editButton,80,20);

		GridBagConstraints c = new GridBagConstraints ();
		c.insets = new Insets(1,5,1,1);

		// REMAINDER puts each of the first four components on its own row. Resetting gridwidth to
		// 1 then places Edit and Close side by side on the last row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;
		this.getContentPane().add(headLabel,c);
		this.getContentPane().add(headField,c);
		this.getContentPane().add(commentLabel,c);
		this.getContentPane().add(commentArea,c);
		c.gridwidth = 1;
		this.getContentPane().add(editButton,c);
		this.getContentPane().add(closeButton,c);
	}

	/**
	 * Apply the client application font.
	 */
	@Override
	public final void applyFont (Font font) {

		this.setHeaderFont(font);

		this.headLabel.setFont(font);
		this.commentLabel.setFont(font);
		this.editButton.setFont(font);
		this.closeButton.setFont(font);
		this.headField.setFont(font);
		this.commentArea.setFont(font);
	}

	/**
	 * language switch
	 */
	@Override
	public final void onIndexChanged (int index)	{

		switch (index)	{

			case 1 :	// English
						this.setFooterText(Eng.comTITLE);
						this.headLabel.setText(Eng.comHEAD);
						this.commentLabel.setText(Eng.comCMT);
						this.closeButton.setText(Eng.comCLOSE);

						// The edit button's label is not set directly here because it shows either
						// text depending on the state. disableEditing at the end applies editText.
						this.editText = Eng.comEDIT;
						this.saveText = Eng.comSAVE;
						break;

			case 2 :	// Chinese
						this.setFooterText(Chi.comTITLE);
						this.headLabel.setText(Chi.comHEAD);
						this.commentLabel.setText(Chi.comCMT);
						this.closeButton.setText(Chi.comCLOSE);

						this.editText = Chi.comEDIT;
						this.saveText = Chi.comSAVE;
						break;

		default :
			break;
		}

		// Switching language always leaves edit mode: typed text stays, but the fields lock and
		// the button returns to the edit command.
		this.disableEditing();
	}


	/** Enable editing comment and head
	 */
	public final void enableEditing ()	{
		// The button text and command change together, so the Commander receives the save command
		// on the next press.
		this.editButton.setText(this.saveText);
		this.editButton.setActionCommand (Commander.COMMANDS[Commander.COMMENTSAVE]);
		this.headField.setEditable (true);
		this.commentArea.setEditable (true);
	}

	/** Disable editing comment and head
	 */
	public final void disableEditing()	{
		this.editButton.setText(this.editText);
		this.editButton.setActionCommand (Commander.COMMANDS[Commander.COMMENTEDIT]);
		this.headField.setEditable (false);
		this.commentArea.setEditable (false);
	}

	/** Set head
	 * @param head
	 */
	public final void setHead (String head)	{
		this.headField.setText(head);
	}

	/** Set comment
	 * @param comment
	 */
	public final void setComment (String comment)	{
		this.commentArea.setText(comment);
	}

	/** Get head
	 * @return String head
	 */
	public final String getHead ()	{
		return this.headField.getText();
	}

	/** Get comment
	 * @return String comment
	 */
	public final String getComment ()	{
		return this.commentArea.getText();
	}

	/** clear head and comment
	 */
	public final void clearText ()	{
		// Emptying the fields also locks them, so a cleared frame never remains in save mode.
		this.headField.setText("");
		this.commentArea.setText("");
		this.disableEditing();
	}

	private DragControl dragControl = null;
	/**
	 * These hold the Chinese labels until onIndexChanged sets the texts for the chosen language.
	 */
	private String editText = Chi.comEDIT;
	private String saveText = Chi.comSAVE;
	private JButton closeButton;   	//close
	private JButton editButton;		//edit
	private JLabel commentLabel;
	private JLabel headLabel;
	private JTextPane commentArea = new JTextPane();
	private JTextField headField = new JTextField();
}
