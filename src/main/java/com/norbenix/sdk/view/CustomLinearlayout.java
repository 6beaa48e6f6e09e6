/*
 * Builds its EditText in the XML-inflation constructor and exposes it through getEditText.
 */
package com.norbenix.sdk.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 包着一个输入框的布局, 布局里的 android:inputType 交给输入框
 */
public class CustomLinearlayout extends LinearLayout {
    private final EditText editText;

    public CustomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine();
        // The attribute is read from the android namespace of the XML attributes, falling back to
        // plain text when it is absent. attrs is dereferenced, so it must be non-null.
        editText.setInputType(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", InputType.TYPE_CLASS_TEXT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEditText() {
        return editText;
    }
}
