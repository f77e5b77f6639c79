// Stand-in for the game engine's view: a plain View that keeps its renderer and text field.
package com.xis.android.render;

import android.content.Context;
import android.view.View;

public class Viewer extends View {
    public Render renderer;
    public TextEditer textField;

    public Viewer(Context context) {
        super(context);
    }

    public void setRenderer(Render render) {
        renderer = render;
    }

    public void setTextField(TextEditer editer) {
        textField = editer;
    }
}
