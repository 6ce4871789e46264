package thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.mine.mmodel.RateFaqModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;
import standin.portal.PortalServer;

/** An app *Model call goes through Retrofit + RxJava to the stand-in portal and back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ModelCallTest {

    @Before
    public void startPortal() {
        // The portal is stopped first so that one left running by an earlier test does not linger;
        // the result of a fresh start then goes into HttpClientManager.init.
        PortalServer.stop();
        AppUtils2.init(RuntimeEnvironment.getApplication(), false);
        HttpClientManager.getInstance().init(PortalServer.start(), new DefaultHttpConfig());
    }

    @After
    public void stopPortal() {
        PortalServer.stop();
    }

    @Test
    public void rateFaqModelCallReachesThePortalAndItsAnswerArrivesOnTheMainThread() throws Exception {
        // These are holders the anonymous consumers can set, because the locals they capture must
        // be effectively final.
        final AtomicReference<BaseEntity> answer = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("faqId", "7");

        new RateFaqModel().getRateFaqDetail(params).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) {
                thread.set(Thread.currentThread());
                answer.set(entity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                error.set(t);
            }
        });
        // Waits at most 400 rounds of 25 ms, about 10 seconds, and idles the main looper each
        // round so that the callback posted there can run.
        for (int i = 0; i < 400 && answer.get() == null && error.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }

        assertNull(error.get());
        assertNotNull("no answer from the portal", answer.get());
        // The thread recorded inside the success consumer must be the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        // The portal dispatched on the serviceId that BaseRequest added: its FAQ rating method
        // asks for the score that this call leaves out.
        assertEquals("050001", answer.get().getRespCode());
        assertEquals("评分不能为空", answer.get().getRespMsg());
    }
}
