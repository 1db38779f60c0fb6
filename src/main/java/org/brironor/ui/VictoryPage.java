package org.brironor.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.Map;
import java.util.Vector;

import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.utils.CardResources;

/**
 * Victories of the user named by the page's data (reply 68): one line per game.
 */
public final class VictoryPage extends BasePage {
    private ArrayAdapter<String> lines;
    private View emptyLabel;

    @Override
    public final int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public final void initView(View view) {
        if (lines == null) {
            lines = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        }
        ((ListView) view.findViewById(R.id.list_view_id)).setAdapter(lines);
        emptyLabel = view.findViewById(R.id.empty_label_id);
        emptyLabel.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void handleMessage(CommandMessage message) {
        Vector<Command> children = ((Command) message.obj).getChildren();
        if (message.what != 68 || lines == null) {
            return;
        }
        lines.clear();
        String[] games = getResources().getStringArray(R.array.games_array);
        if (children != null) {
            for (Command child : children) {
                Map<String, String> params = child.getParams();
                // Gap: no file reads reply 68's fields. The game id is taken from attr 23 (the
                // game id of every room request) and the count from attr 25 (the room list's count).
                int game = CardResources.parseInt(lookupParam(params, 23), 0);
                String name = game >= 0 && game < games.length ? games[game] : String.valueOf(game);
                lines.add(name + ": " + CardResources.parseInt(lookupParam(params, 25), 0));
            }
        }
        emptyLabel.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
