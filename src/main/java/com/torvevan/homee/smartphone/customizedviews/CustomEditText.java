package com.torvevan.homee.smartphone.customizedviews;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The app's one-line input field. setStyle picks the kind of input; every style ends the input
 * with the keyboard's done action, which the screens listen for to commit the value.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 3: numbers (signed, with decimals) such as delays and target values; 6: passwords; 1, 2, 5 and
     * any other value: plain text such as names, URLs and messages.
     */
    public void setStyle(int style) {
        switch (style) {
            case 3:
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case 6:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // Input types without the multi-line flag already keep the field on one line.
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
}
