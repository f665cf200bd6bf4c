package lordeTor.newsPane;

/**
 * User object of a folder node in the news tree.
 */
final class NewsFolder {
}
