// Stand-in for uk.co.deanwild.materialshowcaseview.ShowcaseConfig (not served here).
package uk.co.deanwild.materialshowcaseview;

/** Settings shared by the items of a MaterialShowcaseSequence. */
public class ShowcaseConfig {

    private long mDelay;

    /** Milliseconds to wait before each item shows. */
    public void setDelay(long delay) {
        mDelay = delay;
    }

    long getDelay() {
        return mDelay;
    }
}
