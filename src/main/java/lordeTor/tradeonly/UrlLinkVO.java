/*
 * Mutable holder for one toolbar link's position, name, description, URL and access type.
 */
package lordeTor.tradeonly;

public final class UrlLinkVO {
    public int seq = 0;
    public String name = null;
    public String desc = null;
    public String url = null;
    public int accessType = 0;

}
