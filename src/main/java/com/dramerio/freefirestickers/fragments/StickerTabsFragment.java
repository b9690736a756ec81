/*
 * Shows a tabbed pager of sticker lists, with the tabs chosen by AppConfig flags, and runs three
 * user flows from it. The create-pack flow goes name/creator dialog, then icon notice, then
 * document picker, then onActivityResult, then createStickerPack, which opens the details screen.
 * Packs whose id is "1" are gated behind an ad: the code tries the rewarded interstitial, then the
 * rewarded ad, then the interstitial, and reloads each one after it closes. A bottom-sheet popup
 * loads a group banner and a promotions grid over Retrofit and offers four rating buttons. State
 * is kept across asynchronous steps in fields: pendingName and pendingCreator, selectedOption,
 * selectedGroup, the ad "shown" flags, and the popup view references.
 */
package com.dramerio.freefirestickers.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.activity.BaseActivity;
import com.dramerio.freefirestickers.activity.HomeActivity;
import com.dramerio.freefirestickers.activity.StickerPackDetailsCreatedActivity;
import com.dramerio.freefirestickers.adapters.AdPreviewAdapter;
import com.dramerio.freefirestickers.api.StickerApi;
import com.dramerio.freefirestickers.base.StickerPack;
import com.dramerio.freefirestickers.binding.CreatePackBaseBinding;
import com.dramerio.freefirestickers.helpers.ApiHelper;
import com.dramerio.freefirestickers.helpers.AppConfig;
import com.dramerio.freefirestickers.helpers.FileUriHelper;
import com.dramerio.freefirestickers.helpers.NetworkUtils;
import com.dramerio.freefirestickers.helpers.StickerPackManager;
import com.dramerio.freefirestickers.l.AppPromotions;
import com.dramerio.freefirestickers.l.PromoBanner;
import com.dramerio.freefirestickers.l.PromoBannerResponse;
import com.dramerio.freefirestickers.l.PromotionResponse;
import com.dramerio.freefirestickers.l.StickerItem2;
import com.dramerio.freefirestickers.network.NetworkClient;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import retrofit2.Response;

public class StickerTabsFragment extends BaseFragment {

    /**
     * Name of the preferences file opened in onCreateView. Its "wagroup" key is written by the
     * join handlers in loadGroupBanner and read by selectOption.
     */
    private static String PREFS_NAME = "prefs";
    /**
     * Set once per view creation in onCreateView. It is the base date for the calendar that the
     * popup's cancel handler moves forward.
     */
    Date currentDate;
    /**
     * The popup views from here down to bottomSheet are reassigned every time showWhatsAppPopup
     * runs. The network callbacks therefore write into whichever popup was opened most recently.
     */
    ProgressBar progressBar;
    SharedPreferences prefs;
    TextView submitView;
    ImageView packImage;
    TextView titleView;
    Button joinButton, filledButton, cancelButton;
    BottomSheetDialog bottomSheet;
    /**
     * Today's date as text in dd-MMM-yyyy format with the default locale. The only reader is the
     * cancel handler's log line.
     */
    String todayText = "";
    /**
     * 0 means no rating has been picked. Values 1 to 4 match the poor, average, good and excellent
     * buttons. The submit handler sends 1 and 2 to email and every other value, including 0, to
     * the store page.
     */
    private int selectedOption = 0;
    private CreatePackBaseBinding binding;
    private Activity activity;
    /**
     * Used only to show the snackbar when no ad is ready to unlock a pack.
     */
    private ApiHelper dialogHelper;
    /**
     * Created in onCreate, so it already exists when onCreateView calls setupTabs.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Each ad slot below is paired with a "shown" flag. reloadAds loads a slot again when its
     * object is null or its flag has been set by a close callback.
     */
    private InterstitialAd interstitialAd;
    private boolean rewardedInterstitialShown;
    private boolean rewardedShown;
    private boolean interstitialShown;
    private com.google.android.gms.ads.InterstitialAd rewardedAd;
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedInterstitialAd;
    /**
     * Hold the dialog's name and creator across the document-picker round trip, because
     * onActivityResult receives only the picked URI.
     */
    private String pendingName, pendingCreator;
    private ImageView poorButton, averageButton, goodButton, excellentButton;
    /**
     * Each tab fragment reference stays null when its AppConfig flag is off. onActivityResult
     * checks each one before forwarding.
     */
    private OfflineStickerListFragment offlineFragment;
    private StickerListFragment3 onlineFragment;
    private RemoteStickerListFragment savedFragment;
    private StickerListFragment2 categoryFragment;
    private AdPreviewAdapter promotionAdapter;
    /**
     * Chooses which of the three banner image, title and link sets is used. Value 1 picks the
     * first set, 2 the second, and any other value the third. The "filled" button cycles it
     * 1→2→3→1.
     */
    int selectedGroup = 1;

    /**
     * Builds a VIEW intent for the URL and pins it to the store app's package so no browser
     * handles it. If nothing resolves, the ActivityNotFoundException is caught and a long toast
     * appears instead of a crash.
     */
    public static void openPlayStore(String url, Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.cannot_find_play_store, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The names are stored before launching because the picker replies later through
     * onActivityResult under request code 2319. ACTION_OPEN_DOCUMENT is used so that the result
     * handler can take a persistable read permission on the returned URI.
     */
    private void openFilePicker(String nameText, String creatorText) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        pendingName = nameText;
        pendingCreator = creatorText;
        startActivityForResult(intent, 2319);
    }

    /**
     * Deactivates the button for the previous value, activates the one for the new value, and
     * stores the new value. For example, going from 2 to 4 turns average off and excellent on. A
     * value outside 1..4 leaves every button inactive but is still stored. Once a join link has
     * been opened, every tap also shows the yes/no question.
     */
    private void selectOption(int option) {

        if (selectedOption == 1) {
            poorButton.setActivated(false);
        } else if (selectedOption == 2) {
            averageButton.setActivated(false);
        } else if (selectedOption == 3) {
            goodButton.setActivated(false);
        } else if (selectedOption == 4) {
            excellentButton.setActivated(false);
        }

        if (option == 1) {
            poorButton.setActivated(true);
        } else if (option == 2) {
            averageButton.setActivated(true);
        } else if (option == 3) {

            goodButton.setActivated(true);
        } else if (option == 4) {
            excellentButton.setActivated(true);
        }


        selectedOption = option;
        // A missing key returns null, and "opened".equalsIgnoreCase(null) is false. No dialog
        // therefore appears before the first join.
        String whatsapp = prefs.getString("wagroup", null);
        // The follow-up question only appears once a join link has been opened. The prefs are read
        // case-insensitively; the value comes from the join button handlers in loadGroupBanner.
        if ("opened".equalsIgnoreCase(whatsapp)) {
            // Only the positive and negative buttons are handled. Each one shows a short toast and
            // the dialog closes itself.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Toast.makeText(getContext(), "Wow! Enjoy the stickers chat", Toast.LENGTH_SHORT).show();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            Toast.makeText(getContext(), "Reason?", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Did you join whatsapp group");
            builder.setPositiveButton("Yes", dialogClickListener);
            builder.setNegativeButton("No", dialogClickListener);
            builder.show();
        }
    }

    /**
     * Returns the activity captured in onCreate rather than the fragment's current host. The
     * toasts, dialogs and the preferences lookup in this class all go through it.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Adds tabs in a fixed order, each only when its flag is on: offline, online, category, then
     * saved. Positions shift with the flags. With only showDownloadDialog and notificationsEnabled
     * on, online is tab 0 and saved is tab 1. Only the saved tab's flag makes the create-pack
     * button visible.
     */
    private void setupTabs() {

        if (AppConfig.showShareDialog) {
            offlineFragment = new OfflineStickerListFragment();
            pagerAdapter.addFragment(offlineFragment, getString(R.string.tab_offline_sticker));
        }

        if (AppConfig.showDownloadDialog) {
            onlineFragment = new StickerListFragment3();
            pagerAdapter.addFragment(onlineFragment, getString(R.string.tab_online_sticker));
        }

        if (AppConfig.offlineMode) {
            categoryFragment = new StickerListFragment2();
            pagerAdapter.addFragment(categoryFragment, getString(R.string.tab_category));
        }

        if (AppConfig.notificationsEnabled) {
            binding.fabCreatePack.setVisibility(View.VISIBLE);
            savedFragment = new RemoteStickerListFragment();
            pagerAdapter.addFragment(savedFragment, getString(R.string.tab_saved_sticker));
        }

        // An offscreen limit of 2 keeps up to two pages on each side of the current page alive
        // while swiping.
        binding.viewPager.setPagingEnabled(true);
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        // The first listener keeps the tab strip's selection in step with swipes. The second
        // listener rebuilds the custom tab views so the indicator and colours follow the page.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                updateTabIcons(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's titles and drops any custom
        // views. The initial updateTabIcons(0) must therefore run after it.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        updateTabIcons(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once. getContext, the dialogs and the ad calls all use this reference, and
        // onCreate runs before onCreateView reads it for the preferences.
        activity = getActivity();
        // The cast assumes the host activity is a FragmentActivity. A different host would throw
        // ClassCastException here.
        dialogHelper = new ApiHelper(((FragmentActivity) activity));
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button starts hidden. setupTabs shows it only when the saved-sticker tab is added.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker, container, false);
        binding.fabCreatePack.setVisibility(View.GONE);
        binding.whatsappGroup.setOnClickListener(v -> {
            showWhatsAppPopup();
        });
        prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); // 0 - for private mode
        // use java.util.Date
        currentDate = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentDate);
        // Formats with the device's default locale, so month abbreviations follow the user's
        // language.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        todayText = df.format(currentDate);
        // Must run after inflation because setupTabs configures views on the binding.
        setupTabs();
        binding.fabCreatePack.setOnClickListener(v -> {
            showCreatePackDialog();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Only the com.facebook.ads interstitial is destroyed here. The Google ad objects have no
        // destroy call in this class.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // binding is null before the first onCreateView, and isVisible is false while the fragment
        // is hidden, so no banner is requested in either case.
        if (binding != null && isVisible()) {
            showBannerAd();
        }
    }

    void showBannerAd() {
        // The banner is loaded only into an empty container, so repeated resumes do not stack
        // several banners.
        if (binding.adLayout.getChildCount() == 0) {
            getHomeActivity().loadBannerAd(binding.adLayout, getHomeActivity().getSettings());
        }
    }

    /**
     * Reads the settings from HomeActivity. An AdMob status of "1" wins over a Facebook status of
     * "1", so only one network's slots are refreshed per call. Within a network, a slot loads
     * again when it is null or flagged as shown. The flags are never cleared here, so after the
     * first close that slot reloads on every later call.
     */
    void reloadAds() {
        if (getHomeActivity().getSettings() != null) {
            if (getHomeActivity().getSettings().getAdmobStatus() != null && getHomeActivity().getSettings().getAdmobStatus().equals("1")) {
                //rewarded
                if (rewardedShown || rewardedAd == null) {
                    rewardedAd = getHomeActivity().loadGoogleAd(getHomeActivity().getSettings());
                }
                //rewarded interstitial
                if (rewardedInterstitialShown || rewardedInterstitialAd == null) {
                    rewardedInterstitialAd = getHomeActivity().loadRewardedAd(getHomeActivity().getSettings());
                }
            } else if (getHomeActivity().getSettings().getFacebookStatus() != null && getHomeActivity().getSettings().getFacebookStatus().equals("1")) {
                //interstitial
                if (interstitialShown || interstitialAd == null) {
                    interstitialAd = getHomeActivity().loadFacebookAd(getHomeActivity().getSettings());
                }
            }
        }
        System.gc();
    }

    /**
     * Builds the name and creator fields in code. The positive listener is null at build time and
     * is replaced after show() so that invalid input does not close the dialog. getButton returns
     * null until the dialog is shown, which is why show() comes first.
     */
    void showCreatePackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.create_new_pack));
        builder.setMessage(getString(R.string.please_specify_title_and_creator));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText nameEditText = new EditText(activity);
        nameEditText.setLines(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels: 50 left and right, 10 bottom. Both fields share this one params
        // object.
        layoutParams.setMargins(50, 0, 50, 10);
        nameEditText.setLayoutParams(layoutParams);
        nameEditText.setHint(getString(R.string.pack_name));
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        layout.addView(nameEditText);
        EditText creatorEditText = new EditText(activity);
        // setAutofillHints exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            creatorEditText.setAutofillHints(getString(R.string.name_hint));
        }
        creatorEditText.setLines(1);
        creatorEditText.setLayoutParams(layoutParams);
        creatorEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        creatorEditText.setHint(getString(R.string.creator));
        layout.addView(creatorEditText);
        builder.setView(layout);
        //Override positive button click to handle validations
        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setNegativeButton(getString(R.string.btn_cancel), (dialog, id) -> dialog.cancel());

        AlertDialog dialog = builder.create();
        dialog.show();
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Flags each empty field on its own, so both errors can appear together. The dialog
        // advances to the icon notice only when both fields have text.
        okButton.setOnClickListener(view -> {
            if (TextUtils.isEmpty(nameEditText.getText())) {
                nameEditText.setError(getString(R.string.pack_name_is_required));
            }
            if (TextUtils.isEmpty(creatorEditText.getText())) {
                creatorEditText.setError(getString(R.string.creator_is_required));
            }
            if (!TextUtils.isEmpty(nameEditText.getText()) && !TextUtils.isEmpty(creatorEditText.getText())) {
                dialog.dismiss();
                showIconPicker(nameEditText, creatorEditText);
            }
        });
        // The Enter key or the IME Done action runs the same validation as OK. Returning false
        // lets the default editor handling continue.
        creatorEditText.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                okButton.performClick();
            }
            return false;
        });
    }

    /**
     * Not cancelable, so its single button is the only way to continue. The field texts are read
     * when the button is tapped, after the first dialog has been dismissed.
     */
    private void showIconPicker(EditText nameEditText, EditText creatorEditText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.pick_your_pack_icon));
        builder.setMessage(getString(R.string.now_you_will_pick_the_new_sticker));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.lets_go), (dialog, id) -> {
            dialog.dismiss();
            openFilePicker(nameEditText.getText().toString(), creatorEditText.getText().toString());
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Converts the picked URI with FileUriHelper and grants this app read and write access to the
     * result. It then builds a pack with id "0" and a fresh random UUID, so two packs with the
     * same name still get different identifiers. Because handlePackSelection gates only id "1",
     * created packs never hit the ad unlock. The pack is stored through StickerPackManager before
     * the details screen opens with it and the settings.
     */
    private void createStickerPack(String nameText, String creatorText, Uri imageUri) {
        Uri externalUrl = FileUriHelper.getExternalUri(imageUri, activity);
        Log.d("ExternalUrl", externalUrl + "");
        String identifier = UUID.randomUUID().toString();
        activity.grantUriPermission(activity.getPackageName(), externalUrl,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        StickerPack stickerPack = new StickerPack(
                "0",
                identifier,
                nameText,
                creatorText,
                externalUrl,
                getString(R.string.app_email),
                "https://publisher.example/",
                "https://publisher.example/index.php?r=site/privacy",
                "https://publisher.example/index.php?r=site/terms");
        stickerPack.setAnimated(true);
        // Add locally
        StickerPackManager.addPack(stickerPack);
        // Open details activity
        Intent intent = new Intent(activity, StickerPackDetailsCreatedActivity.class);
        intent.putExtra("sticker_pack", stickerPack);
        intent.putExtra("setting", getHomeActivity().getSettings());
        // Starting from the activity context, NEW_TASK places the details screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    void showWhatsAppPopup() {
        // Each call builds a fresh bottom sheet and rebinds the view fields. It shows the sheet
        // before both network loads start, and the spinner stays up until a callback hides it.
        bottomSheet = new BottomSheetDialog(getContext());
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.wagroup_popup, null);
        bottomSheet.setContentView(popupView);
        bottomSheet.show();
        LinearLayout layout;
        layout = popupView.findViewById(R.id.fragment_history_menu_bottom);

        promotionAdapter = new AdPreviewAdapter();
        RecyclerView rv = popupView.findViewById(R.id.recyclerViewAd);
        progressBar = popupView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        poorButton = popupView.findViewById(R.id.buttonPoor);
        averageButton = popupView.findViewById(R.id.buttonAverage);
        goodButton = popupView.findViewById(R.id.buttonGood);
        excellentButton = popupView.findViewById(R.id.buttonExcellent);

        // Promotions are laid out in two columns. Nested scrolling is off so the grid scrolls
        // together with the sheet.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(promotionAdapter);

        ImageView img = popupView.findViewById(R.id.img_close);

        packImage = popupView.findViewById(R.id.imageView);
        titleView = popupView.findViewById(R.id.titleView);
        joinButton = popupView.findViewById(R.id.btnJoin);
        filledButton = popupView.findViewById(R.id.btnfilled);
        cancelButton = popupView.findViewById(R.id.btncancel);
        submitView = popupView.findViewById(R.id.submit);


        // Load from url
        loadGroupBanner();

        loadPromotions();

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });

        // Now manipulate date
        Calendar cal = Calendar.getInstance();
        // cal is created once per popup and captured by the cancel handler. Each click moves it
        // another ten days, and the date it produces is only printed.
        cal.setTime(currentDate);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                cal.add(Calendar.DATE, 10);
                Date tenDays = cal.getTime();
                System.out.println("Current date->" + todayText + " after 10->" + tenDays);
                // Hides the entry point that opens this popup for the rest of this view's life.
                binding.whatsappGroup.setVisibility(View.GONE);

            }
        });

        // Each rating button passes its fixed value 1 to 4 to selectOption.
        poorButton.setOnClickListener(v -> selectOption(1));
        averageButton.setOnClickListener(v -> selectOption(2));
        goodButton.setOnClickListener(v -> selectOption(3));
        excellentButton.setOnClickListener(v -> selectOption(4));

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings 1 and 2 open an email chooser addressed to the app's email string
                // through a mailto URI. Ratings 3, 4 and an unrated 0 go to the store listing.
                if (selectedOption == 1 || selectedOption == 2) {
                    String email = getString(R.string.app_email);
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", email, null));
                    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                } else {
                    String appUrl = "https://play.google.com/store/apps/details?id=com.dramerio.freefirestickers";
                    openPlayStore(appUrl, getContext());
                }
            }
        });

    }

    /**
     * Packs with id "1" go through the ad unlock. Any other pack opens only if it has at least
     * three stickers: a two-sticker pack shows the invalid-action dialog, and a three-sticker pack
     * opens directly. getStickers must not return null.
     */
    void handlePackSelection(StickerPack stickerPack, boolean isWhite) {
        if (stickerPack.getId().equals("1")) {
            showUnlockDialog(stickerPack, isWhite);
        } else {
            if (stickerPack.getStickers().size() >= 3) {
                getHomeActivity().openStickerPack(stickerPack, isWhite);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getHomeActivity());
                builder.setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                AlertDialog alert = builder.create();
                alert.setTitle(getResources().getString(R.string.invalid_action));
                alert.setMessage(getResources().getString(R.string.invalid_3_stickers));
                alert.show();
            }
        }
    }

    /**
     * The dialog can be closed only with its two buttons. Unlocking in mode isWhite while offline
     * opens the pack without an ad. Otherwise the first loaded ad wins in this order: rewarded
     * interstitial, rewarded, interstitial. If none is ready, a snackbar explains that the sticker
     * cannot be unlocked.
     */
    private void showUnlockDialog(final StickerPack stickerPack, boolean isWhite) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getHomeActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.ad);
        builder.setMessage(R.string.unlock_free_);
        builder.setPositiveButton(R.string.btn_unlock, (dialog, which) -> {
            if (isWhite && !NetworkUtils.isNetworkAvailable(activity)) {
                getHomeActivity().openStickerPack(stickerPack, isWhite);
            } else {
                //rewarded interstitial
                if (rewardedInterstitialAd != null && rewardedInterstitialAd.isLoaded()) {
                    showRewardedInterstitialAd(stickerPack, isWhite);
                } else if (rewardedAd != null && rewardedAd.isLoaded()) {
                    //Google rewarded video ad
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                    showRewardedAd(stickerPack, isWhite);
                } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    //Interstitial
                    Log.d("TAG", "The Google ad wasn't loaded yet.");
                    showInterstitialAd(stickerPack, isWhite);
                } else {
                    Log.d("TAG", "There is no ad loaded yet.");
                    dialogHelper.showSnackbar(binding.rootLayout, getString(R.string.can_not_unlock_sticker));
                }
            }
        });
        // An empty listener still shows the button, and the dialog closes itself when it is
        // tapped.
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The listener is set before show so that the dismissal is caught. On dismissal the pack opens
     * after 500 ms, the slot is marked as shown and the ads reload. The error callback is empty,
     * so a failed interstitial neither opens the pack nor triggers a reload.
     */
    private void showInterstitialAd(StickerPack stickerPack, boolean isWhite) {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    new Handler().postDelayed(() -> getHomeActivity().openStickerPack(stickerPack, isWhite), 500);
                    interstitialShown = true;
                    reloadAds();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Same pattern for the Google ad held in rewardedAd. The pack opens 500 ms after close whether
     * or not the ad was watched through, then the slot is flagged and the ads reload.
     */
    private void showRewardedAd(StickerPack stickerPack, boolean isWhite) {
        if (rewardedAd != null) {
            rewardedAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    new Handler().postDelayed(() -> getHomeActivity().openStickerPack(stickerPack, isWhite), 500);
                    rewardedShown = true;
                    reloadAds();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
            }
        }
    }

    /**
     * The flag lives in a one-element array because the anonymous callback cannot assign to a
     * captured local. Closing without a reward still marks the slot as shown and reloads, but
     * leaves the pack closed.
     */
    private void showRewardedInterstitialAd(StickerPack stickerPack, boolean isWhite) {
        if (rewardedInterstitialAd != null) {
            // set once the reward is earned; only then the pack is opened on close
            final boolean[] ads = {false};
            com.google.android.gms.ads.rewarded.RewardedAdCallback callback = new com.google.android.gms.ads.rewarded.RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward) {
                    ads[0] = true;
                }

                @Override
                public void onRewardedAdFailedToShow(int paramInt) {

                }

                @Override
                public void onRewardedAdOpened() {

                }

                @Override
                public void onRewardedAdClosed() {
                    if (ads[0]) {
                        new Handler().postDelayed(() -> getHomeActivity().openStickerPack(stickerPack, isWhite), 500);
                    }
                    rewardedInterstitialShown = true;
                    reloadAds();
                }
            };
            if (rewardedInterstitialAd.isLoaded()) {
                rewardedInterstitialAd.show(activity, callback);
            }
        }
    }

    /**
     * Casts the current host activity. It returns null once the fragment is detached, which
     * matters for the delayed openStickerPack calls posted after an ad closes.
     */
    public HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    /**
     * Handles two request codes. 2319 is the icon picker: data is expected on RESULT_OK, and a
     * persistable read grant keeps the image readable after a restart before the pack is built
     * from the pending names. ADD_PACK results are forwarded to each tab fragment that exists.
     * Other codes and non-OK results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2319) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = data.getData();
                activity.getContentResolver().takePersistableUriPermission(
                        Objects.requireNonNull(imageUri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                createStickerPack(pendingName, pendingCreator, imageUri);
                if (savedFragment != null)
                    savedFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == BaseActivity.ADD_PACK) {
            if (resultCode == Activity.RESULT_OK) {
                if (offlineFragment != null)
                    offlineFragment.onActivityResult(requestCode, resultCode, data);
                if (onlineFragment != null)
                    onlineFragment.onActivityResult(requestCode, resultCode, data);
                if (categoryFragment != null)
                    categoryFragment.onActivityResult(requestCode, resultCode, data);
                if (savedFragment != null)
                    savedFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void loadPromotions() {
        // Runs only when a network is available. No call is made offline.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            StickerApi api = NetworkClient.createRetrofit().create(StickerApi.class);
            retrofit2.Call<PromotionResponse> categoryCall = api.fetchPromo();
            categoryCall.enqueue(new retrofit2.Callback<PromotionResponse>() {

                @Override
                public void onResponse(retrofit2.Call<PromotionResponse> call, Response<PromotionResponse> response) {
                    // Both this request and the banner request hide the same spinner, so whichever
                    // finishes first clears it.
                    progressBar.setVisibility(View.GONE);
                    PromotionResponse res = response.body();
                    if (res != null) {
                        if (res.getResult() != null) {
                            AppPromotions promotions = res.getResult();
                            // Eight fixed promotion slots are checked in turn. A slot is kept only
                            // when its title is neither null nor empty. For example, if only
                            // titles 1 and 3 are set, the list holds two items before shuffling.
                            List<StickerItem2> stickerItem2List = new ArrayList<>();
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion1())) {
                                StickerItem2 item = new StickerItem2(promotions.getTitlePromotion1(), promotions.getImagePromotion1(), promotions.getLinkPromotion1());
                                stickerItem2List.add(item);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion2())) {
                                StickerItem2 item = new StickerItem2(promotions.getTitlePromotion2(), promotions.getImagePromotion2(), promotions.getLinkPromotion2());
                                stickerItem2List.add(item);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion3())) {
                                StickerItem2 item = new StickerItem2(promotions.getTitlePromotion3(), promotions.getImagePromotion3(), promotions.getLinkPromotion3());
                                stickerItem2List.add(item);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion4())) {
                                StickerItem2 item = new StickerItem2(promotions.getTitlePromotion4(), promotions.getImagePromotion4(), promotions.getLinkPromotion4());
                                stickerItem2List.add(item);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion5())) {
                                StickerItem2 item = new StickerItem2(promotions.getTitlePromotion5(), promotions.getImagePromotion5(), promotions.getLinkPromotion5());
                                stickerItem2List.add(item);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion6())) {
                                StickerItem2 item = new StickerItem2(promotions.getTitlePromotion6(), promotions.getImagePromotion6(), promotions.getLinkPromotion6());
                                stickerItem2List.add(item);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion7())) {
                                StickerItem2 item = new StickerItem2(promotions.getTitlePromotion7(), promotions.getImagePromotion7(), promotions.getLinkPromotion7());
                                stickerItem2List.add(item);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(promotions.getTitlePromotion8())) {
                                StickerItem2 item = new StickerItem2(promotions.getTitlePromotion8(), promotions.getImagePromotion8(), promotions.getLinkPromotion8());
                                stickerItem2List.add(item);
                            }
                            // The order changes on every load. The same shuffled list is also
                            // stored on HomeActivity.stickerItems, not only shown in the adapter.
                            Collections.shuffle(stickerItem2List);
                            HomeActivity.stickerItems = stickerItem2List;
                            // The adapter receives the same list object that was just stored on
                            // HomeActivity.
                            promotionAdapter.setItems(stickerItem2List);
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<PromotionResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fills the banner image and title from the set matching selectedGroup when the response
     * arrives. An empty image or title leaves the layout's own content. The join handler reads
     * selectedGroup again at click time, so the link it opens follows any group change made by the
     * filled button in between.
     */
    private void loadGroupBanner() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            StickerApi api = NetworkClient.createRetrofit().create(StickerApi.class);
            retrofit2.Call<PromoBannerResponse> categoryCall = api.fetchWaGroups();
            categoryCall.enqueue(new retrofit2.Callback<PromoBannerResponse>() {

                @Override
                public void onResponse(retrofit2.Call<PromoBannerResponse> call, Response<PromoBannerResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    PromoBannerResponse res = response.body();
                    if (res != null && res.getResult() != null) {
                        PromoBanner banner = res.getResult();
                        if (selectedGroup == 1) {
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getImage1())) {
                                Picasso.get().load(banner.getImage1()).into(packImage);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getTitle1())) {
                                titleView.setText(banner.getTitle1());
                            }
                        } else if (selectedGroup == 2) {
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getImage2())) {
                                Picasso.get().load(banner.getImage2()).into(packImage);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getTitle2())) {
                                titleView.setText(banner.getTitle2());
                            }
                        } else {
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getImage3())) {
                                Picasso.get().load(banner.getImage3()).into(packImage);
                            }
                            if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getTitle3())) {
                                titleView.setText(banner.getTitle3());
                            }
                        }

                        // Opens the chosen link pinned to the package set on the intent, then
                        // records "opened". commit writes synchronously, so a rating tapped right
                        // afterwards already sees it. An empty link does nothing and leaves the
                        // preference untouched.
                        joinButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(selectedGroup == 1) {
                                    if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getLink1())) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(banner.getLink1()));
                                        intent.setPackage("com.whatsapp");
                                        startActivity(intent);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("wagroup", "opened");
                                        editor.commit();
                                    }
                                } else if (selectedGroup == 2) {
                                    if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getLink2())) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(banner.getLink2()));
                                        intent.setPackage("com.whatsapp");
                                        startActivity(intent);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("wagroup", "opened");
                                        editor.commit();
                                    }
                                } else {
                                    if (!org.apache.commons.lang3.StringUtils.isEmpty(banner.getLink3())) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(banner.getLink3()));
                                        intent.setPackage("com.whatsapp");
                                        startActivity(intent);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("wagroup", "opened");
                                        editor.commit();
                                    }
                                }
                            }
                        });

                        // Advances the group and wraps after 3: 1→2, 2→3, 3→1. The change is kept
                        // in the field, so a later banner response or join tap uses the new set.
                        filledButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(getContext(), "Thank you! New link will be updated soon.", Toast.LENGTH_SHORT).show();
                                if (selectedGroup < 3) {
                                    selectedGroup += 1;
                                } else {
                                    selectedGroup = 1;
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<PromoBannerResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Replaces every tab's custom view. Clearing it first drops the old view before the new one,
     * which has the selected or unselected style, is attached.
     */
    private void updateTabIcons(int selectedItem) {
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(pagerAdapter.createTabView(i, selectedItem == i));
        }
    }

    /**
     * fragments and titles are parallel lists, kept the same length by addFragment, and a tab's
     * position indexes both. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's
     * fragment reaches the resumed state.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private Context context;

        private TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
        }

        /**
         * setupTabs makes every call to this before setAdapter, so the count is fixed when the
         * pager first asks for it.
         */
        private void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Inflates a fresh tab view with no parent. The divider is hidden on the last tab, so with
         * three tabs only position 2 has none. Selected tabs show the indicator and the selected
         * text colour.
         */
        View createTabView(int position, boolean isSelected) {
            View tabView = LayoutInflater.from(context).inflate(R.layout.custome_tab_item, null);
            View tabIndicator = tabView.findViewById(R.id.tabIndicator);
            View divider = tabView.findViewById(R.id.divider);
            TextView tabText = tabView.findViewById(R.id.tabText);
            if (position == titles.size() - 1)
                divider.setVisibility(View.GONE);
            else
                divider.setVisibility(View.VISIBLE);
            tabText.setText(titles.get(position));

            if (isSelected) {
                tabIndicator.setVisibility(View.VISIBLE);
                tabText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.tab_selected_color_wall));
            } else {
                tabIndicator.setVisibility(View.GONE);
                tabText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.tab_unselected_color_wall));
            }
            return tabView;
        }

        /**
         * Returns the stored instance rather than creating a new one, so the fields in the outer
         * class point at the fragments the pager shows.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
