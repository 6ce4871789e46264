package asn1.oid.registry;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
    ASN1ObjectIdentifier ROOT = new ASN1ObjectIdentifier("1.3.6.1");

    ASN1ObjectIdentifier ARC_1 = ROOT.branch("1");
    ASN1ObjectIdentifier ARC_2 = ROOT.branch("2");
    ASN1ObjectIdentifier ARC_3 = ROOT.branch("3");
    ASN1ObjectIdentifier ARC_4 = ROOT.branch("4");
    ASN1ObjectIdentifier ARC_5 = ROOT.branch("5");
    ASN1ObjectIdentifier ARC_6 = ROOT.branch("6");
    ASN1ObjectIdentifier ARC_7 = ROOT.branch("7");

    /**
     * Constants initialise in declaration order, so a parent must stay declared above every arc
     * that branches from it.
     */
    ASN1ObjectIdentifier ARC_5_5 = ARC_5.branch("5");
    ASN1ObjectIdentifier ARC_5_6 = ARC_5.branch("6");

    ASN1ObjectIdentifier ARC_I_6 = ARC_5_5.branch("6");
    ASN1ObjectIdentifier ARC_I_8 = ARC_5_5.branch("8");

    ASN1ObjectIdentifier ARC_L_1 = ARC_I_8.branch("1");

    ASN1ObjectIdentifier ARC_M_1 = ARC_L_1.branch("1");
    ASN1ObjectIdentifier ARC_M_2 = ARC_L_1.branch("2");
    ASN1ObjectIdentifier ARC_M_3 = ARC_L_1.branch("3");
    ASN1ObjectIdentifier ARC_M_4 = ARC_L_1.branch("4");

}
