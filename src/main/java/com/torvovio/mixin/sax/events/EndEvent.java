/*
 * Marks the end of an XML element from a SAX parse. toString shows its local name and the
 * locator's line and column.
 */
package com.torvovio.mixin.sax.events;

import org.xml.sax.Locator;

public class EndEvent extends XmlEvent {
   public EndEvent(String namespaceURI, String localName, String qName, Locator locator) {
      super(namespaceURI, localName, qName, locator);
   }

   public String toString() {
      return "  EndEvent(" + this.localName + ")  [" + this.locator.getLineNumber() + "," + this.locator.getColumnNumber() + "]";
   }
}
