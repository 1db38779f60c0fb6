package org.brironor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

/**
 * A seat at the table: avatar, name, money, status line and turn timer, from its layout's
 * children avatar, name, money, status and seat_progress.
 */
public class UserSit extends RelativeLayout {
    public TextView statusText;
    public TextView moneyText;
    public ProgressIndicator progress;
    private TextView nameText;
    private ImageView avatarView;
    private Bitmap avatar;

    public UserSit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = (TextView) findViewById(R.id.status);
        moneyText = (TextView) findViewById(R.id.money);
        progress = (ProgressIndicator) findViewById(R.id.seat_progress);
        nameText = (TextView) findViewById(R.id.name);
        avatarView = (ImageView) findViewById(R.id.avatar);
    }

    /** Centre of the seat in its parent: where it was laid out, or else where its margins put it. */
    public Point getCenter() {
        if (getWidth() > 0) {
            return new Point(getLeft() + getWidth() / 2, getTop() + getHeight() / 2);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        return new Point(lp.leftMargin + getSeatWidth() / 2, lp.topMargin + getSeatHeight() / 2);
    }

    public int getSeatWidth() {
        return getWidth() > 0 ? getWidth() : getMeasuredWidth();
    }

    public int getSeatHeight() {
        return getHeight() > 0 ? getHeight() : getMeasuredHeight();
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap bitmap) {
        avatar = bitmap;
        avatarView.setImageBitmap(bitmap);
    }

    /** Shows a player; a ready one is marked, one who finished or left is dimmed. */
    public void bind(String name, long money, boolean ready, boolean dimmed) {
        nameText.setText(name);
        moneyText.setText(String.valueOf(money));
        setSelected(ready);
        setAlpha(dimmed ? 0.5f : 1f);
    }
}
