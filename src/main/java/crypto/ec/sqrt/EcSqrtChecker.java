package crypto.ec.sqrt;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

import org.bouncycastle.asn1.x9.e_2;
import org.bouncycastle.asn1.x9.l_2;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECFieldElement;

public class EcSqrtChecker {

    private static ArrayList toList(final Enumeration enum1) {
        final ArrayList list = new ArrayList();
        while (enum1.hasMoreElements()) {
            list.add(enum1.nextElement());
        }
        return list;
    }

    private static void verifySqrt(final l_2 parameters) {
        final ECFieldElement two = parameters.l().o(BigInteger.valueOf(2L));
        final ECFieldElement root = two.o();
        System.out.println(root.v().toString(16).toUpperCase());
        // the square of the computed root must give back 2
        if (!root.p().equals(two)) {
            throw new IllegalStateException("Optimized-sqrt sanity check failed");
        }
    }

    public static void checkAllNamedCurves(final String[] args) {
        final Set set = new TreeSet(toList(e_2.f()));
        set.addAll(toList(CustomNamedCurves.k()));
        for (final String name : (Set<String>) set) {
            l_2 parameters = CustomNamedCurves.h(name);
            if (parameters == null) {
                parameters = e_2.c(name);
            }
            if (parameters != null) {
                if (ECAlgorithms.l(parameters.l())) {
                    System.out.print(name + ":");
                    verifySqrt(parameters);
                }
            }
        }
    }

    public static void requireSqrtOptimized(final l_2 parameters) {
        if (!ECAlgorithms.l(parameters.l())) {
            throw new IllegalArgumentException("Sqrt optimization only defined over characteristic-2 fields");
        }
        verifySqrt(parameters);
    }
}
