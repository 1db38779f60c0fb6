package org.brironor.utils.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.model.AnchorItem;

/**
 * A tutorial hint under the view of its anchor. Tapping the hint goes on to the next one; its close mark
 * asks whether to go on with the tutorial at all.
 */
public class TutorialDialog extends PopupWindow {
    public final AnchorItem anchor;
    private TutorialListener listener;

    public TutorialDialog(PopupHost host, AnchorItem anchor) {
        super(LayoutInflater.from(host.getActivity()).inflate(R.layout.tutorial_bubble, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        View content = getContentView();
        TextView text = (TextView) content.findViewById(R.id.tutorial_text);
        text.setText(anchor.text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.showNextAnchorDialog();
            }
        });
        content.findViewById(R.id.tutorial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onEnterTutorial();
            }
        });
    }

    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }

    public void start() {
        showAsDropDown(anchor.view);
    }

    public void close() {
        dismiss();
    }
}
