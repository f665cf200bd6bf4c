package hk.com.symevel.quot.typeimple;

/**
 * Marks a quote request.
 */
public interface QuotRequest {
}
