/*
 * A settings screen with five switches (news, apps, videos, games, shopping), each mirrored to a
 * boolean in the MyPrefrance preferences. On open, each switch is set from its stored flag, which
 * defaults to off. Every toggle afterwards writes and commits its own key at once through one
 * shared editor. The games switch uses the key isGamesChecked, unlike the pattern of the other
 * four, so any reader of that setting must use the same key. The Home arrow acts as Back.
 */
package com.velvebex.indianbrowser.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.velvebex.indianbrowser.R;

public class CardViewHiddenPage extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Switch topNewsSwitch,topAppsSwitch,topVideosSwitch,topGamesSwitch,shoppingSwitch;
    /**
     * Copies of the stored flags, read once in onCreate and used only to set the switches.
     */
    private boolean isTopNewsChecked,isTopAppsChecked,isTopVideoChecked,isTopGamesChecked,isShoppingChecked;
    private FrameLayout hidddenFrameLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidecardview_layout);

        // One editor is opened here and shared by all five listeners.
        sharedPreferences = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        SpannableString s = new SpannableString("Hide Layout");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                0,
                s.length(),
                0);

        getSupportActionBar().setTitle(s);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Missing keys read as false, so on first launch all five switches start off.
        isTopNewsChecked = sharedPreferences.getBoolean("isTopNewsChecked",false);
        isTopAppsChecked = sharedPreferences.getBoolean("isTopAppsChecked",false);
        isTopVideoChecked = sharedPreferences.getBoolean("isTopVideoChecked",false);
        // The key is isGamesChecked, matching the write in the games listener below.
        isTopGamesChecked = sharedPreferences.getBoolean("isGamesChecked",false);
        isShoppingChecked = sharedPreferences.getBoolean("isShoppingChecked",false);


        hidddenFrameLayout = (FrameLayout)findViewById(R.id.hidddenFrameLayout);
        topAppsSwitch = (Switch)findViewById(R.id.topAppsSwitch);
        topNewsSwitch = (Switch)findViewById(R.id.topNewsSwitch);
        topVideosSwitch = (Switch)findViewById(R.id.topVideosSwitch);
        shoppingSwitch = (Switch)findViewById(R.id.shoppingSwitch);
        topGamesSwitch = (Switch)findViewById(R.id.topGamesSwitch);


        // Reader mode tints the whole layout with a light yellow foreground drawn over its
        // content.
        if (sharedPreferences.getBoolean("isReaderMode", false)) {
            try {
                hidddenFrameLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }



        // Both branches set the switch, so it matches the stored flag whatever checked state the
        // layout declares.
        if(isTopNewsChecked){
            try{

                topNewsSwitch.setChecked(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            try{

                topNewsSwitch.setChecked(false);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        if(isTopAppsChecked){
            try{

                topAppsSwitch.setChecked(true);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            try{

                topAppsSwitch.setChecked(false);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        if(isTopVideoChecked){
            try{

                topVideosSwitch.setChecked(true);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            try{

                topVideosSwitch.setChecked(false);
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        if(isTopGamesChecked){
            try{

                topGamesSwitch.setChecked(true);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            try{

                topGamesSwitch.setChecked(false);
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        if(isShoppingChecked){
            try{

                shoppingSwitch.setChecked(true);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            try{

                shoppingSwitch.setChecked(false);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Listeners are added after the switches are set, so restoring state above does not write
        // back to preferences.
        topNewsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each put is committed at once, so the shared editor holds no pending change
                // between toggles.
                editor.putBoolean("isTopNewsChecked",isChecked);
                editor.commit();
            }
        });
        topAppsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("isTopAppsChecked",isChecked);
                editor.commit();
            }
        });
        topVideosSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("isTopVideoChecked",isChecked);
                editor.commit();
            }
        });
        topGamesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the same isGamesChecked key as the read above, while the other switches use
                // keys named like their fields.
                editor.putBoolean("isGamesChecked",isChecked);
                editor.commit();
            }
        });
        shoppingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("isShoppingChecked",isChecked);
                editor.commit();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Home arrow is handled, and it goes through onBackPressed, which finishes this
        // screen by default.
        switch (item.getItemId()) {
            case android.R.id.home:
                try{
                    onBackPressed();
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
        // Returns true for every item, so none reach the default handling.
        return true;
    }

    /**
     * Reports whether an active network exists and is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is called twice; if the first call returns null, the result is
        // false before the second call runs.
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting());
    }
}
