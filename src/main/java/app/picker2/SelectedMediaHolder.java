/*
 * Process-wide holder of the selected media list, created lazily by getInstance with a
 * double-checked lock.
 */
package app.picker2;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 所选媒体
 */
public class SelectedMediaHolder {

    private static SelectedMediaHolder instance;
    private List<LocalMedia> selectedMedia = new ArrayList<LocalMedia>();
    
    public static SelectedMediaHolder getInstance() {
    	if (instance == null) {
            // 首次检查（避免不必要的同步）
            synchronized (SelectedMediaHolder.class) {
                // 第二次检查（确认没有其他线程已经创建实例）
                if (instance == null) {
                	instance = new SelectedMediaHolder();
                }
            }
        }
        return instance;
    }
    
    /**
     * 清除
     */
    public void clear() {
    	selectedMedia.clear();
    }
    
    /**
     * 获取所选媒体
     */
    public List<LocalMedia> getSelectedMedia() {
    	// Returns the held list itself, so a caller's changes are seen by every user of the
    	// holder.
    	return selectedMedia;
    }
    
    /**
     * 设置所选媒体
     */
    public void setSelectedMedia(List<LocalMedia> media) {
    	// Keeps the caller's list by reference; passing null makes a later clear() throw
    	// NullPointerException.
    	selectedMedia = media;
    }
}
