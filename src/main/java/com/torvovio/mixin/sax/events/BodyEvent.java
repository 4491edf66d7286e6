/*
 * Carries element text from a SAX parse as an event with no namespace or names, placed by its
 * Locator. toString trims the text.
 */
package com.torvovio.mixin.sax.events;

import org.xml.sax.Locator;

public class BodyEvent extends XmlEvent {
   public String text;

   public BodyEvent(String text, Locator locator) {
      super((String)null, (String)null, (String)null, locator);
      this.text = text;
   }

   public String toString() {
      return "BodyEvent(" + (this.text != null ? this.text.trim() : this.text) + ")" + this.locator.getLineNumber() + "," + this.locator.getColumnNumber();
   }
}
