package textutil;

import java.io.File;

/**
 * Joins a directory and a file name with the platform separator.
 */
public class PathUtil {

    public static String join(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
