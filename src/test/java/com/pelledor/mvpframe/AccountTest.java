/*
 * Drives the login, registration, password reset, third-party login and settings screens end to
 * end under Robolectric, against the server held by the AppServer rule. Tests type into EditTexts
 * and tap through click, so each tap passes the screens' tap guard. They wait with later until a
 * screen finishes or an expected toast or dialog text appears. Results are checked both on screen
 * and in the store's users and checkcodes tables, with passwords compared as MD5Utils digests.
 * Third-party login gets its account from system properties that signInOnPlatform sets and the
 * @After method clears.
 */
package com.pelledor.mvpframe;

import static com.pelledor.mvpframe.AppServer.clickText;
import static com.pelledor.mvpframe.AppServer.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.MD5Utils;
import com.google.gson.JsonObject;
import com.pelledor.mvpframe.ui.login.ForgetPassActivity;
import com.pelledor.mvpframe.ui.login.LoginActivity;
import com.pelledor.mvpframe.ui.login.RegisterActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.mine.SettingActivity;
import com.pelledor.mvpframe.util.PrefUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.Account;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Stored users and check codes are looked up by this number.
     */
    private static final String MOBILE = "13800000002";

    @Rule
    public AppServer app = new AppServer();

    /**
     * Clears the platform account so it cannot carry over into the next test.
     */
    @After
    public void signOutOfPlatforms() {
        System.clearProperty("sharesdk.user.id");
        System.clearProperty("sharesdk.user.name");
    }

    @Test
    public void registerWithTheCheckCodeKeepsTheUser() throws Exception {
        AppServer.start(LoginActivity.class).findViewById(R.id.tv_register).performClick();
        RegisterActivity register = (RegisterActivity) AppServer.next();
        type(register, R.id.et_mobile, MOBILE);
        // The code is read from the server's checkcodes table, not from the screen.
        type(register, R.id.et_code, sentCode(register));
        type(register, R.id.et_password, "secret2");
        click(register, R.id.tv_register);
        later(register::isFinishing);

        // The server stores the MD5 digest of the password, so digests are compared.
        assertEquals(MD5Utils.MD5("secret2"), Store.text(app.server.store.first("users", "mobile", MOBILE), "password"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerShowsAnEmptyPhoneAndTheServersWrongCodeMessage() {
        RegisterActivity register = (RegisterActivity) AppServer.start(RegisterActivity.class);
        // With an empty mobile field the screen answers with a toast of its own.
        click(register, R.id.tv_send);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_mobile, MOBILE);
        type(register, R.id.et_code, "123");
        type(register, R.id.et_password, "secret2");
        click(register, R.id.tv_register);
        // The server rejects the wrong code and this screen shows its message as a toast; the
        // reset screen shows the same message in a dialog.
        later(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(app.server.store.first("users", "mobile", MOBILE));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        Account.newUser(app.server.store, MOBILE, MD5Utils.MD5("secret2"));
        LoginActivity login = agreedLogin();
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        // The login error comes in a dialog, so the dialog's texts are searched instead of the
        // toast.
        later(() -> dialogTexts().contains("手机号或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void storedUserLogsInAgainAndThePrivacyChoiceIsKept() throws Exception {
        LoginActivity first = agreedLogin();
        assertTrue(((CheckBox) first.findViewById(R.id.cb_green)).isChecked());
        JsonObject user = app.signIn(MOBILE, "secret2");
        // The nickname is changed on the object app.signIn returned; the next automatic login must
        // show it.
        user.addProperty("nickname", "山雀");

        LoginActivity again = (LoginActivity) AppServer.start(LoginActivity.class);
        later(again::isFinishing);
        // Only one privacy dialog over both starts, so the agreement is remembered.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_agree) != null).count());
        // A stored user skips the form: the second login screen finishes and opens the main screen
        // by itself.
        assertTrue(AppServer.next() instanceof MainActivity);
        assertEquals("山雀", UserManager.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void forgottenPasswordIsResetWithACheckCodeAndThenLogsIn() throws Exception {
        Account.newUser(app.server.store, MOBILE, MD5Utils.MD5("old"));
        LoginActivity login = agreedLogin();
        click(login, R.id.tv_forget_psd);
        ForgetPassActivity forget = (ForgetPassActivity) AppServer.next();
        type(forget, R.id.et_mobile, MOBILE);
        type(forget, R.id.et_code, sentCode(forget));
        type(forget, R.id.et_password, "new1");
        type(forget, R.id.et_password_again, "new1");
        click(forget, R.id.tv_register);
        later(forget::isFinishing);

        // The first login screen is still open and now accepts the new password.
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, "new1");
        click(login, R.id.tv_login);
        later(login::isFinishing);
        assertEquals(MOBILE, UserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void resetRefusesMismatchedPasswordsAndAWrongCode() {
        Account.newUser(app.server.store, MOBILE, MD5Utils.MD5("old"));
        ForgetPassActivity forget = (ForgetPassActivity) AppServer.start(ForgetPassActivity.class);
        type(forget, R.id.et_mobile, MOBILE);
        type(forget, R.id.et_code, "123");
        type(forget, R.id.et_password, "new1");
        type(forget, R.id.et_password_again, "new2");
        click(forget, R.id.tv_register);
        // The mismatch is caught on the screen with a toast; only the second attempt reaches the
        // server.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_password_again, "new1");
        click(forget, R.id.tv_register);
        later(() -> dialogTexts().contains("验证码错误"));
        // The hash is unchanged after the rejected reset.
        assertEquals(MD5Utils.MD5("old"), Store.text(app.server.store.first("users", "mobile", MOBILE), "password"));
    }

    @Test
    public void qqLoginMakesOneUserForTheAccount() throws Exception {
        signInOnPlatform("qq-7", "小鹭");
        LoginActivity login = agreedLogin();
        click(login, R.id.iv_qq);
        later(login::isFinishing);
        assertTrue(AppServer.next() instanceof MainActivity);
        String id = UserManager.getInstance().getUserInfo().getId();
        assertEquals("小鹭", UserManager.getInstance().getUserInfo().getQqnickname());

        // Clearing the saved result logs out locally; the server user stays.
        UserManager.getInstance().saveLoginResult(null);
        LoginActivity again = (LoginActivity) AppServer.start(LoginActivity.class);
        ((CheckBox) again.findViewById(R.id.cb_green)).setChecked(true);
        click(again, R.id.iv_qq);
        later(again::isFinishing);
        assertEquals(id, UserManager.getInstance().getUserInfo().getId());
        // The second platform login reuses the user from the first, so the table still has one
        // row.
        assertEquals(1, app.server.store.table("users").size());
    }

    @Test
    public void accountBoundInSettingsLogsInAfterLogout() throws Exception {
        String id = Store.text(app.signIn(MOBILE, "secret2"), "id");
        signInOnPlatform("wx-9", "林间");
        SettingActivity setting = (SettingActivity) AppServer.start(SettingActivity.class);
        click(setting, R.id.rl_wechat);
        // Binding is done once the settings screen shows the platform nickname.
        later(() -> "林间".equals(((TextView) setting.findViewById(R.id.tv_wecharname)).getText().toString()));
        assertEquals("wx-9", Store.text(app.server.store.first("users", "id", id), "wxopenid"));

        click(setting, R.id.tv_logout);
        assertNull(UserManager.getInstance().getUserInfo());
        Activity login = AppServer.next();
        assertTrue(login instanceof LoginActivity);
        // The latest dialog is expected to be the privacy dialog, since its agree button is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        click(login, R.id.iv_weixin);
        later(login::isFinishing);
        assertEquals(id, UserManager.getInstance().getUserInfo().getId());
    }

    @Test
    public void accountErrorLogsOutToTheLoginScreen() throws Exception {
        PrefUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirstHome", false);
        UserInfo gone = new UserInfo();
        gone.setId("99");
        // A saved user with id 99 that was never added to the store, which the login screen
        // reports as an account error.
        UserManager.getInstance().saveLoginResult(gone);
        AppServer.start(LoginActivity.class);
        later(() -> dialogTexts().contains("账号异常，请重新登录"));
        // Confirming the dialog must log out and open the login screen again.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertNull(UserManager.getInstance().getUserInfo());
        assertTrue(AppServer.next() instanceof LoginActivity);
    }

    /** The login screen after the user agreed to the privacy dialog of the first start. */
    private static LoginActivity agreedLogin() {
        LoginActivity login = (LoginActivity) AppServer.start(LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        return login;
    }

    /** Asks for a check code and reads it where the server replacement keeps it. */
    private String sentCode(Activity screen) {
        click(screen, R.id.tv_send);
        later(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return Store.text(app.server.store.first("checkcodes", "mobile", MOBILE), "code");
    }

    private static void signInOnPlatform(String id, String name) {
        // These are the id and name that the third-party login uses for the platform account.
        System.setProperty("sharesdk.user.id", id);
        System.setProperty("sharesdk.user.name", name);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap, a second after the last one (the screens ignore quicker taps). */
    private static void click(Activity screen, int id) {
        AppServer.idleFor(1000);
        screen.findViewById(id).performClick();
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog has been shown, so the contains checks are simply false.
        return dialog == null ? Collections.<String>emptyList() : AppServer.texts(dialog.getWindow().getDecorView());
    }
}
