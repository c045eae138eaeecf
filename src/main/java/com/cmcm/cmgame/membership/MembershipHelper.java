package com.cmcm.cmgame.membership;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;

public class MembershipHelper {

    // Null when the user has no membership record
    public static MemberInfoRes getMemberInfo() {
        // Callers must check for null before calling isVip.
        return CmGameSdk.getCmGameAppInfo().getMember();
    }
}
