package com.velreza.nxveturks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreza.nxveturks.activity.MainActivity;
import com.velreza.nxveturks.stubs.StubServer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the stub server; helpers that do the phone's part: wait for background work, tap rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public abstract class AppTestBase {

    /** The last MainActivity that startMain started. */
    protected static ActivityController<MainActivity> mainController;
    private static final List<Runnable> held = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    @After
    public void resetServer() {
        StubServer.reset();
    }

    /** Serves a stub file's text, with the given replacement, as the catalogue. */
    protected static void catalogue(String file, String from, String to) throws Exception {
        StubServer.page("/catalogo.txt", Files.readString(StubServer.root().resolve(file)).replace(from, to));
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** From now on background tasks wait for runHeld, so the test can act while one is under way. */
    protected static void holdTasks() {
        ShadowPausedAsyncTask.overrideExecutor(held::add);
    }

    /** Runs the held background tasks, then their results on the main thread. */
    protected static void runHeld() {
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
        shadowOf(getMainLooper()).idle();
    }

    protected static RecyclerView.Adapter<?> adapterOf(final RecyclerView rv) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter() != null;
            }
        });
        return rv.getAdapter();
    }

    /** Waits for the next screen that the activity starts. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Starts MainActivity and waits until the Home grid is shown. */
    protected static MainActivity startMain() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = mainController.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView rv = main.findViewById(R.id.rvLista);
                return rv != null && rv.getAdapter() != null;
            }
        });
        return main;
    }

    /** The row at the position, once the list has laid it out. */
    protected static View row(final RecyclerView rv, final int position) throws Exception {
        rv.scrollToPosition(position);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getLayoutManager().findViewByPosition(position) != null;
            }
        });
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** The text of the view with this id in the row at the position. */
    protected static String text(RecyclerView rv, int position, int id) throws Exception {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** A tap on the left of a row, as a finger would make it. */
    protected static void tap(RecyclerView rv, int position) throws Exception {
        View row = row(rv, position);
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
