// Stand-in for oracle.xml.parser.v2.XMLElement: the element type of the documents DOMParser builds.
package oracle.xml.parser.v2;

import org.w3c.dom.Element;

public interface XMLElement extends Element {
}
