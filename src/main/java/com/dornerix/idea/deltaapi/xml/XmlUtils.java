package com.dornerix.idea.deltaapi.xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlUtils {

    /**
     * Re-indents well-formed (X)HTML with the given indent, without an XML declaration.
     * @throws IllegalArgumentException when the text is not well-formed XML
     */
    public static String prettyHTMLFormat(String html, int indent) {
        // A new transformer per call, because Transformer instances are not thread-safe and none
        // is shared.
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The xml method keeps Tag's syntax (<br/>); the html one would add a META element.
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This key sets the indent width for the JDK's built-in transformer; without it the
            // transformer's own default applies.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(indent));
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(html)), new StreamResult(writer));
            // trim drops the whitespace the indenting serializer adds at either end.
            return writer.toString().trim();
        } catch (TransformerException e) {
            // Both parse errors and output errors arrive here as TransformerException.
            throw new IllegalArgumentException("Not well-formed html: " + e.getMessage(), e);
        }
    }
}
