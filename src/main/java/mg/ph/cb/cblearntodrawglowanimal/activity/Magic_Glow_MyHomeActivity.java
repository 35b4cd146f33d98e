/*
 * Starts the app's two main flows from the home layout. Each button's listener builds an explicit
 * intent for its target activity and starts it, leaving this screen open beneath. The share screen
 * also returns here on back when it was not opened from the list.
 */
package mg.ph.cb.cblearntodrawglowanimal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import mg.ph.cb.cblearntodrawglowanimal.R;

/**
 * Launcher screen: one button opens the drawing picker, the other the saved pictures.
 */
public class Magic_Glow_MyHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_glow_activity_home);
        // Listeners are set after setContentView, since findViewById finds the buttons only once
        // the layout is inflated.
        findViewById(R.id.btn_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Magic_Glow_MyHomeActivity.this, Magic_Glow_ChoosePhotoActivity.class));
            }
        });
        findViewById(R.id.btn_mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Magic_Glow_MyHomeActivity.this, Magic_Glow_MyCreationActivity.class));
            }
        });
    }
}
