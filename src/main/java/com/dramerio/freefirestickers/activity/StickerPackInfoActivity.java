/*
 * Shows a pack's info screen from intent extras: the tray icon plus website, email and
 * privacy-policy rows. The tray icon is downloaded by TrayIconLoadTask when its string starts with
 * "http" and read through the content resolver otherwise. In both cases it is sized to match the
 * email icon and set as the row's left drawable. Rows whose value is empty are hidden, and the
 * rest open a browser or an email chooser when tapped.
 */
package com.dramerio.freefirestickers.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.dramerio.freefirestickers.BaseAdActivity;
import com.dramerio.freefirestickers.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StickerPackInfoActivity extends BaseAdActivity {

    @SuppressLint("StaticFieldLeak")
    static class TrayIconLoadTask extends AsyncTask<String, Bitmap, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            URL url;
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            try {
                url = new URL(strings[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                inputStream = httpURLConnection.getInputStream();

            } catch (IOException e) {
                e.printStackTrace();

            }
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // Disconnecting also closes the connection's stream.
            if (httpURLConnection != null) httpURLConnection.disconnect();
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

        }
    }


    /**
     * Context.getDrawable exists from API 21; older devices fall back to the deprecated
     * Resources.getDrawable.
     */
    private Drawable getDrawableCompat(@DrawableRes int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getDrawable(id);
        } else {
            return getResources().getDrawable(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_info);
        String trayImageUri = getIntent().getStringExtra("sticker_pack_tray_icon");
        String websiteUrl = getIntent().getStringExtra("sticker_pack_website");
        String emailId = getIntent().getStringExtra("sticker_pack_email");
        String privacyPolicyWebsite = getIntent().getStringExtra("sticker_pack_privacy_policy");
        TextView trayIconTextView = findViewById(R.id.tray_icon);
        try {
            if (trayImageUri != null && !trayImageUri.isEmpty()) {
                // Any string starting with "http", including "https", takes the network path;
                // everything else is treated as a content or file URI.
                if (trayImageUri.startsWith("http")) {
                    // The download is awaited off the main thread; only the icon is set on it.
                    TrayIconLoadTask asyncTask = new TrayIconLoadTask();
                    asyncTask.execute(trayImageUri);
                    new Thread(() -> {
                        try {
                            Bitmap bitmap = asyncTask.get();
                            BitmapDrawable icon = new BitmapDrawable(getResources(), bitmap);
                            Drawable dr = getDrawableCompat(R.drawable.sticker_3rdparty_email);
                            // setCompoundDrawables draws with the drawable's own bounds, so the
                            // icon is given the email icon's intrinsic size to line up with the
                            // other rows.
                            icon.setBounds(new Rect(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight()));
                            runOnUiThread(() -> trayIconTextView.setCompoundDrawables(icon, null, null, null));


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();


                } else {
                    final InputStream inputStream = getContentResolver().openInputStream(Uri.parse(trayImageUri));
                    // The bitmap is fully decoded from the stream here, so the stream can be
                    // closed right after.
                    BitmapDrawable icon = new BitmapDrawable(getResources(), inputStream);
                    inputStream.close();
                    Drawable dr = getDrawableCompat(R.drawable.sticker_3rdparty_email);
                    icon.setBounds(new Rect(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight()));
                    trayIconTextView.setCompoundDrawables(icon, null, null, null);

                }
            }

        } catch (IOException e) {
            // Only the local-URI path can reach this catch; an unopenable URI leaves the row
            // without an icon while the rest of the screen is still set up.
            Log.e("StickerPackInfoActivity", "could not find the uri for the tray image:" + trayImageUri);
        }


        TextView viewWebpage = findViewById(R.id.view_webpage);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(websiteUrl)) {
            viewWebpage.setVisibility(View.GONE);
        } else {
            viewWebpage.setOnClickListener(v -> openUrl(websiteUrl));
        }
        TextView sendEmail = findViewById(R.id.send_email);
        if (TextUtils.isEmpty(emailId)) {
            sendEmail.setVisibility(View.GONE);
        } else {
            sendEmail.setOnClickListener(v -> sendEmail(emailId));
        }
        TextView privacyPolicy = findViewById(R.id.privacy_policy);
        if (TextUtils.isEmpty(privacyPolicyWebsite)) {
            privacyPolicy.setVisibility(View.GONE);
        } else {
            privacyPolicy.setOnClickListener(v -> openUrl(privacyPolicyWebsite));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    private void sendEmail(String email) {
        // ACTION_SENDTO with a mailto URI offers the chooser only apps that handle mailto; the
        // address is also put in EXTRA_EMAIL.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.info_send_email_to_prompt)));
    }

    private void openUrl(String websiteUrl) {
        // The string is parsed as given, with no scheme added, and opened by whatever app handles
        // ACTION_VIEW for it.
        Uri webpage = Uri.parse(websiteUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

        startActivity(intent);
    }


}
