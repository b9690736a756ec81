/*
 * Previews the image in the static AppConfig.imageUri and, when the button is pressed, applies the
 * file in AppConfig.cacheFile as the wallpaper. The caller must set both static fields before
 * starting this screen. The preview and the applied image come from two separate fields.
 */
package com.dramerio.freefirestickers.activity;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.helpers.AppConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image that the caller left in AppConfig.imageUri and, on the button, makes
 * AppConfig.cacheFile the device wallpaper.
 */
public class SetWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        ((SimpleDraweeView) findViewById(R.id.wallpaperImage)).setImageURI(AppConfig.imageUri);
        findViewById(R.id.setWallpaperButton).setOnClickListener(view -> {
            // try-with-resources closes the stream after setStream, and on failure the activity
            // stays open.
            try (InputStream input = new FileInputStream(AppConfig.cacheFile)) {
                // setStream decodes the stream and applies it; an IOException it throws is caught
                // below.
                WallpaperManager.getInstance(this).setStream(input);
                Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.some_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
