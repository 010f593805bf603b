package com.pelledor.mvpframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.galsalix.common.http.HttpUtil;

import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.MD5Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.Dispatcher;

import stubserver.Account;
import stubserver.StubServer;

/**
 * Runs the server replacement in-process on 127.0.0.1 and points the app's written hosts at it.
 */
public class AppServer extends ExternalResource {

    public StubServer server;

    /**
     * Tasks on Schedulers.io() and computation() that have not ended: the app's requests through
     * HttpUtil run on io, the searches that wait for typing to pause (debounce) on computation.
     */
    private static final AtomicInteger tasks = new AtomicInteger();

    @Override
    protected void before() throws Throwable {
        RxJavaPlugins.setIoSchedulerHandler(AppServer::counted);
        RxJavaPlugins.setComputationSchedulerHandler(AppServer::counted);
        server = StubServer.start(0);
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty(HttpUtil.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        try {
            // the answers of this test arrive in this test
            settle();
            // the screens of this test stop drawing frames, which move the clock, in later tests
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (View window : windows.getWindowViews()) {
                windows.removeView(window, true);
            }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            RxJavaPlugins.setComputationSchedulerHandler(null);
            System.clearProperty(HttpUtil.SERVER_PROPERTY);
            server.stop();
        }
    }

    /** Starts the launcher activity of the manifest, as the system starts the app. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return settled(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * A user on the server who has logged in on this device before, as LoginPresenter keeps it:
     * the app starts logged in.
     */
    public JsonObject signIn(String mobile, String password) {
        JsonObject user = Account.newUser(server.store, mobile, MD5Utils.MD5(password));
        UserManager.getInstance().saveLoginResult(new Gson().fromJson(user, UserInfo.class));
        return user;
    }

    /** Starts one screen as the app would start it with a plain intent. */
    public static Activity start(Class<? extends Activity> type) {
        return settled(Robolectric.buildActivity(type).setup().get());
    }

    /** Starts the activity that the app asked for last, as the system would; null when none. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Intent last;
        while ((last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intent = last;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return settled(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** The screen, once the answers to what it asked for as it opened have arrived. */
    public static <T extends Activity> T settled(T screen) {
        settle();
        return screen;
    }

    /** Idles the main looper until each request that the app has sent is answered and the answer delivered. */
    public static void settle() {
        idleUntil(() -> true);
    }

    /** No request of the app is on its way, and the main looper has run what the answers posted. */
    public static boolean quiet() {
        Dispatcher calls = HttpUtil.getInstance().getClient().dispatcher();
        return tasks.get() == 0 && calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The scheduler, counting its tasks in {@link #tasks} from when they are scheduled. */
    private static Scheduler counted(Scheduler scheduler) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = scheduler.createWorker();
                CompositeDisposable scheduled = new CompositeDisposable();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        tasks.incrementAndGet();
                        // ends the count once, when the task has run or is dropped
                        Disposable ended = Disposables.fromRunnable(tasks::decrementAndGet);
                        scheduled.add(ended);
                        Disposable task = worker.schedule(() -> {
                            try {
                                run.run();
                            } finally {
                                ended.dispose();
                            }
                        }, delay, unit);
                        return Disposables.fromRunnable(() -> {
                            task.dispose();
                            ended.dispose();
                        });
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                        scheduled.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
    }

    /** Lets the app's clock run on, running what falls due. */
    public static void idleFor(long millis) {
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // the server's answers arrive in real time
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts that a screen shows, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first shown view that shows the text; null when none. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = find(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    /** Taps the text as a user does: the view that shows it, or the nearest around it that takes taps. */
    public static void clickText(View root, String text) {
        View found = find(root, text);
        assertTrue("no " + text, found != null);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /** Lets the app's clock run on until the condition holds with no answer on its way (for what the app delays). */
    public static void later(BooleanSupplier condition) {
        idleUntil(() -> {
            boolean holds = condition.getAsBoolean();
            if (!holds) {
                idleFor(100);
            }
            return holds;
        });
    }

    /** Taps a marker of the map, inside its icon above the marker's place. */
    public static void tapMarker(MapView map, Marker marker) {
        Point point = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y - 5, 0));
    }

    /** Idles the main looper until the screen's field holds what the screen loads as it opens. */
    public static void idleUntilLoaded(Object screen, String field) throws NoSuchFieldException {
        Field loaded = screen.getClass().getDeclaredField(field);
        loaded.setAccessible(true);
        idleUntil(() -> {
            try {
                return loaded.get(screen) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Idles the main looper until the condition holds with no answer on its way (answers arrive
     * through the looper, so a check never races them).
     */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!(condition.getAsBoolean() && quiet())) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
