/*
 * Shows a list of MailInfo as rows built in code, each a text view beside an icon, and passes icon
 * clicks to an optional ItemActionListener. Each row stores its MailItemHolder as its tag, so a
 * recycled row is refilled without searching its children. Each icon's tag is set to the row's
 * current mail, so the one shared click handler knows which mail was tapped.
 */
package org.brironor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.Map;

import org.brironor.model.MailInfo;

/**
 * Mail rows: sender and title (bold while unread) and an action icon that goes to the
 * ItemActionListener with the row's mail.
 */
public final class EmailAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final ArrayList<MailInfo> mails;
    private ItemActionListener actionListener;

    public EmailAdapter(Context context, ArrayList<MailInfo> mails, Map<String, Bitmap> bitmaps) {
        this.context = context;
        this.mails = mails;
    }

    public final void setActionListener(ItemActionListener listener) {
        actionListener = listener;
    }

    @Override
    public final int getCount() {
        return mails.size();
    }

    @Override
    public final MailInfo getItem(int position) {
        return mails.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MailItemHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new MailItemHolder();
            holder.textView = new TextView(context);
            // Zero width with weight 1 lets the text take all the space the icon leaves.
            row.addView(holder.textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView icon = new ImageView(context);
            icon.setImageResource(R.drawable.add_icon);
            // One listener, this adapter, serves the icon of every row.
            icon.setOnClickListener(this);
            row.addView(icon);
            holder.settingView = icon;
            row.setTag(holder);
            convertView = row;
        }
        holder = (MailItemHolder) convertView.getTag();
        MailInfo mail = mails.get(position);
        holder.textView.setText(mail.username + "\n" + mail.title);
        // A null typeface with a style keeps the default font family and changes only the weight.
        holder.textView.setTypeface(null, mail.read ? Typeface.NORMAL : Typeface.BOLD);
        // The tag is set on every bind, because a recycled icon would otherwise point at the mail
        // of its earlier row.
        holder.settingView.setTag(mail);
        return convertView;
    }

    @Override
    public final void onClick(View view) {
        // Without a listener, taps on the icon are ignored.
        if (actionListener != null) {
            actionListener.onItemAction(view, (MailInfo) view.getTag());
        }
    }
}
