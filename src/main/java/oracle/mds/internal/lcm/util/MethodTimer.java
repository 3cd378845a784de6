package oracle.mds.internal.lcm.util;

/**
 * Timer class to measure time taken by a block of code, say an operation or method.
 */
public class MethodTimer {

    public void start() {
        if (mTimerStarted) return;
        mStartTime = System.currentTimeMillis();
        mTimerStarted = true;
    }
    
    public void stop() {
        if (mTimerStarted) {
            mTimerStarted = false;
            mStopTime = System.currentTimeMillis();
        }
    }

    /**
     * Get the duration in milliseconds between the last <code>start</code> and <code>stop</code> calls.
     * 
     * @return Duration in milliseconds
     */
    public long getDurationMillis() {
        return mStopTime - mStartTime;
    }

    private boolean mTimerStarted;
    private long mStartTime;
    private long mStopTime;
}
