package tb.base.utils;

/**
 * 其他Utils
 */
public class OtherUtils {

    private OtherUtils() {
        /* cannot be instantiated */
    }

    /**
     * Get the color from android to windows
     *
     * @param androidColor The colors that will be translated
     * @return The colors that is translated
     */
    public static int fromAndroid2Win(int androidColor) {
        // Swaps the red and blue bytes and forces full alpha; e.g. 0x00112233 becomes 0xff332211.
        return 0xff000000 | (androidColor & 0x0000ff00) | (androidColor << 16 & 0x00ff0000) |
                (androidColor >> 16 & 0x000000ff);
    }

    /**
     * Get the color from windows to android
     *
     * @param winColor The colors that will be translated
     * @return The colors that is translated
     */
    public static int fromWin2Android(int winColor) {
        // The swap is its own inverse, so this matches fromAndroid2Win.
        return 0xff000000 | (winColor & 0x0000ff00) | (winColor << 16 & 0x00ff0000) |
                (winColor >> 16 & 0x000000ff);
    }

    /**
     * Determine whether the current double-click operation
     *
     * @return true : fast | false : slow
     */
    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();
        long timeD = time - slastClickTime;
        // Clicks within 500 ms of the last accepted click return true and do not reset the timer;
        // a clock going backwards gives timeD <= 0 and counts as slow.
        if (0 < timeD && timeD < 500)
        {
            return true;
        }
        slastClickTime = time;
        return false;

    }
    /**
     * Shared by every caller in the process, not per view.
     */
    private static long slastClickTime;


}
