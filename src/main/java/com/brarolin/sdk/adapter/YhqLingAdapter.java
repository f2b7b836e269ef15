/*
 * Shows YhqPartBean.Item coupons as claimable rows, inflating item_yhq_ling for each row and
 * binding it in MyVm.setData. Each item is styled by game_type and labelled by satisfy_type and
 * num_type. Its claim button stays enabled only for an unclaimed item that is unlimited or still
 * in stock; every other path falls through to the shared disable step at the end of setData. A tap
 * passes the whole item to the BtnLister, and setData(list) swaps the list and rebinds every row.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class YhqLingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<YhqPartBean.Item> mList;

    private LayoutInflater mInflater;

    BtnLister mBtnLister;

    /**
     * Receives the bound item itself, so the caller can read any of its fields.
     */
    public interface BtnLister{
        void itemClick(YhqPartBean.Item item);
    }

    public YhqLingAdapter(Context mContext, List<YhqPartBean.Item> mList, BtnLister mBtnLister) {
        this.mContext = mContext;
        this.mBtnLister = mBtnLister;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates MyVm holders.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyVm)holder).setData(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(MResourceUtils.getLayoutId(mContext,"item_yhq_ling"),null);
        return new MyVm(view);
    }

    public class MyVm extends RecyclerView.ViewHolder{

        private TextView money,des,title_txt,num_remain_txt,use_for_txt,btn_ling,fh;
        private LinearLayout part_left,part_right;

        public MyVm(@NonNull View view) {
            super(view);
            money = (TextView) MResourceUtils.getView(view, "money");
            des = (TextView) MResourceUtils.getView(view, "des");
            title_txt = (TextView) MResourceUtils.getView(view, "title_txt");
            num_remain_txt = (TextView) MResourceUtils.getView(view, "num_remain_txt");
            use_for_txt = (TextView) MResourceUtils.getView(view, "use_for_txt");
            btn_ling = (TextView) MResourceUtils.getView(view, "btn_ling");
            fh = (TextView) MResourceUtils.getView(view, "fh");
            part_left = (LinearLayout) MResourceUtils.getView(view, "part_left");
            part_right = (LinearLayout) MResourceUtils.getView(view, "part_right");
        }

        /**
         * Holders are reused across positions, so each branch sets every color, background and
         * text it uses; leaving one out would carry over the previous item's look.
         */
        public void setData(int position) {
            final YhqPartBean.Item item = mList.get(position);
            if(item!=null){

                money.setText(String.format("%.2f",item.getMoney()));
                // 0无门槛 1满X元可用
                if(item.getSatisfy_type() == 1){
                    des.setText("满"+item.getSatisfy()+"元可用");
                }else {
                    des.setText("无门槛");
                }
                title_txt.setText(item.getTitle()==null?"":item.getTitle());

                // game_type 1 gets the _1 drawable set and one text color with a general label;
                // any other value gets the _2 set, another color, and names the game.
                if(item.getGame_type() ==1){
                    //通用
                    use_for_txt.setText("通用优惠券");
                    fh.setTextColor(Color.parseColor("#C438AA"));
                    money.setTextColor(Color.parseColor("#C438AA"));
                    des.setTextColor(Color.parseColor("#C438AA"));

                    btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_yhq_status_1"));
                    part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_1"));
                    part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_1"));

                }else {
                    use_for_txt.setText("适用于《"+item.getGamename()+"》");
                    fh.setTextColor(Color.parseColor("#FD9A00"));
                    money.setTextColor(Color.parseColor("#FD9A00"));
                    des.setTextColor(Color.parseColor("#FD9A00"));

                    btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_yhq_status_2"));
                    part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_2"));
                    part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_2"));
                }

                btn_ling.setVisibility(View.VISIBLE);

                // num_type 0 is unlimited, so num is not shown; otherwise num is printed as the
                // remaining count.
                if(item.getNum_type() == 0){
                    //不限量
                    num_remain_txt.setText("剩余数量："+"无限制");
                }else {
                    num_remain_txt.setText("剩余数量："+item.getNum()+"张");
                }

                // The listener is attached on every non-null bind, but clicks reach it only while
                // the button is enabled, and only the unclaimed, in-stock branch below enables it.
                btn_ling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnLister.itemClick(item);
                    }
                });

                // In stock means unlimited (num_type 0) or num above zero. For example, num_type 1
                // with num 0 gives "已领完", and num_type 0 with is_receive 0 gives "领取".
                if(item.getNum_type() == 0 || item.getNum() > 0){
                    if(item.getIs_receive() == 1){
                        btn_ling.setText("已领取");
                    }else {
                        btn_ling.setText("领取");
                        btn_ling.setClickable(true);
                        btn_ling.setEnabled(true);
                        // This return is what keeps the button enabled: every other path reaches
                        // the two lines after the if/else, which disable it.
                        return;
                    }
                }else {
                    btn_ling.setText("已领完");
                }

            }else {
                // A null item gets a placeholder row with the non-general styling and a hidden
                // button.
                des.setText("");
                money.setText("0.00");
                title_txt.setText("");
                num_remain_txt.setText("剩余数量："+"0张");
                use_for_txt.setText("通用优惠券");
                btn_ling.setVisibility(View.GONE);

                btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_yhq_status_2"));
                part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_2"));
                part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_2"));
                fh.setTextColor(Color.parseColor("#FD9A00"));
                money.setTextColor(Color.parseColor("#FD9A00"));
                des.setTextColor(Color.parseColor("#FD9A00"));
            }
            // Shared final step for claimed, used-up and null items; only the claimable branch
            // returns before reaching it.
            btn_ling.setClickable(false);
            btn_ling.setEnabled(false);

        }
    }


    /**
     * Stores the new list by reference and rebinds all rows; null shows as an empty list.
     */
    public void setData(List<YhqPartBean.Item> list){
        this.mList = list;
        notifyDataSetChanged();
    }
}
