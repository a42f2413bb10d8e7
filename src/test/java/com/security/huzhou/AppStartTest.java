/*
 * Robolectric tests of app start-up. They cover launcher resolution, drawing the guide screen to a
 * PNG file, entering MainActivity and switching its three tabs, a "value" extra that selects the
 * mine tab, signing in with the seeded account, and a CacheManager save-and-read round trip. The
 * local server is started before each test.
 */
package com.security.huzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.security.huzhou.cache.CacheManager;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.fragment.tab.IndexFragment;
import com.security.huzhou.fragment.tab.MineFragment;
import com.security.huzhou.fragment.tab.ServiceFragment;
import com.security.huzhou.ui.GuideActivity;
import com.security.huzhou.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void launcherShowsGuideAndWritesScreenshot() throws Exception {
        // The launch intent is resolved from the manifest's launcher entry for the package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.security.huzhou");
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        View root = guide.getWindow().getDecorView();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_login).getVisibility());

        // setup() has already laid out the decor view, so its size is non-zero.
        // Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs creates target/screenshots if it
        // is missing.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        assertTrue(out.length() > 0);
    }

    @Test
    public void guideEntersMainWindowOnHomeTabAndEachTabShows() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_visit).performClick();
        Intent intent = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(R.id.ft_tab);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("index") instanceof IndexFragment);

        // Robolectric shadows TabHost, so the indicators are not views: select the tabs as a tap does.
        tabs.setCurrentTab(1);
        // Switching tabs commits the fragment asynchronously, so the test waits for the tag.
        // Selecting tab 1 also sets the static MainActivity.pageGo to 1.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("service") instanceof ServiceFragment);
        assertEquals(1, MainActivity.pageGo);
        tabs.setCurrentTab(2);
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("mine") instanceof MineFragment);
    }

    @Test
    public void mainWithValueTwoOpensOnMineTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("value", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(2, ((FragmentTabHost) main.findViewById(R.id.ft_tab)).getCurrentTab());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mine"));
    }

    @Test
    public void seededAccountSignsIn() throws Exception {
        TestSupport.signIn();
        assertEquals("李明", com.security.huzhou.bean.User.getInstance().getName());
        assertTrue(AppContext.isLoad());
    }

    @Test
    public void cacheManagerReadsBackWhatItSaved() {
        ArrayList<String> list = new ArrayList<>();
        list.add("李明");
        assertTrue(CacheManager.saveObject(RuntimeEnvironment.getApplication(), list, "cache_test"));
        assertEquals(list, CacheManager.readObject(RuntimeEnvironment.getApplication(), "cache_test"));
    }
}
