/*
 * Displays one image chosen by the "id" extra from ImageAdapter's file array sorted newest-first,
 * and copies it on request. A download tap stores the file path; if the "LDownload" flag reads
 * "true" the copy runs at once, otherwise a dialog loads a rewarded video. Loading shows the
 * video, and onRewarded stores the flag and current hour before copying the stored path.
 * CustomService's timer later removes the flag. A save counter is read from and written to the
 * "myCounterValue" preferences.
 */
package com.lanrovex.storysaver;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import func.SaveData;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Shows one image full size and copies it into the StorySaver-LanroVex folder on download. A rewarded
 * video also stores the "LDownload" flag with the current hour.
 */
public class FullImageActivity extends AppCompatActivity implements RewardedVideoAdListener{
    private SaveData objSaveData;
    SharedPreferences preferences,loadCounter,saveCounter;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Count of successful saves, loaded from "counterValue" in onCreate and written back by
     * saveCounter.
     */
    private int counter = 0;
    StoreUserData storeUserData;
    /**
     * Set on each download tap so onRewarded can copy the same file after the video.
     */
    private String sourcePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        objSaveData = new SaveData(this);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        Button download = (Button) findViewById(R.id.download);
        storeUserData=new StoreUserData(FullImageActivity.this);
        preferences = FullImageActivity.this.getSharedPreferences(FullImageActivity.this.getResources().getString(R.string.pref_appname), MODE_PRIVATE);
        loadCounter = getSharedPreferences("myCounterValue", MODE_PRIVATE);
        counter = loadCounter.getInt("counterValue", 0);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        md5(android_id).toUpperCase();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The position is an index into the newest-first sorted array below.
        final int position = getIntent().getExtras().getInt("id");
        final ImageAdapter imageAdapter = new ImageAdapter(this);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        Arrays.sort(imageAdapter.file, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        Glide.with(getApplicationContext()).load(imageAdapter.file[position]).into(imageView);
        Log.d("Tag", String.valueOf(imageAdapter.file[position]));

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourcePath=String.valueOf(imageAdapter.file[position]);
                // Saving is unlocked for the hour after a rewarded video was watched.
                if (objSaveData.get("LDownload").equals("true")) {
                    downloadFeature(sourcePath);
                } else {
                    showAlert();
                }
            }
        });

        // Flips the stored "ads" boolean each time this activity is created: false, true, false,
        // and so on.
        storeUserData.setBoolean("ads",!storeUserData.getBoolean("ads"));

    }

    /**
     * Shows a custom dialog; its button only starts loading the video, and showing happens in
     * onRewardedVideoAdLoaded.
     */
    private void showAlert(){
        final Dialog dialog = new Dialog(FullImageActivity.this);
        dialog.setContentView(R.layout.custome_alert);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // Load the rewarded video and close the dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRewardedVideoAd();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void loadRewardedVideoAd() {
        Log.e("abc", "=====000=======");
        mRewardedVideoAd.loadAd(getString(R.string.admob_rewarded_video_id), new AdRequest.Builder().build());

    }
    @Override
    protected void onPause() {
        // Forwards lifecycle to the rewarded video ad, as onDestroy does.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    private void downloadFeature( String sourcePath){
        // Incremented before the copy and taken back if it fails; written to preferences only
        // after a successful copy.
        counter++;
        Log.d("CounterValue", String.valueOf(counter));
        File source = new File(sourcePath);
        String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/StorySaver-LanroVex/";
        File destination = new File(destinationPath);

        try {

            // The copy keeps the source file name inside the destination folder.
            FileUtils.copyFileToDirectory(source, destination);
            Log.d("Image Saved", "Saved");
            saveCounter();
            Toast.makeText(getApplicationContext(), "File Saved", Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
            counter--;
            Toast.makeText(getApplicationContext(), "File not saved", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    private void saveCounter(){
        // Same file and key that onCreate reads; apply writes in the background.
        saveCounter = getSharedPreferences("myCounterValue", MODE_PRIVATE);
        SharedPreferences.Editor editor = saveCounter.edit();
        editor.putInt("counterValue", counter);
        editor.apply();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex; each
     * byte is masked and left-padded, so 0x0A gives "0a" and the result is 32 characters, or empty
     * if MD5 is unavailable.
     */
    public String md5(String str)
    {
        String ret = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(str.getBytes());
            byte[] bytes = m.digest();
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                String h = Integer.toHexString(0xFF & bytes[i]);
                while (h.length() < 2)
                    h = "0" + h;
                s.append(h);
            }
            ret = s.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video as soon as it is ready, completing the chain begun in showAlert.
        showAds();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Same pattern that CustomService parses, so the stored hour can be compared there.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy HH");
        // Find todays date
        String currentDate = sdfDate.format(new Date());
        objSaveData.save("LDownload", "true");
        objSaveData.save("LDownloadDate", currentDate);
        // Copies the path stored by the last download tap.
        downloadFeature(sourcePath);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Code 3 gets the plain message; any other code is appended to it.
        if(errorCode==3) {
            Toast.makeText(this, "No video available from server.", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this, "No video available from server."+errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    private void showAds(){
        // Only shows when the SDK reports a loaded ad.
        if(mRewardedVideoAd.isLoaded()){
           mRewardedVideoAd.show();
        }
    }
}
