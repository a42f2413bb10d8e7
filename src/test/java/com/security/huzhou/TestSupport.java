package com.security.huzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.bean.User;
import com.security.huzhou.ui.SignInOnActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the stand-in server once per Robolectric sandbox and waits for the app's answers on the main looper. */
public final class TestSupport {

    private static final Pattern SMS = Pattern.compile("\\[短信\\] 发往 (\\d+) 的验证码：(\\d+)");
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static String base;

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once per sandbox, in its own JVM as README's command does (the test JVM's
     * crypto providers are Robolectric's), and points the app at it through hzsb.server. Also
     * re-enables ButterKnife's clicks: it ignores them until a runnable it posts has run, and
     * Robolectric drops that runnable at a test's end.
     */
    public static synchronized void server() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (base != null) {
            // A test class in another Robolectric sandbox may have pointed the app at its server.
            System.setProperty("hzsb.server", base);
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process process = new ProcessBuilder(java, "stubs/server/com/security/huzhou/server/StubServer.java", "0")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        final BufferedReader console = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = console.readLine();
        assertTrue("server did not start: " + line, line != null && line.startsWith("StubServer: "));
        base = line.substring("StubServer: ".length());
        System.setProperty("hzsb.server", base);
        Thread reader = new Thread(() -> {
            try {
                for (String text; (text = console.readLine()) != null; ) {
                    Matcher sms = SMS.matcher(text);
                    if (sms.find()) {
                        codes.put(sms.group(1), sms.group(2));
                    }
                }
            } catch (IOException ignored) {
                // the server has ended
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** The SMS code that the server printed last for this mobile. */
    public static String smsCode(final String mobile) throws Exception {
        waitFor(() -> codes.containsKey(mobile));
        return codes.get(mobile);
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the given toast text shows. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Taps the view and runs what the tap posted to the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id inside the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Turns the network provider on with a last known fix, which the AMap stand-in reports. */
    public static void locate(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** Forgets the signed-in user that an earlier test left in the process-wide User. */
    public static void resetUser() throws Exception {
        for (Field field : User.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(User.getInstance(), field.getType() == int.class ? (Object) 0 : null);
            }
        }
    }

    /** Signs in the server's seeded account (13800000001 / 123456) through SignInOnActivity. */
    public static void signIn() throws Exception {
        signIn("13800000001");
    }

    /** Signs in the server's seeded account of this mobile (password 123456) through SignInOnActivity. */
    public static void signIn(String mobile) throws Exception {
        server();
        resetUser();
        User.getInstance().setMobile(mobile);
        SignInOnActivity activity = Robolectric.buildActivity(SignInOnActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return User.getInstance().getName() != null;
            }
        });
        nextStarted();
    }

    /** Starts the activity that the app started last, checking that it is of the given class. */
    public static <T extends Activity> T follow(Class<T> activityClass) {
        Intent intent = nextStarted();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The activity intent started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
