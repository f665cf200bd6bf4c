package lordeTor.trade;

/**
 * Asks for news headers each time the connection is made.
 */
final class ConnectionListener extends TradeQuoteClient {
    private QuoteFrameManager owner;

    ConnectionListener(
            QuoteFrameManager owner,
            String serverHost,
            String username,
            int serverPort,
            String password,
            int useCom,
            boolean useCom2) {
        // useCom is the timeout in ms; useCom2 is accepted but not passed on.
        super(username, password, serverPort, serverHost, useCom);
        this.owner = owner;
    }

    @Override
    public final void connected() {
        // The parent connect handling runs before news headers are requested.
        super.connected();
        owner.requestNewsHeaders();
    }
}
