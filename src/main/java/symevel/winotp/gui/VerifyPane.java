package symevel.winotp.gui;

import com.symevel.otp.channel.ByteChannel;
import com.symevel.otp.channel.ByteChannelListener;
import symevel.winotp.token.TokenManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * {@code 서버 인증을 위한 "인증번호 입력" 화면을 출력하고, 화면에 입력된 인증번호를 서버측으로 전송}
 * @see			GuiStyle
 * @see			RLabel
 */
public class VerifyPane extends JPanel implements KeyListener {

	/**
	 * 생성자
	 * @param	listener	이벤트 처리를 위한 ByteChannelListener
	 * @throws 	None
	 *  */
	public VerifyPane(ByteChannelListener listener) {
		this.verifyClient = new ByteChannel(listener); //ByteChannel 설정

        this.setBackground(Color.white); //Color 설정

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); //Layout 설정

        JPanel headerPanel = GuiStyle.createHeaderPanel(""); //GuiStyle의 헤더 설정

        // submit-button 아이콘
        ImageIcon imageIcon = new ImageIcon(this.getClass().getResource(""));

        this.submitButton.setIcon(imageIcon);
        this.submitButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                submit();
            }
        });
    
        Border b = BorderFactory.createLineBorder(Color.lightGray);
        this.codeField.setBorder(b);
        this.codeField.addKeyListener(this);

        // message panel
        this.messagePanel.setBackground(Color.white);
        this.layoutConstraints.insets = new Insets(0, 8, 10, 0);
        this.layoutConstraints.anchor  = java.awt.GridBagConstraints.NORTHWEST;
        this.layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        this.messagePanel.add(this.nameLabel, layoutConstraints);

        this.layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        this.messagePanel.add(this.messageLabel, layoutConstraints);
    
        this.layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        this.messagePanel.add(this.hintLabel, layoutConstraints);
    
        JComponent comp = this.codeField;
        JComponent btn = this.submitButton;

        RLabel.setFixedSize(comp, 80, 22);
        RLabel.setFixedSize(btn, 80, 22);

        comp.setBackground(Color.white);
        btn.setBackground(Color.white);

        comp.setOpaque(true);
        btn.setOpaque(true);
            
        this.layoutConstraints.gridwidth = 1;
        this.messagePanel.add(comp, layoutConstraints);

        this.layoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
        this.messagePanel.add(btn , layoutConstraints);

        // fixed size
        RLabel.setFixedSize(headerPanel, 300, 50);
        RLabel.setFixedSize(this.messagePanel, 300, 150);

        this.add(headerPanel);
        this.add(this.messagePanel);
    }

	/**
	 * {@code 인증 대상 이름과 안내 메시지를 화면에 설정}
	 * @param	bizName		비지니스 명칭
	 * @param	counter		인증 요청 시 함께 전송할 카운터 값
	 * @param	msg			화면에 표시할 안내 메시지 (String)
	 * @return  None
	 * @throws	None
	 * */
    public final void showChallenge(String bizName, int counter, Object msg) {
		String hint = (String) (msg);

		this.counter = counter;
		this.keyName = bizName;

		this.nameLabel.setText("" + bizName);
		if (hint.indexOf("") == -1) {
			this.messageLabel.setText("" + hint);
			this.hintLabel.setText("");
		} else {
			this.messageLabel.setText("" + hint);
			this.hintLabel.setText("");
		}
	}
    
	/**
	 * {@code 1. 입력값 및 장치 키 확인, 문제가 있으면 에러메시지 출력
	          2. 서버에 연결되면 인증번호 전송
	 * }
	 *
	 * @param	None
	 * @return  None
	 * @throws	None
	 * */
    public final synchronized void submit() {
		if (busy) return;

		try {
			busy = true;

    	    String otp = this.codeField.getText();

			// check for key name and auth-code
    	    if (this.keyName == null || this.keyName.length() <= 0) {
    	    	showError("");
    	    	return;
			}
        
    	    if (otp == null || otp.length() <= 0) {
    	    	showError("");
    	    	this.codeField.requestFocus();
    	    	return;
			}
        
            // get machine key
			this.deviceKey = TokenManager.getMachineKey();
            if (this.deviceKey == null) {
            	showError("");
                return;
            }        
            
            this.verifyClient.connect(System.getProperty("otp.host", ""), 9002);
            if (this.verifyClient.isConnected()) {
            	this.verifyClient.sendBinary(this.keyName, this.deviceKey, this.counter, otp);
            } else 
				busy = false;
		} catch (Exception e) {
			busy = false;
			showError("");
		}
	}

	/**
	 * {@code 인증 결과 코드에 따른 메시지 송출}
	 *
	 * @param	method		메시지에 매핑되는 결과 코드
	 * @return	None
	 * @throws	None
	 * */
	public final void handleResult(int method) {
		this.busy = false;

		String status = "";
		switch (method) {
			case -9999:	status = ""; break;
			case -154:
			case -151:
			case -6:
			case -5:	status = ""; break;
			case -152:	status = ""; break;
			default:	status = ""; break;
		}
		
		showError(status);
	}

    @Override
    public void keyTyped(KeyEvent e) {}

    @Override
    public void keyReleased(KeyEvent e) {}

    @Override
    public void keyPressed(KeyEvent e) {
            try {
                    if (e.getSource() != this.codeField) return;
                    switch ( e.getKeyCode() ) {
                    case KeyEvent.VK_ENTER:
                            submit();
                            break;
                    case KeyEvent.VK_ESCAPE:
                            this.codeField.setText("");
                            break;
                    }
            } catch(Exception ee){}
    }

	/**
	 * {@code 메시지 대화상자 표시 및 처리중 상태 해제}
	 *
	 * @param   msg		표시할 메시지
	 * @return  None
	 * @throws  None
	 *  */
    private void showError(String msg) {		
		this.busy = false;
		
        JOptionPane.showMessageDialog(this, msg);
	}

	/**
	 * {@code 화면 요소 초기화}
	 *
	 * @param   None
	 * @return  None
	 * @throws  None
	 *  */
    public final void reset() {
    	this.busy = false;
    	this.codeField.setText("");
    }

	/**
	 * {@code 입력 필드 전체 선택 및 포커스 설정}
	 *
	 * @param   None
	 * @return  None
	 * @throws  None
	 *  */
    public final void focusInput() {
    	this.codeField.selectAll();
    	this.codeField.requestFocus();
    }
            
    private boolean busy = false;

    private ByteChannel verifyClient;

    private JPanel messagePanel = new JPanel(new GridBagLayout());
    private GridBagConstraints layoutConstraints = new GridBagConstraints();
    private RLabel nameLabel = new RLabel("", JLabel.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);
    private RLabel messageLabel = new RLabel(" ", JLabel.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);
    private RLabel hintLabel = new RLabel(" ", JLabel.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);
    private JTextField codeField = new JTextField("");
    private JButton submitButton = new JButton();

            private int counter = 0;
    private String keyName = null;
            
    private byte[] deviceKey = null;
}
