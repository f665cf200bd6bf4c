package melrenex.object;

/**
 * Fixed 12-byte record: four bytes, two shorts, one int; the layout of upper_level_series under
 * the class name the wire carries for a series.
 */
public class series extends upper_level_series
{
}
