// Stand-in for the Meishu ad SDK (not served by any registry).
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
