/*
 * Checks the field square root on binary-field (characteristic-2) elliptic curves by taking the
 * root of 2 in the curve's field and confirming that squaring it gives 2 back. checkAllNamedCurves
 * gathers names from both named-curve tables, prints each binary curve's name and root in
 * upper-case hex, and skips the rest. requireSqrtOptimized runs the same check for one curve and
 * rejects any other kind of field. Both paths throw IllegalStateException on the first mismatch.
 */
package crypto.ec.sqrt;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECFieldElement;

public class EcSqrtChecker {

    private static ArrayList toList(final Enumeration elements) {
        final ArrayList list = new ArrayList();
        while (elements.hasMoreElements()) {
            list.add(elements.nextElement());
        }
        return list;
    }

    private static void verifySqrt(final X9ECParameters parameters) {
        final ECFieldElement two = parameters.getCurve().fromBigInteger(BigInteger.valueOf(2L));
        final ECFieldElement root = two.sqrt();
        System.out.println(root.toBigInteger().toString(16).toUpperCase());
        // the square of the computed root must give back 2
        if (!root.square().equals(two)) {
            throw new IllegalStateException("Optimized-sqrt sanity check failed");
        }
    }

    public static void checkAllNamedCurves(final String[] args) {
        // The TreeSet merges names that appear in both tables into one entry and visits them in
        // sorted order.
        final Set set = new TreeSet(toList(ECNamedCurveTable.getNames()));
        set.addAll(toList(CustomNamedCurves.getNames()));
        for (final String name : (Set<String>) set) {
            // The custom table is looked up first, so its parameters win when a name exists in
            // both; a name found in neither is skipped silently.
            X9ECParameters parameters = CustomNamedCurves.getByName(name);
            if (parameters == null) {
                parameters = ECNamedCurveTable.getByName(name);
            }
            if (parameters != null) {
                if (ECAlgorithms.isF2mCurve(parameters.getCurve())) {
                    System.out.print(name + ":");
                    verifySqrt(parameters);
                }
            }
        }
    }

    public static void requireSqrtOptimized(final X9ECParameters parameters) {
        if (!ECAlgorithms.isF2mCurve(parameters.getCurve())) {
            throw new IllegalArgumentException("Sqrt optimization only defined over characteristic-2 fields");
        }
        verifySqrt(parameters);
    }
}
