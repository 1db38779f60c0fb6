package org.brironor.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import org.brironor.model.DeskManager;
import org.brironor.resource.ResourceContext;

/**
 * Common base of the table layers. bind hands over the screen's sizes and its desk manager, which
 * exists before any layer is bound; init then builds the layer's own views.
 */
public abstract class BaseLayout extends RelativeLayout implements View.OnClickListener {
    protected final Context context;
    protected ResourceContext resources;
    protected DeskManager session;
    protected int touchSlop;

    public BaseLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void bind(ResourceContext host) {
        resources = host;
        session = host.getCommandHandler();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void init() {
        initCards();
    }

    public void initCards() {
    }

    public final int getDimension(int resId) {
        return (int) getResources().getDimension(resId);
    }

    @Override
    public void onClick(View v) {
    }
}
