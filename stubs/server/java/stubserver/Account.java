package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Accounts: check codes, registration, login and the user's data. Passwords are kept as the
 * app sends them (MD5 of the typed password).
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
            checkCode(store, mobile, req.get("checkcode"));
            if (store.first("users", "mobile", mobile) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            newUser(store, mobile, req.need("password"));
            return null;
        });
        // LoginPresenter
        server.route("login.php", req -> {
            JsonObject user = store.first("users", "mobile", req.need("mobile"));
            if (user == null || !Store.text(user, "password").equals(req.get("password"))) {
                throw new StubServer.Fail("手机号或密码错误");
            }
            return userInfo(store, user);
        });
        // LoginPresenter, AccountPresenter, UserCenterActivity
        server.route("getUserInfo.php", req -> userInfo(store, store.user(req)));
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
