/*
 * Lists the one launcher permission a manifest must declare for home screen shortcuts, as an
 * immutable single-element list.
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import java.util.Collection;
import java.util.Collections;

/**
 * 创建桌面快捷方式需要在清单中声明的权限
 */
public class ShortcutPermissions {
    public static final Collection<String> REQUIRED_PERMISSIONS =
            Collections.singletonList("com.android.launcher.permission.INSTALL_SHORTCUT");
}
