/*
 * Declares a flash light control with on and off calls that take a color constant and optionally a
 * duration and interval; each body throws a RuntimeException when run.
 */
package jp.co.welrirel.android.hardware;

public class FlashLight {
    public static final int LIGHT_COLOR_WHITE = 1;
    public static final int LIGHT_COLOR_RED = 2;

    public FlashLight() { throw new RuntimeException("stub"); }
    public void setFlashLightOn(int color, int duration, int interval) { throw new RuntimeException("stub"); }
    public void setFlashLightOff() { throw new RuntimeException("stub"); }
    public void setFlashLightOn(int color) { throw new RuntimeException("stub"); }
}
