package oracle.mds.internal.lcm.config;

import java.io.IOException;
import java.io.InputStream;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Utility to fetch the elements using the parser
 * 
 *
 */
public class DocumentUtil 
{
	/**
	 * Fetch the elements
	 * @param tagName
	 * @param is
	 * @return The NodeList
	 * @throws XMLParseException
	 * @throws SAXException
	 * @throws IOException
	 */
	public static NodeList getElementsFromStream(String tagName, InputStream is) throws XMLParseException, SAXException, IOException 
	{
		if (is == null || tagName == null) 
		{
			return null;
		}
		DOMParser parser = new DOMParser();
		parser.setPreserveWhitespace(true);
		// The whole stream is parsed before any lookup. Whitespace text nodes are kept, but only
		// element lookup follows, so that setting does not change which elements are returned.
		parser.parse(is);
		Element root = parser.getDocument().getDocumentElement();
		// Matches every descendant of the root in document order, but never the root itself. A
		// root whose name equals tagName is not returned.
		return root.getElementsByTagName(tagName);
	}
	
	/**
	 * Get the childs
	 * @param parent
	 * @param childName
	 * @return The child named item
	 */
	public static Element getChildElement(Element parent, String childName) 
	{
		if (parent == null || childName == null) 
		{
			return null;
		}

	    // Searches all descendants, not only direct children. The result is the first match in
	    // document order, or null when nothing matches.
	    NodeList nl = parent.getElementsByTagName(childName);
		int len = 0;
		if (nl != null) 
		{
			len = nl.getLength();

			if (len == 0) 
			{
				return null;
			}

			return (Element) nl.item(0);
		}

	    return null;
	}
}
