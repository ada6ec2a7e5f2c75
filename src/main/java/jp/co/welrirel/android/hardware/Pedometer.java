/*
 * Declares a pedometer interface: createInstance builds one from a Context, isSupported takes a
 * name, values are read by string key as an int, a float or several at once into a Bundle, and
 * broadcasting is started and stopped. Every method body throws a RuntimeException, so only the
 * signatures and constants are usable at runtime.
 */
package jp.co.welrirel.android.hardware;

import android.content.Context;
import android.os.Bundle;

public class Pedometer {
    /**
     * Several key strings differ from their constant names: TIME holds "TIMES", and WALK_STEPS
     * holds "MORE_WALK_STEPS". Match on the constant, not on the name.
     */
    public static final String STATUS = "STATUS";
    public static final int STATUS_OK = 0;
    public static final int STATUS_NG = -1;
    public static final String EXERCISE = "EXERCISE";
    public static final String STEPS = "STEPS";
    public static final String DISTANCE = "DISTANCE";
    public static final String CALORIE = "CALORIE";
    public static final String TIME = "TIMES";
    public static final String WALK_STEPS = "MORE_WALK_STEPS";
    public static final String AEROBICS_STEPS = "AEROBICS_STEPS";
    public static final String JOG_STEPS = "JOG_STEPS";
    public static final String FAT_COMBUSTION = "FAT_COMBUSTION";
    public static final String EXERCISE_STEPS = "EXERCISE_STEPS";
    public static final String EXERCISE_DISTANCE = "EXERCISE_DISTANCE";
    public static final String WALK_TIME = "MORE_WALK_TIMES";
    public static final String JOG_TIME = "JOG_TIMES";
    public static final String EXERCISE_TIME = "EXERCISE_TIME";
    public static final String MEASURE_STATUS = "MEASURE_STATUS";
    public static final String WALK_STATUS = "WALK_STATUS";
    public static final String METS = "METS";
    /**
     * Device states are ordered by value: 0 stopped, 1 ready, 2 started.
     */
    public static final int DEVICE_STARTED = 2;
    public static final int DEVICE_READY = 1;
    public static final int DEVICE_STOPED = 0;
    /**
     * All action strings share one package prefix, so a receiver must match the full string.
     */
    public static final String ACTION_MEASURE = "jp.co.welrirel.android.pedometer.ACTION_MEASURE";
    public static final String ACTION_MEASURE_HOURLY = "jp.co.welrirel.android.pedometer.ACTION_MEASURE_HOURLY";
    public static final String ACTION_MEASURE_CLEAR = "jp.co.welrirel.android.pedometer.ACTION_MEASURE_CLEAR";
    public static final String ACTION_START = "jp.co.welrirel.android.pedometer.ACTION_START";
    public static final String ACTION_STOP = "jp.co.welrirel.android.pedometer.ACTION_STOP";

    public static final Pedometer createInstance(Context context) { throw new RuntimeException("stub"); }
    public boolean isSupported(String name) { throw new RuntimeException("stub"); }
    public int getIntParameter(String key) { throw new RuntimeException("stub"); }
    public Bundle getParameters(String[] keys) { throw new RuntimeException("stub"); }
    public int stopBroadcastIntent() { throw new RuntimeException("stub"); }
    public int startBroadcastIntent() { throw new RuntimeException("stub"); }
    public float getFloatParameter(String key) { throw new RuntimeException("stub"); }
    public static final int getVersion() { throw new RuntimeException("stub"); }
}
