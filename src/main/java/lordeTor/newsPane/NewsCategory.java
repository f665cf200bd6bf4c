/*
 * Pairs a category name with its description; only the constructor sets them.
 */
package lordeTor.newsPane;

final class NewsCategory {

	private String name = "";
	private String description = "";

  public NewsCategory(String nameItem, String descriptionItem) {
    this.name = nameItem;
    this.description = descriptionItem;
  }
}
