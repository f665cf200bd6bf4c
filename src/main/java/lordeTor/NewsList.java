/*
 * A JList of news headlines that keeps the NewsHeader objects behind the trimmed text it shows, so
 * the selected row can be returned as its header.
 */
package lordeTor;

import hk.com.symevel.quot.typeimple.NewsHeader;

import java.util.Vector;

import javax.swing.JList;

public class NewsList
    extends JList{

  private Vector headers;

  @Override
  public void setListData(Vector headers){
    this.headers = headers;

    String[] listItems = new String[this.headers.size()];
    for(int i = 0; i < listItems.length; i++)
      listItems[i] = ( (NewsHeader) this.headers.get(i)).newsHeader.trim();
    super.setListData(listItems);

  }

  public final NewsHeader getSelectedHeader(){
    // Needs a selection: with none, getSelectedIndex is -1 and the get throws.
    return (NewsHeader) headers.get(getSelectedIndex());
  }

}
