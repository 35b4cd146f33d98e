/*
 * Reads the picture path from the launching intent, decodes it full size into the image view, and
 * offers it to other apps through a send chooser. The fromList flag read at start decides where
 * back leads, so each entry point returns to its own screen.
 */
package mg.ph.cb.cblearntodrawglowanimal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import mg.ph.cb.cblearntodrawglowanimal.R;

/**
 * Shows a saved picture and shares it. A save opens it with "ImagePath"; My creations with
 * "videourl" and "fromList".
 */
public class Magic_Glow_ShareActivity extends Activity {
    String imagePath;
    boolean fromList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_glow_activity_share);
        imagePath = getIntent().getStringExtra("ImagePath");
        // When both extras are present, videourl replaces ImagePath.
        if (getIntent().getStringExtra("videourl") != null) {
            imagePath = getIntent().getStringExtra("videourl");
        }
        fromList = getIntent().getBooleanExtra("fromList", false);
        ((ImageView) findViewById(R.id.iv_share_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The picture goes out as a file URI built from the same path that was decoded for
                // display.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                startActivity(Intent.createChooser(share, "Share using"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not pop to the previous screen: it starts My creations or home, chosen by
        // fromList, and then finishes this screen.
        Intent i = new Intent(this, fromList ? Magic_Glow_MyCreationActivity.class : Magic_Glow_MyHomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
