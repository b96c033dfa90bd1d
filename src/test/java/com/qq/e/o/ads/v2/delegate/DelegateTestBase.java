package com.qq.e.o.ads.v2.delegate;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.o.ads.v2.base.BaseADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the KS, OneWay and TT delegate tests share: an activity with a container and a listener that records calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class DelegateTestBase {
    protected final List<String> calls = new ArrayList<>();
    protected Activity activity;
    protected FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** Other sdt, wrong ad type, empty app id, empty pos id: one error each; the good slot (sdt, ai, adpi) destroyed: silence. */
    protected void refuses(BiFunction<AdSlot2, Integer, BaseADDelegate<?>> make, int type, String error, int sdt, String ai, String adpi) {
        Object[][] cases = {{slot(sdt == 16 ? 5 : 16, ai, adpi), type}, {slot(sdt, ai, adpi), type + 1}, {slot(sdt, "", adpi), type}, {slot(sdt, ai, ""), type}};
        for (Object[] c : cases) {
            make.apply((AdSlot2) c[0], (Integer) c[1]);
            run(0);
            expect(error + ":-1");
        }
        make.apply(slot(sdt, ai, adpi), type).destroy();
        run(5000);
        expect();
    }

    protected static AdSlot2 slot(int sdt, String ai, String adpi) {
        AdSlot2 slot = new AdSlot2();
        slot.setSdt(sdt);
        slot.setAi(ai);
        slot.setAdpi(adpi);
        return slot;
    }

    /** A listener that records each call's name, with ":code" when it carries an AdError. */
    protected <T> T rec(Class<T> type) {
        return rec(type, null, null);
    }

    /** As rec, and when the call named on arrives, then runs inside it, as a caller's own code would. */
    @SuppressWarnings("unchecked")
    protected <T> T rec(Class<T> type, String on, Runnable then) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Object last = a == null ? null : a[a.length - 1];
            calls.add(m.getName() + (last instanceof AdError ? ":" + ((AdError) last).getErrorCode() : ""));
            if (m.getName().equals(on)) then.run();
            return null;
        });
    }

    protected void expect(String... expected) {
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
    }

    protected void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void tap(String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        run(0);
    }
}
