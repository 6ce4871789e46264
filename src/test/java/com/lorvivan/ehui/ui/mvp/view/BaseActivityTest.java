/*
 * Runs screens and a fragment under Robolectric to check what the shared screen base does: the
 * title bar, binding views and attaching the presenter before initialization, load-state pages,
 * guarding against double taps, EventBus registration, dialogs and toasts, and releasing
 * everything on destroy. The screens' public fields record calls and their order, and the tests
 * read those fields.
 */
package com.lorvivan.ehui.ui.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.dialog.LoadingDialog;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private ActivityController<FrameworkScreen> controller;
    private FrameworkScreen screen;

    @Before
    public void open() {
        AppUtils2.init(RuntimeEnvironment.getApplication(), false);
        // setup() takes the activity through create, start and resume and makes it visible, so
        // each test starts from a shown screen.
        controller = Robolectric.buildActivity(FrameworkScreen.class).setup();
        screen = controller.get();
    }

    @Test
    public void screenInflatesBindsAndAttachesItsPresenterBeforeInitialization() {
        assertNotNull(screen.getRootView().findViewById(R.id.rl_common_title_bar));
        assertTrue(screen.boundBeforeInit);
        assertTrue(screen.attachedBeforeInit);
        FrameworkScreen.ScreenPresenter presenter = screen.getPresenter();

        // Destroying the screen must detach the presenter and drop bound views, so rightText goes
        // back to null.
        controller.destroy();
        assertFalse(presenter.isAttached());
        assertNull(screen.rightText);
    }

    @Test
    public void titleBarShowsRightTextAndItsButtonsWork() {
        assertEquals("Save", screen.rightText.getText().toString());
        assertEquals(View.VISIBLE, screen.rightText.getVisibility());
        screen.findViewById(R.id.fl_title_right).performClick();
        assertEquals(1, screen.rightClicks);

        screen.findViewById(R.id.iv_title_left).performClick();
        assertTrue("back finishes the screen", screen.isFinishing());
    }

    @Test
    public void collapsingTitleBarShowsTitleAndContent() {
        FlexibleScreen flexible = Robolectric.buildActivity(FlexibleScreen.class).setup().get();
        assertEquals("Reports", ((android.widget.TextView) flexible.findViewById(R.id.tv_flexible_title)).getText().toString());
        assertSame(flexible.content, flexible.titleBar.getCustomView());
        assertEquals(View.VISIBLE, flexible.titleBar.getCustomLayout().getVisibility());
        assertEquals(View.GONE, flexible.titleBar.getRecyclerView().getVisibility());
        flexible.findViewById(R.id.iv_title_left).performClick();
        assertEquals(1, flexible.backClicks);
    }

    @Test
    public void loadStatesCoverTheTargetAndATapReloads() {
        screen.mLoadService.showCallback(EmptyDataCallback.class, "no records");
        TextView tip = screen.mLoadService.getLoadLayout().findViewById(R.id.tv_load_tip);
        assertEquals("no records", tip.getText().toString());
        // A load state hides the target as INVISIBLE, which keeps its space, and tapping the
        // state's layout calls the screen's reload once.
        assertEquals(View.INVISIBLE, screen.loadTarget.getVisibility());
        ((View) tip.getParent()).performClick();
        assertEquals(1, screen.reloads);

        screen.mLoadService.showSuccess();
        assertEquals(View.VISIBLE, screen.loadTarget.getVisibility());
        // showSuccess brings the target back and hides the state layout.
        assertEquals(View.GONE, ((View) tip.getParent()).getVisibility());
    }

    @Test
    public void aDoubleTapIsGuarded() {
        View right = screen.findViewById(R.id.fl_title_right);
        right.performClick();
        right.performClick();
        assertEquals(1, screen.rightClicks);
        // Two taps in a row count once. After 1000 ms of main looper time a third tap counts
        // again, so the guard window is at most one second.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        right.performClick();
        assertEquals(2, screen.rightClicks);
    }

    @Test
    public void subscribedScreenGetsEventsUntilDestroyed() {
        assertTrue(EventBus.getDefault().isRegistered(screen));
        EventBus.getDefault().post("card changed");
        assertEquals(1, screen.events.size());

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }

    @Test
    public void screenWithoutSubscriberOrPresenterTypeIsLeftAlone() {
        PlainScreen plain = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // A screen with no presenter type gets no presenter, and a screen with no subscriber is
        // never registered.
        assertNull(plain.getPresenter());
        assertFalse(EventBus.getDefault().isRegistered(plain));
    }

    @Test
    public void fragmentAttachesItsPresenterUntilItsViewGoes() {
        FrameworkFragment tab = new FrameworkFragment();
        // The fragment is put into the title bar's middle container only so it has a host view;
        // commitNow runs its lifecycle before the assertions.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.rl_title_middle, tab).commitNow();
        assertTrue(tab.attachedBeforeInit);
        FrameworkScreen.ScreenPresenter presenter = tab.getPresenter();

        // Removing the fragment destroys its view, and that must detach its presenter.
        screen.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        assertFalse(presenter.isAttached());
    }

    @Test
    public void dialogAndToastShowAndErrorClosesTheDialog() {
        screen.showDialog();
        // Dialog fragments are added through a transaction that runs later, so the main looper is
        // idled before the lookup by simple class name.
        ShadowLooper.idleMainLooper();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName());
        assertTrue(dialog instanceof LoadingDialog);

        // onError shows the message as a toast and removes the loading dialog.
        screen.onError("network down");
        ShadowLooper.idleMainLooper();
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName()));
    }

    @Test
    public void aLoadingDialogOpenWhenTheScreenTurnsDoesNotStayBehind() {
        screen.showDialog();
        ShadowLooper.idleMainLooper();

        // recreate() has the fragment manager restore the dialog with a saved state; LoadingDialog
        // then dismisses itself, so none is left on the new screen.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName()));
    }

    @Test
    public void confirmDialogButtonRunsItsListenerAndCloses() {
        // A one-element array lets the anonymous listener count clicks.
        final int[] confirmed = new int[1];
        ConfirmDialog dialog = new ConfirmDialog.Creater()
                .setTitle("Delete")
                .setMessage("Delete this plan?")
                .setPositiveButton("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmed[0]++;
                    }
                })
                .create();
        dialog.show(screen);
        ShadowLooper.idleMainLooper();
        assertEquals("Delete this plan?", ((TextView) dialog.getDialog().findViewById(R.id.tv_confirm_message)).getText().toString());

        // One tap on the positive button runs the listener once and removes the dialog.
        dialog.getDialog().findViewById(R.id.tv_confirm_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void workBoundToTheScreenIsDisposedWithIt() {
        // An empty disposable starts undisposed, so isDisposed can only turn true through the
        // screen's destroy.
        Disposable work = Disposables.empty();
        screen.bind2Lifecycle(work);
        controller.destroy();
        assertTrue(work.isDisposed());
    }
}
