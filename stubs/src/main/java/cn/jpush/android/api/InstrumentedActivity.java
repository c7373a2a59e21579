/* Stand-in for the JPush SDK's InstrumentedActivity (not served by any registry): a plain
 * android.app.Activity base class. */
package cn.jpush.android.api;

import android.app.Activity;

/**
 * Empty, unlike JPush's own InstrumentedActivity, which reports the page's statistics.
 */
public class InstrumentedActivity extends Activity {
}
