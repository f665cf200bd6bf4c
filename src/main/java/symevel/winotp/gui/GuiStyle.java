package symevel.winotp.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * 전체적인 레이아웃과 디자인 element들의 설정을 담당
 *
 */
public final class GuiStyle {

	/**
	 * {@code 운영체제에 따른 Look&Feel 설정 및 기본 글꼴 설정}
	 *
	 * @param   None
	 * @return  None
	 * @throws	None
	 *  */
	static {		try {
            osName = System.getProperty("os.name");
            System.out.println(GuiStyle.osName);
                
            if (GuiStyle.osName.contains("")) {
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            }
        } catch (final Exception e) {
        }
				
        bodyFont = new Font("Dialog.plain", Font.PLAIN, 14);
        headerFont = new Font("Dialog.plain", Font.BOLD, 16);
        captionFont = new Font("Dialog.plain", Font.BOLD, 12);
        labelFont = new Font("Dialog.plain", Font.PLAIN, 13);
        
        fontName = "";
        String fontName2 = "Arial";
        
        Font fontLabel2 = new Font(fontName2, Font.PLAIN, 13);
	}

	/**
	 * {@code 한자를 표시할 수 있는 글꼴을 찾아 기본 글꼴로 설정}
	 *
	 * @param   None
	 * @return  None
	 * @throws	None
	 *  */
	public GuiStyle() {
        GraphicsEnvironment gEvn;
        Font[] fonts;
        
		if ((fonts = (gEvn = GraphicsEnvironment.getLocalGraphicsEnvironment()).getAllFonts()).length != 0) {
			for (int i = 0; i < fonts.length; i++) {
				if (fonts[i].canDisplay('\u5104')) {

					bodyFont = fonts[i].deriveFont(Font.PLAIN, 14);
					captionFont = fonts[i].deriveFont(Font.PLAIN, 12);
					headerFont = fonts[i].deriveFont(Font.BOLD, 16);

					fontName = fonts[i].getFontName();
					
					// 지정된 글꼴을 찾으면 검색 중단
					if ((fontName.equalsIgnoreCase("Sanserif")) || 
						(fontName.equalsIgnoreCase("Serif")) ||
						(fontName.equalsIgnoreCase("Monospaced")) || 
						(fontName.equalsIgnoreCase("Microsoft JhengHei UI"))) {
						
						break;
					}
	
					if (fontName.equalsIgnoreCase("") || 
						(fontName.equalsIgnoreCase("")) ||
						(fontName.equalsIgnoreCase("ZYSong18030")) || 
						(fontName.equalsIgnoreCase("MSSong")) ||
						(fontName.equalsIgnoreCase("")) || 
						(fontName.equalsIgnoreCase(""))) {
						
						break;
					}
				}
			}
		}
	}
        
    public static void log(String msg) {
            SimpleDateFormat sdf = new SimpleDateFormat("");
        System.out.println(sdf.format(new Date(System.currentTimeMillis())) + "> " + msg);
    }

	/**
	 * {@code 화면에 출력하기 위한 헤더 부분 생성 및 설정}
	 *
	 * @param   message		헤더에 출력될 메시지
	 * @return  titlePanel  화면에 설정할 panel
	 * @throws  None
	 *  */
	public static JPanel createHeaderPanel(String message) {
		JPanel titlePanel;
		RLabel headerLabel;

		headerLabel = new RLabel(message, JLabel.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.headerFont);
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);

		titlePanel = new JPanel(new GridLayout(3, 1));
		titlePanel.setBackground(Color.white);
		titlePanel.add(new RLabel(" ", 5, 5));
		titlePanel.add(headerLabel);
		titlePanel.add(new RLabel(" ", 3, 3));

		return titlePanel;
	}

	/**
	 * {@code 세 컴포넌트를 가로로 배치한 panel 생성}
	 *
	 * @param	part1	왼쪽 컴포넌트
	 * @param	part2	가운데 컴포넌트
	 * @param	part3	오른쪽 컴포넌트
	 * @return  rowPanel  화면에 설정할 panel
	 * @throws  None
	 *  */
    public static JPanel createRowPanel(final JComponent part1, final JComponent part2, final JComponent part3) {
    	JPanel rowPanel;
    	
    	rowPanel = new JPanel();
    	rowPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(0, 160, 136)));
    	
    	rowPanel.setBackground(Color.white); 
    	rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.X_AXIS));

    	rowPanel.add(Box.createHorizontalStrut(10));
    	rowPanel.add(part1);
    	rowPanel.add(Box.createGlue());
    	rowPanel.add(part2);
    	rowPanel.add(Box.createGlue());
		rowPanel.add(part3);
		
    	rowPanel.add(Box.createHorizontalStrut(10));
    	
		return rowPanel;
    }

	/**
	 * {@code 아이콘을 지정한 비율로 확대/축소하여 버튼에 설정}
	 *
	 * @param	imgBtn	   아이콘을 설정할 버튼
	 * @param	imageIcon  원본 아이콘
	 * @param	hRatio	   높이 비율
	 * @param	wRatio	   너비 비율
	 * @return  None
	 * @throws	None
	 * */
	public static void setScaledIcon(JButton imgBtn, ImageIcon imageIcon, float hRatio, float wRatio) {
		try {
			int height = imageIcon.getIconHeight();
			int width = imageIcon.getIconWidth();

			height = Math.round(imageIcon.getIconHeight() * hRatio);
			width = Math.round(imageIcon.getIconWidth() * wRatio);

			// Icon 설정 및 화면 표시
			imgBtn.setIcon(new ImageIcon(imageIcon.getImage().getScaledInstance(width , height, Image.SCALE_DEFAULT)));
			imgBtn.repaint();
		} catch (Exception ex) {}
	}

    public static final Color tealColor = new Color(0, 128, 128);
    public static final Color lightColor = new Color(240, 245, 245);
    public static final Color navyColor = new Color(36, 72, 146);
    public static final Color blueColor = new Color(0, 133, 179);
    public static final Color greenColor = new Color(89, 166, 89);

    public static Font bodyFont; 
    public static Font headerFont; 
    public static Font captionFont;
    public static Font labelFont;
    
    private static String fontName;
    private static String osName = null;
}
