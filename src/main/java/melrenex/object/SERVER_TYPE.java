package melrenex.object;

public final class SERVER_TYPE
{
	/**
	 * One-letter codes stored in broadcast_type.server_type.
	 */
	public static final char ORDER = 'O'; // Order
	public static final char QUERY = 'Q'; // request, enquiry
	public static final char ANS   = 'A'; // answer
	public static final char DEAL  = 'D'; // Deal
	public static final char INFO  = 'I'; // Info
}
