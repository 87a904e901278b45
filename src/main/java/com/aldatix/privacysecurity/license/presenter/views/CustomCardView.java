/*
 * Compound card view whose content comes from the view_customcard layout, bound to an injected
 * CustomCardViewModel. During construction it injects itself, reads an integer card type from its
 * XML attributes into the view model, then inflates and binds the layout. It forwards window
 * attach and detach to the view model.
 */
package com.aldatix.privacysecurity.license.presenter.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.aldatix.privacysecurity.license.PrivacySecurityApplication;
import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.databinding.ViewCustomcardBinding;
import com.aldatix.privacysecurity.license.presenter.di.ViewModule;
import com.aldatix.privacysecurity.license.presenter.viewmodel.CustomCardViewModel;

public class CustomCardView extends LinearLayout {
    CustomCardViewModel viewModel;
    private Context mContext;

    public CustomCardView(Context context) {
        this(context, null);
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyle) {
        // The style arguments are dropped here and in the four-argument constructor, so every path
        // ends in the two-argument constructor and a single init call.
        this(context, attrs);
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        PrivacySecurityApplication app = (PrivacySecurityApplication)context.getApplicationContext();
        // Injection has to come first, because viewModel is null until this call and is used on
        // the next lines.
        app.getInjector().viewComponent(new ViewModule(this)).inject(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCardView);
        // Reads the first attribute of the CustomCardView styleable; when the XML does not set it,
        // -1 is passed to setType.
        int index = a.getInt(0, -1);
        viewModel.setType(index);
        // Passing true attaches the inflated layout to this LinearLayout, so the card's children
        // live inside this view.
        ViewCustomcardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_customcard, this, true);
        binding.setViewmodel(viewModel);

        mContext = context;

        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the context saved in init, so the view model receives the same context that built
        // the view.
        viewModel.onAttach(mContext);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.onDetach();
    }
}
