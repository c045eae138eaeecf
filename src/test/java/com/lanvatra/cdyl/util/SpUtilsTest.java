/*
 * Checks SpUtils' shared-preference helpers. A list of AdvertRateBean.RateBean saved under a key
 * comes back with its order and fields. A key never written gives an empty list, not null. An int
 * saved with a context is read back through a null context.
 */
package com.lanvatra.cdyl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvatra.cdyl.bean.AdvertRateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void advertRateListRoundTrips() {
        // Built with Gson from JSON, with rate and ad_platform_id as strings, just as a parsed
        // server answer would hold them.
        List<AdvertRateBean.RateBean> rates = new Gson().fromJson(
                "[{\"rate\":\"70\",\"ad_platform_id\":\"1\"},{\"rate\":\"30\",\"ad_platform_id\":\"2\"}]",
                new TypeToken<List<AdvertRateBean.RateBean>>() {
                }.getType());
        SpUtils.setDataList(context, "key_video_list", rates);

        List<AdvertRateBean.RateBean> read = SpUtils.getDataList(context, "key_video_list", AdvertRateBean.RateBean.class);

        assertEquals(2, read.size());
        // Checking the second element shows that list order survives the round trip.
        assertEquals("30", read.get(1).getRate());
        assertEquals("2", read.get(1).getAd_platform_id());
    }

    @Test
    public void absentListIsEmpty() {
        // Robolectric starts each test with empty preferences, so this key is certainly absent.
        assertTrue(SpUtils.getDataList(context, "key_feed_list", AdvertRateBean.RateBean.class).isEmpty());
    }

    @Test
    public void nullContextUsesApplication() {
        SpUtils.saveInt(context, "totalChargeReward", 12);

        // The -1 default would come back if the null-context read used other storage; getting 12
        // shows it reads the same preferences.
        assertEquals(12, SpUtils.getInt(null, "totalChargeReward", -1));
    }
}
