/*
 * Lets the user pick a font size with a seek bar, previews it on a sample text view, and saves it
 * in the MyPrefrance preferences. The stored webviewFontSize is ten times the bar position, and
 * progress is the position itself. Both are written only when the user lifts their finger. The
 * static isChangeFontSize flag is set to true on any bar change and is never reset here.
 */
package com.velvebex.indianbrowser.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvebex.indianbrowser.R;

public class Accessbility extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private FrameLayout accessbilityLayout;
    private SeekBar seekBar;
    private TextView fontText;

    public static boolean isChangeFontSize;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessbility);

        SpannableString s = new SpannableString("Accessibility");
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                0,
                s.length(),
                0);

        getSupportActionBar().setTitle(s);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedPreferences = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        fontText = (TextView)findViewById(R.id.fontText);
        seekBar = (SeekBar)findViewById(R.id.fontSeekbar);
        accessbilityLayout = (FrameLayout)findViewById(R.id.accessbilityLayout);


        // Reader mode tints the whole layout with a light yellow foreground drawn over its
        // content.
        if (sharedPreferences.getBoolean("isReaderMode", false)) {
            try {
                accessbilityLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        int savedFontSize = sharedPreferences.getInt("webviewFontSize",0);
        int savedProgress = sharedPreferences.getInt("progress",0);
        // Zero counts as nothing saved; a bar left at 0 also stores 0, so it falls back to the
        // defaults below.
        if(savedFontSize!=0){
            try{

                seekBar.setProgress(savedProgress);
                // The saved value is ten times the position, so dividing by ten gives the position
                // back: 120 gives text size 12.
                fontText.setTextSize(savedFontSize/10);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else{
            try{

                // Defaults put the bar at 7 but the preview at size 5, so the two differ until the
                // bar moves.
                seekBar.setProgress(7);
                fontText.setTextSize(5);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Attached after the restore above, so those setProgress calls neither trigger it nor set
        // isChangeFontSize.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Start from the restored position, so a touch without a move saves it unchanged.
            int prog = seekBar.getProgress(), currentProgress = prog;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                isChangeFontSize = true;
                prog= progress;
                currentProgress = progress;
                // The preview size equals the bar position, in sp.
                fontText.setTextSize(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                editor = sharedPreferences.edit();
                // Position 12 stores 120 here and 12 under progress.
                editor.putInt("webviewFontSize", currentProgress*10);
                editor.putInt("progress", prog);
                // commit writes synchronously, so the value is saved before the toast shows the
                // position.
                editor.commit();
                Toast.makeText(Accessbility.this,""+currentProgress,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
