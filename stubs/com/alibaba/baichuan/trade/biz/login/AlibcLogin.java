// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry).
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private boolean login;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Answers with success (code 2, the value the callers treat as logged in) on the main looper.
     */
    public void showLogin(AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            login = true;
            callback.onSuccess(2, "", "");
        });
    }

    public String getSession() {
        return login ? "logged in" : null;
    }
}
