// Stand-in for oracle.xml.parser.v2.XMLElement: written from its callers in this project.
package oracle.xml.parser.v2;

public class XMLElement {
}
