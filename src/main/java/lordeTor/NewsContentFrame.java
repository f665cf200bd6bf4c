/*
 * A window that shows either plain lines or a news item's full text. showLines and showNews set
 * the title and body, then showContent stores the text and font size in fields. It runs
 * displayRunnable on the event dispatch thread, which fills the pane, applies the news font,
 * centres the window on the main frame and shows it. Close only hides the window, so one instance
 * can be reused for the next item.
 */
package lordeTor;

import hk.com.symevel.evtebex.dto.EvteBex;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import lordeTor.multiWindows.GUI.OverallLayoutControl;
import lordeTor.newscenter.data.NewsCache;
import lordeTor.newscenter.request.NewsRequestBuilder;

public class NewsContentFrame
    extends JFrame{
  private JScrollPane scrollPane = new JScrollPane();
  private JTextPane textPane = new JTextPane();
  private JButton closeButton;
  private JPanel buttonPanel;

  private NewsCache newsService = NewsCache.getInstance();
  private String content = "";
  private int fontSize = 12;
  private OverallLayoutControl layoutControl = null;

  public NewsContentFrame(){

    buttonPanel = new JPanel();
    closeButton = new JButton();

    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.
                                            HORIZONTAL_SCROLLBAR_NEVER);
    textPane.setEditable(false);

    scrollPane.setViewportView(textPane);

    this.getContentPane().add(scrollPane, java.awt.BorderLayout.CENTER);

    closeButton.setText("Close");
    closeButton.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        setVisible(false);
      }
    });
    buttonPanel.add(closeButton);
    this.getContentPane().add(buttonPanel, java.awt.BorderLayout.PAGE_END);

    Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
    // These first 640x480 bounds are centred on the screen; displayRunnable resizes the window to
    // 640x400 each time content is shown.
    setBounds((d1.width - 640) / 2, (d1.height - 480) / 2, 640, 480);

    // A NullPointerException while loading the icon is swallowed, leaving the frame's default
    // icon.
    try{
      setIconImage(new ImageIcon(MarketInfo.class.getResource("icon.gif")).
                   getImage());
    }
    catch(NullPointerException nullpointerexception){;}
  }

  public final void showLines(String[] lines, int fontSize){
    // Example: the lines {"Title ", "body"} give "\n\tTitle \n\tbody\n" and the title "Title".
    StringBuilder content = new StringBuilder(100).append('\n');
    for(int i = 0; i < lines.length; ++i){
      content.append('\t').append(lines[i]).append('\n');
    }
    if(lines.length > 0)
      setTitle(lines[0].trim());
    else
      setTitle("");
    showContent(content.toString(), fontSize);
  }

  public final void showNews(EvteBex news, int fontSize){
    // The item is cached first and its title is read back from the cache by id; a null or failing
    // lookup leaves an empty title.
    newsService.cacheNews(news);
    try{
      EvteBex cached = newsService.getNews(news.getNewsId());
      if(cached != null)
        setTitle(cached.getTitle().trim());
      else setTitle("");
    }
    catch(Exception e){
      setTitle("");
    }

    showContent(NewsRequestBuilder.stripHtml(news.getFullText()), fontSize);
  }

  public final void setLayoutControl(OverallLayoutControl switchLayout){
    this.layoutControl = switchLayout;
  }

  private void showContent(String content, int fontSize){
    // displayRunnable reads these fields when it runs, so if it is posted twice before it runs,
    // both runs show the latest text and size.
    this.content = content;
    this.fontSize = fontSize;

    if(SwingUtilities.isEventDispatchThread())
      displayRunnable.run();
    else
      SwingUtilities.invokeLater(displayRunnable);
  }

  private final Runnable displayRunnable = new Runnable(){
    public void run(){
      textPane.setText(content);
      StyledFont.updateNewsContentFrameFont(fontSize);
      applyPlainFont();

      setSize(640, 400);
      try{
        // With no layout control set, or if it fails, the exception path centres the window on the
        // screen instead.
        Point pManFrame = layoutControl.getMainFrameCurrentCenterPoint();
        setLocation(pManFrame.x - getWidth() / 2, pManFrame.y - getHeight() / 2);
      }
      catch(Exception ee){
        setLocationRelativeTo(null);
      }
      setVisible(true);
    }
  };

  public final void applyPlainFont(){
    textPane.setFont(StyledFont.NEWSCONTENTF_PLAIN_CHINESE);
  }
}
