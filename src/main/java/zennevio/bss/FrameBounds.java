package zennevio.bss;

/**
 * Position and size of one internal frame in the 800x600 and 1024x768 layout tables of UI.
 */
public class FrameBounds
{
	/**
	 * Public and mutable; the constructor stores the four values unchecked.
	 */
	public int x;
	public int y;
	public int width;
	public int height;

	public FrameBounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
