package app.config3;

/**
 * 构建信息（预定义常量）
 * 
 */
public final class BuildInfo {
    /** flavor特征标识 */
    public static final String FLAVOR = "";
    
    /** build类型标识 */
    public static final String BUILD_TYPE = "release";
    
    /** 调试标识 */
    public static final boolean DEBUG = false;
}
