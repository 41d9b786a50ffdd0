/*
 * Shows a dialog whose image is the bitmap passed to the constructor. Tapping the image opens the
 * stored url with an ACTION_VIEW intent and then closes the dialog. The close button only closes
 * it. All of the wiring waits for onCreate, so the constructor only keeps the values.
 */
package com.norrolin.pikachu_android.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.somestudio.games.picachu.R;

public class AdDialog extends Dialog {

    private ImageView imgAd;
    private Bitmap bitmap;
    private String url;
    private Context context;

    public AdDialog(Context context, Bitmap bitmap, String url) {
        super(context);
        this.bitmap = bitmap;
        this.url = url;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set on the dialog's context before setContentView, so the layout is
        // inflated with that style.
        getContext().setTheme(R.style.dialog_calendar);
        setContentView(R.layout.dialog);
        // R.layout.dialog must contain imgAd and btnClose; findViewById returns null otherwise,
        // and setting the click listeners below would then throw.
        imgAd = (ImageView) findViewById(R.id.imgAd);
        imgAd.setImageResource(R.drawable.icon_tick);
        imgAd.setImageBitmap(bitmap);
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link; the dialog still closes.
                }
                // Closes the dialog once the link has been launched or found unopenable.
                dismiss();
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
