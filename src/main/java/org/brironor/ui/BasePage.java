package org.brironor.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.CommandMessage;

/**
 * A page of a pager screen. The host builds it, gives it an id, title and data, and routes the
 * server replies for it to handleMessage. The view is inflated from getLayoutId and handed to
 * initView; once it exists the page reports it to its PageListener.
 */
public abstract class BasePage extends Fragment {
    /** Activity given to dialogs; onAttach sets it when the host has not. */
    protected Activity ownerActivity;
    protected Context appContext;
    /** True while the page waits for data. */
    protected boolean stale;
    private PageListener pageListener;
    private String title;
    private int pageId;
    private Object data;
    private boolean active;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void handleMessage(CommandMessage message);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (ownerActivity == null) {
            ownerActivity = activity;
        }
        appContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        active = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        onShow();
    }

    @Override
    public void onDestroyView() {
        active = false;
        super.onDestroyView();
    }

    /** Reports the page's view to the listener, so the host can anchor hints on it. */
    public void onShow() {
        if (pageListener != null && getView() != null) {
            pageListener.onPageViewReady(this, getView());
        }
    }

    public void onImageLoaded(int type, String url, String id, Bitmap bitmap) {
    }

    /** The page is reused for other content. */
    public void reset() {
    }

    public void refresh() {
    }

    /** Rebuilds the view, so that its texts follow a changed language. */
    public void updateLanguage() {
        if (active) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }

    /** Number of items the next list request should ask for. */
    public int getItemCount() {
        return 0;
    }

    /** True from the creation of the view until it is destroyed. */
    public boolean isActive() {
        return active;
    }

    public void setOwner(Activity activity) {
        ownerActivity = activity;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPageId(int id) {
        pageId = id;
    }

    public int getPageId() {
        return pageId;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public boolean hasData() {
        return data != null;
    }

    protected String lookupParam(Map<String, String> params, int n) {
        return AttrDatabase.getInstance().lookup(params, n);
    }

    /** The Done key of the field closes the soft keyboard. */
    protected void setupEditText(EditText editText) {
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    protected void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
