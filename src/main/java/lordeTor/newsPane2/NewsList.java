/*
 * Swing list of news headers drawn by NewsCellRenderer, with a setter and typed getters for the
 * selected row. Failures are printed and swallowed, so the getters return null instead of
 * throwing.
 */
package lordeTor.newsPane2;

import hk.com.symevel.quot.typeimple.NewsHeader;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JList;

import lordeTor.StyledFont;
import lordeTor.newscenter.vo.EvteBexHeaderContent;

/**
 * List of news headers, rendered with NewsCellRenderer; items may be NewsHeader or
 * EvteBexHeaderContent objects.
 */
public class NewsList extends JList {
  public NewsList() {
    // pageSize is static, so every new NewsList resets the shared value to 12.
    pageSize = 12;
    this.setBackground(Color.lightGray);
    this.setFont(StyledFont.NEWS_PLAIN_CHINESE);
    this.setCellRenderer(new NewsCellRenderer());
    this.setListData(new Vector());
  }

  public final void setItems(Vector headerList)   {
    try {
      // Called only to throw on a null vector; that exception is caught and the current data stays
      // shown.
      headerList.size();
      setListData(headerList);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      System.out.println(this.getClass().getName());
    }
  }

  /**
   * getSelectedContent
   *
   * @return EvteBexHeaderContent
   */
  public final EvteBexHeaderContent getSelectedContent() {
    EvteBexHeaderContent content = null;
    try {
      // With no selection the index is -1 and the lookup throws; that, or a row of another type,
      // yields null.
      content = (EvteBexHeaderContent)getModel().getElementAt(getSelectedIndex());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      System.out.println(this.getClass().getName());
    }
    return content;
  }
  
  /**
   * getSelectedHeader
   *
   * @return NewsHeader
   */
  public final NewsHeader getSelectedHeader() {
    NewsHeader header = null;
    try {
      header = (NewsHeader)getModel().getElementAt(getSelectedIndex());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      System.out.println(this.getClass().getName());
    }
    return header;
  }

  public static int pageSize = 0;
}
