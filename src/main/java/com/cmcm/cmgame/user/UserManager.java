package com.cmcm.cmgame.user;

import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;

/**
 * The SDK's own user: an id made on first use and kept in preferences.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public int getUserId() {
        int userId = PreferencesUtils.getInt("key_user_id", 0);
        // 0 means none stored, so an id from 10000000..99999999, always eight digits, is drawn and
        // saved.
        if (userId == 0) {
            userId = RandomUtils.nextInt(10000000, 100000000);
            PreferencesUtils.putInt("key_user_id", userId);
        }
        return userId;
    }
}
