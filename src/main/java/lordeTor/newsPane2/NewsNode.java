/*
 * Tree node for one news category code that displays a readable label. toString looks the code up
 * in a static table and falls back to the raw code, and JTree displays that text, while
 * getCategory keeps the code.
 */
package lordeTor.newsPane2;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class NewsNode extends DefaultMutableTreeNode {
  public NewsNode(String category, boolean allowsChildren) {
    super(category, true);
    this.category = category;
  }
  
  /**
   * Shared by all nodes and filled once in the static block; codes without an entry display
   * unchanged. NewsPanel compares toString with the raw title to tell whether a type has an entry.
   */
  private static final Map<String, String> categoryLabels = new HashMap<String, String>();

  static {
    categoryLabels.put("LTC", "主板消息");
    categoryLabels.put("LTN", "Main Board News");
    categoryLabels.put("GLC", "創業板消息");
    categoryLabels.put("GLN", "GEM News");
    categoryLabels.put("CPC", "監察科消息");
    categoryLabels.put("CPN", "Compliance News");
    categoryLabels.put("EXC", "交易所消息");
    categoryLabels.put("EXN", "Exchange News");
    categoryLabels.put("Pager - 交通", "交通");
    categoryLabels.put("Pager - 天氣", "天氣");
    categoryLabels.put("Pager - 新聞", "新聞");
    categoryLabels.put("Pager - 恆生歐羅兌美元", "恆生歐羅兌美元");
    categoryLabels.put("Pager - 恆生美元兌日元", "恆生美元兌日元");
    categoryLabels.put("Pager - 恆生美元走勢", "恆生美元走勢");
    categoryLabels.put("Pager - 恆生英鎊兌美元", "恆生黃金現貨價");
    categoryLabels.put("Pager - 星展銀行", "星展銀行");
    categoryLabels.put("Pager - 匯信", "示範");
    categoryLabels.put("Pager - 比聯股證", "比聯股證");
    categoryLabels.put("Pager - 法興股證", "法興股證");
    categoryLabels.put("Pager - 市況(路透)", "市況");
    categoryLabels.put("Pager - 推介", "推介");
    categoryLabels.put("Pager - 數據", "數據");
    categoryLabels.put("Pager - 新股", "新股");
    categoryLabels.put("Pager - 財經(新型號)", "財經");
    categoryLabels.put("Pager - A/H股對照", "A/H股對照");
    categoryLabels.put("Pager - 匯聞", "匯聞");
  }

  @Override
  public String toString() {
    // Example: "LTN" displays as "Main Board News", while an unknown code such as "XYZ" displays
    // as itself.
    String str = categoryLabels.get(category);
    if (str == null)
      str = category;
    return str;
  }

  public final String getCategory() {
    return category;
  }

  private String category;

}
