/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package lordeTor;

public abstract interface Tagged
{

}
