package app.broadcast;

/**
 * Holds one public action string constant and no behavior.
 */
public class PreviewActions {

    /**
     * 图片预览界面删除事件action
     */
    public static final String deletePreviewPositionAction = "com.luck.picture.lib.action.delete_preview_position";


}
