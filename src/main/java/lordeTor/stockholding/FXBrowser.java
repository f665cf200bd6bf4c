/*
 * Embeds a JavaFX WebView in a Swing panel through a JFXPanel. The constructor queues the creation
 * of the WebView and its scene on the JavaFX thread. That task loads either a URL already handed
 * to loadUrl or a default page built from the stockholding.url system property. loadUrl records
 * the URL and queues the load on the same thread.
 */
package lordeTor.stockholding;

import java.awt.BorderLayout;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JPanel;

public class FXBrowser extends JPanel {
	private final JFXPanel fxPanel = new JFXPanel();
	private WebView webView = null;
	private String url = null;

	public FXBrowser() {
		super();
		this.setLayout(new BorderLayout());
		this.add(fxPanel, BorderLayout.CENTER);
		Platform.runLater(new Runnable() {
			public final void run() {
				FXBrowser.this.webView = new WebView();
				WebEngine engine = FXBrowser.this.webView.getEngine();
				ScrollPane sp = new ScrollPane();
				sp.setFitToHeight(true);
				sp.setFitToWidth(true);
				sp.setContent(FXBrowser.this.webView);
				FXBrowser.this.fxPanel.setScene(new Scene(sp));
				String url;
				// A URL set by loadUrl before this task runs takes the place of the default page.
				if((url = FXBrowser.this.url) != null) {
					engine.load(url);
				} else {
					engine.load(System.getProperty("stockholding.url", "http://203.0.113.27:8080/StockHolding/") + "#/stockbrief/2");
				}
			}
		});
	}

	public final void loadUrl(String url) {
		final String newUrl = url;
		// Stored so the constructor's pending task can pick it up if the WebView is not built yet.
		this.url = url;
		Platform.runLater(new Runnable(){
			public final void run() {
				try {
					FXBrowser.this.webView.getEngine().load(newUrl);
				} catch (Exception e) {
				}
			}});
	}
}
