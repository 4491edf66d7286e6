/*
 * An abstract base holding what every recorded SAX element event shares.
 */
package com.torvovio.mixin.sax.events;

import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

/**
 * A SAX event with the element's names and a copy of where the parser stood.
 */
public abstract class XmlEvent {
    public final String namespaceURI;
    public final String localName;
    public final String qName;
    public final Locator locator;

    public XmlEvent(String namespaceURI, String localName, String qName, Locator locator) {
        this.namespaceURI = namespaceURI;
        this.localName = localName;
        this.qName = qName;
        // Copied because a SAX parser keeps moving its own Locator; the copy keeps this event's
        // line and column.
        this.locator = new LocatorImpl(locator);
    }
}
