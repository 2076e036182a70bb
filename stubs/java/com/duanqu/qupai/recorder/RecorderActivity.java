package com.duanqu.qupai.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.velrenia.weijing.R;

/**
 * Stand-in for the QuPai SDK's record page (not served by Maven Central; a device feature the
 * host lacks). There is no camera here: the clip it saves holds the one blank frame the host's
 * camera gives, written as a JPEG, and that frame is also its thumbnail. The result carries the
 * clip path under "path" and the thumbnail paths under "thumbnail".
 */
public class RecorderActivity extends Activity {
    public static final String EXTRA_GUIDE = "guide";
    public static final String RESULT_PATH = "path";
    public static final String RESULT_THUMBNAIL = "thumbnail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qupai_activity_recorder);
        Button record = (Button) findViewById(R.id.qupai_record_btn);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File dir = new File(getExternalFilesDir(null), "qupai");
                    dir.mkdirs();
                    long t = System.currentTimeMillis();
                    File thumb = new File(dir, t + ".jpg");
                    File clip = new File(dir, t + ".mp4");
                    Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.BLACK);
                    write(frame, thumb);
                    write(frame, clip);
                    Intent data = new Intent();
                    data.putExtra(RESULT_PATH, clip.getAbsolutePath());
                    data.putExtra(RESULT_THUMBNAIL, new String[]{thumb.getAbsolutePath()});
                    setResult(RESULT_OK, data);
                } catch (IOException e) {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }

    private static void write(Bitmap frame, File f) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
