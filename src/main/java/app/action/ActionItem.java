/*
 * Parses a JSON object's "name" field into a list of action items. Each item carries its raw text,
 * the a_2 value that a_2.a returns for it, and the arguments found between its outer parentheses.
 * parse splits the field on semicolons, drops entries whose value is a_2.None, and fills args
 * through parseArgs. runTid then reads those args. For a three-argument item whose first argument
 * is "tid" and whose other two are non-empty, it passes the second and third to c on the d_2
 * instance built from the global context.
 */
package app.action;

import android.text.TextUtils;

import com.alipay.sdk.protocol.a_2;
import com.alipay.sdk.tid.d_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.context.GlobalContextSource;

public class ActionItem {
    private String name;
    private String[] args;
    private a_2 protocol;

    public ActionItem(String name) {
        this.name = name;
    }

    public ActionItem(String name, a_2 protocol) {
        this.name = name;
        this.protocol = protocol;
    }

    public String getName() {
        return name;
    }

    public a_2 getProtocol() {
        return protocol;
    }

    public String[] getArgs() {
        return args;
    }

    public static List<ActionItem> parse(JSONObject json) {
        List<ActionItem> items = new ArrayList<>();
        if (json == null) {
            return items;
        }

        // A missing or empty "name" gives splitItems a null result, so the caller gets an empty
        // list rather than null.
        String[] strings = splitItems(json.optString("name", ""));
        if (strings == null) {
            return items;
        }
        for (int i = 0; i < strings.length; i++) {
            a_2 protocol = a_2.a(strings[i]);
            // Entries for which a_2.a returns a_2.None are skipped; the rest keep their full text,
            // parentheses included, as the name.
            if (protocol != a_2.None) {
                ActionItem item = new ActionItem(strings[i], protocol);
                item.args = parseArgs(strings[i]);
                items.add(item);
            }
        }
        return items;
    }

    public static void runTid(ActionItem item) {
        String[] args = item.getArgs();
        // Only exactly three arguments are acted on; any other count returns without effect.
        if (args.length != 3) {
            return;
        }

        if (TextUtils.equals("tid", args[0])) {
            d_2 tid = d_2.a(GlobalContextSource.getInstance().getContext());
            if (TextUtils.isEmpty(args[1])
                    || TextUtils.isEmpty(args[2])) {
                return;
            }
            tid.c(args[1], args[2]);
        }
    }

    // Extracts the quoted, comma-separated arguments between the outer parentheses.
    private static String[] parseArgs(String string) {
        List<String> args = new ArrayList<>();
        int pos1 = string.indexOf('(');
        int pos2 = string.lastIndexOf(')');
        if (pos1 == -1
                || pos2 == -1
                || pos2 <= pos1) {
            return null;
        }

        // For "x('a', 'b')" the text between the first '(' and the last ')' is "'a', 'b'". The
        // pattern consumes the inner quote-comma-quote, giving "'a" and "b'", and stripping quotes
        // yields "a" and "b". The -1 limit keeps trailing empty pieces.
        String argsString = string.substring(pos1 + 1, pos2);
        String[] strings = argsString.split("' *, *'", -1);
        for (String string1 : strings) {
            args.add(string1.trim()
                    .replaceAll("'", "")
                    .replaceAll("\"", ""));
        }
        return args.toArray(new String[0]);
    }

    private static String[] splitItems(String string) {
        String[] items;
        if (TextUtils.isEmpty(string)) {
            items = null;
        } else {
            items = string.split(";");
        }
        return items;
    }
}
