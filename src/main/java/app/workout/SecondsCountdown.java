package app.workout;

import android.os.CountDownTimer;

/**
 * Usually a <code>CountDownTimer</code> is set with a total amount time and a tick interval. The implementation for <code>onTick()</code>
 * does not give the total time ellapsed as a parameter, and instead <code>millisUntilFinished</code> will be given instead. Most of the time
 * you need it in seconds. Sometime you also need the same result from <code>onFinish()</code> way as well. This class handles it.
 *
 * @see CountDownTimer#CountDownTimer(long, long)
 */
public abstract class SecondsCountdown extends CountDownTimer {
    /**
     * Longest countdown we run, in seconds (about 68 years).
     */
    public static final long TOTAL_SECONDS = Integer.MAX_VALUE;
    /**
     * Despite its name, this holds seconds elapsed: 0 on the first tick, then 1, 2 and so on.
     */
    public int secondsRemaining;

    /**
     * TOTAL_SECONDS * 1000 is computed as a long, 2,147,483,647,000 ms, so it does not overflow.
     */
    public SecondsCountdown() {
        super(TOTAL_SECONDS * 1000, 1000);
    }

    public SecondsCountdown(long seconds) {
        // Starts as if that many seconds had already passed, so with 5 the first tick reports 5.
        super((TOTAL_SECONDS * 1000)- (seconds * 1000), 1000);
    }

    @Override
    public void onFinish() {
        // mimics completion in the next second
        this.onTick(TOTAL_SECONDS);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // ignore the millisUntilFinished and use mine
        this.secondsRemaining = (int) (TOTAL_SECONDS - 1 - (millisUntilFinished / 1000));
        this.onSecondsRemaining(this.secondsRemaining);
    }

    /**
     * Sorry. We are counting the wrong way here: Counting up rather than counting down.
     *
     * @param seconds seconds elapsed so far
     */
    public abstract void onSecondsRemaining(final int seconds);
}
