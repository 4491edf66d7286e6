/*
 * Hashtable that also records each value-to-key pair in reverseMap whenever put is called, so
 * getReverse finds a key by its value.
 */
package cfca.sadk.org.bouncycastle.asn1.eac;

import java.util.Hashtable;

public class BidirectionalMap extends Hashtable {
    private static final long serialVersionUID = -7457289971962812909L;
    public Hashtable reverseMap = new Hashtable();

    public Object getReverse(Object key) {
        return reverseMap.get(key);
    }

    @Override
    public Object put(Object key, Object value) {
        reverseMap.put(value, key);
        return super.put(key, value);
    }
}
