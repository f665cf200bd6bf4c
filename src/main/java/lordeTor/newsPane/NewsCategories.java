/*
 * Holds a static table of news categories shared by all callers. initCategories fills it with one
 * NewsCategory per key, and each category gets the same text as both name and description.
 */
package lordeTor.newsPane;

import java.util.Hashtable;

public final class NewsCategories {

	/**
	 * The initial capacity of 8 is below the fifteen entries that are put, so Hashtable grows the
	 * table during initCategories.
	 */
	private static final Hashtable categories = new Hashtable(8);
  private static int count = 0;

  /**
   * Calling this again does no harm, because put replaces the value under each existing key and
   * the table still ends with fifteen entries.
   */
  public static void initCategories() {
    NewsCategory category;

    category = new NewsCategory("Main Board News", "Main Board News");
    categories.put("LTN", category);
    category = new NewsCategory("GEM News", "GEM News");
    categories.put("GLN", category);

    category = new NewsCategory("Compliance News", "Compliance News");
    categories.put("CPN", category);
    category = new NewsCategory("Exchange News", "Exchange News");
    categories.put("EXN", category);

    category = new NewsCategory("主版消息", "主版消息");
    categories.put("LTC", category);
    category = new NewsCategory("創業版消息", "創業版消息");
    categories.put("GLC", category);

    category = new NewsCategory("監察科消息", "監察科消息");
    categories.put("CPC", category);
    category = new NewsCategory("交易所消息", "交易所消息");
    categories.put("EXC", category);

    // From here on, the key is the category title itself instead of a three-letter code.
    category = new NewsCategory("昔日今日提提你", "昔日今日提提你");
    categories.put("昔日今日提提你", category);

    category = new NewsCategory("今日提提你(金魚缸)", "今日提提你(金魚缸)");
    categories.put("今日提提你(金魚缸)", category);

    category = new NewsCategory("財經新聞(金魚缸)", "財經新聞(金魚缸)");
    categories.put("財經新聞(金魚缸)", category);

    category = new NewsCategory("頭條新聞", "頭條新聞");
    categories.put("頭條新聞", category);

    category = new NewsCategory("股市直擊", "股市直擊");
    categories.put("股市直擊", category);

    category = new NewsCategory("昔日財經新聞", "昔日財經新聞");
    categories.put("昔日財經新聞", category);

    category = new NewsCategory("專家講股", "專家講股");
    categories.put("專家講股", category);

    // Reset to zero on every call, whatever was added.
    NewsCategories.count = 0;
  }
}
