/*
 * Shows a server command's title and message, looked up in its params by attribute indexes 30 and
 * 2. Its only button, OK, just closes the dialog.
 */
package org.brironor.utils.dialog;

import android.content.Context;

import java.util.Map;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;

/** A server message: the command's title (30) and message (2). */
public class CommandDialog extends ConfirmDialog {

    public CommandDialog(Context context, Command command) {
        super(context, R.layout.dialog_confirm);
        Map<String, String> params = command.getParams();
        text(R.id.dialog_title, AttrDatabase.getInstance().lookup(params, 30));
        text(R.id.dialog_message, AttrDatabase.getInstance().lookup(params, 2));
        button(R.id.dialog_ok, null, null);
    }
}
