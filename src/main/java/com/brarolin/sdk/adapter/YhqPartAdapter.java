/*
 * Lists YhqPartBean.Item coupons with their expiry date and a status icon in place of a claim
 * button, reusing item_yhq_ling but hiding btn_ling. The canUse flag is fixed at construction. It
 * decides whether the whole row (all_lin) is clickable and whether a selection mark follows
 * item.isSlect(); a tap hands the item to BtnLister. The mark is only updated on bind, so a
 * changed selection shows only after setData or another notify call rebinds the row.
 */
package com.brarolin.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolin.sdk.bean.YhqPartBean;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class YhqPartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<YhqPartBean.Item> mList;

    private LayoutInflater mInflater;

    BtnLister mBtnLister;

    /**
     * Set once in the constructor; when false, rows ignore taps and never show the selection mark.
     */
    private boolean mCanUse;

    /**
     * Receives the tapped item itself; only called while mCanUse is true.
     */
    public interface BtnLister{
        void itemClick(YhqPartBean.Item item);
    }

    public YhqPartAdapter(Context mContext, List<YhqPartBean.Item> mList, BtnLister mBtnLister,boolean canUse) {
        this.mContext = mContext;
        this.mBtnLister = mBtnLister;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        this.mCanUse = canUse;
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
        private LinearLayout part_left,part_right,all_lin;

        private ImageView status_img,select_img;

        public MyVm(@NonNull View view) {
            super(view);
            money = (TextView) MResourceUtils.getView(view, "money");
            des = (TextView) MResourceUtils.getView(view, "des");
            title_txt = (TextView) MResourceUtils.getView(view, "title_txt");
            num_remain_txt = (TextView) MResourceUtils.getView(view, "num_remain_txt");
            use_for_txt = (TextView) MResourceUtils.getView(view, "use_for_txt");
            btn_ling = (TextView) MResourceUtils.getView(view, "btn_ling");
            part_left = (LinearLayout) MResourceUtils.getView(view, "part_left");
            part_right = (LinearLayout) MResourceUtils.getView(view, "part_right");
            fh = (TextView) MResourceUtils.getView(view, "fh");
            all_lin = (LinearLayout) MResourceUtils.getView(view, "all_lin");
            status_img = (ImageView) MResourceUtils.getView(view, "status_img");
            select_img = (ImageView) MResourceUtils.getView(view, "select_img");
        }

        /**
         * Every branch resets clickability, the listener and the image visibility, because a
         * reused holder would otherwise keep the state of the item it showed before.
         */
        public void setData(int position) {
            final YhqPartBean.Item item = mList.get(position);
            if(item!=null){

                // In selectable mode the mark follows isSlect on each bind, and the whole row, not
                // btn_ling, carries the click.
                if(mCanUse){
                    if(item.isSlect()){
                        select_img.setVisibility(View.VISIBLE);
                    }else {
                        select_img.setVisibility(View.GONE);
                    }
                    all_lin.setClickable(true);
                    all_lin.setEnabled(true);
                    all_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBtnLister.itemClick(item);
                        }
                    });
                }else {
                    // Clearing the listener as well as disabling the row stops a reused row from
                    // calling back with an item from an earlier bind.
                    all_lin.setClickable(false);
                    all_lin.setEnabled(false);
                    all_lin.setOnClickListener(null);
                    select_img.setVisibility(View.GONE);
                }

                money.setText(String.format("%.2f",item.getMoney()));
                // 0无门槛 1满X元可用
                if(item.getSatisfy_type() == 1){
                    des.setText("满"+item.getSatisfy()+"元可用");
                }else {
                    des.setText("无门槛");
                }
                title_txt.setText(item.getTitle()==null?"":item.getTitle());

                // game_type 1 uses the _1 backgrounds and one text color; any other value uses the
                // _2 set and names the game. btn_ling's background is not set here because the
                // button is hidden just below.
                if(item.getGame_type() ==1){
                    //通用
                    use_for_txt.setText("通用优惠券");
                    fh.setTextColor(Color.parseColor("#C438AA"));
                    money.setTextColor(Color.parseColor("#C438AA"));
                    des.setTextColor(Color.parseColor("#C438AA"));

                    part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_1"));
                    part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_1"));

                }else {
                    use_for_txt.setText("适用于《"+item.getGamename()+"》");
                    fh.setTextColor(Color.parseColor("#FD9A00"));
                    money.setTextColor(Color.parseColor("#FD9A00"));
                    des.setTextColor(Color.parseColor("#FD9A00"));

                    part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_2"));
                    part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_2"));
                }

                btn_ling.setVisibility(View.GONE);

                // num_remain_txt is reused to show the expiry date, built from expire_time by
                // CommUtils.getDate.
                num_remain_txt.setText("有效期："+ CommUtils.getDate(item.getExpire_time()));

                // Status 1 and status 3 each show their own icon and return early. That skips only
                // the hide step below, since every other field has already been set.
                if(item.getStatus() ==1){
                    status_img.setVisibility(View.VISIBLE);
                    status_img.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_djq_2"));
                    return;
                }

                if(item.getStatus() == 3){
                    status_img.setVisibility(View.VISIBLE);
                    status_img.setImageResource(MResourceUtils.getDrawableId(mContext,"icon_djq_1"));
                    return;
                }

                // Reached only for statuses other than 1 and 3; hiding is needed because a reused
                // row may still show an icon from its previous item.
                status_img.setVisibility(View.GONE);

            }else {
                // A null item gets a placeholder row with the non-general styling and no click,
                // mark, icon or button; money shows "0" here, not the two-decimal form used for
                // real items.
                des.setText("");
                money.setText("0");
                title_txt.setText("");
                num_remain_txt.setText("");
                use_for_txt.setText("通用优惠券");
                btn_ling.setVisibility(View.GONE);

                btn_ling.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"btn_yhq_status_2"));
                part_left.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_left_2"));
                part_right.setBackgroundResource(MResourceUtils.getDrawableId(mContext,"shap_yhq_right_2"));
                fh.setTextColor(Color.parseColor("#FD9A00"));
                money.setTextColor(Color.parseColor("#FD9A00"));
                des.setTextColor(Color.parseColor("#FD9A00"));

                btn_ling.setVisibility(View.GONE);
                status_img.setVisibility(View.GONE);

                all_lin.setClickable(false);
                all_lin.setEnabled(false);
                all_lin.setOnClickListener(null);
                select_img.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stores the new list by reference and rebinds all rows, which also refreshes every selection
     * mark.
     */
    public void setData(List<YhqPartBean.Item> list){
        this.mList = list;
        notifyDataSetChanged();
    }
}
