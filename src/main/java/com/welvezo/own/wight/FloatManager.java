/*
 * Shows a draggable floating icon in an overlay window above the app, built from three views made
 * by FloatView: a centre icon and left and right panels. Only one view is attached at a time, and
 * the static Current_page picks which one getCurrent returns for adding, moving or removing.
 * Dragging moves the icon, and a release snaps it to the nearer side. A short tap swaps in that
 * side's panel, and tapping the panel brings the icon back. A 2-second countdown slides the
 * resting icon half off screen. An orientation sensor listener, active while a panel is open,
 * resets to the icon when the display turns to landscape.
 */
package com.welvezo.own.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.garlador.common.Util.LogUtils;
import com.welvezo.own.utils.Utils;
import com.welvezo.own.view.FloatView;

import java.lang.reflect.Field;

public class FloatManager implements SensorEventListener {
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;

    /**
     * These mirror the last handleTimer call, and the hide timer reads them when it fires to
     * choose a side or skip shrinking.
     */
    private boolean isLeft = true;
    private boolean isExpaned = false;

    private static final int FLOAT_CENTER = 1;
    private static final int FLOAT_LEFT = 2;
    private static final int FLOAT_RIGHT = 3;
    /**
     * Static, so it is shared by every FloatManager, and it decides which of the three views is
     * added, moved or removed.
     */
    private static int Current_page = FLOAT_CENTER;

    private View centerView;
    private View leftView;
    private View rightView;
    private int width;
    private int statusBarHeight;

    private float mTouchStartX;
    private float mTouchStartY;
    private int x, y;
    private CountDownTimer mHideTimer; // 松手 2 秒后将贴边的图标部分隐藏
    private Context mContext;

    private SensorManager mSensorManager;
    private Sensor mOrientation;
    private int currentDisplayRotation;

    /**
     * initFloatView must run before initLisener, which attaches handlers to the three views, and
     * the context must be an Activity because initWindowManager and getDisplayRotation cast it.
     */
    public FloatManager(Context context) {
        mContext = context;
        initFloatView();
        initWindowManager();
        initWmParams();
        initLisener();
        initTimer();
        initSensorManager();
    }

    /**
     * 设置屏幕窗口宽度
     */
    public void setWindowWidth(int windowWidth) {
        this.width = windowWidth;
    }

    /**
     * 初始化WindowManager
     */
    private void initWindowManager() {
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight();
        // The width becomes the right-hand snap position for the icon when a drag ends.
        setWindowWidth(Utils.getWindowWidth((Activity) mContext));
    }

    /**
     * 设置WindowManager.LayoutParams
     */
    private void initWmParams() {
        wmParams = new WindowManager.LayoutParams();
        // From Android O on, TYPE_APPLICATION_OVERLAY is used. From KitKat up to O, TYPE_TOAST is
        // used only when overlay permission is missing and the manufacturer is neither Xiaomi nor
        // vivo, and TYPE_PHONE is used otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // 设置window type
        } else {
            if (Build.VERSION_CODES.KITKAT <= android.os.Build.VERSION.SDK_INT) {
                boolean canFloat = FloatWindowPermissionChecker.checkFloatWindowPermission(mContext);
                if (!canFloat && !"Xiaomi".equals(Build.MANUFACTURER) && !"vivo".equals(Build.MANUFACTURER)) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST; // 设置window type
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
                }
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
            }

        }
        wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // FLAG_LAYOUT_NO_LIMITS is added only when a navigation bar is reported, letting the
        // window extend past the screen bounds. The other two flags send key input and outside
        // touches to the app beneath.
        if (Utils.hasNavBar(mContext)) {
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }

        // Gravity设置为左上角
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

    }

    /**
     * 初始化View
     */
    private void initFloatView() {
        FloatView mFloatView = new FloatView(mContext, this);
        centerView = mFloatView.getFloatCenterView();
        leftView = mFloatView.getFloatLeftView();
        rightView = mFloatView.getFloatRightView();
    }

    private View getCurrent() {
        View current = null;
        switch (Current_page) {
            case FLOAT_CENTER:
                current = centerView;
                break;
            case FLOAT_LEFT:
                current = leftView;
                break;
            case FLOAT_RIGHT:
                current = rightView;
                break;
        }
        return current;
    }

    /**
     * 显示View自身
     */
    public void showFloat() {
        // Always restarts in the icon state at x 0, y 80, with the hide timer running for the left
        // side. A failed addView, such as adding a view that is already attached, is only logged.
        try {
            wmParams.x = 0;
            wmParams.y = 80;
            wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Current_page = FLOAT_CENTER;
            wm.addView(getCurrent(), wmParams);
            handleTimer(false, true);
        } catch (Exception e) {
            LogUtils.doLog("悬浮窗:" + e.getMessage());
        }
    }

    /**
     * Unlike showFloat, keeps the current wmParams position, so the swapped-in view appears where
     * the previous one was.
     */
    private void showInsideFloat() {
        try {
            wm.addView(getCurrent(), wmParams);
        } catch (Exception e) {
            LogUtils.doLog("悬浮窗:" + e.getMessage());
        }
    }

    private void updateViewPosition() {
        try {
            wm.updateViewLayout(getCurrent(), wmParams);
        } catch (Exception e) {
            LogUtils.doLog("悬浮窗:" + e.getMessage());
        }
    }

    /**
     * 移除悬浮View
     */
    public void removeView() {
        try {
            // Removes the view chosen by Current_page, so callers must remove before they change
            // Current_page.
            wm.removeView(getCurrent());
        } catch (Exception e) {
            LogUtils.doLog("悬浮窗:" + e.getMessage());
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the status bar height resource id by reflection from the platform's internal
            // dimen class, and any failure leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = (Integer) field.get(o);
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 处理拖动事件
     */
    private void initLisener() {

        centerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录按下时的屏幕坐标和悬浮窗位置
                        mTouchStartX = event.getRawX();
                        mTouchStartY = event.getRawY();
                        // Saving the window's start position lets MOVE and UP add the finger's
                        // offset to it rather than to the latest position.
                        x = wmParams.x;
                        y = wmParams.y;
                        // Cancels the hide timer and brings a half-hidden icon fully back before
                        // the drag.
                        resetLogoViewSize();
                        break;

                    case MotionEvent.ACTION_UP:

                        // 松手后贴靠到较近的屏幕边缘
                        int upx = (int) (event.getRawX() - mTouchStartX);
                        wmParams.x = x + upx;
                        // Snaps to the nearer side. With width 1080, a release at x 500 goes to 0
                        // and one at x 600 goes to the right side. The right side is width minus
                        // the icon's measured height when a navigation bar is reported, and width
                        // itself otherwise.
                        if (x + upx < width / 2.f) {
                            wmParams.x = 0;
                        } else {
                            if (Utils.hasNavBar(mContext)) {
                                wmParams.x = width - centerView.getMeasuredHeight();
                            } else {
                                wmParams.x = width;
                            }
                        }

                        int upY = (int) (event.getRawY() - mTouchStartY);
                        wmParams.y = y + upY;
                        // 移动距离很小时视为点击，展开对应一侧的窗口
                        if (Math.abs(mTouchStartX - event.getRawX()) <= 5 && Math.abs(mTouchStartY - statusBarHeight - (event.getRawY() - getStatusBarHeight())) <= 5) {
                            // The panel for the side the icon snapped to replaces the icon. The
                            // hide timer is cancelled while expanded, and the sensor listener
                            // starts watching rotation.
                            removeView();
                            if (wmParams.x == 0) {
                                Current_page = FLOAT_LEFT;
                                handleTimer(true, true);
                            } else {
                                handleTimer(true, false);
                                Current_page = FLOAT_RIGHT;
                            }
                            showInsideFloat();
                            registerSensorManagerListener();
                        } else {
                            updateViewPosition();
                            // A drag restarts the 2-second hide timer for the side where the icon
                            // landed.
                            if (wmParams.x == 0) {
                                handleTimer(false, true);
                            } else {
                                handleTimer(false, false);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:

                        int movex = (int) (event.getRawX() - mTouchStartX);
                        wmParams.x = x + movex;

                        int moveY = (int) (event.getRawY() - mTouchStartY);
                        wmParams.y = y + moveY;
                        updateViewPosition();
                        break;
                }

                return true;
            }
        });

        // Tapping a panel swaps back to the icon at the same position, restarts the hide timer for
        // that side and stops the sensor listener.
        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeView();
                Current_page = FLOAT_CENTER;
                showInsideFloat();
                handleTimer(false, true);
                unRegisterSensorManagerListener();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeView();
                Current_page = FLOAT_CENTER;
                showInsideFloat();
                handleTimer(false, false);
                unRegisterSensorManagerListener();
            }
        });
    }

    /**
     * 放在边缘时，图标的宽只显示一半
     */
    private void shrinkLeftLogoView(View smallView) {
        // Shifts the view toward the side by half its width, so a 100-pixel icon moves 50 pixels
        // left and half of it stays on screen.
        smallView.setTranslationX(-smallView.getWidth() / 2);
    }

    /**
     * 放在边缘时，图标的宽只显示一半
     */
    private void shrinkRightLogoView(View smallView) {
        smallView.setTranslationX(smallView.getWidth() / 2);
    }

    /**
     * 手动点击后恢复原始大小
     */
    private void resetLogoViewSize() {

        mHideTimer.cancel();
        centerView.setTranslationX(0);
        centerView.setScaleX(1);
        centerView.setScaleY(1);
    }

    /**
     * 松开手时判断是展开布局还是缩小布局显示
     *
     * @param isExpaned 是否展开中
     * @param isLeft    是否贴在左边
     */
    private void handleTimer(boolean isExpaned, boolean isLeft) {
        // Expanding cancels the countdown and collapsing starts it, and both flags are stored for
        // the timer callbacks.
        if (isExpaned) {
            mHideTimer.cancel();
        } else {
            mHideTimer.start();
        }
        this.isExpaned = isExpaned;
        this.isLeft = isLeft;

    }

    /**
     * 初始化缩小布局的定时器
     */
    private void initTimer() {
        // Runs 2000 ms with 10 ms ticks. Each tick and the finish recheck isExpaned, so a panel
        // opened mid-countdown stops it. Otherwise the finish shifts the current view half off the
        // side given by isLeft.
        mHideTimer = new CountDownTimer(2 * 1000, 10) {
            public void onTick(long millisUntilFinished) {// 计时过程中触发
                if (isExpaned) {
                    mHideTimer.cancel();
                }
            }

            public void onFinish() {// 计时完毕时触发
                if (isExpaned) {
                    mHideTimer.cancel();
                    return;
                }
                if (isLeft) {
                    shrinkLeftLogoView(getCurrent());
                } else {
                    shrinkRightLogoView(getCurrent());
                }
            }
        };
    }

    private void initSensorManager() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Events from this sensor serve only as a trigger to re-read the display rotation.
        mOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    private int getDisplayRotation() {

        return ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
    }


    private void registerSensorManagerListener() {
        mSensorManager.registerListener(this, mOrientation, SensorManager.SENSOR_DELAY_NORMAL);
        // The rotation at registration is the baseline that onSensorChanged compares against.
        currentDisplayRotation = getDisplayRotation();
    }

    public void unRegisterSensorManagerListener() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        final int rotation = getDisplayRotation();
        // An event that arrives while collapsed just unregisters the listener.
        if (!isExpaned) {
            unRegisterSensorManagerListener();
        } else {
            // Only a change to 90 or 270 degrees resets the view. A change to portrait only
            // updates the stored rotation, and the listener keeps running.
            if (rotation != currentDisplayRotation) {
                currentDisplayRotation = rotation;
                // The open panel is closed and the icon is shown again at its start position.
                if (currentDisplayRotation == Surface.ROTATION_90 || currentDisplayRotation == Surface.ROTATION_270) {
                    removeView();
                    showFloat();
                    unRegisterSensorManagerListener();
                }
            }

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
