package org.brironor.utils.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.model.Card;

/** Asks which of the player's cards to show; the picked one goes to the listener. */
public class CardRevealDialog extends ConfirmDialog {
    private CardSelectionListener listener;

    public CardRevealDialog(Activity activity, CardSelectionListener listener) {
        super(activity, R.layout.dialog_confirm);
        this.listener = listener;
        text(R.id.dialog_message, activity.getString(R.string.choose_card_reveal));
    }

    public void setListener(CardSelectionListener listener) {
        this.listener = listener;
    }

    /** One button per card, named by its id; pos is the table position the choice is for. */
    public void showCards(Card[] cards, String pos) {
        LinearLayout buttons = (LinearLayout) findViewById(R.id.dialog_buttons);
        for (final Card card : cards) {
            Button button = new Button(getContext());
            button.setText(String.valueOf(card.getId()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.reportSelection(card);
                    dismiss();
                }
            });
            buttons.addView(button);
        }
    }
}
