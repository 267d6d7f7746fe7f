/*
 * Checks that the activity's pause, resume and configuration change reach the SDK's floating
 * window. The ActivityController is kept so the test can drive those steps directly. The floating
 * window is found among the shadow window manager's views by its overlay window type. After the
 * width changes, the test drags the icon and reads the x it snaps to.
 */
package zh.com.atigame.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.garlador.sdk.LxxdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class LifecycleForwardTest {

    @Test
    public void pauseResumeAndConfigurationChangeReachTheFloatingWindow() throws Exception {
        // Booted as GameRun.boot does, keeping the controller to drive the game's lifecycle.
        StubServers.start();
        ActivityController<LxxdUnityActivity> controller = Robolectric.buildActivity(LxxdUnityActivity.class).setup();
        GameRun.settle();
        ShadowWindowManagerImpl wm = Shadow.extract(controller.get().getWindowManager());
        LxxdSDK.getInstance().showWindow(true);
        GameRun.settle();
        View icon = floating(wm);
        assertNotNull(icon);

        // Pausing removes the overlay view, and resuming must add back a view equal to the icon
        // captured before.
        controller.pause();
        assertNull(floating(wm));
        controller.resume();
        assertEquals(icon, floating(wm));

        // The width before the qualifier change, kept only to prove that the display now reports a
        // different width, so the snap below is measured against the new value.
        int before = controller.get().getResources().getDisplayMetrics().widthPixels;
        RuntimeEnvironment.setQualifiers("w640dp-h360dp");
        controller.configurationChange();
        int width = controller.get().getWindowManager().getDefaultDisplay().getWidth();
        assertNotEquals(before, width);
        // Dragged past the middle, the icon snaps to the right edge: the window width it was told.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 80, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, width - 10, 80, 0));
        assertEquals(width, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
    }

    /**
     * Returns the first added view whose params have type TYPE_APPLICATION_OVERLAY, or null when
     * none is attached. The cast expects every added view to carry WindowManager.LayoutParams.
     */
    private static View floating(ShadowWindowManagerImpl wm) {
        for (View view : wm.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }
}
