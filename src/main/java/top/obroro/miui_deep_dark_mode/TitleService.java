/*
 * A Quick Settings tile that shows and toggles the system night mode. refreshState sets the tile
 * ACTIVE when the mode is MODE_NIGHT_YES and INACTIVE otherwise. showState then picks the label
 * from that tile state, so it must run after refreshState. Both run when the tile starts listening
 * and after each click.
 */
package top.obroro.miui_deep_dark_mode;

import adrt.ADRTLogCatReader;

import android.app.UiModeManager;
import android.content.Context;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

public class TitleService extends TileService {
    @Override
    public void onCreate() {
        ADRTLogCatReader.onContext(this,"com.tmgp.sgame.yagamitaichi");
        super.onCreate();
    }

    @Override
    public void onStartListening() {
        refreshState();
        showState();
        super.onStartListening();
    }

    @Override
    public void onClick() {
        UiModeManager um = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // Auto and any other non-YES mode count as light and switch to dark.
        if (um.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            um.setNightMode(UiModeManager.MODE_NIGHT_NO);
        } else {
            um.setNightMode(UiModeManager.MODE_NIGHT_YES);
        }
        Toast.makeText(this, "设置成功！", Toast.LENGTH_LONG).show();
        // The tile is re-read from UiModeManager after the change, so its state and label follow
        // the new mode.
        refreshState();
        showState();
        super.onClick();
    }

    /**
     * The label comes from the tile's own state, not from UiModeManager, so it is only correct
     * right after refreshState.
     */
    private void showState() {
        Tile qsTile = getQsTile();
        if (qsTile.getState() == Tile.STATE_ACTIVE) {
            qsTile.setLabel("深色模式");
        }else{
            qsTile.setLabel("浅色模式");
        }
        qsTile.updateTile();
    }

    private void refreshState() {
        Tile qsTile = getQsTile();
        UiModeManager um = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        if (um.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            qsTile.setState(Tile.STATE_ACTIVE);
        }else{
            qsTile.setState(Tile.STATE_INACTIVE);
        }

        qsTile.updateTile();
    }
}
