// Stand-in for oracle.mds.internal.config.ConfigurationUtils: reads <mds-config> and its beans with JAXP/DOM.
package oracle.mds.internal.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.config.jaxb.MdsConfigType;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfigurationUtils {
    /** The bean of a configuration element; only <mds-config> has one here. */
    public static Object getBeanFromElement(Element element) throws MDSConfigurationException {
        if (element == null || !"mds-config".equals(localName(element)))
            throw new MDSConfigurationException(MDSExceptionKey.MISSING_MDS_CONFIG_ELEMENT,
                                                new Object[] { element == null ? null : element.getTagName() });
        return new MdsConfigType(element);
    }

    /** The first element of the given local name (any namespace) in the XML document at the URL, or null. */
    public static Element getConfigElement(URL url, String name) throws IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try (InputStream in = url.openStream()) {
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            if (name.equals(localName(root)))
                return root;
            NodeList all = root.getElementsByTagNameNS("*", name);
            return all.getLength() == 0 ? null : (Element)all.item(0);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    /** Elements are matched by local name, so old, current and missing namespaces all read the same. */
    public static Element updateConfigNamespace(XMLElement element) {
        return (Element)element;
    }

    public static String localName(Node node) {
        String name = node.getLocalName();
        if (name == null) {
            name = node.getNodeName();
            name = name.substring(name.indexOf(':') + 1);
        }
        return name;
    }

    /** The child elements of the given local name. */
    public static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        if (parent != null)
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n)))
                    result.add((Element)n);
        return result;
    }

    /** The first child element of the given local name, or null. */
    public static Element child(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The attribute's value, or null when it is absent. */
    public static String attribute(Element element, String name) {
        return element != null && element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /** Whether the child element exists with enabled="true". */
    public static boolean isEnabled(Element parent, String name) {
        return Boolean.parseBoolean(attribute(child(parent, name), "enabled"));
    }
}
