package com.pelledor.mvpframe;

import android.app.Application;

import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.Toasts;

/**
 * The application: sets up what the code reads from the start.
 */
public class MvpFrameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Toasts.init(this);
        BaseConstant.app = this;
        BaseConstant.path = getExternalFilesDir(null).getAbsolutePath();
        UserManager.getInstance().init(this);
    }
}
