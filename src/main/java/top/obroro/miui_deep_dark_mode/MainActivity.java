/*
 * Shows whether the system night mode is on, and switches it when the button is tapped. onCreate
 * reads UiModeManager once to set the button and status labels. onClick forwards to changeMode,
 * which sets the opposite mode and shows a toast. changeMode does not update the labels.
 */
package top.obroro.miui_deep_dark_mode;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this,"com.tmgp.sgame.yagamitaichi");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Button button = findViewById(R.id.main_button);
        TextView textView = findViewById(R.id.main_textview);
        // The activity is its own click listener, so each tap on this button reaches onClick and
        // then changeMode.
        button.setOnClickListener(this);
        // Below Lollipop this block is skipped and both views keep the text set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //显示当前的夜间模式状态
            UiModeManager um = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            int mode = um.getNightMode();
            // Any mode other than MODE_NIGHT_YES, such as MODE_NIGHT_AUTO, is reported as light.
            if (mode == UiModeManager.MODE_NIGHT_YES) {
                button.setText("切换到浅色模式");
                textView.setText("目前为：深色模式");
            } else {
                button.setText("切换到深色模式");
                textView.setText("目前为：浅色模式");
            }
        }
    }

    private void changeMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UiModeManager um = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            int mode = um.getNightMode();
            // Only MODE_NIGHT_YES maps to NO; every other value, including auto, becomes YES.
            if (mode == UiModeManager.MODE_NIGHT_YES) {
                um.setNightMode(UiModeManager.MODE_NIGHT_NO);
            } else {
                um.setNightMode(UiModeManager.MODE_NIGHT_YES);
            }
            Toast.makeText(this, "设置成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "安卓版本小于7.0，不支持该功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        changeMode();
    }
}
