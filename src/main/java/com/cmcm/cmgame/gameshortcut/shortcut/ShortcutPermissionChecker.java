/*
 * Checks declared, not granted, permissions. It returns true only when the app's requested
 * permission list from DeviceUtils contains every entry of
 * ShortcutPermissions.REQUIRED_PERMISSIONS, which is trivially true if that set is empty.
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.utils.DeviceUtils;

import java.util.Collection;

/**
 * 权限检测器
 */
public class ShortcutPermissionChecker {

    /**
     * 是否声明了所有所需权限
     *
     * @param context 上下文
     * @return true 表示所需权限全部已声明
     */
    public static boolean hasAllPermissions(@NonNull Context context) {
        Collection<String> requestedPermissions = DeviceUtils.getAllRequestedPermissions(context);
        return requestedPermissions.containsAll(ShortcutPermissions.REQUIRED_PERMISSIONS);
    }

}
