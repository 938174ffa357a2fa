/*
 * Composes a text sticker. The user types into editText, toggles bold, italic and underline, and
 * picks a color, font and size; Done renders the text view to a bitmap trimmed of transparent
 * edges. The bitmap goes to the editor and mirror activities held in SingletonHelper, each call in
 * its own try so a missing receiver does not stop the other, and the screen then closes with a
 * fade. Style state lives in the boolean fields: each click in onClick ends by rebuilding the
 * typeface from them, and the font spinner applies the same flags to its chosen face.
 */
package com.cydemex.changer.faceapp.transformations.activities;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.cydemex.changer.faceapp.transformations.MainBaseApplication;
import com.cydemex.changer.faceapp.transformations.R;
import com.cydemex.changer.faceapp.transformations.adapter.SpinnerFontAdapter;
import com.cydemex.changer.faceapp.transformations.databinding.ActivityTextBinding;
import com.cydemex.changer.faceapp.transformations.helpers.BitmapHelper;
import com.cydemex.changer.faceapp.transformations.helpers.DataUtils;
import com.cydemex.changer.faceapp.transformations.helpers.SingletonHelper;

import java.util.ArrayList;

public class TextActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ActivityTextBinding binding;
    /**
     * Last color confirmed in the picker, reused as the picker's initial color; starts white.
     */
    int currentColor = Color.WHITE;
    boolean bBold;
    boolean bItalic;
    /**
     * Paint flags of editText before any underline, so turning underline off restores exactly
     * these and turning it on ORs the underline bit onto them.
     */
    int iCurrentPaint;
    boolean bUnderline;
    /**
     * Typefaces in the same order as the spinner labels, with null at index 0 for the default
     * font.
     */
    ArrayList<Typeface> listTypeface;

    @Override
    protected void onResume() {
        super.onResume();
        MainBaseApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_text);


        final TextActivity activity = this;
        binding.tvCancel.setOnClickListener(view -> activity.onBackPressed());

        binding.AviaryAppCompatButtonDone.setOnClickListener(view -> {
            // Empty text closes the screen without sending any bitmap.
            if (binding.editText.getText().length() > 0) {
                // Hiding the cursor first keeps it out of the captured bitmap.
                binding.editText.setCursorVisible(false);
                Bitmap bitmap = BitmapHelper.getViewBitmap(binding.editText);
                bitmap = BitmapHelper.CropBitmapTransparency(bitmap);

                try {
                    SingletonHelper.getInstance().activityEditor.onResultTextBitmap(bitmap);
                } catch (Exception ignored) {
                }
                try {
                    SingletonHelper.getInstance().activityMirror.onResultTextBitmap(bitmap);
                } catch (Exception ignored) {
                }
                activity.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        });


        binding.ivBold.setOnClickListener(this);
        binding.ivItalic.setOnClickListener(this);
        binding.ivUnderline.setOnClickListener(this);
        binding.ivColor.setOnClickListener(this);
        binding.ivBold.setColorFilter(color(R.color.editor_gray_color));

        binding.ivItalic.setColorFilter(color(R.color.editor_gray_color));

        binding.ivUnderline.setColorFilter(color(R.color.editor_gray_color));

        iCurrentPaint = binding.editText.getPaintFlags();

        // The bar ranges from 0 to 100 and its progress becomes the text size. The listener is
        // attached after setProgress(35), so the starting text size stays whatever the layout
        // gives until the bar is moved.
        binding.textSeekBar.setMax(100);
        binding.textSeekBar.setProgress(35);
        binding.textSeekBar.setOnSeekBarChangeListener(this);

        ArrayList<String> listFontName = DataUtils.getListFont(this);
        final ArrayList<String> list = new ArrayList<>();
        listTypeface = new ArrayList<>();
        for (int i = 0; i < listFontName.size(); i++) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + listFontName.get(i));
            listTypeface.add(typeface);
            // The label is the asset file name up to its first dot, e.g. "Lobster.ttf" gives
            // "Lobster"; a name with no dot makes indexOf return -1 and substring throws.
            list.add(listFontName.get(i).substring(0, listFontName.get(i).indexOf(".")));
        }
        // Inserting at 0 in both lists keeps labels and typefaces aligned, so spinner position i
        // maps straight to listTypeface.get(i).
        list.add(0, "None");
        listTypeface.add(0, null);


        SpinnerFontAdapter adapter = new SpinnerFontAdapter(this, R.layout.item_spinner_font, R.id.tvFontName, list, listTypeface);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Applies the chosen face with the current bold and italic flags combined into one
                // style; a null face selects the default font.
                binding.editText.setTypeface(listTypeface.get(i), (bBold ? Typeface.BOLD : 0) | (bItalic ? Typeface.ITALIC : 0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Resolves a color resource through Context.getColor on API 23 and above, and through the
     * older Resources.getColor below it.
     */
    public int color(int r) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return this.getColor(r);
        } else {
            return this.getResources().getColor(r);
        }
    }

    @Override
    public void onClick(View view) {
        Typeface typeface;
        switch (view.getId()) {

            case R.id.ivBold:
                // Each toggle flips its flag and either highlights the button with a gray
                // background and white icon, or restores no background and a gray icon.
                bBold = !bBold;
                if (bBold) {
                    view.setBackgroundColor(color(R.color.editor_gray_color));
                    binding.ivBold.setColorFilter(Color.WHITE);
                } else {
                    view.setBackgroundResource(0);
                    binding.ivBold.setColorFilter(color(R.color.editor_gray_color));

                }
                break;
            case R.id.ivItalic:
                bItalic = !bItalic;
                if (bItalic) {
                    view.setBackgroundColor(color(R.color.editor_gray_color));

                    binding.ivItalic.setColorFilter(Color.WHITE);
                } else {
                    view.setBackgroundResource(0);

                    binding.ivItalic.setColorFilter(color(R.color.editor_gray_color));
                }
                break;
            case R.id.ivUnderline:
                bUnderline = !bUnderline;
                if (bUnderline) {
                    binding.ivUnderline.setColorFilter(Color.WHITE);
                    view.setBackgroundColor(color(R.color.editor_gray_color));
                    // Only underline touches the paint flags; bold and italic go through the
                    // typeface after the switch.
                    binding.editText.setPaintFlags(iCurrentPaint | Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    view.setBackgroundResource(0);
                    binding.ivUnderline.setColorFilter(color(R.color.editor_gray_color));
                    binding.editText.setPaintFlags(iCurrentPaint);
                }

                break;
            case R.id.ivColor:
                final TextActivity activity = this;
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .initialColor(currentColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(8)
                        .setOnColorSelectedListener(selectedColor -> {
                        })
                        .setPositiveButton("ok", (d, lastSelectedColor, allColors) -> {
                            // Stored so the next dialog opens at this color.
                            activity.currentColor = lastSelectedColor;
                            activity.binding.editText.setTextColor(currentColor);
                        })
                        .setNegativeButton("cancel", (dialog, which) -> {
                        })
                        .lightnessSliderOnly()
                        .build()
                        .show();
                break;
        }
        // Creating from the current typeface with NORMAL keeps the font family but drops its
        // style, so the style passed below reflects only the flags; e.g. bold on and italic off
        // gives BOLD. This also runs after the color button, before the dialog returns.
        typeface = Typeface.create(binding.editText.getTypeface(), Typeface.NORMAL);
        if (bBold && bItalic) {
            binding.editText.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (bBold) {
            binding.editText.setTypeface(typeface, Typeface.BOLD);
        } else if (bItalic) {
            binding.editText.setTypeface(typeface, Typeface.ITALIC);
        } else {
            binding.editText.setTypeface(typeface, Typeface.NORMAL);
        }
        binding.editText.invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress is used directly as the size in scaled pixels, so sizes run from 0 to 100 sp.
        binding.editText.setTextSize(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a fade; this also runs for Cancel and Done,
        // which both call onBackPressed.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        // Clears the app-wide current-activity pointer that onResume set.
        MainBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }
}
