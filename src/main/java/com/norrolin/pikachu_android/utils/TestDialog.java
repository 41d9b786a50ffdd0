/*
 * Debug dialog that reads three numeric fields. On OK it writes the accepted values into
 * GlobalTest's static fields, then closes.
 */
package com.norrolin.pikachu_android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.somestudio.games.picachu.R;

public class TestDialog extends Dialog {

    private EditText etTime;
    private EditText etLevel;
    private EditText etSoCap;

    public TestDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(R.style.dialog_calendar);
        setContentView(R.layout.debug_test);

        etTime = (EditText) findViewById(R.id.etTime);
        etLevel = (EditText) findViewById(R.id.etLevel);
        etSoCap = (EditText) findViewById(R.id.etSoCap);

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time and SO_CAP need a value above zero, while level also accepts 0. An empty
                // field yields -1, which leaves its value unchanged.
                if (getNumber(etTime) > 0) {
                    GlobalTest.TIME_IN_GAME = getNumber(etTime);
                }
                if (getNumber(etLevel) >= 0) {
                    GlobalTest.LEVEL = getNumber(etLevel);
                }
                if (getNumber(etSoCap) > 0) {
                    GlobalTest.SO_CAP = getNumber(etSoCap);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns -1 for empty text. Text that Integer.parseInt rejects throws NumberFormatException
     * inside the OK click handler.
     */
    public int getNumber(EditText editText) {
        return editText.getText().toString().isEmpty() ? -1 : Integer.parseInt(editText.getText().toString());
    }
}
