package mvp.presenter;

/**
 * Callers should detach so the presenter drops its view reference.
 */
public interface ViewAttachable<V> {

    /**
     * 绑定View。
     *
     * @param view 要绑定的View
     */
    public void attach(V view);

    /**
     * 解除与绑定的View的引用。
     */
    public void detach();
}
