/*
 * Robolectric tests checking that the launcher screen and the quick-settings tile both read the
 * night mode from UiModeManager and flip it between dark and light. Each test first sets the mode
 * on the shared UiModeManager, then builds MainActivity or TitleService. It then triggers a click
 * or a listening callback and asserts on the resulting mode, the latest toast, the screen texts or
 * the tile state and label.
 */
package top.obroro.miui_deep_dark_mode;

import static android.app.UiModeManager.MODE_NIGHT_AUTO;
import static android.app.UiModeManager.MODE_NIGHT_NO;
import static android.app.UiModeManager.MODE_NIGHT_YES;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NightModeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UiModeManager um = (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);

    /**
     * The mode is set before setup() so the activity sees it while being created; the launch
     * intent is taken from the package manager so the manifest's launcher entry is tested too.
     */
    private ActivityController<MainActivity> launch(int mode) {
        um.setNightMode(mode);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static void assertScreen(ActivityController<MainActivity> c, String text, String button) {
        assertEquals(text, ((TextView) c.get().findViewById(R.id.main_textview)).getText().toString());
        assertEquals(button, ((TextView) c.get().findViewById(R.id.main_button)).getText().toString());
    }

    /**
     * Reads the tile through getQsTile(), so the service must already have been set up by
     * Robolectric.
     */
    private static void assertTile(TitleService service, int state, String label) {
        assertEquals(state, service.getQsTile().getState());
        assertEquals(label, service.getQsTile().getLabel());
    }

    @Test
    public void launcherOpensScreenShowingMode() {
        assertScreen(launch(MODE_NIGHT_NO), "目前为：浅色模式", "切换到深色模式");
        assertScreen(launch(MODE_NIGHT_YES), "目前为：深色模式", "切换到浅色模式");
    }

    @Test
    public void buttonFlipsDarkToLightAndBack() {
        ActivityController<MainActivity> c = launch(MODE_NIGHT_YES);
        c.get().findViewById(R.id.main_button).performClick();
        assertEquals(MODE_NIGHT_NO, um.getNightMode());
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        // recreate() rebuilds the activity under the new light mode, so this second click must
        // turn dark mode back on.
        c.recreate().get().findViewById(R.id.main_button).performClick();
        assertEquals(MODE_NIGHT_YES, um.getNightMode());
    }

    @Test
    public void automaticCountsAsLightAndGoesDark() {
        // Automatic mode is expected to count as not dark, so the screen reads as light and the
        // button switches to MODE_NIGHT_YES.
        ActivityController<MainActivity> c = launch(MODE_NIGHT_AUTO);
        assertScreen(c, "目前为：浅色模式", "切换到深色模式");
        c.get().findViewById(R.id.main_button).performClick();
        assertEquals(MODE_NIGHT_YES, um.getNightMode());
    }

    @Test
    public void manifestRegistersTile() {
        // Only the first service answering the tile action is checked, so the test passes as long
        // as TitleService comes first.
        assertEquals(TitleService.class.getName(), app.getPackageManager()
                .queryIntentServices(new Intent(TileService.ACTION_QS_TILE), 0).get(0).serviceInfo.name);
    }

    @Test
    public void tileShowsMode() {
        TitleService service = Robolectric.setupService(TitleService.class);
        um.setNightMode(MODE_NIGHT_YES);
        // onStartListening() is called again after each mode change, because the tile is expected
        // to refresh only on that callback.
        service.onStartListening();
        assertTile(service, Tile.STATE_ACTIVE, "深色模式");
        um.setNightMode(MODE_NIGHT_NO);
        service.onStartListening();
        assertTile(service, Tile.STATE_INACTIVE, "浅色模式");
    }

    @Test
    public void tileTapFlipsModeAndFollows() {
        TitleService service = Robolectric.setupService(TitleService.class);
        um.setNightMode(MODE_NIGHT_NO);
        service.onClick();
        assertEquals(MODE_NIGHT_YES, um.getNightMode());
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertTile(service, Tile.STATE_ACTIVE, "深色模式");
        // No mode is set between clicks, so this click must flip the mode just set back to light,
        // and the tile must follow without a listening callback.
        service.onClick();
        assertTile(service, Tile.STATE_INACTIVE, "浅色模式");
    }
}
