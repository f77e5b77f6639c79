// Stand-in for the game engine's renderer (not rebuilt here): keeps its start file and func.
package com.xis.android.render;

public class Render {
    public String startFile;
    public String startFunc;

    public void set_start_file(String file) {
        startFile = file;
    }

    public void set_start_func(String func) {
        startFunc = func;
    }
}
