package org.brironor.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.List;
import java.util.Map;

import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

/**
 * Mau Binh table: the own 13 cards are arranged by dragging into three hands, taken in board order
 * as 3, 5 and 5 cards. The ids are sent in that order; the server judges the hands.
 */
public class MaubinhLayout extends InGameLayout {

    public MaubinhLayout(Context context) {
        super(context);
    }

    public MaubinhLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaubinhLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keys are the seat index 0-3 followed by the slot the server names (attribute 100), so slot 1
     * of seat 2 is "21".
     */
    @Override
    protected final void onViewsBound(Map<String, View> outViews) {
        super.onViewsBound(outViews);
        outViews.put(0 + "" + 0, findViewById(R.id.mb_slot_0_0));
        outViews.put(1 + "" + 0, findViewById(R.id.mb_slot_0_1));
        outViews.put(2 + "" + 0, findViewById(R.id.mb_slot_0_2));
        outViews.put(3 + "" + 0, findViewById(R.id.mb_slot_0_3));
        outViews.put(0 + "" + 1, findViewById(R.id.mb_slot_1_0));
        outViews.put(1 + "" + 1, findViewById(R.id.mb_slot_1_1));
        outViews.put(2 + "" + 1, findViewById(R.id.mb_slot_1_2));
        outViews.put(3 + "" + 1, findViewById(R.id.mb_slot_1_3));
    }

    /**
     * Once the finger has moved past the touch slop the card follows it, as one hand; dragCard
     * inserts it where it is dropped in the row. On release the row splits into 3+5+5 again.
     */
    @Override
    public final boolean onCardTouch(View view, MotionEvent event) {
        BoardState b = session == null ? null : session.getMyBoard();
        if (!(view instanceof CardView) || b == null) {
            return false;
        }
        CardView card = (CardView) view;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            dragOffsetX = x - lp.leftMargin;
            dragOffsetY = y - lp.topMargin;
            locked = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (locked || Math.abs(x - dragOffsetX - lp.leftMargin) > touchSlop
                    || Math.abs(y - dragOffsetY - lp.topMargin) > touchSlop) {
                locked = true;
                setHands(b.cards, false);
                dragCard(event, b, card);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            locked = false;
            setHands(b.cards, true);
            arrangeCardEx(b, null, false, true);
            break;
        default:
            break;
        }
        return true;
    }

    /** Group ids by board order: 0 for the first 3 cards, 1 for the next 5, 2 for the rest. */
    static void setHands(List<CardView> cards, boolean split) {
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).getCard().setGroupId(!split || i < 3 ? 0 : i < 8 ? 1 : 2);
        }
    }
}
