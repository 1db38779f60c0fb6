package org.brironor.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.widget.BoardState;
import org.brironor.widget.FontView;
import org.brironor.widget.UserSit;

/**
 * The table's own layer: the seats around the table, the host marker, a side panel listing what a
 * reply carries, and the payment list. Seat 0 is the own seat (sit0) at the bottom; the others are
 * made here and handed to the desk manager, which gives them to the desks that sit there.
 */
public class CommonLayout extends BaseLayout {
    /** Seat centres in percent of the screen, by seat: 0 bottom, 1 top, 2 right, 3 left, ... */
    private static final int[] SEAT_X = {50, 50, 90, 10, 90, 10, 10, 90, 30, 70, 30, 70};
    private static final int[] SEAT_Y = {85, 15, 45, 45, 20, 20, 70, 70, 15, 15, 85, 85};

    View target;
    final SparseArray<UserSit> seats = new SparseArray<UserSit>();
    private TextView panel;
    private PaymentView paymentView;
    private String host;
    private FontView hostLabel;

    public CommonLayout(Context context) {
        super(context);
    }

    public CommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        for (int seat = 1; seat < SEAT_X.length; seat++) {
            UserSit sit = (UserSit) LayoutInflater.from(context).inflate(R.layout.desk_sit, this, false);
            sit.setVisibility(GONE);
            addView(sit);
            seats.put(seat, sit);
            session.setSeatView(seat, sit);
        }
        placeSeats();
        ImageView marker = new ImageView(context);
        marker.setImageResource(R.drawable.host_icon);
        marker.setVisibility(GONE);
        addView(marker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        target = marker;
        panel = new TextView(context);
        panel.setBackgroundColor(0xCC000000);
        panel.setTextColor(Color.WHITE);
        panel.setVisibility(GONE);
        panel.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(resources.getScreenMaxSize() / 3, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(panel, lp);
        hostLabel = new FontView(context, null);
        hostLabel.setTextColor(Color.YELLOW);
        hostLabel.setVisibility(GONE);
        addView(hostLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        paymentView = new PaymentView(context);
        paymentView.setVisibility(GONE);
        addView(paymentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUserSit(UserSit sit) {
        seats.put(0, sit);
        session.setSeatView(0, sit);
    }

    public boolean hasOpenPanel() {
        return panel.getVisibility() == VISIBLE || paymentView.getVisibility() == VISIBLE;
    }

    public PaymentView getPaymentView() {
        return paymentView;
    }

    /** A tap on the panel closes it. */
    @Override
    public void onClick(View v) {
        if (v == panel) {
            panel.setVisibility(GONE);
        }
    }

    public void handleCommand38(Command cmd) {
        showPanel(cmd);
    }

    public void handleCommand51(Command cmd) {
        showPanel(cmd);
    }

    public void handleCommand52(Command cmd) {
        showPanel(cmd);
    }

    public void handleCommand56(Command cmd) {
        showPanel(cmd);
    }

    public void handleCommand68(Command cmd) {
        showPanel(cmd);
    }

    public void handleListUpdate(Command cmd) {
        showPanel(cmd);
    }

    public void handleTable(Command cmd) {
        showPanel(cmd);
    }

    public void handleRoom(Command cmd) {
        showPanel(cmd);
    }

    public void handleRanking(Command cmd) {
        showPanel(cmd);
    }

    public void handleOpenList(Command cmd) {
        showPanel(cmd);
    }

    public void handleEvent(Command cmd) {
        showPanel(cmd);
    }

    /** Title (68) and content (67) of a chat notice, as onChatInfoCommand reads them. */
    public void handleChatInfo(Command cmd) {
        Map<String, String> params = cmd.getParams();
        panel.setText(AttrDatabase.getInstance().lookup(params, 68) + "\n"
                + AttrDatabase.getInstance().lookup(params, 67));
        panel.setVisibility(VISIBLE);
    }

    /**
     * One line per item of the reply: its title (30, as the lobby reads a list's title) and its
     * text (2, as the table reads a reply's message); the code shows no item-specific attribute.
     */
    private void showPanel(Command cmd) {
        StringBuilder text = new StringBuilder();
        if (cmd.getChildren() != null) {
            for (Command item : cmd.getChildren()) {
                Map<String, String> p = item.getParams();
                text.append(AttrDatabase.getInstance().lookup(p, 30)).append(' ')
                        .append(AttrDatabase.getInstance().lookup(p, 2)).append('\n');
            }
        }
        panel.setText(text);
        panel.setVisibility(VISIBLE);
    }

    /** After the table was loaded: the seats and the host marker go to their places again. */
    public void refresh() {
        placeSeats();
        placeHost();
    }

    public void refreshAvatars() {
        SparseArray<BoardState> boards = session.getBoards();
        for (int i = 0; i < boards.size(); i++) {
            BoardState b = boards.valueAt(i);
            if (b.seatView != null) {
                b.seatView.invalidate();
            }
        }
    }

    public void resetHost() {
        host = null;
        target.clearAnimation();
        target.setVisibility(GONE);
    }

    /** The host marker goes to the host's seat; a label flies onto it and the marker pulses. */
    public void setHost(String name) {
        host = name;
        BoardState b = placeHost();
        if (b == null) {
            return;
        }
        hostLabel.setText(R.string.host_label);
        hostLabel.setVisibility(VISIBLE);
        hostLabel.bringToFront();
        LayoutParams lp = (LayoutParams) target.getLayoutParams();
        TranslateAnimation fly = new TranslateAnimation(resources.getScreenMaxSize() / 2, lp.leftMargin,
                resources.getScreenMinSize() / 2, lp.topMargin);
        fly.setDuration(800L);
        fly.setAnimationListener(new ScaleEndListener(this, hostLabel));
        hostLabel.startAnimation(fly);
    }

    /** Every seat but the own one is centred at its share of the screen. */
    private void placeSeats() {
        for (int seat = 1; seat < SEAT_X.length; seat++) {
            UserSit sit = seats.get(seat);
            sit.measure(0, 0);
            LayoutParams lp = (LayoutParams) sit.getLayoutParams();
            lp.leftMargin = resources.getScreenMaxSize() * SEAT_X[seat] / 100 - sit.getMeasuredWidth() / 2;
            lp.topMargin = resources.getScreenMinSize() * SEAT_Y[seat] / 100 - sit.getMeasuredHeight() / 2;
            sit.setLayoutParams(lp);
        }
    }

    private BoardState placeHost() {
        BoardState b = host == null ? null : session.findByName(host);
        if (b == null || b.seatView == null) {
            target.setVisibility(GONE);
            return null;
        }
        Point c = b.seatView.getCenter();
        LayoutParams lp = (LayoutParams) target.getLayoutParams();
        lp.leftMargin = c.x - b.seatView.getSeatWidth() / 2;
        lp.topMargin = c.y - b.seatView.getSeatHeight() / 2;
        target.setLayoutParams(lp);
        target.setVisibility(VISIBLE);
        target.bringToFront();
        return b;
    }
}
