package org.brironor.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.Map;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.utils.ImageCache;
import org.brironor.utils.dialog.ConfirmDialog;

/**
 * The server's popup (command 46, which comes without children): title (30), message (2) and the image at
 * url (6), from the screen's bitmaps or loaded, with a button to close it. No index for choices of a popup
 * is shown in the tree (gap).
 */
public class PopupMenuDialog extends ConfirmDialog {
    private final String url;

    public PopupMenuDialog(Context context, Command command, DialogCallback host, Map<String, Bitmap> bitmaps) {
        super(context, R.layout.dialog_confirm);
        this.host = host;
        Map<String, String> params = command.getParams();
        AttrDatabase names = AttrDatabase.getInstance();
        text(R.id.dialog_title, names.lookup(params, 30));
        text(R.id.dialog_message, names.lookup(params, 2));
        button(R.id.dialog_ok, null, null);
        url = names.lookup(params, 6);
        if (!TextUtils.isEmpty(url)) {
            if (bitmaps.containsKey(url)) {
                updateImage(url, bitmaps.get(url));
            } else {
                ImageCache.getInstance().load(url);
            }
        }
    }

    /** Shows the image once the one this popup waits for is loaded. */
    public void updateImage(String url, Bitmap bitmap) {
        if (url.equals(this.url)) {
            ImageView image = (ImageView) findViewById(R.id.dialog_image);
            image.setImageBitmap(bitmap);
            image.setVisibility(ImageView.VISIBLE);
        }
    }
}
