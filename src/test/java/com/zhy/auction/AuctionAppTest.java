/*
 * Robolectric tests that drive the app end to end through real clicks and WebView client
 * callbacks. Helpers launch activities from the intents the app starts, click and then drain the
 * main looper, check the next started intent and its secondUrl extra, and read the URL and token
 * header a WebView last loaded. Each test saves its own token first, so assertLoaded can tell
 * which launch sent it.
 */
package com.zhy.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zhy.auction.glide.GlideImageLoader;
import com.zhy.auction.mall.activity.SearchActivity;
import com.zhy.auction.ui.activity.LoginActivity;
import com.zhy.auction.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AuctionAppTest {

    private static final String SHOP = "https://shop.example/";
    private static final String HOME = SHOP + "home/index";

    private final Context mContext = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so any started intent can be
        // replayed as an activity.
        Class<?> page = Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the page's init hooks and first load
        // have already run.
        return Robolectric.buildActivity((Class<? extends Activity>) page, intent).setup().get();
    }

    private Activity startApp(String token) throws Exception {
        // The token is stored before launch so the first page load already carries it.
        SharedPreferencesUtils.saveToken(mContext, token);
        // The manifest's launcher intent is used, so the test also checks which page the app opens
        // with.
        return open(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()));
    }

    private static Intent click(Activity activity, int id, Class<?> page, String secondUrl) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posted to the main looper before the started intent is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Pass a null page when the click is not expected to start an activity that needs
        // checking.
        return page == null ? null : next(activity, page, secondUrl);
    }

    private static Intent next(Activity from, Class<?> page, String secondUrl) {
        // getNextStartedActivity removes the intent it returns, so started activities are checked
        // one by one in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // A null secondUrl asserts that the extra is absent.
        assertEquals(secondUrl, intent.getStringExtra("secondUrl"));
        return intent;
    }

    private static void assertLoaded(WebView web, String url, String token) {
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The header map is the one passed with the last loadUrl call.
        assertEquals(token, shadowOf(web).getLastAdditionalHttpHeaders().get("user_client_token"));
    }

    @Test
    public void launcherOpensMallAndTabsSwitchPages() throws Exception {
        Activity main = startApp("t1");
        WebView mall = main.findViewById(R.id.mall_web_view);
        View mine = main.findViewById(R.id.mine_web_view);
        // isShown needs the view and all its ancestors to be visible, so it shows which fragment
        // is hidden.
        assertTrue(mall.isShown() && !mine.isShown());
        assertLoaded(mall, HOME, "t1");
        click(main, R.id.tab_mine, null, null);
        assertTrue(mine.isShown() && !mall.isShown());
    }

    @Test
    public void recreatedMainKeepsItsTwoPages() {
        // recreate rebuilds the activity from saved state, which restores both fragments; adding
        // them again would make four.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(2, main.getFragmentManager().getFragments().size());
    }

    @Test
    public void mallOpensLinksSearchMessagesAndRefreshesOnPull() throws Exception {
        Activity main = startApp("t2");
        WebView web = main.findViewById(R.id.mall_web_view);
        // The mall page's agent is expected to end with the app marker and version code 1.
        assertTrue(web.getSettings().getUserAgentString().endsWith(";PaimaiAppAndroid1"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Links from the mall are expected to open a second page rather than load in place.
        assertTrue(client.shouldOverrideUrlLoading(web, SHOP + "p/1"));
        next(main, SecondWebActivity.class, SHOP + "p/1");
        click(main, R.id.rl_search, SearchActivity.class, null);
        click(main, R.id.rl_message, SecondWebActivity.class, SHOP + "my/account/message");

        // Blanking the page first makes the reload after the pull visible.
        web.loadUrl("about:blank");
        ViewGroup refresh = main.findViewById(R.id.mall_refresh);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Action 0 is ACTION_DOWN at y 10, then move and up at y 400: a 390-pixel drag, more
            // than the layout's 80 dp at the default density, with the page at its top, so a
            // refresh fires.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == 0 ? 10 : 400, 0));
        }
        assertLoaded(web, HOME, "t2");
        // The layout puts the refresh header at index 0.
        View header = refresh.getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        // Calling the client's callbacks directly plays a page load: start shows the loading
        // dialog, and finish hides it and ends the refresh.
        client.onPageStarted(web, HOME, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, HOME);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void mineOpensPagesLoginLinkAndReloadsOnPaySuccess() throws Exception {
        Activity main = startApp("t3");
        WebView web = main.findViewById(R.id.mine_web_view);
        assertLoaded(web, SHOP + "my", "t3");
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, SHOP + "p/2"));
        next(main, SecondWebActivity.class, SHOP + "p/2");
        click(main, R.id.setting, SecondWebActivity.class, SHOP + "my/account/person_info");
        click(main, R.id.invite, SecondWebActivity.class, SHOP + "my/account/person_message");

        web.loadUrl("about:blank");
        // Only the "pay_success" message should reload the page; other text leaves it as it was.
        EventBus.getDefault().post(new MessageEvent("other"));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        assertLoaded(web, SHOP + "my", "t3");

        assertFalse(main.isFinishing());
        // The wechat auth link is expected to open the login page and finish the main page.
        client.shouldOverrideUrlLoading(web, SHOP + "auth/wechat?from=my");
        next(main, LoginActivity.class, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondPageLoadsLinksInPlaceAndBackGoesBackFirst() throws Exception {
        Activity page = open(click(startApp("t4"), R.id.rl_message, SecondWebActivity.class, SHOP + "my/account/message"));
        WebView web = page.findViewById(R.id.second_web_view);
        assertLoaded(web, SHOP + "my/account/message", "t4");
        // The logout action stays hidden because this URL lacks the person_info path.
        assertEquals(View.GONE, page.findViewById(R.id.out_login).getVisibility());
        // Inside a second page, links load in place with the same token header instead of opening
        // another page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SHOP + "p/3"));
        assertLoaded(web, SHOP + "p/3", "t4");

        // With history, back goes back once inside the WebView and keeps the page; without
        // history, back closes the page.
        shadowOf(web).setCanGoBack(true);
        click(page, R.id.iv_back, null, null);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        click(page, R.id.iv_back, null, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchOpensEncodedResultsAndBackCloses() throws Exception {
        Activity search = open(click(startApp("t5"), R.id.rl_search, SearchActivity.class, null));
        EditText box = search.findViewById(R.id.et_search);
        box.setText("手机 壳");
        // onEditorAction with IME_ACTION_SEARCH passes a null key event, a case the SearchView
        // listener accepts.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query is expected in UTF-8 percent encoding, with the space as %20 rather than the +
        // of form encoding.
        next(search, SecondWebActivity.class, SHOP + "products/product_search?name=%E6%89%8B%E6%9C%BA%20%E5%A3%B3");
        click(search, R.id.tv_back, null, null);
        assertTrue(search.isFinishing());
    }

    @Test
    public void logoutOnSettingsPageAsksFirst() throws Exception {
        Activity main = startApp("t6");
        Activity page = open(click(main, R.id.setting, SecondWebActivity.class, SHOP + "my/account/person_info"));
        // On the person_info page the logout action is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.out_login).getVisibility());

        click(page, R.id.out_login, null, null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Cancel must only dismiss: the page stays open and the token is kept.
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing() || page.isFinishing());
        assertEquals("t6", SharedPreferencesUtils.getToken(mContext));

        click(page, R.id.out_login, null, null);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        // Confirm saves a null token, which removes the key, so getToken falls back to its empty
        // default.
        assertEquals("", SharedPreferencesUtils.getToken(mContext));
        next(page, LoginActivity.class, null);
        // Both the settings page and the main page finish, so both were registered for
        // finishAllActivity.
        assertTrue(page.isFinishing() && main.isFinishing());
    }

    @Test
    public void wechatLoginStoresNewTokenAndOpensMall() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity main = open(click(login, R.id.btn_wechat_login, MainActivity.class, null));
        String token = SharedPreferencesUtils.getToken(mContext);
        // Sign-in gives a fresh random token, so only non-empty is checked, and the main page must
        // send that exact value.
        assertFalse(token.isEmpty());
        assertTrue(login.isFinishing());
        assertLoaded(main.findViewById(R.id.mall_web_view), HOME, token);
    }

    @Test
    public void bannerLoaderShowsImageFileStretched() throws Exception {
        String path = mContext.getCacheDir() + "/banner.png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            // An 8 by 8 PNG in the cache directory gives Glide a real file to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(mContext);
        // Fixed layout params give Glide a target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        new GlideImageLoader().displayImage(mContext, path, view);
        // Glide decodes off the main thread, so this polls up to 100 times at 20 ms, about 2
        // seconds, idling the looper each time to deliver the result.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        // The loader is expected to stretch images to fill the view.
        assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());
    }
}
