// Stand-in for the Android support library's AppCompatActivity, which no registry serves.
package android.support.v7.app;

import android.app.Activity;

/**
 * A plain Activity with no getSupportActionBar, unlike the support library's AppCompatActivity.
 */
public class AppCompatActivity extends Activity {
}
