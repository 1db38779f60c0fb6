package org.brironor.utils.dialog;

import android.content.Context;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.data.AttrDatabase;
import org.brironor.service.ProfileService;
import org.brironor.utils.Codec;

/** A comment for the game's makers, sent to the server. */
public class FeedbackDialog extends ConfirmDialog {

    public FeedbackDialog(Context context) {
        super(context, R.layout.dialog_confirm);
        text(R.id.dialog_title, context.getString(R.string.send_comment));
        final EditText comment = input(R.id.dialog_input);
        button(R.id.dialog_ok, null, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // Gap: the tree shows no index of the feedback request, so its name (22) cannot be given
                // here. The text goes Base64-encoded under the message index (2), as mail content does.
                Map<String, String> request = new HashMap<String, String>();
                request.put(AttrDatabase.getInstance().getName(2),
                        Codec.encode(comment.getText().toString().getBytes()));
                ProfileService.getInstance().send(request, true);
            }
        });
        button(R.id.dialog_cancel, null, null);
    }
}
