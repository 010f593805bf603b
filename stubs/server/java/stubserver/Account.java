package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Accounts: check codes, registration, login, password reset, third-party login and binding, and
 * the user's data. Passwords are kept as the app sends them (MD5 of the typed password). Each
 * path checks the vcode that the app signs the request with (MD5 of the MD5s of its fields).
 */
public final class Account {

    private static final Random RANDOM = new Random();

    private Account() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // CheckCodePresenter: a code for the phone number, kept and printed (the user reads it here)
        server.route("getCheckCode.php", req -> {
            String mobile = req.need("mobile");
            vcode(req, md5Params(mobile, req.get("source")));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject row = store.first("checkcodes", "mobile", mobile);
            if (row == null) {
                row = store.insert("checkcodes", new JsonObject());
                row.addProperty("mobile", mobile);
            }
            row.addProperty("code", code);
            System.out.println("check code for " + mobile + ": " + code);
            return null;
        });
        // RegisterPresenter
        server.route("register.php", req -> {
            String mobile = req.need("mobile");
            vcode(req, md5Params(mobile, req.get("checkcode"), req.get("source")));
            checkCode(store, mobile, req.get("checkcode"));
            if (store.first("users", "mobile", mobile) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            newUser(store, mobile, req.need("password"));
            return null;
        });
        // LoginPresenter
        server.route("login.php", req -> {
            String mobile = req.need("mobile");
            String password = req.get("password");
            vcode(req, md5(md5(mobile) + md5(password) + password + md5(req.get("source"))));
            JsonObject user = store.first("users", "mobile", mobile);
            if (user == null || !Store.text(user, "password").equals(req.get("password"))) {
                throw new StubServer.Fail("手机号或密码错误");
            }
            return userInfo(store, user);
        });
        // ForgetPassPresenter: a new password with a check code
        server.route("forgetpwd.php", req -> {
            String mobile = req.need("mobile");
            String code = req.get("checkcode");
            String password = req.need("password");
            vcode(req, md5(md5(mobile) + md5(code) + md5(password) + password + md5(req.get("source"))));
            JsonObject user = store.first("users", "mobile", mobile);
            if (user == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            if (!password.equals(req.get("repassword"))) {
                throw new StubServer.Fail("两次输入密码不一致");
            }
            checkCode(store, mobile, code);
            user.addProperty("password", password);
            return null;
        });
        // LoginPresenter.authLogin: the user bound to the platform account, or a new one for it
        server.route("authlogin.php", req -> {
            String type = req.need("type");
            vcode(req, md5Params(type, req.get("source")));
            String prefix = platform(type);
            String openid = req.need("openid");
            JsonObject user = store.first("users", prefix + "openid", openid);
            if (user == null) {
                user = newUser(store, "", "");
                user.addProperty("nickname", req.get("nickname"));
                user.addProperty("profile_picture", req.get("headerImg"));
                bind(user, prefix, req);
            }
            return userInfo(store, user);
        });
        // SettingActivity: binds a platform account to the logged-in user
        server.route("bindTrilateral.php", req -> {
            JsonObject user = store.user(req);
            String openid = req.need("openid");
            vcode(req, md5Params(req.get("uid"), openid, req.get("source")));
            String prefix = platform(req.need("type"));
            JsonObject bound = store.first("users", prefix + "openid", openid);
            if (bound != null && bound != user) {
                throw new StubServer.Fail("该账号已绑定其他用户");
            }
            bind(user, prefix, req);
            return null;
        });
        // LoginPresenter, AccountPresenter, UserCenterActivity: a user no longer on the server is an
        // account error ("041"), which logs the app out
        server.route("getUserInfo.php", req -> {
            String uid = req.need("uid");
            vcode(req, md5Params(uid, uid, req.get("source")));
            JsonObject user = store.first("users", "id", uid);
            if (user == null) {
                throw new StubServer.Fail("041", "账号异常，请重新登录");
            }
            if (!req.get("attentionuid").isEmpty()) {
                return Mine.viewedUser(store, uid, req.get("attentionuid"));
            }
            return userInfo(store, user);
        });
    }

    /** The field prefix of a platform's account in UserInfo: type 1 QQ, 2 WeChat, 3 Weibo. */
    private static String platform(String type) {
        switch (type) {
            case "1":
                return "qq";
            case "2":
                return "wx";
            case "3":
                return "wb";
            default:
                throw new StubServer.Fail("未知的登录类型");
        }
    }

    private static void bind(JsonObject user, String prefix, StubServer.Req req) {
        user.addProperty(prefix + "openid", req.get("openid"));
        user.addProperty(prefix + "nickname", req.get("nickname"));
    }

    /** Refuses a request whose vcode is not the one its fields give. */
    private static void vcode(StubServer.Req req, String expected) {
        if (!expected.equals(req.get("vcode"))) {
            throw new StubServer.Fail("校验失败");
        }
    }

    /** MD5 as lowercase hex, as the app's MD5Utils. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the fields' MD5s, as MD5Utils.MD5_Params. */
    static String md5Params(String... params) {
        StringBuilder all = new StringBuilder();
        for (String param : params) {
            all.append(md5(param));
        }
        return md5(all.toString());
    }

    /** A new user with a phone number and a password as the app hashes it. */
    public static JsonObject newUser(Store store, String mobile, String password) {
        JsonObject user = store.insert("users", new JsonObject());
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("avatar", "");
        user.addProperty("profile_picture", "");
        user.addProperty("score", 0);
        user.addProperty("role", "1");
        user.addProperty("status", "0");
        user.addProperty("dtime", Store.now());
        return user;
    }

    /** A check code must be the last one made for that phone number. */
    static void checkCode(Store store, String mobile, String code) {
        JsonObject row = store.first("checkcodes", "mobile", mobile);
        if (row == null || !Store.text(row, "code").equals(code)) {
            throw new StubServer.Fail("验证码错误");
        }
        store.table("checkcodes").remove(row);
    }

    /** The user as the app reads it (UserInfo), without the password, with the level of its score. */
    static JsonObject userInfo(Store store, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        int score = user.get("score").getAsInt();
        JsonArray levels = store.data.getAsJsonArray("levels");
        int index = 0;
        while (index + 1 < levels.size() && score >= levels.get(index + 1).getAsJsonObject().get("score").getAsInt()) {
            index++;
        }
        JsonObject level = levels.get(index).getAsJsonObject();
        info.addProperty("levelIndex", String.valueOf(index));
        info.addProperty("level", String.valueOf(index + 1));
        info.addProperty("levelname", Store.text(level, "levelname"));
        info.addProperty("leveldesc", Store.text(level, "leveldesc"));
        return info;
    }
}
