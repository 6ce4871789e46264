/*
 * Logging front end whose level methods each check PayLauncher's enabled flag and then pass a
 * numeric level to printChunks: 0 verbose, 1 info, 2 warn, 3 debug, 4 error. The one-argument
 * overloads use the tag "TaltaLio". Because only level 4 writes anything, the error methods are
 * the only ones that produce output while logging is enabled.
 */
package com.taltalio.paysdk.utils;

import android.util.Log;

/**
 * 日志类，仅当 PayLauncher 启用时才会打印 log
 * 
 */
public class PayLog {

    public static void info(String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(1, "TaltaLio", content);
        }
    }

    public static void info(String tag, String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(1, tag, content);
        }
    }

    public static void error(String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(4, "TaltaLio", content);
        }
    }

    public static void error(String tag, String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(4, tag, content);
        }
    }

    public static void warn(String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(2, "TaltaLio", content);
        }
    }

    public static void warn(String tag, String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(2, tag, content);
        }
    }

    /**
     * 按 3000 字符分段输出，只有 4 级别写入 Log.e
     */
    public static void printChunks(int type, String tag, String content) {
    // The content is trimmed and cut into 3000-character slices; for example, 7000 characters give
    // slices 0–3000, 3000–6000 and 6000–7000. An empty string skips the loop, and a null content
    // throws here.
    content = content.trim();
		int index = 0;
		int maxLength = 3000;
		String sub;
		while (index < content.length()) {
			if (content.length() <= index + maxLength) {
				sub = content.substring(index);
			} else if(index + maxLength > content.length()){
				sub = content.substring(index, content.length());
			} else {
				sub = content.substring(index, index + maxLength);
			}
			index += maxLength;
			switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
				sub.trim();
				break;
			case 4:
				Log.e(tag, sub.trim());
				break;
			default:
			}
		}
    }

	/**
	 * Slices msg the same way as printChunks but writes nothing to the log and is not gated by
	 * PayLauncher.
	 */
	public static void printLong(String msg) {
		msg = msg.trim();
		int index = 0;
		int maxLength = 3000;
		String sub;
		while (index < msg.length()) {
			if (msg.length() <= index + maxLength) {
				sub = msg.substring(index);
			} else {
				sub = msg.substring(index, index + maxLength);
			}
			index += maxLength;
			sub.trim();
		}
	}

    public static void verbose(String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(0, "TaltaLio", content);
        }
    }

    public static void verbose(String tag, String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(0, tag, content);
        }
    }

    public static void debug(String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(3, "TaltaLio", content);
        }
    }

    public static void debug(String tag, String content) {
        if (PayLauncher.getInstance().getEnabled()) {
            printChunks(3, tag, content);
        }
    }

}
