/*
 * Declares an empty final class with no fields or methods.
 */
package lordeTor.symbols;

public final class QuoteHolder {
}
