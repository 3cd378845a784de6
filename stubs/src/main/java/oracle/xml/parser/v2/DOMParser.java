// Stand-in for oracle.xml.parser.v2.DOMParser: a namespace-aware JAXP DOM parse whose elements are XMLElements.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DOMParser {
    private boolean mPreserveWhitespace = true;
    private Document mDocument;

    public DOMParser() {
    }

    /** Whether whitespace-only text nodes are kept (default true). */
    public void setPreserveWhitespace(boolean preserve) {
        mPreserveWhitespace = preserve;
    }

    public void parse(InputStream in) throws IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        builder.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }

            public void error(SAXParseException e) throws SAXException {
                throw new XMLParseException(e);
            }

            public void fatalError(SAXParseException e) throws SAXException {
                throw new XMLParseException(e);
            }
        });
        mDocument = builder.parse(in);
        if (!mPreserveWhitespace) {
            dropWhitespace(mDocument);
        }
    }

    /** The document of the last parse; its elements (and the nodes reached from it) are XMLElements. */
    public Document getDocument() {
        // The Oracle parser's getDocument returns its own XMLDocument, whose nodes are the
        // parser's own classes; here the document is a JDK DOM tree seen through proxies, so a
        // node can only be cast to the interfaces that XMLView.wrap collected.
        return (Document) XMLView.wrap(mDocument);
    }

    private static void dropWhitespace(Node node) {
        for (Node child = node.getFirstChild(); child != null; ) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().isBlank()) {
                node.removeChild(child);
            } else {
                dropWhitespace(child);
            }
            child = next;
        }
    }

    /** A view of a JDK DOM node that implements its DOM interfaces (and XMLElement for elements), wrapping what it returns. */
    private static final class XMLView implements InvocationHandler {
        private final Object mTarget;

        private XMLView(Object target) {
            mTarget = target;
        }

        static Object wrap(Object value) {
            if (!(value instanceof Node || value instanceof NodeList) || Proxy.isProxyClass(value.getClass())) {
                return value;
            }
            Set<Class<?>> interfaces = new LinkedHashSet<>();
            for (Class<?> type = value.getClass(); type != null; type = type.getSuperclass()) {
                for (Class<?> face : type.getInterfaces()) {
                    if (face.getName().startsWith("org.w3c.dom.")) {
                        interfaces.add(face);
                    }
                }
            }
            if (value instanceof Element) {
                // The Oracle parser's XMLElement is a class with methods of its own; here it is an
                // interface that adds nothing to Element, so an element gains only the cast.
                interfaces.add(XMLElement.class);
            }
            return Proxy.newProxyInstance(DOMParser.class.getClassLoader(), interfaces.toArray(new Class<?>[0]), new XMLView(value));
        }

        static Object unwrap(Object value) {
            return value != null && Proxy.isProxyClass(value.getClass()) && Proxy.getInvocationHandler(value) instanceof XMLView view
                ? view.mTarget : value;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    args[i] = unwrap(args[i]);
                }
            }
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> mTarget.equals(args[0]);
                    case "hashCode" -> mTarget.hashCode();
                    default -> mTarget.toString();
                };
            }
            try {
                return wrap(method.invoke(mTarget, args));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
