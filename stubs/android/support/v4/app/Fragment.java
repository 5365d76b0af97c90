// Stand-in for the Android support library's Fragment: only named by Glide 3.7.0's API, never used.
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment, which carries the full fragment lifecycle.
 */
public class Fragment {
}
