package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.example.games.basegameutils.PlayServices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The host's part of a run, as Android and the device give it before the game starts: the Play
 * Store's billing service, a Google account, a network and ANDROID_ID. Then it starts the game's
 * activity as Android does.
 */
public final class Host {

    public static final String ANDROID_ID = "3f2a9c41d07be816";
    public static final PlayStoreBillingService.Product GEM = new PlayStoreBillingService.Product(
            "gem", "Gem", "A shiny gem", "$0.99", 990000, "USD");

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void prepare(PlayStoreBillingService store, boolean online) {
        Application app = app();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
        setOnline(online);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts the game's activity in a fresh process (create, start, resume, idle). */
    public static ActivityController<AppActivityAdmob> start(PlayStoreBillingService store, boolean online)
            throws ReflectiveOperationException {
        prepare(store, online);
        // The game's process starts anew: no Play Games client survives from an earlier run.
        field(PlayServices.class, "mGoogleApiClient").set(null, null);
        ActivityController<AppActivityAdmob> controller = Robolectric.buildActivity(AppActivityAdmob.class).setup();
        idle();
        return controller;
    }

    public static ActivityController<AppActivityAdmob> start() throws ReflectiveOperationException {
        return start(new PlayStoreBillingService(GEM), true);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was logged under the tag, in order: "native" has what the native game was told. */
    public static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** A static field, private ones too, as the native side reaches Java state through JNI. */
    public static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Calls a static method, private ones too, as the native game does through JNI. */
    public static Object callStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Method method = type.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(null);
    }
}
