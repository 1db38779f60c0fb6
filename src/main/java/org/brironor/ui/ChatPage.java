/*
 * Chat lines are kept in an ArrayAdapter that outlives the view, and the send button is wired with
 * this page and its input field.
 */
package org.brironor.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.Map;

import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.utils.Codec;

/**
 * Chat room: lines of reply 25 (sender attr 35, encoded text attr 67, as the table screens read
 * them) are listed; the input is sent by SendClickListener.
 */
public final class ChatPage extends BasePage {
    private ArrayAdapter<String> lines;

    @Override
    public final int getLayoutId() {
        return R.layout.chat_page;
    }

    @Override
    public final void initView(View view) {
        // Made only once, so lines already shown survive a rebuilt view, such as the detach and
        // attach done by updateLanguage.
        if (lines == null) {
            lines = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        }
        ListView list = (ListView) view.findViewById(R.id.list_view_id);
        list.setAdapter(lines);
        EditText input = (EditText) view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send).setOnClickListener(new SendClickListener(this, input));
    }

    @Override
    public final void handleMessage(CommandMessage message) {
        Map<String, String> params = ((Command) message.obj).getParams();
        String text = lookupParam(params, 67);
        // A reply before initView, or one without attr 67, is dropped; the decoded bytes become
        // text in the platform's default charset.
        if (message.what == 25 && text != null && lines != null) {
            lines.add(lookupParam(params, 35) + ": " + new String(Codec.decode(text)));
        }
    }
}
