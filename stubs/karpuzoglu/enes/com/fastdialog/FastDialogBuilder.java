// Small replacement for the FastDialog library (not served here): a progress dialog with a text.
package karpuzoglu.enes.com.fastdialog;

import android.content.Context;

public class FastDialogBuilder {

    private final Context context;
    private String progressText;

    public FastDialogBuilder(Context context, Type type) {
        this.context = context;
    }

    public FastDialogBuilder progressText(String progressText) {
        this.progressText = progressText;
        return this;
    }

    public FastDialog create() {
        return new FastDialog(context, progressText);
    }
}
