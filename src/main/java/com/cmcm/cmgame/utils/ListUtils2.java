package com.cmcm.cmgame.utils;

import java.util.List;

public class ListUtils2 {

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
