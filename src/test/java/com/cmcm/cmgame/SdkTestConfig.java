package com.cmcm.cmgame;

import android.app.Activity;

import com.cmcm.cmgame.adnew.AdSourceRegistry;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.Consumer;

/**
 * Test setup: a game-centre host activity and the shipped SDK settings (assets/cmgame/app_info.json)
 * with the given edits, replacing what earlier tests of the same process cached.
 */
public final class SdkTestConfig {

    /**
     * Builds a fresh host activity, registers it as the current activity, applies the edit to the
     * parsed asset and installs the result as the SDK settings. A second call in the same test
     * replaces the first call's settings, and the caller must then use the new host.
     */
    public static Activity use(Consumer<JsonObject> edit) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.setActivity(host);
        JsonObject json = GameInfoRepository.readAsset(host, "cmgame/app_info.json", JsonObject.class);
        edit.accept(json);
        setStatic(CmGameSdk.class, "appInfo", new Gson().fromJson(json, CmGameAppInfo.class));
        // These statics are cleared so that no ad id or ad source built from earlier settings is
        // still in use.
        setStatic(AdIdConfig.class, "ids", null);
        setStatic(AdSourceRegistry.class, "instance", null);
        return host;
    }

    /** Sets a global ("") config value of the SDK settings. */
    public static Consumer<JsonObject> config(String key, Object value) {
        // The asset must already contain "config" and its "" object, because this edit does not
        // create them. A missing one gives a NullPointerException.
        return json -> json.getAsJsonObject("config").getAsJsonObject("").add(key, new Gson().toJsonTree(value));
    }

    /** Sets an ad id or quota of the SDK settings. */
    public static Consumer<JsonObject> adId(String key, Object value) {
        return json -> json.getAsJsonObject("adIds").add(key, new Gson().toJsonTree(value));
    }

    /**
     * Writes a private static field. The null owner works only because the field is static.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
