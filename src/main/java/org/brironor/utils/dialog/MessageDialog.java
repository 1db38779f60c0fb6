/*
 * The first constructor works as CustomDialog's, so setup must run to show its buttons. The other
 * two tie the dialog to a host and show either an image placeholder or a given bitmap. addItem
 * adds one button per item. A tap hands the item to host.onDialogSelected, then dismisses, which
 * also reports the dismissal to that host.
 */
package org.brironor.utils.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.utils.ui.DialogCallback;
import org.brironor.utils.ui.item.DialogItem;

/**
 * A message, as CustomDialog, or a server notice: then its buttons are the notice's items, each handed to
 * the host when tapped, and it may carry an image (level -1: the image is still loading).
 */
public class MessageDialog extends CustomDialog {

    public MessageDialog(String title, String message, ConfirmCallback ok, ConfirmCallback cancel, String okLabel,
            String cancelLabel, Context context) {
        super(title, message, ok, cancel, okLabel, cancelLabel, context);
    }

    public MessageDialog(Context context, String title, String message, int level, long id, DialogCallback host) {
        super(context, title, message, host);
        // Level -1 keeps the image view visible for setImage to fill later; any other level hides
        // it.
        findViewById(R.id.dialog_image).setVisibility(level == -1 ? View.VISIBLE : View.GONE);
    }

    public MessageDialog(Context context, String title, String message, Bitmap image, long id, DialogCallback host) {
        super(context, title, message, host);
        setImage(image);
    }

    public void addItem(final DialogItem item) {
        Button button = new Button(getContext());
        button.setText(item.label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // host is set only by the host-taking constructors, and the first constructor
                // leaves it null.
                host.onDialogSelected(item);
                dismiss();
            }
        });
        ((LinearLayout) findViewById(R.id.dialog_buttons)).addView(button);
    }

    /**
     * Also called later, when a loading image arrives, to replace the placeholder.
     */
    public void setImage(Bitmap image) {
        ImageView view = (ImageView) findViewById(R.id.dialog_image);
        view.setImageBitmap(image);
        view.setVisibility(View.VISIBLE);
    }
}
