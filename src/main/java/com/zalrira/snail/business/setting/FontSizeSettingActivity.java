/*
 * Lets the user pick a text zoom with a seek bar, stores it in the app preferences on every move,
 * and previews it on a web view loaded with fixed sample text. The stored percent maps to seek bar
 * progress by subtracting 50, and progress maps back by adding 50, so both directions agree.
 */
package com.zalrira.snail.business.setting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.widget.SeekBar;

import com.baoyz.treasure.Treasure;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.databinding.FontSizeSettingBinding;

public class FontSizeSettingActivity extends BaseActivity {
    private FontSizeSettingBinding binding = null;

    /**
     * Starts the screen with no extras, since it reads everything it needs from the preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FontSizeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_font_size_setting);
        binding.setActivity(this);
        final SnailPreferences preferences = Treasure.get(this, SnailPreferences.class);

        // The seek bar starts at a 50% text zoom
        int fontSize = preferences.getFontSizeInPercent();
        // For example, a stored 100 gives progress 50, and moving the bar to 80 later stores and
        // shows 130.
        binding.seekBar.setProgress(fontSize - 50);
        binding.sizeTv.setText(fontSize + "%");

        // The listener is attached after the initial setProgress, so restoring the saved value
        // does not write it back to the preferences.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int size = progress+50;
                preferences.setFontSizeInPercent(size);
                binding.webView.getSettings().setTextZoom(size);
                // Each change reloads the same sample so that the new zoom is drawn at once. The
                // charset is given in the MIME type because the encoding argument is null.
                binding.webView.loadData("调整字体大小,调整字体大小,调整字体大小,调整字体大小,调整字体大小,调整字体大小",
                        "text/html; charset=UTF-8", null);
                binding.sizeTv.setText(size + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The first preview uses the stored zoom before the bar is moved at all.
        settings.setTextZoom(fontSize);
        binding.webView.loadData("调整字体大小,调整字体大小,调整字体大小,调整字体大小,调整字体大小,调整字体大小",
                "text/html; charset=UTF-8", null);
    }
}
