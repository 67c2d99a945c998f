/*
 * Shows the theme picker. onCreate loads the banner and interstitial ads, wires up the views and
 * fills a two-column grid with files from the Theme assets folder whose names contain the saved
 * lock type. The preview image, apply panel and grid are static fields that can be reached from
 * outside this activity. Tapping the apply text saves ThemeAdapter.selectedTheme as theme_name.
 * Back first hides an open apply panel; only a second back returns to the home screen and shows an
 * interstitial.
 */
package brivador.smartapplock.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import brivador.adapter.AdManager;
import brivador.adapter.ApplicationLoader;
import brivador.adapter.ThemeAdapter;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class ThemeActivity extends Activity implements View.OnClickListener{

    public static ImageView themePreview;
    public static RelativeLayout applyLayout;
    public static RecyclerView themeList;

    /**
     * Names of asset files that match the saved lock type; filled once in onCreate.
     */
    ArrayList<String> themeNames=new ArrayList<>();
    Intent homeIntent;
    AdManager adManager;

    public void initViews(){
        findViewById(R.id.btnback).setOnClickListener(this);
        findViewById(R.id.rlapplytxt).setOnClickListener(this);
        themeList=(RecyclerView)findViewById(R.id.recyclerView);
        themeList.setLayoutManager(new GridLayoutManager(this, 2));
        applyLayout=(RelativeLayout)findViewById(R.id.rlapply);
        applyLayout.setOnClickListener(this);
        themePreview=(ImageView)findViewById(R.id.ivtheme);
    }

    @Override
    public void onBackPressed() {

        if(applyLayout.getVisibility() == View.VISIBLE)
            applyLayout.setVisibility(View.GONE);
        else{
            homeIntent=new Intent(ThemeActivity.this,HomeActivity.class);
            startActivity(homeIntent);
            finish();
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            adManager.showInterstitial();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnback:
                onBackPressed();
                break;
            case R.id.rlapplytxt:
                // selectedTheme is read at tap time, so whatever the adapter last recorded is what
                // gets saved.
                ApplicationLoader.editor.putString("theme_name", ThemeAdapter.selectedTheme);
                ApplicationLoader.editor.commit();
                applyLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Theme successfully apply.",Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        AdView adView = (AdView) findViewById(R.id.adView);
        adManager=new AdManager();
        adManager.loadAdView(adView);

        adManager.loadAdmobInterstitial(this);
        adManager.showFacebookInterstitial(this);

        initViews();

        try {
            for(String filename :getAssets().list("Theme")){
                // Matching is a substring test of the file name against the saved type; for
                // example, type "pin" keeps any file whose name contains "pin".
                if(filename.contains(ApplicationLoader.prefs.getString("type","")))
                    themeNames.add(filename);
            }
            // The adapter is attached only after the scan, and only if listing the assets
            // succeeded; on IOException the grid stays empty.
            themeList.setAdapter(new ThemeAdapter(getApplicationContext(), themeNames));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
