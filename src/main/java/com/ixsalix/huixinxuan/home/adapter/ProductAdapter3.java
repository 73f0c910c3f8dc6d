/*
 * Binds Product items to home_item_product3 rows. Click reporting, list replacement, the cashback
 * label and coupon badge sizing work as in the Pdd list adapter, with two additions. A single
 * isHot flag shows or hides the hot icon on every row at once, and each product's origin code
 * picks the reference price label and the source badge. The market price is drawn struck through.
 */
package com.ixsalix.huixinxuan.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.math.BigDecimal;
import java.util.List;

public class ProductAdapter3 extends RecyclerView.Adapter<ProductAdapter3.ProductViewHolder> {

    private Context mContext;
    private List<Product> productList;
    private OnGoodsClickListener onGoodsClickListener;
    /**
     * Applies to all rows at once and changes only through setHot, which redraws the whole list.
     */
    private  boolean isHot = false;
    /**
     * Keeps the caller's list by reference. A null list shows no rows.
     */
    public ProductAdapter3(Context context, List<Product> productList) {
        this.mContext = context;
        this.productList = productList;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public void setHot(boolean hot) {
        isHot = hot;
        notifyDataSetChanged();
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
        this.notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_product3, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // position is always below getItemCount, so it stays within productList.
        holder.bindData(productList.get(position));
    }
    @Override
    public int getItemCount() {
        if (productList != null) {
            return productList.size();
        }
        return 0;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView product_logo,iv_type,iv_hot;
        TextView product_title, product_save_money, product_coupon,product_market_price, product_price, product_sales;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            product_logo = itemView.findViewById(R.id.product_logo);
            iv_type = itemView.findViewById(R.id.iv_type);
            product_title = itemView.findViewById(R.id.product_title);
            product_save_money = itemView.findViewById(R.id.product_save_money);
            product_coupon = itemView.findViewById(R.id.product_coupon);
            product_market_price = itemView.findViewById(R.id.product_market_price);
            product_price = itemView.findViewById(R.id.product_price);
            product_sales = itemView.findViewById(R.id.product_sales);
            iv_hot = itemView.findViewById(R.id.iv_hot);
        }

        public void bindData(Product product) {
            // Reassigned on each bind, so a recycled row reports the product it now shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onGoodsClickListener!=null){
                        onGoodsClickListener.onItemClick(product);
                    }
                }
            });
            // Visibility is set in both branches, so a recycled row never keeps a stale hot icon.
            if(isHot){
                iv_hot.setVisibility(View.VISIBLE);
            }else{
                iv_hot.setVisibility(View.GONE);
            }

            // Glide's RoundedCorners rounds all four corners with a 10 dp radius converted to
            // pixels.
            Glide.with(rootView).load(product.getImg())
                    .apply(new RequestOptions().transform(new RoundedCorners(DensityUtil.dip2px(mContext,10))))
                    .into(product_logo);
          // Positive amounts only: "2.5" shows the label and "0" hides it. The value must parse as
          // a number.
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
                // Sizing matches the Pdd list: "10" gives 28 + 2 * 7 = 42 dp, and "1.5" gives 30 +
                // 2 * 7 = 44 dp.
                int couponWidth = 28;
                int couponLength = product.getCoupon().length();
                if(product.getCoupon().contains(".")){
                    couponLength--;
                    couponWidth +=2;
                }
                couponWidth+=(couponLength*7);
                product_coupon.getLayoutParams().width = DensityUtil.dip2px(mContext,couponWidth);
                product_coupon.setText(product.getCoupon() + "元券");
            }

            // Origin must be non-null. Codes "0", "1" and "2" each set their own price label and
            // badge drawable. Any other code leaves both views as the recycled row last had them.
            if(product.getOrigin().equals("0")){
                product_market_price.setText("￥"+product.getMarket_price()+"淘宝参考价");
                iv_type.setImageResource(R.drawable.tb_round);
            }else if(product.getOrigin().equals("1")){
               product_market_price.setText("￥"+product.getMarket_price()+"天猫参考价");
                iv_type.setImageResource(R.drawable.tm_round);
            }else if(product.getOrigin().equals("2")){
               product_market_price.setText("￥"+product.getMarket_price()+"拼多多参考价");
                iv_type.setImageResource(R.drawable.pdd_round);
            }
            // OR-ing keeps the existing paint flags and adds strike-through, so repeating it on
            // each rebind changes nothing.
            product_market_price.setPaintFlags(product_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            product_title.setText(product.getTitle());
            product_price.setText(product.getPrice());
            product_sales.setText("已售 "+product.getSales());

        }

    }


}
