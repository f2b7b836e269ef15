/*
 * Binds a list of DaiJinQuanBean.Item entries to RecyclerView rows. Each row is inflated from the
 * item_yhq_ling layout and filled in by the MyVm holder. The adapter keeps the caller's list by
 * reference, and getItemCount, onBindViewHolder and setData all read that one field, so the rows
 * are redrawn by swapping it through setData and then calling notifyDataSetChanged. Tapping a
 * row's claim button hands the item's djq_id and the bound position to the BtnLister given to the
 * constructor.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.DaiJinQuanBean;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DaiJinQuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<DaiJinQuanBean.Item> mList;

    private LayoutInflater mInflater;

    BtnLister mBtnLister;

    /**
     * Callback for the claim button; it receives the item's djq_id and the adapter position
     * captured when that row was last bound.
     */
    public interface BtnLister{
        void itemClick(String djq_id, int position);
    }

    public DaiJinQuanAdapter(Context mContext, List<DaiJinQuanBean.Item> mList, BtnLister mBtnLister) {
        this.mContext = mContext;
        this.mBtnLister = mBtnLister;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list is accepted and shows as an empty list instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MyVm holders.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyVm)holder).setData(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is resolved by name through MResourceUtils, so renaming the layout resource
        // means changing this string.
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext,"item_yhq_ling"),null);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder{

        private LinearLayout part_left;
        private LinearLayout part_right;

        private TextView money,fh,des,title_txt,num_remain_txt,use_for_txt,btn_ling;

        public MyVm(@NonNull View view) {
            super(view);
            part_left = (LinearLayout) MResourceUtils.getView(view, "part_left");
            part_right = (LinearLayout) MResourceUtils.getView(view, "part_right");

            money = (TextView) MResourceUtils.getView(view, "money");
            fh = (TextView) MResourceUtils.getView(view, "fh");
            des = (TextView) MResourceUtils.getView(view, "des");

            title_txt = (TextView) MResourceUtils.getView(view, "title_txt");
            num_remain_txt = (TextView) MResourceUtils.getView(view, "num_remain_txt");
            use_for_txt = (TextView) MResourceUtils.getView(view, "use_for_txt");
            btn_ling = (TextView) MResourceUtils.getView(view, "btn_ling");
        }

        /**
         * RecyclerView reuses holders across positions, so the backgrounds, colors and the hidden
         * des line are reset on every bind, before the branches that differ per item.
         */
        public void setData(int position) {
            final DaiJinQuanBean.Item item = mList.get(position);

            part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_djq_left_1"));
            part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_djq_right_1"));
            fh.setTextColor(Color.parseColor("#E21B15"));
            money.setTextColor(Color.parseColor("#E21B15"));
            des.setVisibility(View.GONE);

            btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_djq_status"));

            if(item != null){
                btn_ling.setVisibility(View.VISIBLE);
                //领取状态 1已领取 0未领取
                if(item.getIs_receive() == 1){
                    // Claimed items keep the button visible but disabled; a disabled view does not
                    // run its click listener, so the listener set below does not fire for them.
                    btn_ling.setEnabled(false);
                    btn_ling.setClickable(false);
                    btn_ling.setText("已领取");

                }else {
                    // Unclaimed items are claimable only while djq_num is above zero. For example,
                    // djq_num 3 enables the button with "领取", and djq_num 0 disables it with
                    // "已领完".
                    if(item.getDjq_num() > 0){
                        btn_ling.setEnabled(true);
                        btn_ling.setClickable(true);
                        btn_ling.setText("领取");
                    }else {
                        btn_ling.setEnabled(false);
                        btn_ling.setClickable(false);
                        btn_ling.setText("已领完");
                    }
                }
                num_remain_txt.setText("剩余数量："+item.getDjq_num()+"张");
                // Formats the amount with two decimals in the default locale, so a money value of
                // 12.5 shows as 12.50.
                money.setText(String.format("%.2f",item.getMoney()));
                title_txt.setText(item.getDjq_name() == null? "":item.getDjq_name());
                use_for_txt.setText("适用于：《"+(item.getGamename() == null? "":item.getGamename())+"》");

                // A new listener replaces the one from the holder's previous bind; item is final
                // so the anonymous class can capture it, and position is the value at bind time.
                btn_ling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnLister.itemClick(item.getDjq_id(),position);
                    }
                });

            }else {
                // A null entry still takes up a row: its texts are cleared and the button is shown
                // but disabled, so it cannot be clicked.
                num_remain_txt.setText("");
                money.setText("");
                title_txt.setText("");
                use_for_txt.setText("适用于：《"+"null"+"》");
                btn_ling.setEnabled(false);
                btn_ling.setClickable(false);
                btn_ling.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Stores the new list by reference and rebinds every row; passing null empties the view
     * because getItemCount treats null as zero.
     */
    public void setData(List<DaiJinQuanBean.Item> list){
        this.mList = list;
        notifyDataSetChanged();
    }
}
