// Stand-in for StringUtils of the network library bundled with the Umeng push SDK (not served).
package anet.channel.util;

public class StringUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
