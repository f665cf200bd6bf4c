/*
 * Wraps a single NewsPanel in a resizable frame placed at (50, 50) with size 780×540; showNews
 * forwards a response's text to that panel.
 */
package lordeTor.newsPane2;

import hk.com.symevel.quot.typeimple.NewsRes;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class NewsJFrame extends JFrame {
  public NewsJFrame() {
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(newsPanel , BorderLayout.CENTER);
    setResizable(true);
    // Closing only hides the frame, so it can be shown again.
    setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    this.setFrameBounds(50 , 50 , 780 , 540);
  }

  public final void showNews(NewsRes res) {
    newsPanel.showContent(res);
  }

  public final void setFrameBounds(int x , int y , int width , int height) {
    setBounds(x , y , width , height);
  }

  public final NewsPanel newsPanel = new NewsPanel();

}
