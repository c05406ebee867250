// Stand-in for the MarkdownView library (served by no registry), written from the app's calls.
package us.feras.mdv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the MarkdownView library's view: a TextView that shows the given markdown as plain
 * text, markup characters included.
 */
public class MarkdownView extends TextView {

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text; the style sheet only applies to rendered HTML, which this stand-in does not produce. */
    public void loadMarkdown(String text, String cssFileUrl) {
        setText(text);
    }
}
