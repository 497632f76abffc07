/*
 * Supplies spinner rows for every PaymentMethod. getView builds the collapsed selection and
 * getDropDownView builds the rows of the open list, each from its own layout. Both fill that
 * layout through bindView, which loads the method's icon with Glide and sets its label.
 */
package com.seldavo.android.adapters.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldavo.android.R;
import com.seldavo.android.libs.views.FontedTextView;

public class PaymentMethodAdapter extends ArrayAdapter<PaymentMethod> {

    public LayoutInflater inflater;
    public int count;

    public PaymentMethodAdapter(Context context){
        super(context, R.layout.spinner_payment_method_default, PaymentMethod.values());
        inflater = LayoutInflater.from(context);
        // Fixed at the enum size, three, and used only to find the last row.
        count = PaymentMethod.values().length;
    }

    public final View bindView(int position, View view, ViewGroup viewGroup){
        ImageView paymentIcon = view.findViewById(R.id.icon);
        RequestOptions options = new RequestOptions();
        // The placeholder shows until Glide finishes loading the icon resource.
        options.placeholder(R.drawable.icon);
        Glide.with(view.getContext())
                .setDefaultRequestOptions(options)
                .load(getItem(position).getIcon())
                .into(paymentIcon);
        FontedTextView paymentMethod =  view.findViewById(R.id.method);
        paymentMethod.setText(getItem(position).getMethod());

        View border = view.findViewById(R.id.border);

        // Only layouts that contain a border view get one; with three methods the border is hidden
        // at position 2 and shown at 0 and 1.
        if(border != null) {
            // no border below the last item
            if ((position + 1) == count) {
                border.setVisibility(View.GONE);
            } else{
                border.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call, and convertView is not reused.
        View view = inflater.inflate(R.layout.spinner_payment_method, parent, false);
        bindView(position, view, parent);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinner_payment_method_default, parent, false);
        bindView(position, view, parent);
        return view;
    }
}
