/*
 * Declares no members, so any class can implement it as a tag.
 */
package zennevio.bss;

public interface Marker{

}
