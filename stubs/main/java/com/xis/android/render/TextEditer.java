// Stand-in for the game engine's text field: a plain EditText.
package com.xis.android.render;

import android.content.Context;
import android.widget.EditText;

public class TextEditer extends EditText {
    public TextEditer(Context context) {
        super(context);
    }
}
