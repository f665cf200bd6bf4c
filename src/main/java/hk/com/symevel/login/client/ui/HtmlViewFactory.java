/*
 * Supplies Swing views for HTML document elements, giving img tags an ImageTagView and leaving
 * every other element to the standard HTML factory.
 */
package hk.com.symevel.login.client.ui;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public final class HtmlViewFactory extends HTMLEditorKit.HTMLFactory {

    @Override
    public final View create(Element element) {
        AttributeSet attributes = element.getAttributes();
        // Holds the element-name attribute first; when that is present the expression yields null,
        // so only the style name attribute can produce an HTML tag.
        Object elementName;
        // Elements carrying an explicit element name are not treated as HTML tags here
        if ((elementName = 
            	(elementName = 
            		attributes.getAttribute(AbstractDocument.ElementNameAttribute)) != null ? null :
            	attributes.getAttribute(StyleConstants.NameAttribute)) instanceof HTML.Tag) {
        	HTML.Tag tag = (HTML.Tag)elementName;
        	if (tag == HTML.Tag.IMG) {
        		return new ImageTagView(element);
        	}
        }
        // Non-img tags, elements with an element-name attribute and non-tag names all get the
        // default view.
        return super.create(element);
    }
}
