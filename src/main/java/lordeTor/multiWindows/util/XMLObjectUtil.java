/*
 * Converts objects to and from XML text with the java.beans XMLEncoder and XMLDecoder over UTF-8
 * bytes. namesOnly checks that a string uses only listed element names and attribute name=value
 * pairs, so it can vet input before string2Object decodes it. xml2StringSetting and
 * string2XmlSetting escape and unescape double quotes for storing XML as one line; line breaks are
 * not restored.
 */
package lordeTor.multiWindows.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLObjectUtil {
    private XMLObjectUtil() {}

    // ///////////////////////////////////////////////////////////////////////
    // static function
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Transform Object to XML String
     * 
     * @param o
     * @return Xml String, or an empty string on failure
     */
    public final static String object2String(Object o) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        XMLEncoder xe = new XMLEncoder(baos);
        try {
            xe.writeObject(o);
            xe.flush();
            xe.close();
            // Closing first makes the encoder write the end of the document, so the text is
            // complete before it is read out.
            return baos.toString("UTF-8");
        } catch (Exception e) {
            // Fires only with assertions enabled; otherwise the method falls through and returns
            // "".
            assert false : e.getMessage();
        } finally {
            try {
                xe.close();
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Transform Xml String to Object
     * 
     * @param xmlString
     * @return Object
     */
    public final static Object string2Object(String xmlString) {
        XMLDecoder xd = null;
        try {
            ByteArrayInputStream baos = new ByteArrayInputStream(xmlString
                    .getBytes("UTF-8"));
            xd = new XMLDecoder(baos);
            Object obj = xd.readObject();
            baos.close();
            xd.close();
            return obj;
        } catch (Exception e) {
            assert false : e.getMessage();
        } finally {
            try {
                // If creating the decoder failed, xd is still null, and the resulting exception is
                // swallowed by the empty catch.
                xd.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Whether the XML names nothing but the given elements and attributes (as name=value; version,
     * id and idref aside), so that string2Object builds only such objects from it.
     */
    public final static boolean namesOnly(String xmlString, List<String> names) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Any DOCTYPE makes the parse throw, so such input yields false.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.newSAXParser().parse(new InputSource(new StringReader(xmlString)), new DefaultHandler() {
                public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
                    boolean known = names.contains(name);
                    for (int i = 0; i < attributes.getLength(); i++)
                        known &= attributes.getQName(i).matches("version|id|idref") || names.contains(attributes.getQName(i) + "=" + attributes.getValue(i));
                    // Throwing aborts the parse, and the outer catch turns it into false.
                    if (!known)
                        throw new SAXException(name);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final static String xml2StringSetting(String xml) {
        // Each " becomes \" because the replacement string unescapes to a backslash followed by a
        // quote.
        xml = xml.replaceAll("\"", "\\\\\"");
        StringBuilder sb = new StringBuilder();
        Scanner sc = new Scanner(xml);
        // Lines are trimmed and joined with no separator, so a line ending in a plain " followed
        // by a line beginning with b becomes \"b.
        while (sc.hasNext())
            sb.append(sc.nextLine().trim());
        sc.close();
        return sb.toString();
    }

    public final static String string2XmlSetting(String str) {
        // Reverses the quote escaping by turning each \" back into ".
        return str.replaceAll("\\\\\"", "\"");
    }
}
