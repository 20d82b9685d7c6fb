package com.solnomex.birthdayphotoeffectvideomaker.Util_Classes;

public interface RecyclerViewClickListener {
    /**
     * Called when an item of a text panel list is tapped: value is a font index (mode 1) or a
     * colour (mode 2).
     */
    void onCenterImageChange(int value, int mode);
}
