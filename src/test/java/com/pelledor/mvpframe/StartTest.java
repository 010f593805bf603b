/*
 * Robolectric tests that drive the app from launch: the guide pages leading to login, the update
 * dialog and install intent when the replacement server reports a newer version, and a signed-in
 * user switching the main screen's four tabs. Server data is edited through app.server.store
 * before the app is started. Started activities are read one at a time with AppServer.next, and
 * idleFor or idleUntil move time on between steps.
 */
package com.pelledor.mvpframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelledor.mvpframe.ui.appraisal.AppraisalFragment;
import com.pelledor.mvpframe.ui.find.FindedFragment4;
import com.pelledor.mvpframe.ui.home.HomeFragmentNew;
import com.pelledor.mvpframe.ui.login.LoginActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.mine.MineFragment;
import com.pelledor.mvpframe.ui.splash.GuideActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.galsalix.common.util.MD5Utils;

import stubserver.Account;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void firstStartShowsTheGuideWhoseLastPageLeadsToLogin() throws Exception {
        AppServer.launch();
        AppServer.idleFor(5000);
        Activity guide = AppServer.next();
        assertTrue(guide instanceof GuideActivity);

        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.bv_banner)).getChildAt(0);
        pager.setCurrentItem(2);
        AppServer.idleFor(500);
        // Child order in a ViewPager need not follow page order, so the last child is only a
        // fallback. The loop picks the child whose iv_start is visible, or the last such child if
        // several are.
        View lastPage = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.iv_start).getVisibility() == View.VISIBLE) {
                lastPage = pager.getChildAt(i);
            }
        }
        // the start button shows, with its picture, on the last page
        assertNotNull(((ImageView) lastPage.findViewById(R.id.iv_start)).getDrawable());
        lastPage.findViewById(R.id.rl_root_view).performClick();

        assertTrue(AppServer.next() instanceof LoginActivity);
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndLaterGoesOn() throws Exception {
        // Editing app_version before launching makes the server report V1.7.0, which the test
        // treats as newer than the installed app.
        app.server.store.data.getAsJsonObject("app_version").addProperty("version", "V1.7.0");
        AppServer.launch();
        AppServer.idleFor(5000);
        Dialog update = ShadowDialog.getLatestDialog();
        List<String> texts = AppServer.texts(update.getWindow().getDecorView());
        assertEquals("发现新版本 V1.7.0", texts.get(0));
        assertTrue(AppServer.next() == null);

        // Cancelling the dialog, rather than upgrading, must let start-up go on, so the guide is
        // the next activity afterwards.
        update.cancel();
        AppServer.idleFor(1500);
        assertTrue(AppServer.next() instanceof GuideActivity);
    }

    @Test
    public void versionsAreComparedPartByPart() throws Exception {
        // As text, V1.10.0 sorts below V1.7.0 because '1' is less than '7' at the fourth
        // character. So the dialog shows only if the middle parts are compared as numbers, with 10
        // measured against the installed version's part.
        app.server.store.data.getAsJsonObject("app_version").addProperty("version", "V1.10.0");
        AppServer.launch();
        AppServer.idleFor(5000);
        List<String> texts = AppServer.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("发现新版本 V1.10.0", texts.get(0));
    }

    @Test
    public void upgradeDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        app.server.store.data.getAsJsonObject("app_version").addProperty("version", "V1.7.0");
        AppServer.launch();
        AppServer.idleFor(5000);
        AppServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级");
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity hands out each started intent only once, so every poll drains all
        // new intents into started. Keeping them in the list lets the search below also see
        // intents taken on earlier polls.
        AppServer.idleUntil(() -> {
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(intent);
            }
            return started.stream().anyMatch(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        });
        Intent install = started.stream().filter(intent -> Intent.ACTION_VIEW.equals(intent.getAction())).findFirst().get();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void loggedInUserReachesTheMainScreenAndItsFourTabs() throws Exception {
        // The account is stored with the MD5 of the password, while the form gets the plain text.
        // Signing in therefore succeeds only if the hash of the typed password matches the stored
        // one.
        Account.newUser(app.server.store, "13800000001", MD5Utils.MD5("secret1"));
        LoginActivity login = (LoginActivity) AppServer.start(LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        AppServer.idleUntil(login::isFinishing);

        MainActivity main = (MainActivity) AppServer.next();
        Class<?>[] tabs = {HomeFragmentNew.class, FindedFragment4.class, AppraisalFragment.class, MineFragment.class};
        int[] buttons = {R.id.tab_home, R.id.tab_find, R.id.tab_appraisal, R.id.tab_mine};
        // Tabs are checked from last to first, so every check follows a real switch. This includes
        // the home tab, which is then chosen after another tab rather than only shown by default.
        for (int i = 3; i >= 0; i--) {
            ((RadioButton) main.findViewById(buttons[i])).setChecked(true);
            AppServer.idleFor(300);
            assertEquals(tabs[i], shown(main).getClass());
        }
    }

    /**
     * Returns the first fragment in fl_main_content that is not hidden, or null if none is
     * visible. The check therefore assumes tabs are switched by hiding and showing fragments in
     * that container.
     */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
