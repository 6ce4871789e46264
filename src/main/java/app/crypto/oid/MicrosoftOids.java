package app.crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
* Value constants for some Microsoft Object ID's.
*/
public interface MicrosoftOids {
	/**
	* Base microsoft OID, 1.3.6.1.4.1.311, also known as {@code iso.org.dod.internet.private.enterprise.microsoft}
	*/
	ASN1ObjectIdentifier microsoftOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.311");

	/**
	 * Each branch appends its arcs to the base, so 20.2 gives 1.3.6.1.4.1.311.20.2.
	 */
	ASN1ObjectIdentifier microsoftOid20_2 = microsoftOid.branch("20.2");
	ASN1ObjectIdentifier microsoftOid21_1 = microsoftOid.branch("21.1");
	ASN1ObjectIdentifier microsoftOid21_2 = microsoftOid.branch("21.2");
	ASN1ObjectIdentifier microsoftOid21_4 = microsoftOid.branch("21.4");
	ASN1ObjectIdentifier microsoftOid21_7 = microsoftOid.branch("21.7");
	ASN1ObjectIdentifier microsoftOid21_10 = microsoftOid.branch("21.10");
}
