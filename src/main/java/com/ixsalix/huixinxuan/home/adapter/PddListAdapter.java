/*
 * Shows Product items in a RecyclerView, one item_pdd row each, and reports row taps to an
 * optional OnGoodsClickListener. The adapter holds the caller's list by reference; setProductList
 * swaps it and redraws every row, and a null list gives zero rows. Each bind loads the image with
 * rounded corners, shows a cashback label only for a positive amount, and sizes the coupon badge
 * to fit its text.
 */
package com.ixsalix.huixinxuan.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.RoundRadiusTransform;

import java.math.BigDecimal;
import java.util.List;

public class PddListAdapter extends RecyclerView.Adapter<PddListAdapter.PddListViewHolder> {

    private Context mContext;
    private List<Product> productList;
    private OnGoodsClickListener onGoodsClickListener;


    /**
     * May be set or replaced at any time; taps are ignored while it is null.
     */
    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show only after a notify
     * call.
     */
    public PddListAdapter(Context context, List<Product> productList) {
        this.mContext = context;
        this.productList = productList;
    }


    public void setProductList(List<Product> productList) {
        this.productList = productList;
        // notifyDataSetChanged rebinds every row, with no per-item animation.
        this.notifyDataSetChanged();
    }

    @Override
    public PddListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PddListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdd, parent, false));
    }

    @Override
    public void onBindViewHolder(PddListViewHolder holder, int position) {
        holder.bindData(productList.get(position));
    }
    @Override
    public int getItemCount() {
        // A null list is allowed and gives an empty list view.
        if (productList != null) {
            return productList.size();
        }
        return 0;
    }

    public class PddListViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        View rootView;
        TextView tv_title,tv_pay_money,tv_pay_count,product_coupon,product_save_money;
        public PddListViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_pay_money = itemView.findViewById(R.id.tv_pay_money);
            tv_pay_count = itemView.findViewById(R.id.tv_pay_count);
            product_coupon = itemView.findViewById(R.id.product_coupon);
            product_save_money = itemView.findViewById(R.id.product_save_money);
        }

        public void bindData(Product product) {
            // The listener is set again on each bind, so a recycled row reports the product it
            // currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onGoodsClickListener!=null){
                        onGoodsClickListener.onItemClick(product);
                    }
                }
            });
            // A 10 dp radius is converted to pixels for this screen; the corner flags are set on
            // the next line.
            RoundRadiusTransform roundedCornersTransform = new RoundRadiusTransform(DensityUtil.dip2px(mContext,10));
            roundedCornersTransform.setNeedCorner(true,true,false,false);

            Glide.with(rootView).load(product.getImg())
                    .apply(RequestOptions.bitmapTransform(roundedCornersTransform))
                    .into(iv_icon);

            // Save_money must be a numeric string. The label shows only when the value is above
            // zero, so "0" or "-1" hides it.
            if (product.getSave_money()!= null && new BigDecimal(product.getSave_money()).signum() == 1) {
                product_save_money.setVisibility(View.VISIBLE);
                product_save_money.setText("返现￥"+product.getSave_money());
            } else {
                product_save_money.setVisibility(View.GONE);
            }

            if (product.getCoupon()==null) {
                product_coupon.setVisibility(View.GONE);
            } else {
                product_coupon.setVisibility(View.VISIBLE);
                // Badge width in dp is a base of 28 plus 7 per character, with the decimal point
                // counted as 2 instead of 7. For "5" that gives 28 + 7 = 35 dp; for "3.5" it gives
                // 30 + 2 * 7 = 44 dp.
                int couponWidth = 28;
                int couponLength = product.getCoupon().length();
                if(product.getCoupon().contains(".")){
                    couponLength--;
                    couponWidth +=2;
                }
                couponWidth+=(couponLength*7);
                // The dp width is converted to pixels and written into the existing layout params.
                product_coupon.getLayoutParams().width = DensityUtil.dip2px(mContext,couponWidth);
                product_coupon.setText(product.getCoupon() + "元券");
            }
            tv_title.setText(product.getTitle());
            tv_pay_money.setText(product.getPrice());
            tv_pay_count.setText(product.getSales()+"人付款");
        }

    }


}
